/*
 * Stand-in for the Egret native engine, which can't be had here. It runs no game: it keeps the
 * handlers that native registers, lets the game's side call one by name (callFromGame), and keeps
 * each message that native sends to the game (sentToGame) where a run can read it.
 */
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {

    private static final String TAG = "EgretNativeAndroid";
    private final Map<String, INativePlayer.INativeInterface> handlers = new HashMap<>();
    /** Each message native sent to the game: {name, message}. */
    public final List<String[]> sentToGame = new ArrayList<>();
    public boolean paused;
    private final FrameLayout rootFrameLayout;

    public EgretNativeAndroid(Context context) {
        rootFrameLayout = new FrameLayout(context);
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        handlers.put(name, callback);
    }

    public void callExternalInterface(String name, String message) {
        sentToGame.add(new String[]{name, message});
    }

    /** The game's side: calls the handler registered under name with data, which may be null. */
    public void callFromGame(String name, String data) {
        INativePlayer.INativeInterface handler = handlers.get(name);
        if (handler == null) {
            Log.w(TAG, "no handler registered for " + name);
        } else {
            handler.callback(data);
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
