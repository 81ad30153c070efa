/*
 * Stand-in for the ad SDK, which cannot be had here: no ad service is rebuilt and no ad ever
 * fills, so every screen goes on as it does offline.
 */
package com.google.android.gms.ads;

public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
