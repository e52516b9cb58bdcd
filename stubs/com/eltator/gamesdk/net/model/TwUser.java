/*
 * Stand-in for the TwAPI SDK's signed-in user, which can't be had here.
 */
package com.eltator.gamesdk.net.model;

public class TwUser {

    private final int userID;
    private final String token;

    public TwUser(int userID, String token) {
        this.userID = userID;
        this.token = token;
    }

    public int getUserID() {
        return userID;
    }

    public String getToken() {
        return token;
    }
}
