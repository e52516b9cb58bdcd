/*
 * Wraps the TwAPI SDK as a lazily created singleton. It turns JSON from the JS bridge into SDK
 * parameter objects for payment and role reporting, and routes SDK callbacks back to JS through
 * JniTool. Several fields are shared across calls: userId is set on login and reused by pay,
 * report and logout; currentGoodId is set by pay and echoed in pay results; platform is refreshed
 * through MainActivity.getMetaValueById on init and login. initSDK must run first, because it
 * registers the callback object that receives every later SDK event. Until onLoginResult runs,
 * userId is 0.
 */
package com.eltator.qxzbazsy.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.TwSDKCallBack;
import com.eltator.gamesdk.TwAPI;
import com.eltator.gamesdk.net.model.ExtensionBean;
import com.eltator.gamesdk.net.model.TwUser;
import com.eltator.qxzbazsy.MainActivity;
import com.eltator.qxzbazsy.jni.JniTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkTool implements ISdk{
    /**
     * Starts at "20005" and is replaced with the value looked up in onInitResult and
     * onLoginResult.
     */
    public String platform = "20005";
    public JSONObject loginInfo;
    public String aid = "";
    /**
     * Stays 0 until onLoginResult. It is sent as the pay user ID, as the report userID and as the
     * logout uid.
     */
    private int userId;
    private static final String TAG = "SdkTool";
    private static SdkTool instance;
    /**
     * Holds the GOOD_ID of the latest pay call. Every pay result carries this value, so if two
     * purchases overlap, both results report the later one.
     */
    public String currentGoodId;

    public static SdkTool getInstance() {
        // Created on first use; every caller shares this one instance and its fields.
        if(instance == null) instance = new SdkTool();
        return instance;
    }
    @Override
    public void pay(JSONObject obj) {
        // Every field defaults to "". Keys are read in order, so the first missing key throws,
        // gets caught, and leaves it and all later fields at "". The JS payload must use the
        // spellings ROLO_NAME and ROLO_ID exactly as written here.
        String serverId = "";
        String serverName = "";
        String orderNo = "";
        String money = "";
        String roleId = "";
        String roleName = "";
        String roleLevel = "";
        String goodId = "";
        String goodName = "";
        String goodNum = "";
        String vip = "";
        try {
            orderNo = obj.getString("ORDER_NO");
            serverId = obj.getString("SERVER_ID");
            money = obj.getString("MONEY");
            goodId = obj.getString("GOOD_ID");
            goodName = obj.getString("GOOD_NAME");
            goodNum = obj.getString("GOOD_NUM");
            roleLevel = obj.getString("ROLE_LEVEL");
            roleName = obj.getString("ROLO_NAME");
            roleId = obj.getString("ROLO_ID");
            serverName = obj.getString("SERVER_NAME");
            vip = obj.getString("VIP");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TWPayParams params = new TWPayParams();
        params.setUserId(String.valueOf(userId));
        // GOOD_NUM, MONEY and ROLE_LEVEL must be decimal integer strings, since they go through
        // Integer.parseInt.
        params.setBuyNum(Integer.parseInt(goodNum));
        // MONEY feeds both the coin count and the price; for example, "6" sets coinNum 6 and price
        // 6.
        params.setCoinNum(Integer.parseInt(money));
        // The game's ORDER_NO travels as the SDK extension field.
        params.setExtension(orderNo);
        params.setPrice(Integer.parseInt(money));
        params.setProductId(goodId);
        params.setProductName(goodName);
        params.setProductDesc(goodName);
        params.setRoleId(roleId);
        params.setRoleLevel(Integer.parseInt(roleLevel));
        params.setRoleName(roleName);
        params.setServerId(serverId);
        params.setServerName(serverName);
        params.setVip(vip);
        // Stored before payV2 so that onPayResult can echo it, whenever the SDK calls back.
        currentGoodId = goodId;
        TwAPI.getInstance().payV2(MainActivity.instance,params);
    }

    /**
     * 玩家信息上报
     * @param obj
     */
    public void report(JSONObject obj) {
        // Keys are read in order, and "type" comes last. If any earlier key is missing, type keeps
        // its "" default, matches no case and nothing is submitted.
        String serverId = "";
        String serverName = "";
        String roleId = "";
        String roleName = "";
        String roleLevel = "";
        String roleCreateTime = "";
        String vipLevel = "";
        String roleLevelChangeTime = "";
        String type = "";
        try {
            serverId = obj.getString("SERVER_ID");
            serverName = obj.getString("SERVER_NAME");
            roleId = obj.getString("ROLO_ID");
            roleName = obj.getString("ROLO_NAME");
            roleLevel = obj.getString("ROLE_LEVEL");
            roleCreateTime = obj.getString("ROLE_CTIME");
            roleLevelChangeTime = obj.getString("ROLE_MTime");
            vipLevel = obj.getString("VIP_LEVEL");
            type = obj.getString("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG,"report:serverID:"+serverId);
        Log.d(TAG,"report:serverName:"+serverName);
        Log.d(TAG,"report:roleID:"+roleId);
        Log.d(TAG,"report:roleName:"+roleName);
        Log.d(TAG,"report:roleLevel:"+roleLevel);
        Log.d(TAG,"report:roleCreatTime:"+roleCreateTime);
        Log.d(TAG,"report:roleLevelChangeTime:"+roleLevelChangeTime);
        Log.d(TAG,"report:vipLevel:"+vipLevel);

        if (type != null) {
            int reportType = -1;
            // Maps event names to SDK data types; for example, "createRoleInfo" becomes 2. Any
            // other string leaves -1 and skips submission.
            switch (type) {
                case "loginServer" : reportType = 1; break;
                case "createRoleInfo" : reportType = 2; break;
                case "enterGameView" : reportType = 3; break;
                case "postRoleLevel" : reportType = 4; break;
            }
            if (reportType != -1) {
                // ROLE_LEVEL must parse as int and ROLE_CTIME as long. VIP_LEVEL and ROLE_MTime
                // are only logged, never submitted.
                submitExtendData(reportType, roleName, roleId, Integer.parseInt(roleLevel), serverId, serverName, Long.parseLong(roleCreateTime));
            }
        }
    }

    /**
     * 退出游戏
     */
    @Override
    public void exitGame() {
        // Sends "__exit_game" to JS with a null payload.
        JniTool.exitGame(null);
    }

    /**
     * 切换账号
     */
    public void switchAccount() {
        // Triggers the SDK logout; onLogoutResult then notifies JS with "_logout_".
        TwAPI.getInstance().logout(MainActivity.instance);
    }

    /**
     * 客户分享
     */
    public void shareApp(JSONObject obj) {
        String path = "";
        try {
            path = obj.getString("imagePath");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> shareParams = new HashMap<>(2);
        shareParams.put("scene", 1);
        shareParams.put("image", path);
        TwAPI.getInstance().share(MainActivity.instance, shareParams);
    }

    /**
     * Writes msg to the log and to stdout.
     */
    public void logMessage(String msg) {
        Log.e("Test",msg);
        System.out.println("msg = " + msg);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void initSDK() {
        init();
    }

    /**
     * finish closes the activity, then System.exit(0) ends the whole process.
     */
    private void exitApp() {
        MainActivity.instance.finish();
        System.exit(0);
    }

    private void init() {
        // One callback object handles every SDK event for the lifetime of the app; it is passed
        // MainActivity.instance and its saved instance state.
        TwAPI.getInstance().initSDK(MainActivity.instance, MainActivity.instanceState, new TwSDKCallBack() {
            // 初始化成功失败回调
            @Override
            public void onInitResult(int resultCode) {
                // resultCode is not inspected, so this path runs on any init result. platform is
                // refreshed first, then startEgret is called, then JS gets "__init_callback" with
                // {"platFormType": platform}.
                platform = MainActivity.instance.getMetaValueById("ELTATOR_GAME_CHANNEL_ID");
                JSONObject object = new JSONObject();
                try {
                    object.put("platFormType",platform);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("eltator", "init success platFormType =" + platform);
                MainActivity.instance.startEgret();
                JniTool.initResult(object);
            }

            @Override
            public void onLoginResult(TwUser userInfo) {
                // userId is stored before the reply is built, so later pay, report and logout
                // calls use this account. The reply key is spelled "plantform".
                userId = userInfo.getUserID();
                logMessage("登录成功"+":@uid:"+userId);
                JSONObject object = new JSONObject();
                platform = MainActivity.instance.getMetaValueById("ELTATOR_GAME_CHANNEL_ID");
                try {
                    object.put("uid", userId);
                    object.put("token", userInfo.getToken());
                    object.put("plantform", platform);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JniTool.loginResult(object);
            }

            // 支付回调：10 成功，11 失败，33 取消
            @Override
            public void onPayResult(int resultCode) {
                // Code 10 sends result 1; codes 11 and 33 send result 0. Each includes
                // currentGoodId. Any other code sends nothing to JS.
                JSONObject object = new JSONObject();
                switch (resultCode) {
                    case 10:
                        try {
                            object.put("result", 1);
                            object.put("goodId", currentGoodId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JniTool.payResult(object);
                        break;
                    case 33:
                        try {
                            object.put("result", 0);
                            object.put("goodId", currentGoodId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        logMessage("支付取消");
                        JniTool.payResult(object);
                        break;
                    case 11:
                        try {
                            object.put("result", 0);
                            object.put("goodId", currentGoodId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        System.out.println("支付失败 ");
                        JniTool.payResult(object);
                        break;
                }
            }

            @Override
            public void onLogoutResult(int resultCode) {
                // 登出成功回调
                Log.i("eltator", "onLogoutResult");
                // userId is not cleared on logout, so the uid sent is the one from the last login;
                // it is 0 if none happened. resultCode is ignored.
                JSONObject object = new JSONObject();
                try {
                    object.put("uid", userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JniTool.AndroidCallJS("_logout_", object);
            }

            // The dialog is shown whatever isExit holds. "继续游戏" only dismisses it, and Back can
            // also dismiss it since it is cancelable. "退出游戏" runs exitApp.
            @Override
            public void onExitResult(boolean isExit) {
                // 退出确认框回调
                new AlertDialog.Builder(MainActivity.instance)
                        .setTitle("退出游戏")
                        .setMessage("是否退出游戏？")
                        .setCancelable(true)
                        .setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                            }
                        }).setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // 退出游戏
                                exitApp();
                            }
                        }).show();
            }

            // 	删除账户结果
            @Override
            public void onDeleteAccountResult(boolean delete) {
            }

            @Override
            public void onExtension(ExtensionBean extensionBean) {

            }
        });
    }

    private void startEgret() {
    }

    private void submitExtendData(int dataType, String roleName, String roleId, int roleLevel, String serverId, String serverName, long roleCreateTime) {
        // dataType is the report type 1 to 4 chosen in report. Only role, server and creation-time
        // fields come from the caller; the rest are fixed values such as money "0", vip 9 and
        // total online time 10000.
        TWUserExtraData twUserExtraData = new TWUserExtraData();
        twUserExtraData.setDataType(dataType);
        twUserExtraData.setEventType("");
        twUserExtraData.setAdditionalParameters("");

        // The user ID comes from the login field, not from the report payload.
        twUserExtraData.setUserID(userId);
        twUserExtraData.setServerID(serverId);
        twUserExtraData.setServerName(serverName);
        twUserExtraData.setRoleName(roleName);
        twUserExtraData.setRoleLevel("" + roleLevel);
        twUserExtraData.setRoleID(roleId);
        twUserExtraData.setMoneyNum("0");//玩家当前货币数量
        twUserExtraData.setRoleCreateTime(roleCreateTime);
        twUserExtraData.setGuildId("GH10001");
        twUserExtraData.setGuildName(null);
        twUserExtraData.setGuildLevel("0");
        twUserExtraData.setGuildLeader(null);
        twUserExtraData.setPower(0);
        twUserExtraData.setProfessionid(0);
        twUserExtraData.setProfession("无");
        twUserExtraData.setRoleGender(1);
        twUserExtraData.setProfessionroleid(0);
        twUserExtraData.setProfessionrolename("无");
        twUserExtraData.setVip(9);
        twUserExtraData.setRoleGradeDesc("无");
        // Converts milliseconds to whole seconds by integer division; for example, 12345 ms
        // becomes 12.
        twUserExtraData.setRoleGradeUTime(System.currentTimeMillis()/1000);
        twUserExtraData.setBalance("无");
        twUserExtraData.setTotalPayAmount("0");
        twUserExtraData.setTotalOnlineTime(10000);
        //数据上报
        TwAPI.getInstance().submitExtendData(MainActivity.instance, twUserExtraData);
    }

    @Override
    public void login() {
        TwAPI.getInstance().login(MainActivity.instance);
    }

    //客服中心
    public void customerService() {
        TwAPI.getInstance().showCustomerServiceDialog();
    }

    //用户协议
    public void userAgreement() {
        TwAPI.getInstance().showAgreementDialog();
    }
}
