/*
 * A launch screen that records whether the device's mobile network country is in a fixed list,
 * then loads an interstitial ad, asking for non-personalized ads when it is. After 3800 ms it
 * shows the ad if it has loaded, otherwise it opens MainActivity straight away. The choice is
 * stored in the "FLASH_LIGHT_PREF" preferences under "npa_ads" and read back before the request is
 * built. Closing the ad also opens MainActivity, and each path finishes the splash so Back does
 * not return to it.
 */
package call.sms.flash.alert.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;

import call.sms.flash.alert.R;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Locale;

public class MainSplash extends Activity {
    private InterstitialAd interstitialAd;
    private boolean splashDone = false;
    private int npaAdsMode = 0;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_flash_alert_activity_splash);

        SharedPreferences settings = getSharedPreferences("FLASH_LIGHT_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editSet = settings.edit();

        // The default 12 is written on every launch, so a value of 11 from an earlier run in a
        // listed country does not survive a later launch elsewhere.
        editSet.putInt("npa_ads", 12);
        editSet.commit();

        // To check device in GDPR or POSSIBLE GDPR
        String[] possibleCountryContinent = new String[]{"BE", "GR", "LT", "PT", "BG", "ES", "LU", "RO", "CZ", "FR",
                "HU", "SI", "DK", "HR", "MT", "SK", "DE", "IT", "NL", "FI", "EE", "CY", "AT", "SE", "IE", "LV", "PL",
                "GB", "CH", "NO", "IS", "LI"};
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // The ISO code is uppercased to match the list, so "de" becomes "DE"; without a
            // network the string is empty and the country check is skipped.
            String networkCountry = tm.getNetworkCountryIso().toUpperCase(Locale.ROOT);
            if (!networkCountry.isEmpty()) {
                for (String aPossibleCountryContinent : possibleCountryContinent) {
                    if (networkCountry.equals(aPossibleCountryContinent)) {
                        SharedPreferences settingsMain = getSharedPreferences("FLASH_LIGHT_PREF", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editSetMain = settingsMain.edit();

                        editSetMain.putInt("npa_ads", 11);
                        editSetMain.commit();
                    }
                }
            }
        }

        MobileAds.initialize(MainSplash.this, "ca-app-pub-0000000000000000~0000000000");

        // For example, network "FR" leaves 11 here, while "US" or an empty code leaves 12.
        npaAdsMode = settings.getInt("npa_ads", 0);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_inst_id));
        if (npaAdsMode == 11) {
            Bundle extras = new Bundle();
            // This extra makes AdMob serve non-personalized ads for the listed countries.
            extras.putString("npa", "1");
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            interstitialAd.loadAd(adRequest);
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }

        // Only closing an ad that was actually shown reaches this navigation; the no-ad case is
        // handled in the delayed task.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(MainSplash.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The ad gets 3800 ms to load; if it arrives later it is never shown.
                if (interstitialAd.isLoaded()) {
                    try {
                        interstitialAd.show();
                    } catch (Exception e) {
                        // show failures are ignored
                    }
                } else {
                    Intent intent = new Intent(MainSplash.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 3800L); // One sec = 1000
    }

    @Override
    protected void onResume() {
        // Nothing is done on resume beyond the superclass behaviour.
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash before the delay cancels the step that would open MainActivity.
        handler.removeCallbacksAndMessages(null);
    }
}
