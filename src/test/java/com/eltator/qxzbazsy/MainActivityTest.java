/*
 * Drives MainActivity under Robolectric as the game would: each test calls a handler by name
 * through the engine's callFromGame, then checks either the last message native sent back (sent,
 * reply) or what reached the TwAPI object, which keeps payParams, extraData and shared in public
 * fields. TwAPI.getInstance holds one static object, so start clears those fields before building
 * a fresh activity through create, start and resume. By then TwAPI's initSDK has answered at once,
 * startEgret has built the engine, and __init_callback has been sent.
 */
package com.eltator.qxzbazsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import com.eltator.gamesdk.TwAPI;
import com.eltator.qxzbazsy.jni.JniTool;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

/** Each job of JOBS.md from the game's call through MainActivity, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * %s fills the type field, which picks the report: createRoleInfo submits dataType 2,
     * enterGameView submits 3, and levelUp or a missing type submits nothing, as the tests below
     * expect.
     */
    private static final String ROLE = "{\"SERVER_ID\":\"s1\",\"SERVER_NAME\":\"一服\",\"ROLO_ID\":\"r9\",\"ROLO_NAME\":\"hero\","
            + "\"ROLE_LEVEL\":\"12\",\"ROLE_CTIME\":\"1700000000\",\"ROLE_MTime\":\"1700000500\",\"VIP_LEVEL\":\"2\",\"type\":\"%s\"}";
    /**
     * %s appends the last key: ",\"VIP\":\"3\"" adds VIP, while an empty string ends the object at
     * SERVER_NAME, which payWithTheLastKeyMissingStillOrders uses.
     */
    private static final String ORDER = "{\"ORDER_NO\":\"o-77\",\"SERVER_ID\":\"s1\",\"MONEY\":\"6\",\"GOOD_ID\":\"g3\","
            + "\"GOOD_NAME\":\"gems\",\"GOOD_NUM\":\"2\",\"ROLE_LEVEL\":\"12\",\"ROLO_NAME\":\"hero\",\"ROLO_ID\":\"r9\","
            + "\"SERVER_NAME\":\"一服\"%s}";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * The same object MainActivity.exitGame reaches through getInstance, so its recorded fields
     * show what the app handed to the SDK.
     */
    private final TwAPI sdk = TwAPI.getInstance();

    @Before
    public void start() {
        // Only these three are cleared: callback is replaced by initSDK during setup, and
        // lastUserId keeps counting, so uids are read back from replies rather than expected as
        // fixed numbers.
        sdk.payParams = null;
        sdk.extraData = null;
        sdk.shared = null;
        // onResume calls nativeAndroid.resume(), so setup depends on initSDK answering
        // synchronously; otherwise nativeAndroid would still be null there.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private void call(String name, String data) {
        // A name with no registered handler only logs a warning, so such a test fails later in
        // sent, not here.
        activity.nativeAndroid.callFromGame(name, data);
    }

    /** The payload of the last message native sent to the game under name. */
    private String sent(String name) {
        List<String[]> messages = activity.nativeAndroid.sentToGame;
        // Scans from the end so the newest message wins; payResultCodes reads __pay_result again
        // after each new callback.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i)[0].equals(name)) return messages.get(i)[1];
        }
        // Throws rather than returning null, because a message sent with a null payload also gives
        // null; assertNull(sent(...)) then proves that the name was sent.
        throw new AssertionError(name + " was not sent to the game");
    }

    private JSONObject reply(String name) throws Exception {
        // Only for object payloads: new JSONObject throws on a null or non-object text.
        return new JSONObject(sent(name));
    }

    @Test
    public void startSendsTheManifestChannelAndShowsTheLoadingView() throws Exception {
        // The same 30001 is expected later in login's plantform field and from getSDKPlatformID.
        assertEquals("30001", reply("__init_callback").getString("platFormType"));
        // The loading view stays shown until the game calls hideLoadingView.
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        assertEquals(activity.nativeAndroid.getRootFrameLayout(), activity.loadingView.getParent());
    }

    @Test
    public void initGameSignsInAndSendsTheUser() throws Exception {
        call("initGame", null);
        JSONObject login = reply("__login_result");
        assertTrue(login.getInt("uid") > 0);
        // The token is a random UUID string, so only its presence is checked.
        assertFalse(login.getString("token").isEmpty());
        assertEquals("30001", login.getString("plantform"));
    }

    @Test
    public void payHandsTheOrderToTheSdkAndAnswersUnpaid() throws Exception {
        call("initGame", null);
        // pay puts this uid into the order's userId, so this test signs in first.
        int uid = reply("__login_result").getInt("uid");
        call("pay", String.format(ORDER, ",\"VIP\":\"3\""));
        Map<String, Object> order = sdk.payParams.values;
        assertEquals("g3", order.get("productId"));
        assertEquals("o-77", order.get("extension"));
        // String fields are turned into ints where the setter takes int: MONEY "6" gives price 6
        // and GOOD_NUM "2" gives buyNum 2.
        assertEquals(6, order.get("price"));
        assertEquals(2, order.get("buyNum"));
        assertEquals("3", order.get("vip"));
        assertEquals(String.valueOf(uid), order.get("userId"));
        JSONObject result = reply("__pay_result");
        // TwAPI's payV2 answers 11 at once; the reply maps it to result 0 and echoes the order's
        // GOOD_ID.
        assertEquals(0, result.getInt("result"));
        assertEquals("g3", result.getString("goodId"));
    }

    @Test
    public void reportSubmitsTheRole() {
        call("report", String.format(ROLE, "createRoleInfo"));
        Map<String, Object> role = sdk.extraData.values;
        assertEquals(2, role.get("dataType"));
        assertEquals("hero", role.get("roleName"));
        // roleLevel stays the string "12" because setRoleLevel takes a String, while ROLE_CTIME is
        // parsed into a long.
        assertEquals("12", role.get("roleLevel"));
        assertEquals(1700000000L, role.get("roleCreateTime"));
        assertEquals("s1", role.get("serverID"));
    }

    @Test
    public void enterGameReportsTheRole() {
        call("enterGame", String.format(ROLE, "enterGameView"));
        // enterGame goes through the same report path, with enterGameView giving dataType 3.
        assertEquals(3, sdk.extraData.values.get("dataType"));
        assertEquals("r9", sdk.extraData.values.get("roleID"));
    }

    @Test
    public void exitGameShowsTheDialogAndContinueDismissesIt() {
        call("exitGame", null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏？", shadowOf(dialog).getMessage().toString());
        assertEquals("退出游戏", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's button handling posts its dismissal to the main looper, so idle runs it
        // before the checks.
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The positive button continues the game, so the activity is not finishing.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backKeyTellsTheGame() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // onKeyDown consumes the back key; the game is told through __exit_game with no payload.
        assertNull(sent("__exit_game"));
    }

    @Test
    public void pauseAndResumeReachEngineAndGame() {
        controller.pause();
        assertTrue(activity.nativeAndroid.paused);
        assertNull(sent("__onPauseGame__"));
        // The count taken before resume makes the next check require __onResumeGame__ to be the
        // very first message after resuming.
        int count = activity.nativeAndroid.sentToGame.size();
        controller.resume();
        assertFalse(activity.nativeAndroid.paused);
        assertEquals("__onResumeGame__", activity.nativeAndroid.sentToGame.get(count)[0]);
    }

    @Test
    public void getSDKAIDAnswersTheAid() throws Exception {
        call("getSDKAID", null);
        assertEquals("", reply("getSDKAID").getString("aid"));
    }

    @Test
    public void platformCallsAnswerThePlatformAndItsSystem() throws Exception {
        call("getSDKPlatformID", null);
        call("getSDKPlatformSystem", null);
        assertEquals("30001", reply("getSDKPlatformID").getString("platFormType"));
        // Unlike getSDKPlatformID's string, this platFormType is checked as the int 10.
        assertEquals(10, reply("getSDKPlatformSystem").getInt("platFormType"));
    }

    @Test
    public void getPhoneInfoAnswersTheDevice() throws Exception {
        call("getPhoneInfo", null);
        JSONObject info = reply("getPhoneInfo");
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals("1.0", info.getString("appVersion"));
    }

    @Test
    public void getPackageInfoAnswersFixedValues() throws Exception {
        call("getPackageInfo", null);
        // Compared as raw text, so key order, the spelling cient_ver, and cid being a string while
        // cient_ver is a number all count.
        assertEquals("{\"cid\":\"1\",\"cient_ver\":0}", sent("getPackageInfo"));
    }

    @Test
    public void isIPhoneXSeriesAnswersMinusOne() throws Exception {
        call("isIPhoneXSeries", null);
        assertEquals(-1, reply("isIPhoneXSeries").getInt("code"));
    }

    @Test
    public void clipboardAnswersTheFirstClipOrEmpty() throws Exception {
        call("getClipboardContent", null);
        assertEquals("", reply("getClipboardContent").getString("content"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "GIFT-2024"));
        // With no primary clip the content is empty; once a clip is set, its text comes back.
        call("getClipboardContent", null);
        assertEquals("GIFT-2024", reply("getClipboardContent").getString("content"));
    }

    @Test
    public void hideLoadingViewHidesIt() {
        call("hideLoadingView", null);
        // hideLoadingView uses runOnUiThread, which runs at once here because the test is already
        // on the main thread.
        assertEquals(View.GONE, activity.loadingView.getVisibility());
    }

    @Test
    public void shareAppHandsTheImageToTheSdk() {
        call("shareApp", "{\"imagePath\":\"/sdcard/share.png\"}");
        assertEquals(1, sdk.shared.get("scene"));
        assertEquals("/sdcard/share.png", sdk.shared.get("image"));
    }

    @Test
    public void switchAccountLogsOutTheLastUser() throws Exception {
        call("initGame", null);
        int uid = reply("__login_result").getInt("uid");
        call("switchAccount", null);
        // switchAccount and zhuxiao both end in _logout_ carrying the uid of the last sign-in.
        assertEquals(uid, reply("_logout_").getInt("uid"));
    }

    @Test
    public void zhuxiaoLogsOut() throws Exception {
        call("initGame", null);
        int uid = reply("__login_result").getInt("uid");
        call("zhuxiao", null);
        assertEquals(uid, reply("_logout_").getInt("uid"));
    }

    @Test
    public void userAgreementShowsTheSdkDialog() {
        call("userAgreement", null);
        // TwAPI's dialog methods only log, so the log under tag TwAPI is the only trace of the
        // call.
        assertTrue(ShadowLog.getLogsForTag("TwAPI").stream().anyMatch(log -> log.msg.equals("showAgreementDialog")));
    }

    @Test
    public void customerServiceShowsTheSdkScreen() {
        call("customerService", null);
        assertTrue(ShadowLog.getLogsForTag("TwAPI").stream().anyMatch(log -> log.msg.equals("showCustomerServiceDialog")));
    }

    @Test
    public void stringToJsonGivesNullForNullOrMalformedText() throws Exception {
        assertNull(JniTool.stringToJson(null));
        // Malformed text gives null, the same as null input, rather than throwing.
        assertNull(JniTool.stringToJson("abc"));
        assertEquals(1, JniTool.stringToJson("{\"a\":1}").getInt("a"));
    }

    @Test
    public void payWithTheLastKeyMissingStillOrders() {
        call("pay", String.format(ORDER, ""));
        // Without VIP the order still reaches the SDK, with vip set to "" and the other fields
        // filled.
        assertEquals("", sdk.payParams.values.get("vip"));
        assertEquals("一服", sdk.payParams.values.get("serverName"));
    }

    @Test
    public void payResultCodes() throws Exception {
        call("pay", String.format(ORDER, ",\"VIP\":\"3\""));
        // callback is the object SdkTool passed to initSDK, so calling it imitates later SDK
        // answers: 10 gives result 1, 33 gives 0, and the goodId of the earlier order is kept.
        sdk.callback.onPayResult(10);
        assertEquals(1, reply("__pay_result").getInt("result"));
        sdk.callback.onPayResult(33);
        assertEquals(0, reply("__pay_result").getInt("result"));
        assertEquals("g3", reply("__pay_result").getString("goodId"));
        int count = activity.nativeAndroid.sentToGame.size();
        sdk.callback.onPayResult(99);
        // Code 99 sends nothing, so the message count is unchanged.
        assertEquals(count, activity.nativeAndroid.sentToGame.size());
    }

    @Test
    public void reportWithAnUnknownOrMissingTypeSubmitsNothing() {
        call("report", String.format(ROLE, "levelUp"));
        call("report", "{\"SERVER_ID\":\"s1\"}");
        // Holds only because start cleared extraData.
        assertNull(sdk.extraData);
    }
}
