/*
 * Stand-in for the ad SDK, which cannot be had here: no ad service is rebuilt and no ad ever
 * fills, so every screen goes on as it does offline.
 */
package com.google.ads.mediation.admob;

/** The network whose extras bundle an AdRequest carries. */
public class AdMobAdapter {
}
