/*
 * The app's start. onCreate keeps the activity and its saved state in statics for JniTool and
 * SdkTool, then initialises the SDK; the SDK's init callback calls startEgret, which starts the
 * engine, shows its view under a loading view and registers JniTool's handlers. The game's calls
 * arrive here through JniTool and go on to the SDK through ISdk and SdkTool.
 */
package com.eltator.qxzbazsy;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.eltator.gamesdk.TwAPI;
import com.eltator.qxzbazsy.jni.JniTool;
import com.eltator.qxzbazsy.sdk.ISdk;
import com.eltator.qxzbazsy.sdk.SdkTool;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

    public static MainActivity instance;
    public static Bundle instanceState;
    private final ISdk sdk = SdkTool.getInstance();
    EgretNativeAndroid nativeAndroid;
    View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        instanceState = savedInstanceState;
        sdk.initSDK();
    }

    //启动引擎
    public void startEgret() {
        nativeAndroid = new EgretNativeAndroid(this);
        FrameLayout root = nativeAndroid.getRootFrameLayout();
        loadingView = new View(this);
        loadingView.setBackgroundResource(R.drawable.loading);
        root.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        JniTool.initJSCallAndroid(nativeAndroid);
    }

    /**
     * Reads the application meta-data under key. A numeric android:value arrives as an Integer,
     * so the value is turned into a string whatever its type; null when the key is absent.
     */
    public String getMetaValueById(String key) {
        try {
            Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void initGame() {
        sdk.login();
    }

    public void enterGame(JSONObject obj) {
        SdkTool.getInstance().report(obj);
    }

    public void pay(JSONObject obj) {
        sdk.pay(obj);
    }

    public void report(JSONObject obj) {
        SdkTool.getInstance().report(obj);
    }

    public void exitGame() {
        TwAPI.getInstance().exit(this);
    }

    //注销
    public void zhuXiao() {
        SdkTool.getInstance().switchAccount();
    }

    public void hideLoadingView() {
        runOnUiThread(() -> loadingView.setVisibility(View.GONE));
    }

    public void shareApp(JSONObject obj) {
        SdkTool.getInstance().shareApp(obj);
    }

    public JSONObject getDeviceInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("systemVersion", Build.VERSION.RELEASE);
            info.put("sdkInt", Build.VERSION.SDK_INT);
            info.put("appVersion", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sdk.exitGame();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        nativeAndroid.resume();
        sdk.onResume();
        JniTool.onResumeGame(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        nativeAndroid.pause();
        sdk.onPause();
        JniTool.onPauseGame(null);
    }
}
