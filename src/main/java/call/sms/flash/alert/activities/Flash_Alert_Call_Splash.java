/*
 * Shows the splash layout, records in the FLASH_LIGHT_PREF preferences whether the device's
 * network country is in a fixed list, loads one interstitial ad and, six seconds later, either
 * shows it or opens MainActivity. The stored value is written and then read back into npaStatus,
 * which chooses between a request carrying the non-personalized extra and a plain request. The
 * load callback fills the interstitialAd field that the delayed runnable reads, so whichever of
 * the two comes first decides the path. Once an ad is shown, only its dismiss or failed-show
 * callback starts MainActivity and finishes this activity.
 */
package call.sms.flash.alert.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import call.sms.flash.alert.R;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Locale;

public class Flash_Alert_Call_Splash extends Activity {

    /**
     * Null until a load succeeds, and set back to null on load failure, dismiss or failed show;
     * the delayed runnable reads it once, at 6000 ms.
     */
    private InterstitialAd interstitialAd;
    private boolean adShown = false;
    private int npaStatus=0;
    /**
     * Kept in a field so onDestroy can cancel the pending 6000 ms runnable posted on it.
     */
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_flash_alert_activity_splash);

        // Writes 12 first on every launch, so a device that was in a listed country on an earlier
        // run but is not now ends up with 12 rather than a stale 11; commit writes before
        // returning.
        SharedPreferences sharedPreferences = getSharedPreferences("FLASH_LIGHT_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =  sharedPreferences.edit();
        editor.putInt("npa_flash_ads", 12);
        editor.commit();

        // Upper-case two-letter ISO 3166 codes, 32 entries with no repeats; the network value is
        // upper-cased with Locale.ROOT before the equals check, so 'de' matches 'DE' whatever the
        // device locale.
        String[] countryList = {"BE", "GB", "CH", "NO", "IS", "LI", "GR", "LT", "PT", "BG", "ES",
                "LU", "RO", "CZ", "FR", "HU", "SI", "DK", "HR", "MT", "SK", "DE", "IT", "NL", "FI",
                "EE", "CY", "AT", "SE", "IE", "LV", "PL"};


        String countryValue;
        // getSystemService can return null, for example on a device without telephony, and then
        // the stored value stays 12.
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            countryValue = manager.getNetworkCountryIso();
            countryValue = countryValue.toUpperCase(Locale.ROOT);
            // getNetworkCountryIso gives an empty string when no network country is known; that
            // case skips the loop and also keeps 12.
            if (!countryValue.isEmpty()) {
                // Networks in these countries get non-personalized ads
                for (int i = 0; i < countryList.length; i++) {
                    // There is no break, but with no repeated codes at most one entry can match,
                    // so 11 is written at most once.
                    if (countryValue.equals(countryList[i])) {
                        // Same preference file and key as above, so this overwrites the 12 written
                        // earlier in this method.
                        SharedPreferences sharedPreferences1 = getSharedPreferences("FLASH_LIGHT_PREF", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                        editor1.putInt("npa_flash_ads", 11);
                        editor1.commit();
                    }
                }
            }
        }

        // Read after both writes, so the value is 11 for a listed country and 12 otherwise; the
        // default 0 would only appear if the key were missing.
        npaStatus = sharedPreferences.getInt("npa_flash_ads",0);

        // The empty listener means nothing waits for initialization; the load calls below start
        // right after.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Example: a network ISO of 'fr' becomes 'FR', matches an entry, stores 11 and takes this
        // branch; 'US' matches nothing and takes the else branch.
        if (npaStatus == 11){
            Bundle extras = new Bundle();
            // AdMobAdapter reads the 'npa' extra, and the value '1' asks for non-personalized ads.
            extras.putString("npa", "1");

            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

            InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                    new InterstitialAdLoadCallback() {
                        // Not an override but a helper on this anonymous callback, reached only
                        // from onAdLoaded below; it stores the ad and attaches its full-screen
                        // callbacks before the runnable can show it.
                        public void handleAdLoaded(InterstitialAd loadedAd) {

                            interstitialAd = loadedAd;
                            Log.i("adsss", "onAdLoaded");
                            // As in the other branch, the callback is attached once the ad
                            // has arrived, so dismissing it leads on to MainActivity.
                            if (interstitialAd != null) {
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdClicked() {

                                        Log.d("adsss", "Ad was clicked.");
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {

                                        Log.d("adsss", "Ad dismissed fullscreen content.");
                                        // Dropped once the ad has been displayed so it is not
                                        // shown again.
                                        interstitialAd = null;
                                        // Calling finish() after startActivity removes the splash
                                        // from the back stack, so pressing back in MainActivity
                                        // does not return here.
                                        Intent intent = new Intent(Flash_Alert_Call_Splash.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {

                                        Log.e("adsss", "Ad failed to show fullscreen content.");
                                        interstitialAd = null;
                                        Intent intent = new Intent(Flash_Alert_Call_Splash.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void onAdImpression() {

                                        Log.d("adsss", "Ad recorded an impression.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {

                                        Log.d("adsss", "Ad showed fullscreen content.");
                                    }
                                });
                            } else {
                                Log.d("adsss", "Interstitial ad is null, skipping setFullScreenContentCallback.");
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {

                            Log.d("adsss", loadAdError.toString());
                            // With the field still null, the runnable at 6000 ms takes the
                            // MainActivity path instead of waiting for an ad.
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The parameter shadows the field of the same name; handleAdLoaded
                            // does the assignment to the field.
                            handleAdLoaded(interstitialAd);
                        }
                    });
        }
        else {

            // Used for every npaStatus other than 11, which after the writes above means 12: a
            // default request without the npa extra, with the same callback wiring as the first
            // branch.
            InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                    new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                        public void handleAdLoaded(InterstitialAd loadedAd) {
                            interstitialAd = loadedAd;
                            Log.i("adsss", "onAdLoaded");
                            if (interstitialAd != null) {
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdClicked() {

                                        Log.d("adsss", "Ad was clicked.");
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {

                                        Log.d("adsss", "Ad dismissed fullscreen content.");
                                        interstitialAd = null;
                                        Intent intent = new Intent(Flash_Alert_Call_Splash.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {

                                        Log.e("adsss", "Ad failed to show fullscreen content.");
                                        // After a failed show the user goes on to MainActivity,
                                        // as after a dismiss.
                                        interstitialAd = null;
                                        Intent intent = new Intent(Flash_Alert_Call_Splash.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void onAdImpression() {

                                        Log.d("adsss", "Ad recorded an impression.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {

                                        Log.d("adsss", "Ad showed fullscreen content.");
                                    }
                                });
                            } else {
                                Log.d("adsss", "Interstitial ad is null, skipping setFullScreenContentCallback.");
                            }
                        }
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {

                            Log.d("adsss", loadAdError.toString());
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            handleAdLoaded(interstitialAd);
                        }
                    });
        }

        // A Handler built with no Looper argument binds to the current thread's looper, here the
        // main thread, so run() executes on the UI thread where show() and startActivity belong.
        handler = new Handler();
        // Example: an ad loaded at 2000 ms is shown at 6000 ms; one that loads at 7000 ms arrives
        // after the runnable has already opened MainActivity and finished the splash, so it is
        // never shown.
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    if (interstitialAd != null) {

                        // From here, leaving the splash depends on the dismiss callback.
                        interstitialAd.show(Flash_Alert_Call_Splash.this);
                    } else {
                        Log.d("adsss", "The interstitial ad wasn't ready yet.");
                        Intent i = new Intent(Flash_Alert_Call_Splash.this, MainActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
                catch (Exception e) {

                }
            }
        }, 6000);

    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash before the delay cancels the step that would open MainActivity.
        handler.removeCallbacksAndMessages(null);
    }
}
