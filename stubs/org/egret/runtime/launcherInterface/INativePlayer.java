/*
 * Stand-in for the Egret engine's INativePlayer, which can't be had here: only the nested
 * callback type that JniTool registers with EgretNativeAndroid.setExternalInterface.
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String data);
    }
}
