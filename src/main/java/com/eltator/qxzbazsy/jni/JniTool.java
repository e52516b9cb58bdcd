/*
 * Bridges the Egret JavaScript game and native Android code in both directions. initJSCallAndroid
 * stores the EgretNativeAndroid instance in the static launcher and registers one handler per
 * name. Each handler either forwards the JS string, parsed by stringToJson, to
 * MainActivity.instance or SdkTool, or builds a JSONObject and replies through AndroidCallJS under
 * the same name. Native events such as init, login, pay, exit, pause and resume reach JS through
 * AndroidCallJS under fixed callback names. initJSCallAndroid must run before any outbound call,
 * because launcher starts null and AndroidCallJS dereferences it.
 */
package com.eltator.qxzbazsy.jni;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

import com.eltator.qxzbazsy.MainActivity;
import com.eltator.qxzbazsy.sdk.SdkTool;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class JniTool {

    private static final String TAG = "JniTools";
    // JS交互使用launcher
    private static EgretNativeAndroid launcher;

    /**
     * Fixed value; getPackageInfo sends it to JS as the string "1".
     */
    public static int getCid() {
        return 1;
    }

    /**
     * Reads the singleton's field on each call, so JS always gets the current value rather than a
     * copy taken at registration time.
     */
    public static String getSDKAID() {
        return SdkTool.getInstance().aid;
    }

    /**
     * SdkTool starts this at "20005" and overwrites it in its init and login callbacks, so the
     * answer depends on whether those callbacks have already fired.
     */
    public static String getSDKPlatformID() {
        return SdkTool.getInstance().platform;
    }

    public static int getSDKPlatformSystem() {
        return 10;
    }

    //初始化web交互系统
    public static void initJSCallAndroid(EgretNativeAndroid nativeAndroid) {
        // Each setExternalInterface call binds a JS-callable name to a callback. The data argument
        // is whatever string JS passed and may be null.
        launcher = nativeAndroid;
        // The JS string goes through stringToJson, so null or malformed input reaches
        // MainActivity.enterGame as a null JSONObject.
        launcher.setExternalInterface("enterGame", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String data) {//data 为js传来的string
                //data 有可能是空
                Log.d(TAG, "handler = submitFromWeb, data from web = " + data);
                JniTool.enterGame(data);
            }
        });
        // Same parsing path as enterGame; a null or unparsable payload arrives at MainActivity.pay
        // as null.
        launcher.setExternalInterface("pay", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String data) {//data 为js传来的string
                //data 有可能是空
                Log.d(TAG, "handler = submitFromWeb, data from web = " + data);
                JniTool.pay(data);
            }
        });
        // Forwards parsed role data to MainActivity.report. Unlike the other handlers, this one
        // does not log the raw string.
        launcher.setExternalInterface("report", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String data) {//data 为js传来的string
                //data 有可能是空
                JniTool.report(data);
            }
        });
        // The payload is only logged; the exit request itself carries no data.
        launcher.setExternalInterface("exitGame", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String data) {//data 为js传来的string
                //data 有可能是空
                Log.d(TAG, "handler = submitFromWeb, data from web = " + data);
                MainActivity.instance.exitGame();
            }
        });
        // Request and reply share the name "getSDKAID". JS calls it, and native answers by calling
        // the same name back with {"aid": value}. A JSONException from put is only printed, and
        // the reply is still sent.
        launcher.setExternalInterface("getSDKAID", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String data) {
                JSONObject object = new JSONObject();
                try {
                    object.put("aid", JniTool.getSDKAID());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JniTool.AndroidCallJS("getSDKAID", object);
            }
        });
        // Replies with {"platFormType": current platform string}, which SdkTool may have refreshed
        // after init or login.
        launcher.setExternalInterface("getSDKPlatformID", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String data) {
                //data 有可能是空
                Log.d(TAG, "handler = submitFromWeb, data from web = " + data);
                JSONObject object = new JSONObject();
                try {
                    object.put("platFormType", JniTool.getSDKPlatformID());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JniTool.AndroidCallJS("getSDKPlatformID", object);
            }
        });
        // Sends MainActivity.getDeviceInfo's object back unchanged. If that object is null,
        // AndroidCallJS passes a null string to JS.
        launcher.setExternalInterface("getPhoneInfo", data -> JniTool.AndroidCallJS("getPhoneInfo", JniTool.getPhoneInfo()));
        launcher.setExternalInterface("initGame", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String data) {//data 为js传来的string
                //data 有可能是空
                Log.d(TAG, "handler = submitFromWeb, data from web = " + data);
                MainActivity.instance.initGame();
            }
        });
        // The reply is always {"cid":"1","cient_ver":0}, built by getPackageInfo.
        launcher.setExternalInterface("getPackageInfo", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String data) {//data 为js传来的string
                //data 有可能是空
                Log.d(TAG, "handler = submitFromWeb, data from web = " + data);
                JniTool.AndroidCallJS("getPackageInfo", JniTool.getPackageInfo());
            }
        });
        //getSDKPlatformSystem
        launcher.setExternalInterface("getSDKPlatformSystem", new INativePlayer.INativeInterface() {
            // Replies with the platform system value (getSDKPlatformSystem) under platFormType.
            @Override
            public void callback(String data) {//data 为js传来的string
                //data 有可能是空
                Log.d(TAG, "handler = submitFromWeb, data from web = " + data);
                JSONObject object = new JSONObject();
                try {
                    object.put("platFormType", JniTool.getSDKPlatformSystem());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JniTool.AndroidCallJS("getSDKPlatformSystem", object);
            }
        });
        //zhuxiao
        launcher.setExternalInterface("zhuxiao", new INativePlayer.INativeInterface() {
            // Ignores the payload and calls MainActivity.instance.zhuXiao.
            @Override
            public void callback(String data) {//data 为js传来的string
                //data 有可能是空
                Log.d(TAG, "handler = submitFromWeb, data from web = " + data);
                MainActivity.instance.zhuXiao();
            }
        });
        //isIPhoneXSeries
        launcher.setExternalInterface("isIPhoneXSeries", new INativePlayer.INativeInterface() {
            // No device check is made here; the reply is always {"code": -1}.
            @Override
            public void callback(String data) {//data 为js传来的string
                //data 有可能是空
                Log.d(TAG, "handler = submitFromWeb, data from web = " + data);
                JSONObject object = new JSONObject();
                try {
                    object.put("code", -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JniTool.AndroidCallJS("isIPhoneXSeries", object);
            }
        });
        //获取粘贴板内容
        launcher.setExternalInterface("getClipboardContent", new INativePlayer.INativeInterface() {
            // Reads only the text of the first item in the primary clip. No clip, zero items or a
            // text-less item all produce "content": "". Only JSONException is caught around the
            // lookup.
            @Override
            public void callback(String data) {//data 为js传来的string
                //data 有可能是空
                JSONObject object = new JSONObject();
                try {
                    ClipboardManager clipboardManager = (ClipboardManager) MainActivity.instance.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = clipboardManager.getPrimaryClip();
                    String content = "";
                    // 粘贴板为空时返回空字符串
                    if (clipData != null && clipData.getItemCount() > 0) {
                        ClipData.Item item = clipData.getItemAt(0);
                        // getText can be null when the item holds only a URI or an intent, so
                        // content keeps its "" default in that case.
                        if (item.getText() != null) {
                            content = item.getText().toString();
                        }
                    }
                    object.put("content", content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JniTool.AndroidCallJS("getClipboardContent", object);
            }
        });
        launcher.setExternalInterface("hideLoadingView", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String data) {//data 为js传来的string
                //data 有可能是空
                Log.d(TAG, "handler = submitFromWeb, data from web = " + data);
                MainActivity.instance.hideLoadingView();
            }
        });
        // The parsed payload may be null if JS sent nothing or invalid JSON.
        launcher.setExternalInterface("shareApp", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String data) {//data 为js传来的string
                MainActivity.instance.shareApp(JniTool.stringToJson(data));
            }
        });
        // The next three handlers ignore the payload and call the SdkTool singleton directly.
        launcher.setExternalInterface("switchAccount", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String data) {//data 为js传来的string
                SdkTool.getInstance().switchAccount();
            }
        });
        launcher.setExternalInterface("userAgreement", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String data) {//data 为js传来的string
                SdkTool.getInstance().userAgreement();
            }
        });
        launcher.setExternalInterface("customerService", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String data) {//data 为js传来的string
                SdkTool.getInstance().customerService();
            }
        });
    }

    //获取手机信息
    public static JSONObject getPhoneInfo() {
        // Returns MainActivity's object as is, without copying it or adding keys.
        return MainActivity.instance.getDeviceInfo();
    }

    public static JSONObject getPackageInfo() {
        // Any exception is swallowed, and the method returns whatever keys were put before the
        // failure.
        JSONObject js = new JSONObject();
        try {
            js.put("cid", "" + JniTool.getCid());
            js.put("cient_ver", 0);
        } catch (Exception e) {

        }
        return js;
    }

    //****************************************java调js部分****************************************
    //AndroidCallJS
    public static void AndroidCallJS(final String method, final JSONObject param) {
        // param is serialised with toString. A null param is forwarded as a null string, so the JS
        // listener must handle a missing payload. Calling this before initJSCallAndroid throws
        // NullPointerException on launcher.
        if (param != null) {
            Log.d(TAG, "AndroidCallJS--" + method + " param-- " + param.toString());
            launcher.callExternalInterface(method, param.toString());
        } else {
            Log.d(TAG, "AndroidCallJS--" + method + " param-- = null");
            launcher.callExternalInterface(method, null);
        }
    }

    /**
     * These wrappers only choose a fixed JS listener name. The JS side must listen under exactly
     * these strings, whose underscore patterns differ, such as "__login_result" versus
     * "__onPauseGame__".
     */
    public static void initResult(JSONObject obj) {
        AndroidCallJS("__init_callback", obj);
    }

    public static void loginResult(JSONObject obj) {
        AndroidCallJS("__login_result", obj);
    }

    public static void payResult(JSONObject obj) {
        AndroidCallJS("__pay_result", obj);
    }

    public static void enterGame(String obj) {
        Log.d(TAG, "-----------enterGame");

        // An unparsable or null payload becomes null here and is passed on without a check.
        JSONObject object = stringToJson(obj);
        MainActivity.instance.enterGame(object);
    }

    public static void exitGame(JSONObject obj) {
        AndroidCallJS("__exit_game", obj);
    }

    public static void onPauseGame(JSONObject obj) {
        AndroidCallJS("__onPauseGame__", obj);
    }

    public static void onResumeGame(JSONObject obj) {
        AndroidCallJS("__onResumeGame__", obj);
    }

    public static void report(String obj) {
        MainActivity.instance.report(stringToJson(obj));
    }

    public static void pay(String obj) {
        MainActivity.instance.pay(stringToJson(obj));
    }

    /**
     * Returns null instead of throwing. For null input nothing is parsed; for malformed text such
     * as "abc", the JSONException is printed and js stays null. A valid string such as {"a":1}
     * yields an object with a=1. Callers therefore receive either a parsed object or null.
     */
    public static JSONObject stringToJson(String str) {
        JSONObject js = null;
        try {
            Log.d(TAG, "stringToJson:" + str);
            if(str != null) {
                js = new JSONObject(str);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JniLog(js);
        return js;
    }

    /**
     * Logs the object's JSON text, or the fixed marker "obj is null!!!" when it is null.
     */
    public static void JniLog(JSONObject obj) {
        if (obj != null) {
            Log.d(TAG, obj.toString());
        } else {
            Log.d(TAG, "obj is null!!!");
        }
    }
}
