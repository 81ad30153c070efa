/*
 * Runs the on/off screen for a background flash-alert service: it starts or stops that service,
 * shows the battery level, and stops the service once the battery drops to a threshold set by the
 * user. On first run it plays an intro animation that blinks the camera flash, opens a consent
 * screen and starts the service. For a fixed set of device brands it offers a dialog that leads to
 * the vendor's autostart or battery settings. Shared preferences carry state between launches:
 * first-run and guide flags, the service flag and the ad-personalisation choice. onCreate writes
 * that choice before onResume reads it to load a banner ad.
 */
package call.sms.flash.alert.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import call.sms.flash.alert.R;
import call.sms.flash.alert.views.PercentLabelView;
import call.sms.flash.alert.services.MyFirstService;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.Locale;

/**
 * Lint's new-API check is off for the whole class, so each call above the minimum SDK depends on
 * its own version check, like the setBackground branches.
 */
@SuppressLint("NewApi")
public class MainOff extends Activity {

    /**
     * Pixel size of the mode, share and status icons, chosen by screen density in onCreate.
     * Because it is static, a density the switch doesn't list keeps the value from an earlier
     * instance, or the initial 80.
     */
    private static int iconWidth = 80;
    private static int iconHeight = 80;
    private static String versionTag = "22";
    /**
     * Picks which dialog message showAutoStartDialog shows: 0 gives the protected-apps text, 2 the
     * auto-shutdown text, and 1 keeps the autostart text. The field is never reset, so on a repeat
     * call an unknown brand keeps the previous value.
     */
    private int brandVariant = 0;
    /**
     * While false, every global layout pass of the battery area registers batteryReceiver. Setting
     * it to true, which showBatteryLevel and the icon listener both do, stops further
     * registrations.
     */
    private boolean batteryReceiverRegistered = false;
    /**
     * Makes sure the three icons are built only once, even though the layout listener fires on
     * every layout pass.
     */
    private boolean modeIconsAdded = false;
    /**
     * Becomes true when the intro image is tapped, which breaks the fade-in/fade-out loop that
     * onAnimationEnd would otherwise restart forever.
     */
    private boolean introStopped = false;
    private int defaultMode = 1;
    /**
     * Last level from the battery broadcast. It stays 0 until the first broadcast arrives, and
     * onResume treats 0 as "no reading yet".
     */
    private int batteryLevel = 0;
    /**
     * Gate for retryInitAds. initAdView clears it, and nothing in this class sets it to true.
     */
    private boolean adsPending = false;
    public boolean enabled = false;
    /**
     * Copy of the stored "npa_ads" value. 11 adds the "npa" extra to ad requests; onCreate writes
     * 12 by default.
     */
    private int npaAdsValue = 0;

    /**
     * The start and stop buttons take turns: each flow in this class shows one and hides the
     * other.
     */
    private ImageView startButton;
    private ImageView stopButton;
    /**
     * Warning text that is visible while the service is considered running and hidden when it
     * stops.
     */
    private TextView cautionText;
    private ImageView introImageOne;
    private ImageView introImageTwo;
    private ImageView flashErrorView;

    /**
     * Holder for the battery icon and its percent label. showBatteryLevel empties and refills it
     * on every broadcast, so the views never pile up.
     */
    private RelativeLayout batteryLayout;
    /**
     * Battery icon size in pixels, worked out from the measured width of batteryLayout. It is only
     * meaningful once layout has run.
     */
    private int batteryWidth;
    private int batteryHeight;
    private ImageView batteryIcon;
    private RelativeLayout modeLayout;
    private RelativeLayout whatsAppLayout;
    private RelativeLayout facebookLayout;
    private AdView adView;

    /**
     * Localised dialog texts, refilled on each showAutoStartDialog call. dialogMessage is then
     * replaced by one of the other two, depending on brandVariant.
     */
    private String dialogMessage;
    private String protectedAppsMessage;
    private String shutdownMessage;
    /**
     * Resource ids of the brand-specific dialog layout and of the view used as the inflation root.
     * showAutoStartDialog assigns both before inflating.
     */
    int layoutId;
    int anchorId;



    /**
     * Receives the battery-changed broadcasts registered from the battery layout listener, and on
     * each one redraws the level indicator on the main thread.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The raw EXTRA_LEVEL value is passed on as the percentage with no scaling, and it
            // falls back to 0 when the extra is missing.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            String levelText = String.valueOf(level);
            showBatteryLevel(levelText);

        }
    };



    /**
     * Writes one string into the private "FLASH_LIGHT_PREF" file. apply() saves to disk in the
     * background, but later reads in the same process already see the new value.
     */
    public static void savePreference(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("FLASH_LIGHT_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Redraws the battery icon and its percent label for a new level. If that level is at or below
     * the turn-off threshold while the service runs, it also flips the buttons back to "start". It
     * reads the measured size of batteryLayout, so it must only run after layout; registering the
     * receiver from onGlobalLayout makes sure of that.
     */
    private void showBatteryLevel(String batteryPercentage) {

        //Here set the battery level
        int turnOffLevel = Integer.valueOf(getDefaultPreference(MainOff.this, "tur_off_percentg", "1"));
        // Both the stored threshold and the level are parsed as integers. A non-numeric value for
        // "tur_off_percentg" throws NumberFormatException. The default threshold is "1".
        batteryLevel = Integer.valueOf(batteryPercentage);

        //Reset the start/stop buttons if battery is on lower level
        if (turnOffLevel >= batteryLevel) {
            // Example: threshold 15 and level 12 gives 15 >= 12, so if the service is running the
            // UI shows "start" again. A threshold equal to the level also counts.
            boolean FlashServiceRunning = isServiceRunning(MyFirstService.class);
            if (FlashServiceRunning) {
                cautionText.setVisibility(View.INVISIBLE);
                stopButton.setVisibility(View.GONE);
                startButton.setVisibility(View.VISIBLE);
                // Here only the buttons and the stored "Service_flash" flag change. onResume is
                // where the service itself is stopped when the level is too low.
                savePreference(getApplicationContext(), "Service_flash", "0");
            }
        }

        //Call Battery Image here
        batteryLayout.removeAllViews();
        // A fresh icon is made each time, because removeAllViews above threw away the previous
        // one.
        batteryIcon = new ImageView(this.getApplicationContext());
        // Below API 16 no background is set, so the icon stays blank. The drawable shows whether
        // the service is running at the time of this broadcast.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            if (isServiceRunning(MyFirstService.class)) {
                batteryIcon.setBackground(getResources().getDrawable(
                        R.drawable.flash_alert_notification_battery3));
            } else {
                batteryIcon.setBackground(getResources().getDrawable(
                        R.drawable.flash_alert_notification_battery4));
            }
        }
        // Example: a measured width of 600 px gives batteryWidth = 600 * 30 / 100 = 180 and
        // batteryHeight = (int)(180 / 2.34) = 76, which keeps the icon's fixed aspect ratio.
        batteryWidth = batteryLayout.getMeasuredWidth() * 30 / 100;
        batteryHeight = (int) (batteryWidth / 2.34f);
        LinearLayout.LayoutParams batteryIconParams = new LinearLayout.LayoutParams(
                batteryWidth, batteryHeight);
        batteryIcon.setLayoutParams(batteryIconParams);
        // Centres the icon in the layout. With a 600 x 200 layout and a 180 x 76 icon, x = 300 -
        // 90 = 210 and y = 100 - 38 = 62.
        batteryIcon.setX((batteryLayout.getMeasuredWidth() / 2) - (batteryWidth) / 2);
        batteryIcon.setY((batteryLayout.getMeasuredHeight() / 2) - (batteryHeight / 2));
        // Once a broadcast has drawn the indicator, the layout listener stops registering the
        // receiver again.
        batteryReceiverRegistered = true;

        //Call Percentage Label From class PercentLabelView

        PercentLabelView batteryPercentLabel = new PercentLabelView(getApplicationContext(), batteryPercentage + " %");
        // The label is sized from the same layout width; with 600 px that is 54 px.
        // PercentLabelView then reports its own width and height for placement.
        batteryPercentLabel.setWidth(batteryLayout.getMeasuredWidth() * 9 / 100);

        int labelWidth = batteryPercentLabel.getTheWidth();
        int labelHeight = batteryPercentLabel.getTheHeight();

        // Places the label's centre at 68% of the icon's width and below the icon's vertical
        // middle. Example: icon x 210, width 180, label width 40 gives labelX = 210 + 122 - 20 =
        // 312.
        int labelX = (int) (batteryIcon.getX() + batteryWidth * 68 / 100 - labelWidth / 2);
        int labelY = (int) (batteryIcon.getY() + batteryHeight / 2 + labelHeight / 2);

        batteryPercentLabel.setX(labelX);
        batteryPercentLabel.setY(labelY);
        // The label is added after the icon, so it is drawn on top of it.
        batteryLayout.addView(batteryIcon);
        batteryLayout.addView(batteryPercentLabel);
    }


    /**
     * Scans the running-services list for an entry whose class name equals the given class. Since
     * Android 8 that list only holds the caller's own services, which is enough for checking
     * MyFirstService.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            // The match is on the fully qualified class name alone; the package is not checked.
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Reads a string from the same "FLASH_LIGHT_PREF" file that savePreference writes, and returns
     * the default when the key is absent.
     */
    public static String loadPreference(Context context, String key, String defaultValue) {
        SharedPreferences pref = context.getSharedPreferences("FLASH_LIGHT_PREF", Context.MODE_PRIVATE);
        return pref.getString(key, defaultValue);
    }

    /**
     * Reads from the app's default shared preferences, which is a separate file from
     * "FLASH_LIGHT_PREF"; the turn-off threshold comes from here.
     */
    public static String getDefaultPreference(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }


    /**
     * Turns the camera flash on for about 500 ms and then releases the camera. It sleeps on the
     * calling thread, so three calls from a click handler block the UI for about 1.5 s.
     * Without a back camera it can open, it does nothing.
     */
    @SuppressWarnings("deprecation")
    private void pulseFlash() {
        Camera cam;
        try {
            // Throws when the camera is busy or not permitted, and gives null with no back camera.
            cam = Camera.open();
        } catch (RuntimeException e) {
            // A busy or refused camera just skips this pulse, so the intro flow goes on without a
            // flash.
            return;
        }
        if (cam == null) {
            return;
        }
        // Parameters are fetched once and changed in place; each setParameters call below pushes
        // the changed copy back to the camera.
        Camera.Parameters p = cam.getParameters();

        // Set a dummy SurfaceTexture object as a parameter in setPreviewTexture
        // to trick the OS into thinking that the preview is going.
        try {
            cam.setPreviewTexture(new SurfaceTexture(0));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Keep the current flash mode if it matches, otherwise use torch

        if ("auto".equals(p.getFlashMode())) {
            // All four branches set a mode, apply it and start the preview. Only "auto", "on" and
            // "torch" are kept as they are; any other current mode, or a null one, ends in the
            // torch branch.
            p.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            cam.setParameters(p);
            cam.startPreview();

        }else if ("on".equals(p.getFlashMode())){

            p.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            cam.setParameters(p);
            cam.startPreview();

        }else if ("torch".equals(p.getFlashMode())){

            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            cam.setParameters(p);
            cam.startPreview();

        }else {
            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            cam.setParameters(p);
            cam.startPreview();
        }

            // The focus callback does nothing; the fixed 500 ms sleep below decides how long the
            // flash stays on, not focusing.
            cam.autoFocus(new Camera.AutoFocusCallback() {
                public void onAutoFocus(boolean success, Camera camera) {

                }
            });

        try {
            // The flash stays lit for this sleep. Because it runs on the calling thread, the UI is
            // blocked for the whole time.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

            p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);


            // Releasing the camera is what lets the next pulseFlash call open it again; the intro
            // click handler makes three calls in a row.
            cam.stopPreview();
            cam.release();
        }

    /**
     * Resets the ad retry flag, builds an ad request with the "npa" extra when the stored choice
     * is 11, and looks up the banner view. The request built here is not loaded; loadAds builds
     * and loads its own.
     */
    private void initAdView() {
        adsPending = false;

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Reads the value left by an earlier run, because onCreate calls this before the GDPR
        // block stores the current choice.
        npaAdsValue = this.getSharedPreferences("FLASH_LIGHT_PREF", Context.MODE_PRIVATE).getInt("npa_ads", 0);
        if (npaAdsValue == 11) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        // The banner view must exist in call_flash_alert_activity_main_off; loadAds depends on
        // this field being set first.
        adView = (AdView) findViewById(R.id.adView);
    }



    /**
     * Shows a modal dialog asking the user to whitelist the app in vendor power settings. It picks
     * a brand-specific illustration layout and a message localised by language, and the positive
     * button opens the matching settings screen. The brand checks run one after another, so the
     * last match wins. For a brand with no match, the defaults set just below stay in place.
     */
    private void showAutoStartDialog() {


        LayoutInflater factory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // Default illustration, used for any brand that none of the checks below match.
        layoutId = R.layout.flash_alert_oppo;
        anchorId = R.id.flash_alert_oppo;

        // Brand matching ignores case and each check is separate; for example "XIAOMI" picks the
        // first layout and sets brandVariant to 1.
        if (Build.BRAND.equalsIgnoreCase("xiaomi")) {
            layoutId = R.layout.flash_alert_xiaomi;
            anchorId = R.id.flash_alert_xiaomi;
            brandVariant = 1;
        }

        if (Build.BRAND.equalsIgnoreCase("samsung")) {
            layoutId = R.layout.flash_alerts_samsung;
            anchorId = R.id.anim_samsung_l;
            brandVariant = 0;
        }

        if (Build.BRAND.equalsIgnoreCase("gionee")) {
            layoutId = R.layout.flash_alert_gionee;
            anchorId = R.id.anim_gionee_l;
            brandVariant = 0;
        }

        if (Build.BRAND.equalsIgnoreCase("infinix")) {
            layoutId = R.layout.flash_alert_infinix;
            anchorId = R.id.flash_alert_infinix;
            brandVariant = 2;
        }

        if (Build.BRAND.equalsIgnoreCase("huawei")) {
            // The same brand gets a different illustration and message from Android N upward:
            // variant 2, the shutdown text, versus variant 0, the protected-apps text, on older
            // versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                layoutId = R.layout.flash_alerts_huawei;
                anchorId = R.id.flash_alerts_huawei_5plus;
                brandVariant = 2;
            } else {
                layoutId = R.layout.flash_alert_huawei;
                anchorId = R.id.flash_alert_huawei_4;
                brandVariant = 0;
            }
        }

        if (Build.BRAND.equalsIgnoreCase("letv")) {
            layoutId = R.layout.flash_alert_letv;
            anchorId = R.id.flash_alert_letv;
            brandVariant = 1;
        }

        if (Build.BRAND.equalsIgnoreCase("oneplus")) {
            layoutId = R.layout.flash_alert_oneplus;
            anchorId = R.id.flash_alert_oneplus;
            brandVariant = 1;
        }

        if (Build.BRAND.equalsIgnoreCase("oppo")) {
            layoutId = R.layout.flash_alert_oppo;
            anchorId = R.id.flash_alert_oppo;
            brandVariant = 1;
        }

        if (Build.BRAND.equalsIgnoreCase("coloros")) {
            layoutId = R.layout.flash_alert_oppo;
            anchorId = R.id.flash_alert_oppo;
            brandVariant = 1;
        }

        if (Build.BRAND.equalsIgnoreCase("vivo")) {
            layoutId = R.layout.flash_alert_vivo;
            anchorId = R.id.flash_alert_vivo;
            brandVariant = 1;
        }

        if (Build.BRAND.equalsIgnoreCase("zte")) {
            layoutId = R.layout.flash_alert_zte;
            anchorId = R.id.flash_alerts_zte;
            brandVariant = 1;
        }

        if (Build.BRAND.equalsIgnoreCase("asus")) {
            layoutId = R.layout.flash_alert_asus;
            anchorId = R.id.flash_alert_asus;
            brandVariant = 1;
        }



        // Only the language part of the default locale is compared; thirteen language codes have
        // translations, and any other falls through to English.
        if (Locale.getDefault().getLanguage().equals("fr")) {
            dialogMessage = "Merci d'autoriser cette app \u00e0 d\u00e9marrer automatiquement:";
            protectedAppsMessage = "Veuillez ajouter cette app aux applications prot\u00e9g\u00e9es:";
            shutdownMessage = "Veuillez d\u00e9sactiver l'arr\u00eat automatique pour cette application:";
        } else if (Locale.getDefault().getLanguage().equals("es")) {
            dialogMessage = "Permita que esta aplicaci\u00f3n se inicie autom\u00e1ticamente:";
            protectedAppsMessage = "Agregue esta aplicaci\u00f3n a aplicaciones protegidas:";
            shutdownMessage = "Por favor deshabilite el apagado autom\u00e1tico para esta aplicaci\u00f3n:";
        } else if (Locale.getDefault().getLanguage().equals("ru")) {
            dialogMessage = "\u0420\u0430\u0437\u0440\u0435\u0448\u0438\u0442\u0435 \u044d\u0442\u043e\u043c\u0443 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044e \u0430\u0432\u0442\u043e\u043c\u0430\u0442\u0438\u0447\u0435\u0441\u043a\u0438 \u041d\u0430\u0447\u0430\u0442\u044c:";
            protectedAppsMessage = "\u0414\u043e\u0431\u0430\u0432\u044c\u0442\u0435 \u044d\u0442\u043e \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435 \u0432 \u0437\u0430\u0449\u0438\u0449\u0435\u043d\u043d\u044b\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f:";
            shutdownMessage = "\u041e\u0442\u043a\u043b\u044e\u0447\u0438\u0442\u0435 \u0430\u0432\u0442\u043e\u043c\u0430\u0442\u0438\u0447\u0435\u0441\u043a\u043e\u0435 \u0437\u0430\u0432\u0435\u0440\u0448\u0435\u043d\u0438\u0435 \u0440\u0430\u0431\u043e\u0442\u044b \u0434\u043b\u044f \u044d\u0442\u043e\u0433\u043e \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f:";
        } else if (Locale.getDefault().getLanguage().equals("vi")) {
            dialogMessage = "Vui l\u00f2ng cho ph\u00e9p \u1ee9ng d\u1ee5ng n\u00e0y t\u1ef1 \u0111\u1ed9ng b\u1eaft \u0111\u1ea7u:";
            protectedAppsMessage = "Vui l\u00f2ng th\u00eam \u1ee9ng d\u1ee5ng n\u00e0y v\u00e0o \u1ee9ng d\u1ee5ng \u0111\u01b0\u1ee3c b\u1ea3o v\u1ec7:";
            shutdownMessage = "Vui l\u00f2ng t\u1eaft t\u1ef1 \u0111\u1ed9ng T\u1eaft cho \u1ee9ng d\u1ee5ng n\u00e0y:";
        } else if (Locale.getDefault().getLanguage().equals("tr")) {
            dialogMessage = "L\u00fctfen bu uygulaman\u0131n otomatik ba\u015flat\u0131lmas\u0131na izin verin:";
            protectedAppsMessage = "L\u00fctfen bu uygulamay\u0131 korumal\u0131 uygulamalara ekleyin:";
            shutdownMessage = "L\u00fctfen bu uygulama i\u00e7in otomatik olarak kapat'\u0131 devre d\u0131\u015f\u0131 b\u0131rak\u0131n:";
        } else if (Locale.getDefault().getLanguage().equals("pt")) {
            dialogMessage = "Por favor, permita que este aplicativo seja iniciado automaticamente:";
            protectedAppsMessage = "Por favor, adicione este aplicativo para aplicativos protegidos:";
            shutdownMessage = "Por favor, desative o desligamento autom\u00e1tico para este app:";
        } else if (Locale.getDefault().getLanguage().equals("uk")) {
            dialogMessage = "\u0414\u043e\u0437\u0432\u043e\u043b\u044c\u0442\u0435 \u0446\u0456\u0439 \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u0456 \u0430\u0432\u0442\u043e\u043c\u0430\u0442\u0438\u0447\u043d\u043e \u0437\u0430\u043f\u0443\u0441\u0442\u0438\u0442\u0438:";
            protectedAppsMessage = "\u0414\u043e\u0434\u0430\u0439\u0442\u0435 \u0446\u0435 \u0434\u043e\u0434\u0430\u0442\u043e\u043a \u0434\u043e \u0437\u0430\u0445\u0438\u0449\u0435\u043d\u0438\u0445 \u0434\u043e\u0434\u0430\u0442\u043a\u0456\u0432:";
            shutdownMessage = "\u0412\u0438\u043c\u043a\u043d\u0456\u0442\u044c \u0430\u0432\u0442\u043e\u043c\u0430\u0442\u0438\u0447\u043d\u0435 \u0432\u0438\u043c\u043a\u043d\u0435\u043d\u043d\u044f \u0434\u043b\u044f \u0446\u044c\u043e\u0433\u043e \u0434\u043e\u0434\u0430\u0442\u043a\u0430:";
        } else if (Locale.getDefault().getLanguage().equals("th")) {
            dialogMessage = "\u0e42\u0e1b\u0e23\u0e14\u0e2d\u0e19\u0e38\u0e0d\u0e32\u0e15\u0e43\u0e2b\u0e49\u0e41\u0e2d\u0e1b\u0e1e\u0e25\u0e34\u0e40\u0e04\u0e0a\u0e31\u0e19\u0e19\u0e35\u0e49\u0e40\u0e23\u0e34\u0e48\u0e21\u0e15\u0e49\u0e19\u0e2d\u0e31\u0e15\u0e42\u0e19\u0e21\u0e31\u0e15\u0e34:";
            protectedAppsMessage = "\u0e42\u0e1b\u0e23\u0e14\u0e40\u0e1e\u0e34\u0e48\u0e21\u0e41\u0e2d\u0e1b\u0e1e\u0e25\u0e34\u0e40\u0e04\u0e0a\u0e31\u0e19\u0e19\u0e35\u0e49\u0e43\u0e19\u0e41\u0e2d\u0e1b\u0e17\u0e35\u0e48\u0e21\u0e35\u0e01\u0e32\u0e23\u0e1b\u0e49\u0e2d\u0e07\u0e01\u0e31\u0e19:";
            shutdownMessage = "\u0e42\u0e1b\u0e23\u0e14\u0e1b\u0e34\u0e14\u0e43\u0e0a\u0e49\u0e07\u0e32\u0e19\u0e2d\u0e31\u0e15\u0e42\u0e19\u0e21\u0e31\u0e15\u0e34\u0e1b\u0e34\u0e14\u0e40\u0e04\u0e23\u0e37\u0e48\u0e2d\u0e07\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e41\u0e2d\u0e1b\u0e19\u0e35\u0e49:";
        } else if (Locale.getDefault().getLanguage().equals("ro")) {
            dialogMessage = "Permite\u021bi acestei aplica\u021bii s\u0103 porneasc\u0103 automat:";
            protectedAppsMessage = "Ad\u0103uga\u021bi aceast\u0103 aplica\u021bie la aplica\u021biile protejate:";
            shutdownMessage = "Dezactiva\u021bi oprirea automat\u0103 pentru aceast\u0103 aplica\u021bie:";
        } else if (Locale.getDefault().getLanguage().equals("de")) {
            dialogMessage = "Bitte erlaube dieser App den automatischen Start:";
            protectedAppsMessage = "Bitte f\u00fcgen Sie diese App gesch\u00fctzten Apps hinzu:";
            shutdownMessage = "Bitte deaktiviere die automatische Abschaltung f\u00fcr diese App:";
        } else if (Locale.getDefault().getLanguage().equals("ar")) {
            dialogMessage = "\u064a\u0631\u062c\u0649 \u0627\u0644\u0633\u0645\u0627\u062d \u0644\u0647\u0630\u0627 \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0628\u0627\u0644\u0628\u062f\u0621 \u0627\u0644\u062a\u0644\u0642\u0627\u0626\u064a:";
            protectedAppsMessage = "\u0627\u0644\u0631\u062c\u0627\u0621 \u0625\u0636\u0627\u0641\u0629 \u0647\u0630\u0627 \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0625\u0644\u0649 \u0627\u0644\u062a\u0637\u0628\u064a\u0642\u0627\u062a \u0627\u0644\u0645\u062d\u0645\u064a\u0629:";
            shutdownMessage = "\u064a\u0631\u062c\u0649 \u062a\u0639\u0637\u064a\u0644 \u062e\u0627\u0635\u064a\u0629 \u0625\u064a\u0642\u0627\u0641 \u0627\u0644\u062a\u0634\u063a\u064a\u0644 \u0627\u0644\u062a\u0644\u0642\u0627\u0626\u064a \u0644\u0647\u0630\u0627 \u0627\u0644\u062a\u0637\u0628\u064a\u0642:";
        } else if (Locale.getDefault().getLanguage().equals("in")) {
            dialogMessage = "Harap izinkan aplikasi ini ke Mulai otomatis:";
            protectedAppsMessage = "Silakan tambahkan aplikasi ini ke aplikasi yang dilindungi:";
            shutdownMessage = "Nonaktifkan otomatis Matikan untuk aplikasi ini";
        } else if (Locale.getDefault().getLanguage().equals("it")) {
            dialogMessage = "Si prega di consentire a questa app di avviare automaticamente:";
            protectedAppsMessage = "Si prega di aggiungere questa app alle app protette:";
            shutdownMessage = "Si prega di disattivare l'auto Arresta per questa app:";
        }else {
            // English fallback, also used when the device language is not one of the thirteen
            // codes above.
            dialogMessage = "Please allow this app to Auto Start : ";
            protectedAppsMessage = "Please add this app to protected apps :";
            shutdownMessage = "Please disable auto Shut down for this app :";
        }




        // The root is looked up by anchorId in this activity's layout. When that lookup gives
        // null, inflate returns the illustration layout without a parent, ready for the dialog.
        final View autostartView = factory.inflate(layoutId, (ViewGroup) findViewById(anchorId));
        AlertDialog.Builder builder = new AlertDialog.Builder(MainOff.this);
        builder.setView(autostartView);
        // Example: the "infinix" branch sets brandVariant to 2, so the shutdown text replaces the
        // autostart text. A variant of 1 leaves dialogMessage as the autostart text.
        if (brandVariant == 0) {
            dialogMessage = protectedAppsMessage;
        }
        if (brandVariant == 2) {
            dialogMessage = shutdownMessage;
        }
        // The dialog cannot be cancelled by back or by tapping outside, so the user must choose
        // one of the two buttons.
        builder.setMessage(dialogMessage)
                .setIcon(R.drawable.ic_launcher)
                .setCancelable(false)
                .setNegativeButton("no",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                .setPositiveButton("     Yes >>",
                        new DialogInterface.OnClickListener() {
                            // The settings screen is opened before finish(), so it comes up on
                            // top. Saving "first_bug" as "3" stops onCreate from showing the flash
                            // error icon again, because that needs the value "2".
                            public void onClick(DialogInterface dialog, int id) {
                                openAutoStartSettings();
                                savePreference(getApplicationContext(), "first_bug", "3");
                                finish();
                            }
                        }).setTitle("FLASH ALERT !");
        AlertDialog alert = builder.create();
        alert.show();

        // The frame animation can only start after the dialog is shown and its view inflated. The
        // ImageView's drawable must be an AnimationDrawable, or the cast throws.
        if (Build.BRAND.equalsIgnoreCase("gionee")) {
            ImageView imageView = (ImageView) autostartView.findViewById(R.id.anim_gionee_l);
            AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
            frameAnimation.start();
        }

        if (Build.BRAND.equalsIgnoreCase("samsung")) {
            ImageView imageView = (ImageView) autostartView.findViewById(R.id.anim_samsung_l);
            AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
            frameAnimation.start();
        }

    }

    /**
     * Opens a vendor autostart or power-management screen for the current brand. Each brand tries
     * one or more explicit activities in a fixed order, then sometimes the vendor app's launch
     * intent, and shows a toast if every attempt fails. Every attempt sits in a try block because
     * startActivity throws ActivityNotFoundException when the component isn't installed.
     */
    private void openAutoStartSettings() {

        // Three fallbacks in order: an explicit activity, a vendor intent action with the default
        // category, and finally the vendor app's launch intent.
        if (Build.BRAND.equalsIgnoreCase("xiaomi")) {
            try {
                Intent xiaomiIntent = new Intent();
                xiaomiIntent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                startActivity(xiaomiIntent);
            } catch (Exception e) {
                try {
                    Intent xiaomiMiuiIntent = new Intent("miui.intent.action.OP_AUTO_START");
                    startActivity(xiaomiMiuiIntent.addCategory(Intent.CATEGORY_DEFAULT));
                } catch (Exception e2) {
                    try {
                        // getLaunchIntentForPackage gives null when the package isn't installed.
                        // The broad catch handles the failed start that follows, so the toast is
                        // shown.
                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.miui.securitycenter");
                        startActivity(intent);
                    } catch (Exception e3) {
                        Toast.makeText(MainOff.this, "Unable to add xiaomi!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        if (Build.BRAND.equalsIgnoreCase("infinix")) {
            try {
                Intent infinixIntent = getPackageManager().getLaunchIntentForPackage("com.transsion.powercenter");
                startActivity(infinixIntent);
            } catch (Exception e) {
                Toast.makeText(MainOff.this, "Unable to add infinix!", Toast.LENGTH_SHORT).show();
            }
        }

        if (Build.BRAND.equalsIgnoreCase("huawei")) {
            try {
                Intent huaweiIntent = new Intent();
                huaweiIntent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                startActivity(huaweiIntent);
            } catch (Exception e) {
                try {
                    Intent huaweiIntent2 = getPackageManager().getLaunchIntentForPackage("com.huawei.systemmanager");
                    startActivity(huaweiIntent2);
                } catch (Exception e2) {
                    Toast.makeText(MainOff.this, "Unable to add huawei!", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // This brand reuses the same system-manager components as the branch above. The dialog has
        // no entry for this brand and shows the default illustration for it.
        if (Build.BRAND.equalsIgnoreCase("honor")) {
            try {
                Intent honorIntent = new Intent();
                honorIntent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                startActivity(honorIntent);
            } catch (Exception e) {
                try {
                    Intent honorIntent2 = getPackageManager().getLaunchIntentForPackage("com.huawei.systemmanager");
                    startActivity(honorIntent2);
                } catch (Exception e2) {
                    Toast.makeText(MainOff.this, "Unable to add honor!", Toast.LENGTH_SHORT).show();
                }
            }
        }

        if (Build.BRAND.equalsIgnoreCase("zte")) {
            try {
                Intent zteIntent = new Intent();
                zteIntent.setComponent(new ComponentName("com.zte.heartyservice", "com.zte.heartyservice.autorun.AppAutoRunManager"));
                startActivity(zteIntent);
            } catch (Exception e) {
                Toast.makeText(MainOff.this, "Unable to add zte!", Toast.LENGTH_SHORT).show();
            }
        }

        if (Build.BRAND.equalsIgnoreCase("gionee")) {
            try {
                Intent gioneeIntent = new Intent();
                gioneeIntent.setComponent(new ComponentName("com.gionee.softmanager", "com.gionee.softmanager.MainActivity"));
                startActivity(gioneeIntent);
            } catch (Exception e) {
                Toast.makeText(MainOff.this, "Unable to add gionee!", Toast.LENGTH_SHORT).show();
            }
        }


        // The intent is built outside the try block. Only startActivity can fail here, and there
        // is no fallback before the toast.
        if (Build.BRAND.equalsIgnoreCase("samsung")) {
            ComponentName cn = new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity");
            Intent samsungIntent = new Intent();
            samsungIntent.setComponent(cn);
            try {
                startActivity(samsungIntent);
            } catch (Exception e) {
                Toast.makeText(MainOff.this, "Unable to add samsung!", Toast.LENGTH_SHORT).show();
            }
        }

        if (Build.BRAND.equalsIgnoreCase("letv")) {
            try {
                Intent letvIntent = new Intent();
                letvIntent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
                startActivity(letvIntent);
            } catch (Exception e) {
                try {
                    Intent letvIntent2 = getPackageManager().getLaunchIntentForPackage("com.letv.android.letvsafe");
                    startActivity(letvIntent2);
                } catch (Exception e2) {
                    Toast.makeText(MainOff.this, "Unable to add letv!", Toast.LENGTH_SHORT).show();
                }

            }
        }


        // Tries two activity names in one package, then one in another package, in that order,
        // before giving up with a toast.
        if (Build.BRAND.equalsIgnoreCase("oppo")) {
            try {
                Intent OppoIntent = new Intent();
                OppoIntent.setClassName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity");
                startActivity(OppoIntent);
            } catch (Exception e) {

                try {
                    Intent OppoIntent1 = new Intent();
                    OppoIntent1.setClassName("com.oppo.safe", "com.oppo.safe.startupapp.StartupAppListActivity");
                    startActivity(OppoIntent1);
                } catch (Exception e2) {
                    try {
                        Intent OppoIntent2 = new Intent();
                        OppoIntent2.setClassName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");
                        startActivity(OppoIntent2);
                    } catch (Exception e3) {
                        Toast.makeText(MainOff.this, "Unable to add oppo!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        // The same three-step search, but starting from the package that the previous brand tries
        // last.
        if (Build.BRAND.equalsIgnoreCase("coloros")) {
            try {
                Intent OppoIntent = new Intent();
                OppoIntent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
                startActivity(OppoIntent);
            } catch (Exception e) {

                try {
                    Intent OppoIntent1 = new Intent();
                    OppoIntent1.setClassName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");
                    startActivity(OppoIntent1);
                } catch (Exception e2) {
                    try {
                        Intent OppoIntent2 = new Intent();
                        OppoIntent2.setClassName("com.oppo.safe", "com.oppo.safe.startupapp.StartupAppListActivity");
                        startActivity(OppoIntent2);
                    } catch (Exception e3) {
                        Toast.makeText(MainOff.this, "Unable to add coloros!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        // Three separate vendor packages are tried in turn, because the right screen depends on
        // which of them the device has.
        if (Build.BRAND.equalsIgnoreCase("vivo")) {
            try {
                Intent vivoIntent = new Intent();
                vivoIntent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                startActivity(vivoIntent);
            } catch (Exception e) {

                try {
                    Intent vivoIntent1 = new Intent();
                    vivoIntent1.setComponent(new ComponentName("com.vivo.abe", "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity"));
                    startActivity(vivoIntent1);
                } catch (Exception e2) {
                    try {
                        Intent vivoIntent2 = new Intent();
                        vivoIntent2.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"));
                        startActivity(vivoIntent2);
                    } catch (Exception e3) {
                        Toast.makeText(MainOff.this, "Unable to add vivo!", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }

        if (Build.BRAND.equalsIgnoreCase("asus")) {
            try {
                Intent asusIntent = new Intent();
                asusIntent.setComponent(new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.MainActivity"));
                startActivity(asusIntent);
            } catch (Exception e) {
                try {
                    Intent asusIntent2 = getPackageManager().getLaunchIntentForPackage("com.asus.mobilemanager");
                    startActivity(asusIntent2);
                } catch (Exception e2) {
                    Toast.makeText(MainOff.this, "Unable to add asus!", Toast.LENGTH_SHORT).show();
                }

            }
        }


        if (Build.BRAND.equalsIgnoreCase("oneplus")) {
            try {
                Intent oneplusIntent = new Intent();
                oneplusIntent.setComponent(new ComponentName("com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListAct\u200c\u200bivity"));
                startActivity(oneplusIntent);
            } catch (Exception e) {
                try {
                    Intent oneplussecurityIntent = getPackageManager().getLaunchIntentForPackage("com.oneplus.security");
                    startActivity(oneplussecurityIntent);
                } catch (Exception e2) {
                    Toast.makeText(MainOff.this, "Unable to add oneplus!", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }



    /**
     * Builds a fresh ad request, adding the non-personalised "npa" extra when the stored choice is
     * 11, and loads it into the banner. It needs adView, set by initAdView in onCreate, and it
     * reads the choice that onCreate's GDPR block has just saved.
     */
    private void loadAds() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        npaAdsValue = this.getSharedPreferences("FLASH_LIGHT_PREF", Context.MODE_PRIVATE).getInt("npa_ads", 0);
        if (npaAdsValue == 11) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        // Any other stored value, including the default 12 and the 0 used when the key is missing,
        // gives a plain request.
        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);
    }

    /**
     * Runs initAdView again only while adsPending is set, and ignores any exception it throws.
     */
    private void retryInitAds() {
        if (MainOff.this.adsPending) {
            try {
                initAdView();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sets up the whole screen: the ad view, icon sizes by density, the stored ad-personalisation
     * choice, the first-run intro, the battery and icon layout listeners, the brand guide icon,
     * and the start/stop handlers. It ends by showing the button state that matches whether the
     * service is already running.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_flash_alert_activity_main_off);

        // Runs before the GDPR block below, so the value it reads is the one stored by an earlier
        // launch.
        initAdView();

        // Exact match on the density bucket. For example 480 dpi, the XXHIGH bucket, gives 110 px
        // icons, and 420 dpi matches no case and keeps the previous static size.
        int density = getResources().getDisplayMetrics().densityDpi;

        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                iconWidth = 27;
                iconHeight = 27;
                break;

            case DisplayMetrics.DENSITY_MEDIUM:
                iconWidth = 37;
                iconHeight = 37;
                break;

            case DisplayMetrics.DENSITY_HIGH:
                iconWidth = 60;
                iconHeight = 60;
                break;

            case DisplayMetrics.DENSITY_XHIGH:
                iconWidth = 79;
                iconHeight = 79;
                break;

            case DisplayMetrics.DENSITY_400:
                iconWidth = 85;
                iconHeight = 85;
                break;

            case DisplayMetrics.DENSITY_XXHIGH:
                iconWidth = 110;
                iconHeight = 110;
                break;

            case DisplayMetrics.DENSITY_560:
                iconWidth = 115;
                iconHeight = 115;
                break;

            case DisplayMetrics.DENSITY_XXXHIGH:
                iconWidth = 120;
                iconHeight = 120;
                break;

            default:
                break;

        }

        //region Manage GDPR choice
      
        {
            // Default to personalized ads
            SharedPreferences.Editor editor = this.getSharedPreferences("FLASH_LIGHT_PREF", Context.MODE_PRIVATE).edit();
            // commit() writes synchronously, so the country check below can overwrite this default
            // and onResume's loadAds reads the final value.
            editor.putInt("npa_ads", 12);
            editor.commit();
        }

        {
            // Countries for which the stored choice becomes the non-personalised value 11. The
            // check uses the mobile network's country, not the locale.
            String[] europeanCountries = {"BE", "GR", "LT", "PT", "BG", "ES", "LU", "RO", "CZ", "FR", "HU", "SI", "DK", "HR", "MT", "SK", "DE", "IT", "NL", "FI", "EE", "CY", "AT", "SE", "IE", "LV", "PL", "GB", "CH", "NO", "IS", "LI"};
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // Uppercasing with Locale.ROOT avoids locale-specific case rules, for example the
                // Turkish dotted I, so "de" always becomes "DE".
                String currentNetworkCountry = tm.getNetworkCountryIso().toUpperCase(Locale.ROOT);
                // With no mobile network the ISO code is empty, the loop is skipped, and the
                // default of 12 stays.
                if (!currentNetworkCountry.isEmpty()) {
                    for (String europeanCountry : europeanCountries) {
                        // Network country is a UE country
                        if (currentNetworkCountry.equals(europeanCountry)) {
                            // Save value in shared preferences to enable non-personalized ads
                            SharedPreferences.Editor editor = this.getSharedPreferences("FLASH_LIGHT_PREF", Context.MODE_PRIVATE).edit();
                            editor.putInt("npa_ads", 11);
                            editor.commit();
                        }
                    }
                }
            }
        }
        //endregion

        introImageOne = (ImageView) findViewById(R.id.testone_imageview);
        introImageTwo = (ImageView) findViewById(R.id.testtwo_imageview);

        // "1", which is also the default when the key is missing, means the intro has not been
        // finished yet; the intro's click handler stores "0".
        String intro = loadPreference(MainOff.this, "first_time_key", "1");

        if (intro.equals("1")) {

                // The consent screen opens on top, and this activity keeps building its intro
                // underneath for when the user returns.
                startActivity(new Intent(MainOff.this, Flash_Alerts_GDPR.class));


            // The set fades the image in over the first 1000 ms, then fades it out from 1000 to
            // 2000 ms; one cycle lasts 2 s.
            Animation fadeInAnimation = new AlphaAnimation(0, 1);
            fadeInAnimation.setInterpolator(new DecelerateInterpolator());
            fadeInAnimation.setDuration(1000);

            Animation fadeOutAnimation = new AlphaAnimation(1, 0);
            fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
            fadeOutAnimation.setStartOffset(1000);
            fadeOutAnimation.setDuration(1000);

            // With false, each animation keeps its own interpolator: decelerate for the fade-in,
            // accelerate for the fade-out.
            AnimationSet animation = new AnimationSet(false);
            animation.addAnimation(fadeInAnimation);
            animation.addAnimation(fadeOutAnimation);
            introImageOne.startAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationEnd(Animation animation) {
                    // Restarting in onAnimationEnd turns the 2 s cycle into an endless pulse until
                    // a tap sets introStopped.
                    if (!introStopped) introImageOne.startAnimation(animation);
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationStart(Animation animation) {
                }
            });

            introImageOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stops the pulse loop and hides both intro images before the blocking flash
                    // pulses, so the loop cannot restart.
                    introStopped = true;
                    introImageTwo.setVisibility(View.GONE);
                    introImageOne.setVisibility(View.GONE);
                    // Three back-to-back pulses block the main thread for about 1.5 s in total;
                    // each one opens and releases the camera by itself.
                    pulseFlash();
                    pulseFlash();
                    pulseFlash();

                    //Loading Task for Longer Delay of 1st Run.

                    LongLoadingTask asyncTask = new LongLoadingTask(MainOff.this);
                    // Shows a "Loading..." dialog for 4750 ms on a background thread, so the
                    // button swap at 4730 ms happens just before the dialog closes.
                    asyncTask.execute();

                    // After 4730 ms the UI shows "stop", because the service is started during
                    // this first run; then the ad retry is tried.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startButton.setVisibility(View.GONE);
                            stopButton.setVisibility(View.VISIBLE);
                            retryInitAds();
                        }
                    }, 4730);


                    // Automatically start service on First Run

                    if (getResources().getString(R.string.admob_inst_id).contains("YOUR_PUBLISHER_ID/")) {
                        // The service only starts when the admob_inst_id string resource contains
                        // that text; otherwise only the UI changes.
                        Intent intent = new Intent(MainOff.this, MyFirstService.class);
                        startService(intent);
                    }

                    // cautionText is assigned later in onCreate, but a tap can only come after
                    // onCreate has finished, so the field is set by then.
                    cautionText.setVisibility(View.VISIBLE);

                    // Stops the intro from showing on later launches, and is one of the two
                    // conditions for the brand guide icon.
                    savePreference(MainOff.this.getApplicationContext(), "first_time_key", "0");

                }
            });


        } else {

            // On later launches both intro images are hidden straight away and no listeners are
            // attached.
            introImageOne.setVisibility(View.GONE);
            introImageTwo.setVisibility(View.GONE);

        }

        cautionText = (TextView) findViewById(R.id.caution_textview);

        // The receiver is registered from a layout callback, not directly, so that batteryLayout
        // is already measured when showBatteryLevel reads its size. The battery-changed broadcast
        // is sticky and fires soon after registration.
        batteryLayout = (RelativeLayout) findViewById(R.id.layout_1);
        ViewTreeObserver batteryLayoutObserver = batteryLayout
                .getViewTreeObserver();
        batteryLayoutObserver
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    public void onGlobalLayout() {
                        // Every layout pass before the first redraw registers the receiver again;
                        // the flag only turns true once a broadcast or the icon listener sets it.
                        if (!batteryReceiverRegistered) {
                            registerReceiver(batteryReceiver,
                                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                        }
                    }
                });

        // The icon listener below waits for layout as well, then fills the three holders with
        // fixed-size icons and their click handlers.
        modeLayout = (RelativeLayout) findViewById(R.id.layout_3);
        ViewTreeObserver modeLayoutObserver = modeLayout.getViewTreeObserver();

        whatsAppLayout = (RelativeLayout) findViewById(R.id.layout_3WhatsUp);

        facebookLayout = (RelativeLayout) findViewById(R.id.layout_3Faceb);

        modeLayoutObserver
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @SuppressWarnings("deprecation")
                    public void onGlobalLayout() {

                        // The flag is set at the start, so a layout pass caused by the addView
                        // calls below does not add the icons twice.
                        if (!modeIconsAdded) {
                            modeIconsAdded = true;


                            ImageView modeIcon = new ImageView(
                                    MainOff.this.getApplicationContext());
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

                                modeIcon.setBackground(getResources().getDrawable(
                                        R.drawable.call_flash_alert_mode1));

                            } else {

                                modeIcon.setBackgroundDrawable(getResources().getDrawable(
                                        R.drawable.call_flash_alert_mode1));

                            }

                            // All three icons use the density-based square size from onCreate, in
                            // pixels.
                            int w = iconWidth;
                            int h = iconHeight;

                            LinearLayout.LayoutParams mdParam = new LinearLayout.LayoutParams(w,
                                    h);
                            modeIcon.setLayoutParams(mdParam);

                            modeLayout.addView(modeIcon);
                            // Setting this from the icon listener also stops any further receiver
                            // registrations in the battery listener.
                            batteryReceiverRegistered = true;


                            ImageView faceIcon = new ImageView(
                                    MainOff.this.getApplicationContext());
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

                                faceIcon.setBackground(getResources().getDrawable(
                                        R.drawable.call_flash_alert_faceb));

                            } else {

                                faceIcon.setBackgroundDrawable(getResources().getDrawable(
                                        R.drawable.call_flash_alert_faceb));
                            }
                            int faceWidth = iconWidth;
                            int faceHeight = iconHeight;

                            LinearLayout.LayoutParams faParam = new LinearLayout.LayoutParams(faceWidth,
                                    faceHeight);
                            faceIcon.setLayoutParams(faParam);

                            facebookLayout.addView(faceIcon);
                            batteryReceiverRegistered = true;


                            ImageView whatsIcon = new ImageView(
                                    MainOff.this.getApplicationContext());
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

                                whatsIcon.setBackground(getResources().getDrawable(
                                        R.drawable.call_flash_alert_whatsup));

                            } else {

                                whatsIcon.setBackgroundDrawable(getResources().getDrawable(
                                        R.drawable.call_flash_alert_whatsup));
                            }

                            int whatsWidth = iconWidth;
                            int whatsHeight = iconHeight;

                            LinearLayout.LayoutParams waParam = new LinearLayout.LayoutParams(whatsHeight,
                                    whatsWidth);
                            whatsIcon.setLayoutParams(waParam);

                            whatsAppLayout.addView(whatsIcon);
                            batteryReceiverRegistered = true;


                            // The mode icon opens the preferences screen, which is where the
                            // default preferences read by getDefaultPreference can be changed.
                            modeIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                            Intent intent = new Intent(MainOff.this, AppAllPreferences.class);
                                            startActivity(intent);
                                        }

                                    });

                            whatsIcon.setOnClickListener(new View.OnClickListener() {
                                // Treats a package as installed when the package manager can look
                                // it up; a NameNotFoundException means it isn't.
                                private boolean isAppInstalled(String packageName) {
                                    PackageManager pm = getPackageManager();
                                    boolean installed = false;
                                    try {
                                        pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                                        installed = true;
                                    } catch (PackageManager.NameNotFoundException e) {
                                        installed = false;
                                    }
                                    return installed;
                                }

                                @Override
                                public void onClick(View v) {
                                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                    sendIntent.setType("text/plain");
                                    // When the messaging app is present, the share goes straight
                                    // to it; otherwise any app that accepts plain text can take
                                    // it.
                                    if (isAppInstalled("com.whatsapp")) {
                                        sendIntent.setPackage("com.whatsapp");
                                    }
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=call.sms.flash.alert");
                                    try {
                                        // A chooser wrapper normally always finds an activity; the
                                        // catch only keeps a failed launch from crashing the
                                        // screen.
                                        startActivity(Intent.createChooser(sendIntent, "Share via"));
                                    } catch (ActivityNotFoundException ex) {

                                    }
                                }
                            });

                            faceIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same plain-text share but with no target package, so the
                                    // user always picks the receiving app.
                                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                    sendIntent.setType("text/plain");
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=call.sms.flash.alert");
                                    startActivity(Intent.createChooser(sendIntent, "Share via"));
                                }
                            });

                        }
                    }
                });



        startButton = (ImageView) findViewById(R.id.start_imageview);
        stopButton = (ImageView) findViewById(R.id.stop_imageview);

        // The brand guide icon is used only on API 22 and above; below that flashErrorView stays
        // unset and nothing in this block runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            flashErrorView = (ImageView) findViewById(R.id.flash_on_call_error);
            flashErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the icon opens the brand dialog and hides the icon for the rest of
                    // this screen's life.
                    showAutoStartDialog();
                    flashErrorView.setVisibility(View.GONE);

                }
            });
            String intro2 = loadPreference(MainOff.this, "first_time_key", "1");
            String guide = loadPreference(MainOff.this, "first_bug", "1");
            // The icon appears only after the intro is finished ("0") and the guide flag is "2".
            // Choosing "Yes" in the dialog stores "3", which hides it on later launches.
            if (intro2.equals("0") && guide.equals("2")) {
                ImageView imageView = flashErrorView;
                // The animation starts even when no brand check below matches; the icon's own
                // visibility then decides whether anything is seen.
                AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
                frameAnimation.start();
                if (Build.BRAND.equalsIgnoreCase("xiaomi")) {
                    flashErrorView.setVisibility(View.VISIBLE);
                }
                // This brand gets the icon only from Android N upward, while the other brands
                // listed here get it on every version that reaches this block.
                if (Build.BRAND.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    flashErrorView.setVisibility(View.VISIBLE);
                }
                if (Build.BRAND.equalsIgnoreCase("infinix")) {
                    flashErrorView.setVisibility(View.VISIBLE);
                }
                if (Build.BRAND.equalsIgnoreCase("huawei")) {
                    flashErrorView.setVisibility(View.VISIBLE);
                }
                if (Build.BRAND.equalsIgnoreCase("asus")) {
                    flashErrorView.setVisibility(View.VISIBLE);
                }
                if (Build.BRAND.equalsIgnoreCase("gionee")) {
                    flashErrorView.setVisibility(View.VISIBLE);
                }
                if (Build.BRAND.equalsIgnoreCase("letv")) {
                    flashErrorView.setVisibility(View.VISIBLE);
                }
                if (Build.BRAND.equalsIgnoreCase("oneplus")) {
                    flashErrorView.setVisibility(View.VISIBLE);
                }
                if (Build.BRAND.equalsIgnoreCase("oppo")) {
                    flashErrorView.setVisibility(View.VISIBLE);
                }
                if (Build.BRAND.equalsIgnoreCase("coloros")) {
                    flashErrorView.setVisibility(View.VISIBLE);
                }
                if (Build.BRAND.equalsIgnoreCase("vivo")) {
                    flashErrorView.setVisibility(View.VISIBLE);
                }
                if (Build.BRAND.equalsIgnoreCase("zte")) {
                    flashErrorView.setVisibility(View.VISIBLE);
                    flashErrorView.setVisibility(View.VISIBLE);
                }
            }
        }

        // Hands over to MainActivity, starts the service under the same resource condition as the
        // intro, closes this screen, and stores "1" for the service flag.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent startIntent = new Intent(MainOff.this, MainActivity.class);
                startActivity(startIntent);

                    if (getResources().getString(R.string.admob_inst_id).contains("YOUR_PUBLISHER_ID/")) {
                        Intent intent = new Intent(MainOff.this, MyFirstService.class);
                        startService(intent);
                    }

                // finish() only schedules the activity to close, so the preference write below
                // still runs in this click.
                MainOff.this.finish();
                savePreference(MainOff.this.getApplicationContext(),
                        "Service_flash", "1");
            }
        });

        // Shows a 2500 ms "Loading..." dialog, then stops the service and restores the "start"
        // state.
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ShortLoadingTask asyncTask = new ShortLoadingTask(MainOff.this);
                asyncTask.execute();

                // 2495 ms is just under the 2500 ms sleep in ShortLoadingTask, so the buttons
                // change right before the dialog is dismissed. The service itself is stopped only
                // after this delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cautionText.setVisibility(View.INVISIBLE);
                        stopButton.setVisibility(View.GONE);
                        startButton.setVisibility(View.VISIBLE);
                        Intent intent = new Intent(MainOff.this, MyFirstService.class);
                        stopService(intent);
                        savePreference(
                                MainOff.this.getApplicationContext(),
                                "Service_flash", "0");

                    }
                }, 2495);


            }
        });

        // Restores the "stop" state when the service is already running as the screen opens, since
        // the layout's default state is not known here.
        if (isServiceRunning(MyFirstService.class)) {
            cautionText.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made by the battery layout listener.
        unregisterReceiver(batteryReceiver);
    }

    @Override
    protected void onResume() {
        // Runs after onCreate on every return to this screen: it loads a new banner, then applies
        // the battery threshold.
        super.onResume();


        try {
            // Any failure while loading ads, such as a missing adView, only shows a short toast
            // and does not stop the rest of onResume.
            loadAds();
        } catch (Exception e) {
            Toast.makeText(MainOff.this, "...", Toast.LENGTH_SHORT).show();
        }

        //stop service if battery is on lower level
        int turnOffLevel = Integer.valueOf(getDefaultPreference(MainOff.this, "tur_off_percentg", "1"));
        // Example: threshold 15 and a last reading of 10 stops the service; a reading of 0,
        // meaning no broadcast yet, skips the check entirely.
        if (turnOffLevel >= batteryLevel && batteryLevel != 0) {
            boolean FlashServiceRunning = isServiceRunning(MyFirstService.class);
            if (FlashServiceRunning) {
                cautionText.setVisibility(View.INVISIBLE);
                stopButton.setVisibility(View.GONE);
                startButton.setVisibility(View.VISIBLE);
                Intent stopIntent = new Intent(MainOff.this, MyFirstService.class);
                stopService(stopIntent);
                savePreference(
                        MainOff.this.getApplicationContext(),
                        "Service_flash", "0");
                // The long toast repeats the threshold so the user can see why the service was
                // stopped.
                Toast.makeText(getApplicationContext(), "The Battery Level is less than " +
                        turnOffLevel + "%, please charge your Battery.", Toast.LENGTH_LONG).show();
            }
        }

    }

    //Loading Task for Longer Delay of 1st Run.

    private class LongLoadingTask extends AsyncTask<Void, Void, Void> {

        /**
         * The dialog is tied to this activity window and is created in the constructor, so the
         * task must be built on the main thread while the activity is alive.
         */
        private ProgressDialog progressDialog;

        /**
         * Takes the activity only to create the dialog; the inner class already holds a reference
         * to MainOff for the destroyed check.
         */
        public LongLoadingTask(MainOff activity) {
            progressDialog = new ProgressDialog(activity);
        }

        @Override
        protected void onPreExecute() {
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... args) {

            try {
                // The background thread just waits; the task's only result is the visible dialog
                // time of about 4.75 s.
                Thread.sleep(4750);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void success) {
            // Once the screen is destroyed, as on rotation, its dialog window is already gone.
            if (progressDialog.isShowing() && !MainOff.this.isDestroyed()) {
                // Dismisses only a dialog that is still showing and whose activity is not
                // destroyed, so a dismissal after the window is gone is skipped.
                progressDialog.dismiss();
            }
        }
    }



    /**
     * Same pattern as LongLoadingTask with a 2500 ms wait, matched to the 2495 ms stop handler.
     */
    private class ShortLoadingTask extends AsyncTask<Void, Void, Void> {

        private ProgressDialog progressDialog;

        public ShortLoadingTask(MainOff activity) {
            progressDialog = new ProgressDialog(activity);
        }

        @Override
        protected void onPreExecute() {
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... args) {

            try {
                // This 2500 ms wait is what the stop button's 2495 ms delay is lined up against.
                Thread.sleep(2500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final Void success) {
            // Once the screen is destroyed, as on rotation, its dialog window is already gone.
            if (progressDialog.isShowing() && !MainOff.this.isDestroyed()) {
                // Uses the same guard as the long task: nothing is dismissed once the activity is
                // destroyed.
                progressDialog.dismiss();
            }
        }
    }

}
