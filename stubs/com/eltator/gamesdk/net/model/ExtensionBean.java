/*
 * Stand-in for the TwAPI SDK's extension event, which can't be had here; SdkTool ignores it.
 */
package com.eltator.gamesdk.net.model;

public class ExtensionBean {
}
