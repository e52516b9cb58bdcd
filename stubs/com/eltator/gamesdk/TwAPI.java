/*
 * Stand-in for the TwAPI sign-in and billing SDK, which can't be had here. It signs in a local
 * guest, takes no payment (every order answers unpaid, 11), and keeps what it is handed in fields
 * that a run can read, logging each call under the tag TwAPI. It answers at once, through the
 * callback that initSDK was given.
 */
package com.eltator.gamesdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.TWUserExtraData;
import com.eltator.game.sdk.TwSDKCallBack;
import com.eltator.gamesdk.net.model.TwUser;

import java.util.Map;
import java.util.UUID;

public class TwAPI {

    private static final String TAG = "TwAPI";
    private static final int INIT_SUCCESS = 1;
    private static final int PAY_FAILED = 11;
    private static final int LOGOUT_SUCCESS = 1;
    private static TwAPI instance;
    private int lastUserId;
    public TwSDKCallBack callback;
    public TWPayParams payParams;
    public TWUserExtraData extraData;
    public Map<String, Object> shared;

    public static TwAPI getInstance() {
        if (instance == null) instance = new TwAPI();
        return instance;
    }

    public void initSDK(Activity activity, Bundle savedInstanceState, TwSDKCallBack callBack) {
        Log.d(TAG, "initSDK");
        callback = callBack;
        callback.onInitResult(INIT_SUCCESS);
    }

    /** Signs in a local guest with a new id and token each time. */
    public void login(Activity activity) {
        TwUser user = new TwUser(++lastUserId, UUID.randomUUID().toString());
        Log.d(TAG, "login: guest " + user.getUserID());
        callback.onLoginResult(user);
    }

    public void payV2(Activity activity, TWPayParams params) {
        Log.d(TAG, "payV2: " + params.values);
        payParams = params;
        callback.onPayResult(PAY_FAILED);
    }

    public void logout(Activity activity) {
        Log.d(TAG, "logout");
        callback.onLogoutResult(LOGOUT_SUCCESS);
    }

    public void exit(Activity activity) {
        Log.d(TAG, "exit");
        callback.onExitResult(true);
    }

    public void submitExtendData(Activity activity, TWUserExtraData data) {
        Log.d(TAG, "submitExtendData: " + data.values);
        extraData = data;
    }

    public void showAgreementDialog() {
        Log.d(TAG, "showAgreementDialog");
    }

    public void share(Activity activity, Map<String, Object> content) {
        Log.d(TAG, "share: " + content);
        shared = content;
    }

    public void showCustomerServiceDialog() {
        Log.d(TAG, "showCustomerServiceDialog");
    }
}
