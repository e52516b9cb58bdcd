package com.eltator.qxzbazsy.sdk;

import org.json.JSONObject;

/**
 * What MainActivity asks of the game SDK; SdkTool implements it.
 */
public interface ISdk {
    void initSDK();

    void login();

    void pay(JSONObject obj);

    void exitGame();

    void onResume();

    void onPause();
}
