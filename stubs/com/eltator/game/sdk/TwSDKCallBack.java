/*
 * Stand-in for the TwAPI SDK's callback type, which can't be had here: the events that SdkTool
 * handles.
 */
package com.eltator.game.sdk;

import com.eltator.gamesdk.net.model.ExtensionBean;
import com.eltator.gamesdk.net.model.TwUser;

public interface TwSDKCallBack {
    void onInitResult(int resultCode);

    void onLoginResult(TwUser userInfo);

    void onPayResult(int resultCode);

    void onLogoutResult(int resultCode);

    void onExitResult(boolean isExit);

    void onDeleteAccountResult(boolean delete);

    void onExtension(ExtensionBean extensionBean);
}
