/*
 * Runs the flash-alert on/off screen. It starts or stops MyFirstService from a pair of start/stop
 * images, picks the ad personalization flag from the network country, and sizes a row of settings
 * and share icons from the screen density. All state lives as strings in the private
 * "FLASH_LIGHT_PREF" preferences: "Service_flash", "first_time_key", "first_bug" and
 * "AlertAutoStart", plus the int "npa_flash_ads". On the first launch a blinking test image fires
 * the torch once and starts the service. On later launches for a list of device brands, an
 * animated error image and a dialog from setupLayoutForBrand lead through openAutoStartSettings,
 * which falls back to openNotificationSettings and requestBatteryExemption. onCreate must call
 * loadBannerAd before onResume calls requestAd, because only loadBannerAd assigns adView.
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
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.Locale;

/**
 * NewApi lint warnings are suppressed for the whole class, so nothing warns when a newer platform
 * call lacks a version check. The checks that exist are the hand-written Build.VERSION.SDK_INT
 * tests below, and setupLayoutForBrand is reached only from the Lollipop-guarded block of
 * onCreate.
 */
@SuppressLint("NewApi")
public class Flash_Alert_Notification_Off extends Activity {
    private static int mode = 2;
    private static String codeTag = "22";
    /**
     * Brand class chosen by setupLayoutForBrand, which decides the dialog text and whether the
     * dialog is shown. 0 selects the protected-apps message, 1 keeps the auto-start message, 2
     * selects the disable-shutdown message, and anything above 3 (only the default 5 is ever set)
     * selects the notification-access message. When NotificationServices is already running, the
     * dialog appears only for values below 3.
     */
    private int brandMode = 0;

    private RelativeLayout firstLayout;
    private RelativeLayout thirdLayout;
    private RelativeLayout whatsUpLayout;
    private RelativeLayout facebookLayout;
    private ImageView startImage;
    private ImageView stopImage;
    private ImageView errorImage;
    private TextView cautionText;
    private ImageView testOneImage;
    private ImageView testTwoImage;
    private ImageView indicatorImage;
    private int indicatorWidth;
    private int indicatorHeight;
    private AdView adView;
    /**
     * Static pixel size of the three icons added to the lower layouts. onCreate overwrites it from
     * the exact densityDpi, so the initializer matters only before onCreate runs. Because the
     * field is static, the last activity created sets it for all instances.
     */
    private static int iconWidth = 80;
    private static int iconHeight = 80;

    private boolean layoutReady = false;
    /**
     * Guards the global-layout listener on thirdLayout. That listener fires on every layout pass,
     * and adding icons causes another pass, so without this flag the icons would be added again
     * and again.
     */
    private boolean iconsAdded = false;
    /**
     * Set when the blinking test image is tapped. The animation-end callback checks it before
     * restarting the animation, which otherwise loops forever.
     */
    private boolean blinkStopped = false;

    private int phase = 1;
    private int batteryLevel = 0;
    private boolean adsEnabled = false;

    /**
     * Progress marker for openAutoStartSettings. The method sets it to 5 on entry, and every brand
     * branch sets it to 8 after its attempts, whether they succeeded or not. A value still below 8
     * at the end means no brand branch ran, so the generic notification-listener settings are
     * opened instead.
     */
    private int autoStartState = 2;
    /**
     * Raised to 12 in onCreate when a brand check has already shown the error image and dialog.
     * The later NotificationServices check then neither repeats the dialog nor requests the
     * battery exemption for that brand.
     */
    private int bugState = 2;
    private int counter = 0;
    /**
     * Last value read from "npa_flash_ads". Only 11 adds the "npa" = "1" extra to the ad request.
     * onCreate writes 12 or 11 on every launch, and 0 is the default when the key was never
     * written.
     */
    private int adsPersonalization = 0;

    public boolean pendingFlag = false;

    /**
     * Layout resource and its root view id, chosen per brand by setupLayoutForBrand. The id is
     * looked up in the activity's own hierarchy and passed as the inflate parent.
     */
    int layoutId;
    int viewId;


    /**
     * Dialog text shown by setupLayoutForBrand. It is first set to the localized auto-start
     * prompt, then replaced by one of the static messages below according to brandMode.
     */
    private String autoStartMessage;
    /**
     * Localized texts are assigned in setupLayoutForBrand from the default locale. Being static,
     * they keep the last chosen language across activity instances.
     */
    private static String protectedAppsMessage;
    private static String disableShutdownMessage;
    private static String notificationAccessMessage;


    /**
     * Converts the "level" extra of the received intent into a string and hands it to
     * updateBatteryLevel. A missing extra reads as 0. The value is used directly as a percentage,
     * without dividing by a scale.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // An intent without the "level" extra gives 0, which is at or below any non-negative
            // shutdown threshold.
            int percent = intent.getIntExtra("level", 0);
            updateBatteryLevel(percent + "");
        }
    };

    /**
     * Writes one string setting to the private "FLASH_LIGHT_PREF" file. apply() updates the
     * in-memory map at once and writes to disk asynchronously, so a getSetting call right after
     * sees the new value. Every flag in this class is stored as a string such as "0", "1" or "2".
     */
    public static void saveSetting(Context context, String settingName, String settingValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("FLASH_LIGHT_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(settingName, settingValue);
        editor.apply();
    }
    /**
     * Reads a string from the same "FLASH_LIGHT_PREF" file. The default is returned when the key
     * was never written, which is how first_time_key and first_bug both start at "1".
     */
    public static String getSetting(Context context, String settingName, String defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("FLASH_LIGHT_PREF", Context.MODE_PRIVATE);
        return sharedPreferences.getString(settingName, defaultValue);
    }
    /**
     * Reads from the app's default shared preferences rather than "FLASH_LIGHT_PREF". The shutdown
     * threshold key lives there, so it must be written into that file to take effect.
     */
    public static String getDefaultSetting(Context context, String settingName, String defaultValue) {    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(settingName, defaultValue);
    }
    /**
     * Applies the battery-shutdown rule and then builds the centered battery indicator and its
     * percent label from firstLayout's measured size. Before firstLayout has been measured, those
     * sizes are 0, so the indicator is 0 by 0 at position 0,0.
     */
    private void updateBatteryLevel(String powerLevel) {

        // Integer.valueOf throws NumberFormatException when the stored threshold is not a plain
        // integer. With the default "1", the rule fires only at 1 % or 0 %.
        int shutDownLevel = Integer.valueOf(getDefaultSetting(this, "tur_off_percentg", "1"));

        batteryLevel = Integer.valueOf(powerLevel);
        // The rule fires when the level is at or below the threshold. For example, threshold "15"
        // with level 12 gives 15 >= 12, so the service is stopped, the screen switches to the
        // start state and "Service_flash" becomes "0".
        if (shutDownLevel >= batteryLevel) {
            if (isServiceRunning(MyFirstService.class)) {
                cautionText.setVisibility(View.INVISIBLE);
                stopImage.setVisibility(View.GONE);
                startImage.setVisibility(View.VISIBLE);
                stopService(new Intent(this, MyFirstService.class));
                String tag = "Service_flash";
                String value = "0";
                saveSetting(this.getApplicationContext(), tag, value);
            }

        }
        // firstLayout is emptied on every battery update, so indicators from earlier updates do
        // not pile up.
        firstLayout.removeAllViews();
        indicatorImage = new ImageView(this.getApplicationContext());
        // View.setBackground exists from API 16. On older levels the indicator simply gets no
        // background. The drawable reflects whether MyFirstService is running at this moment.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            if (isServiceRunning(MyFirstService.class)) {
                indicatorImage.setBackground(getResources().getDrawable(R.drawable.flash_notification_03));
            } else {
                indicatorImage.setBackground(getResources().getDrawable(R.drawable.flash_alert_notification_04));
            }
        }
        // The indicator is 30 % of the container width with a 2.34 width-to-height ratio. For a
        // 1000 px wide layout: width 300, height (int)(300 / 2.34) = 128.
        indicatorWidth = ((firstLayout.getMeasuredWidth() * 30) / 100);
        indicatorHeight = (int) (indicatorWidth / 2.34f);
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
        indicatorImage.setLayoutParams(indicatorParams);


        // Centers the indicator. For a 1000 by 400 px layout with a 300 by 128 indicator: x = 500
        // - 150 = 350 and y = 200 - 64 = 136.
        int indicatorX = (firstLayout.getMeasuredWidth() / 2) - (indicatorWidth / 2);
        int indicatorY = (firstLayout.getMeasuredHeight() / 2) - (indicatorHeight / 2);

        indicatorImage.setX(indicatorX);
        indicatorImage.setY(indicatorY);

        layoutReady = true;
        PercentLabelView percentLabelView = new PercentLabelView(this.getApplicationContext(), powerLevel + " %");
        // The label is 9 % of the container width, 90 px for a 1000 px layout. Its own reported
        // width and height are then read back to position it.
        percentLabelView.setWidth(((firstLayout.getMeasuredWidth() * 9) / 100));

        int labelWidth = percentLabelView.getTheWidth();
        int labelHeight = percentLabelView.getTheHeight();

        // Puts the label's center at 68 % of the indicator width, half a label height below its
        // vertical middle. With the numbers above and a 60 by 30 label: x = 350 + 204 - 30 = 524
        // and y = 136 + 64 + 15 = 215.
        int labelX = (int) (indicatorImage.getX() + ((indicatorWidth * 68) / 100) - (labelWidth / 2));
        int labelY = (int) (indicatorImage.getY() + (indicatorHeight / 2) + (labelHeight / 2));

        percentLabelView.setX(labelX);
        percentLabelView.setY(labelY);
        firstLayout.addView(indicatorImage);
        firstLayout.addView(percentLabelView);
    }

    /**
     * Checks whether a service class is running by matching its fully qualified class name against
     * the running-services list. From Android 8.0 that list holds only the caller's own services.
     * MyFirstService and NotificationServices both belong to this app's packages, so they are
     * still visible.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {

        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry rather than a capped count. An empty list returns
        // false.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {


            if (serviceClass.getName().equals(service.service.getClassName())) {



                return true;
            }
        }

        return false;
    }

    /**
     * Fires the camera flash briefly through the old Camera API on the calling thread, which is
     * the UI thread when called from the test-image tap. It opens the default camera, turns on
     * preview with torch mode, holds it for 200 ms, then stops the preview and releases the camera
     * so other users can open it. Without a back camera it can open, it does nothing.
     */
    private void blinkTorch() {
        Camera camera;
        try {
            // Throws when the camera is busy or not permitted, and gives null with no back camera.
            camera = Camera.open();
        } catch (RuntimeException e) {
            return;
        }
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();

        try {
            // startPreview needs a preview target, so a throwaway SurfaceTexture is attached. An
            // IOException here is ignored and the preview is attempted anyway.
            camera.setPreviewTexture(new SurfaceTexture(0));
        } catch (IOException e) {
        }

        // An "auto" or "on" flash mode is kept. In every other case, torch mode is set.
        if ("auto".equals(parameters.getFlashMode())) {
            parameters.setFlashMode("auto");
        } else if ("on".equals(parameters.getFlashMode())) {
            parameters.setFlashMode("on");
        } else {
            parameters.setFlashMode("torch");
        }
        camera.setParameters(parameters);
        // The parameters, including the torch mode, take effect with the setParameters call just
        // before, and the light appears once the preview starts. The autofocus callback does
        // nothing.
        camera.startPreview();
        camera.autoFocus(new Camera.AutoFocusCallback() {
            public void onAutoFocus(boolean success, Camera camera) {
            }
        });

        try {
            // The 200 ms sleep is the flash length, and it blocks the calling thread for that
            // time.
            Thread.sleep(200);
        } catch (InterruptedException e) {
        }

        parameters.setFlashMode("off");
        // Stopping the preview and releasing the camera ends the flash. The "off" mode set just
        // before is never sent through setParameters.
        camera.stopPreview();
        camera.release();
    }

    /**
     * On API 23 and above, opens the system prompt to exempt this package from battery
     * optimizations, unless it is already exempt. The package: URI names this app. NEW_TASK lets
     * the prompt start from any context.
     */
    @SuppressLint({"NewApi", "BatteryLife"})
    private void requestBatteryExemption() {
        // Below API 23 the method does nothing, since isIgnoringBatteryOptimizations and the
        // request action do not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                String packageName = getApplicationContext().getPackageName();
                PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
                if (pm != null) {
                    // The prompt is skipped when the package is already exempt, so repeated calls
                    // do not nag the user.
                    if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        Log.i("MsgNotif", "checkOptimization Notificati(); 1");
                    }

                }
            } catch (Exception e) {
                // After any exception the same lookup and request are tried once more. A second
                // failure is only logged, so callers never see an exception from this method.
                try {
                    String packageName = getApplicationContext().getPackageName();
                    PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
                    if (pm != null) {
                        if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            Log.i("MsgNotif", "checkOptimization Notificati(); 2");
                        }

                    }
                } catch (Exception e2) {
                    Log.i("MsgNotif", "checkOptimization Notificati();3 ");

                }

            }
        }
    }

    /**
     * Prepares the banner: it reads the personalization flag, looks up adView, and sets the banner
     * container height to the smart-banner height in pixels for this screen. The request builder
     * made here is never built or sent; the ad itself is loaded later by requestAd.
     */
    private void loadBannerAd() {
        // adsEnabled is cleared on every call. retryLoadAds reruns this method only while the flag
        // is true.
        adsEnabled = false;

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();


        // This read happens in onCreate before the country check writes a new value, so it sees
        // the value stored by the previous launch. The 0 default applies on the very first launch.
        adsPersonalization = getSharedPreferences("FLASH_LIGHT_PREF", Context.MODE_PRIVATE)
                .getInt("npa_flash_ads", 0);
        if (adsPersonalization == 11) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        // adView must be assigned here before onResume calls requestAd, which calls loadAd on it.
        adView = (AdView) findViewById(R.id.adView);
        LinearLayout layout = (LinearLayout) findViewById(R.id.rel_banner);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // Changing the existing layout params object before the first layout pass is enough. The
        // container is measured with this height without a new setLayoutParams call.
        params.height = AdSize.SMART_BANNER.getHeightInPixels(this);


    }

    /**
     * Builds and may show the brand-specific help dialog. It picks a layout and brandMode from
     * Build.BRAND, picks message texts from the default locale's language, replaces the text
     * according to brandMode, and shows the dialog unless NotificationServices is running for a
     * brand class of 3 or more. Yes opens vendor settings through openAutoStartSettings and then
     * finishes the activity.
     */
    private void setupLayoutForBrand() {


            // Records "AlertAutoStart" as "5" every time the dialog is prepared, before any brand
            // is checked.
            saveSetting(this.getApplicationContext(), "AlertAutoStart", "5");


        // Defaults used when no brand below matches: brandMode 5, which later forces the shared
        // fallback layout and the notification-access message.
        layoutId = R.layout.flash_alert_oppo;
        viewId = R.id.led_flash_alert_for_oppo;
        brandMode = 5;

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);


        // Each brand test is a separate if. The brand groups do not overlap, so at most one
        // assigns the layout. If two ever did, the later one would win.
        if (Build.BRAND.equalsIgnoreCase("xiaomi") || Build.BRAND.equalsIgnoreCase("poco") || Build.BRAND.equalsIgnoreCase("redmi")) {
            layoutId = R.layout.flash_alert_xiaomi;
            viewId = R.id.flash_alert_xiaomi;
            brandMode = 1;
        }
        // This brand gets its layout only above API 23. On API 23 and below it keeps the default
        // brandMode 5 and so gets the notification-access message.
        if (Build.BRAND.equalsIgnoreCase("samsung") && android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
            layoutId = R.layout.flash_led_alert_samsung;
            viewId = R.id.anim_samsung_l;
            brandMode = 0;
        }
        if (Build.BRAND.equalsIgnoreCase("gionee")) {
            layoutId = R.layout.flash_alert_gionee;
            viewId = R.id.anim_gionee_l;
            brandMode = 0;
        }

        if (Build.BRAND.equalsIgnoreCase("infinix") || Build.BRAND.equalsIgnoreCase("tecno") || Build.BRAND.equalsIgnoreCase("itel") || Build.BRAND.equalsIgnoreCase("oraimo")) {

            layoutId = R.layout.flashlight_alert_infinix;
            viewId = R.id.flash_alert_infinix;
            brandMode = 2;
        }
        if (Build.BRAND.equalsIgnoreCase("huawei") || Build.BRAND.equalsIgnoreCase("honor")) {
            // Split at API 24: the newer layout uses brandMode 2 (disable-shutdown text), the
            // older one brandMode 0 (protected-apps text).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                layoutId = R.layout.flash_alerts_huawei;
                viewId = R.id.flash_alerts_huawei_5plus;
                brandMode = 2;
            } else {
                layoutId = R.layout.flash_alert_huawei;
                viewId = R.id.flash_alert_huawei_4;
                brandMode = 0;
            }
        }

        if (Build.BRAND.equalsIgnoreCase("letv")) {
            layoutId = R.layout.flash_alert_letv;
            viewId = R.id.flash_alert_letv;
            brandMode = 1;
        }
        if (Build.BRAND.equalsIgnoreCase("motorolaNo")) {
            layoutId = R.layout.flash_alert_letv;
            viewId = R.id.flash_alert_letv;
            brandMode = 1;
        }


        if (Build.BRAND.equalsIgnoreCase("oneplus")) {
            layoutId = R.layout.flash_alert_oneplus;
            viewId = R.id.flash_alert_oneplus;
            brandMode = 1;
        }
        if (Build.BRAND.equalsIgnoreCase("oppo")) {
            layoutId = R.layout.flash_alert_oppo;
            viewId = R.id.led_flash_alert_for_oppo;
            brandMode = 1;
        }

        if (Build.BRAND.equalsIgnoreCase("coloros") || Build.BRAND.equalsIgnoreCase("realme")) {
            layoutId = R.layout.flash_alert_oppo;
            viewId = R.id.led_flash_alert_for_oppo;
            brandMode = 1;
        }
        if (Build.BRAND.equalsIgnoreCase("meizu")) {
            layoutId = R.layout.flash_alert_oppo;
            viewId = R.id.led_flash_alert_for_oppo;
            brandMode = 1;
        }

        if (Build.BRAND.equalsIgnoreCase("vivo")) {
            layoutId = R.layout.flash_alert_vivo;
            viewId = R.id.call_flash_alert_vivo;
            brandMode = 1;
        }
        if (Build.BRAND.equalsIgnoreCase("zte")) {
            layoutId = R.layout.flash_alert_zte;
            viewId = R.id.flash_alerts_zte;
            brandMode = 1;
        }
        if (Build.BRAND.equalsIgnoreCase("nokia")) {
            layoutId = R.layout.flash_alert_letv;
            viewId = R.id.flash_alert_letv;
            brandMode = 1;
        }

        if (Build.BRAND.equalsIgnoreCase("asus")) {
            layoutId = R.layout.flashlight_alert_asus;
            viewId = R.id.flash_alert_asus;
            brandMode = 1;
        }

        // Only the default value 5 exceeds 3, so any brand not matched above is shown the shared
        // fallback layout instead of the initial default.
        if (brandMode > 3) {
            layoutId = R.layout.flash_alert_letv;
            viewId = R.id.flash_alert_letv;
        }
        // Localized texts for the four prompts. Several are written as Unicode escapes but are
        // ordinary strings. Each notification-access message ends with the app name after a colon.
        final  String notAccessMsgFr = "Veuillez autoriser l'accès aux notifications pour:Flash Alert on Call";
        final String notAccessMsgSpan = "Por favor, permita el acceso de notificación para:Flash Alert on Call";
        final String notAccessMsgRu = "Пожалуйста, разрешите доступ к уведомлению для:Flash Alert on Call";
        final String notAccessMsgVi = "Vui lòng cho phép truy cập thông báo cho:Flash Alert on Call";
        final String notAccessMsgTR = "Lütfen Bildirim Erişimine İzin Verin:Flash Alert on Call";
        final String notAccessMsgPt="Por favor, permita o acesso à notificação para:Flash Alert on Call";
        final String notAccessMsgUy="Дозвольте доступ до сповіщення для:Flash Alert on Call";
        final String notAccessMsgTh="\u0e42\u0e42\u0e1b\u0e23\u0e14\u0e2d\u0e19\u0e38\u0e0d\u0e32\u0e15\u0e01\u0e32\u0e23\u0e40\u0e02\u0e49\u0e32\u0e16\u0e36\u0e07\u0e01\u0e32\u0e23\u0e41\u0e08\u0e49\u0e07\u0e40\u0e15\u0e37\u0e2d\u0e19\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a:Flash Alert on Call";
        final String notAccessMsgRo="Vă rugăm să permiteți accesul la notificare:Flash Alert on Call";
        final String notAccessMsgDe="Bitte erlauben Sie den Benachrichtigungszugang für:Flash Alert on Call";
        final String notAccessMsgAr="يرجى السماح بالوصول الى الاشعارات:Flash Alert on Call";
        final String notAccessMsgHi="कृपया अधिसूचना प्रवेश की अनुमति दें: Flash Alert on Call";
        final String notAccessMsgKn="\u179f\u17bc\u1798\u17a2\u1793\u17bb\u1789\u17d2\u1789\u17b6\u178f\u17b1\u17d2\u1799\u1798\u17b6\u1793\u1780\u17b6\u179a\u1787\u17bc\u1793\u178a\u17c6\u178e\u17b9\u1784\u179f\u17c6\u179a\u17b6\u1794\u17cb:Flash Alert on Call";
        final String notAccessMsgId="Harap izinkan Akses Pemberitahuan Untuk:Flash Alert on Call";
        final String notAccessMsgIt="Si prega di consentire l'accesso di notifica per:Flash Alert on Call";
        final String notAccessMsgEn = "Please allow Notification Access For: Flash Alert on Call";

        final  String autoStartMsgFr = "Merci d'autoriser cette app à démarrer automatiquement:";
        final String autoStartMsgSpan = "Permita que esta aplicación se inicie automáticamente:";
        final String autoStartMsgRu = "Разрешите этому приложению автоматически Начать:";
        final String autoStartMsgVi = "Vui lòng cho phép ứng dụng này tự động bắt đầu:";
        final String autoStartMsgTR = "Lütfen bu uygulamanın otomatik başlatılmasına izin verin:";
        final String autoStartMsgPt ="Por favor, permita que este aplicativo seja iniciado automaticamente:";
        final String autoStartMsgUy="Дозвольте цій програмі автоматично запустити:";
        final String autoStartMsgTh="\u0e42\u0e1b\u0e23\u0e14\u0e2d\u0e19\u0e38\u0e0d\u0e32\u0e15\u0e43\u0e2b\u0e49\u0e41\u0e2d\u0e1b\u0e1e\u0e25\u0e34\u0e40\u0e04\u0e0a\u0e31\u0e19\u0e19\u0e35\u0e49\u0e40\u0e23\u0e34\u0e48\u0e21\u0e15\u0e49\u0e19\u0e2d\u0e31\u0e15\u0e42\u0e19\u0e21\u0e31\u0e15\u0e34:";
        final String autoStartMsgRo="Permiteți acestei aplicații să pornească automat:";
        final String autoStartMsgDe="Bitte erlaube dieser App den automatischen Start:";
        final String autoStartMsgAr="يرجى السماح لهذا التطبيق بالبدء التلقائي:";
        final String autoStartMsgId="Harap izinkan aplikasi ini ke Mulai otomatis:";
        final String autoStartMsgIt="Si prega di consentire a questa app di avviare automaticamente:";
        final String autoStartMsgEn = "Please allow this app to Auto Start : ";

        final String protectAppMsgFr = "Veuillez ajouter cette app aux applications protégées:";
        final String protectAppMsgSpan = "Agregue esta aplicación a aplicaciones protegidas:";
        final String protectAppMsgRu = "Добавьте это приложение в защищенные приложения:";
        final String protectAppMsgVi = "Vui lòng thêm ứng dụng này vào ứng dụng được bảo vệ:";
        final String protectAppMsgTR = "Lütfen bu uygulamayı korumalı uygulamalara ekleyin:";
        final String protectAppMsgPt = "Por favor, adicione este aplicativo para aplicativos protegidos:";
        final String protectAppMsgUy="Додайте це додаток до захищених додатків:";
        final String protectAppMsgTh="โปรดเพิ่มแอปพลิเคชันนี้ในแอปที่มีการป้องกัน:";
        final String protectAppMsgRo="Adăugați această aplicație la aplicațiile protejate:";
        final String protectAppMsgDe="Bitte fügen Sie diese App geschützten Apps hinzu:";
        final String protectAppMsgAr="الرجاء إضافة هذا التطبيق إلى التطبيقات المحمية:";
        final String protectAppMsgId="Silakan tambahkan aplikasi ini ke aplikasi yang dilindungi:";
        final String protectAppMsgIt="Si prega di aggiungere questa app alle app protette:";
        final String protectAppMsgEn  = "Please add this app to protected apps :";

        final  String disableShutDownMsgFr = "Veuillez désactiver l'arrêt automatique pour cette application:";
        final String disableShutDownMsgSpan = "Por favor deshabilite el apagado automático para esta aplicación:";
        final String disableShutDownMsgRu = "Отключите автоматическое завершение работы для этого приложения:";
        final String disableShutDownMsgVi = "Vui lòng tắt tự động Tắt cho ứng dụng này:";
        final String disableShutDownMsgTR = "Lütfen bu uygulama için otomatik olarak kapat'ı devre dışı bırakın:";
        final String disableShutDownMsgPt ="Por favor, desative o desligamento automático para este app:";
        final String disableShutDownMsgUy="Вимкніть автоматичне вимкнення для цього додатка:";
        final String disableShutDownMsgTh="\u0e42\u0e1b\u0e23\u0e14\u0e1b\u0e34\u0e14\u0e43\u0e0a\u0e49\u0e07\u0e32\u0e19\u0e2d\u0e31\u0e15\u0e42\u0e19\u0e21\u0e31\u0e15\u0e34\u0e1b\u0e34\u0e14\u0e40\u0e04\u0e23\u0e37\u0e48\u0e2d\u0e07\u0e2a\u0e33\u0e2b\u0e23\u0e31\u0e1a\u0e41\u0e2d\u0e1b\u0e19\u0e35\u0e49:";
        final String disableShutDownMsgRo="Dezactivați oprirea automată pentru această aplicație:";
        final String disableShutDownMsgDe="Bitte deaktiviere die automatische Abschaltung für diese App:";
        final String disableShutDownMsgAr="يرجى تعطيل خاصية إيقاف التشغيل التلقائي لهذا التطبيق:";
        final String disableShutDownMsgId="Nonaktifkan otomatis Matikan untuk aplikasi ini";
        final String disableShutDownMsgIt="Si prega di disattivare l'auto Arresta per questa app:";
        final String disableShutDownMsgtEn = "Please disable auto Shut down for this app :";

        // Language match is a substring test on the default locale's language code, checked in
        // order; the first match wins. For a device set to French Canada, getLanguage() returns
        // "fr", so the first branch is taken.
        if (Locale.getDefault().getLanguage().contains("fr"))
        {
            notificationAccessMessage  = notAccessMsgFr;
            autoStartMessage=autoStartMsgFr;
            protectedAppsMessage=protectAppMsgFr;
            disableShutdownMessage=disableShutDownMsgFr;
        } // French
        else
        if (Locale.getDefault().getLanguage().contains("es"))
        {
            notificationAccessMessage  = notAccessMsgSpan;
            autoStartMessage=autoStartMsgSpan;
            protectedAppsMessage=protectAppMsgSpan;
            disableShutdownMessage=disableShutDownMsgSpan;
        } // Spanich
        else
        if (Locale.getDefault().getLanguage().contains("ru"))
        {
            notificationAccessMessage  = notAccessMsgRu;
            autoStartMessage=autoStartMsgRu;
            protectedAppsMessage=protectAppMsgRu;
            disableShutdownMessage=disableShutDownMsgRu;
        } // Russian
        else
        if (Locale.getDefault().getLanguage().contains("vi"))
        {
            notificationAccessMessage  = notAccessMsgVi;
            autoStartMessage=autoStartMsgVi;
            protectedAppsMessage=protectAppMsgVi;
            disableShutdownMessage=disableShutDownMsgVi;
        } // Vietnam
        else
        if (Locale.getDefault().getLanguage().contains("tr"))
        {
            notificationAccessMessage  = notAccessMsgTR;
            autoStartMessage=autoStartMsgTR;
            protectedAppsMessage=protectAppMsgTR;
            disableShutdownMessage=disableShutDownMsgTR;
        } // Turkey
        else
        if (Locale.getDefault().getLanguage().contains("pt"))
        {
            notificationAccessMessage  = notAccessMsgPt;
            autoStartMessage=autoStartMsgPt;
            protectedAppsMessage=protectAppMsgPt;
            disableShutdownMessage=disableShutDownMsgPt;
        } // Portuguese
        else
        if (Locale.getDefault().getLanguage().contains("uk"))
        {
            notificationAccessMessage  = notAccessMsgUy;
            autoStartMessage=autoStartMsgUy;
            protectedAppsMessage=protectAppMsgUy;
            disableShutdownMessage=disableShutDownMsgUy;
        } // Ukraine
        else
        if (Locale.getDefault().getLanguage().contains("th"))
        {
            notificationAccessMessage  = notAccessMsgTh;
            autoStartMessage=autoStartMsgTh;
            protectedAppsMessage=protectAppMsgTh;
            disableShutdownMessage=disableShutDownMsgTh;
        } // Thailland
        else
        if (Locale.getDefault().getLanguage().contains("ro"))
        {
            notificationAccessMessage  = notAccessMsgRo;
            autoStartMessage=autoStartMsgRo;
            protectedAppsMessage=protectAppMsgRo;
            disableShutdownMessage=disableShutDownMsgRo;
        } // Romania
        else
        if (Locale.getDefault().getLanguage().contains("de"))
        {
            notificationAccessMessage  = notAccessMsgDe;
            autoStartMessage=autoStartMsgDe;
            protectedAppsMessage=protectAppMsgDe;
            disableShutdownMessage=disableShutDownMsgDe;
        } // German
        else
        if (Locale.getDefault().getLanguage().contains("ar"))
        {
            notificationAccessMessage  = notAccessMsgAr;
            autoStartMessage=autoStartMsgAr;
            protectedAppsMessage=protectAppMsgAr;
            disableShutdownMessage=disableShutDownMsgAr;
        }  // Arabic
        else
        if (Locale.getDefault().getLanguage().contains("hi"))
        {
            // Only the notification-access text is localized for these two languages. The other
            // three prompts fall back to English.
            notificationAccessMessage  = notAccessMsgHi;
            autoStartMessage=autoStartMsgEn;
            protectedAppsMessage=protectAppMsgEn;
            disableShutdownMessage=disableShutDownMsgtEn;
        } // Hindi
        else
        if (Locale.getDefault().getLanguage().contains("km"))
        {
            notificationAccessMessage  = notAccessMsgKn;
            autoStartMessage=autoStartMsgEn;
            protectedAppsMessage=protectAppMsgEn;
            disableShutdownMessage=disableShutDownMsgtEn;
        } // Khmer
        else
        if (Locale.getDefault().getLanguage().contains("in"))
        {
            notificationAccessMessage  = notAccessMsgId;
            autoStartMessage=autoStartMsgId;
            protectedAppsMessage=protectAppMsgId;
            disableShutdownMessage=disableShutDownMsgId;
        } // Indonesia
        else
        if (Locale.getDefault().getLanguage().contains("it"))
        {
            notificationAccessMessage  = notAccessMsgIt;
            autoStartMessage=autoStartMsgIt;
            protectedAppsMessage=protectAppMsgIt;
            disableShutdownMessage=disableShutDownMsgIt;
        } // Italy
        else
        {
            // Any language not listed above gets all four prompts in English.
            notificationAccessMessage  = notAccessMsgEn;
            autoStartMessage=autoStartMsgEn;
            protectedAppsMessage=protectAppMsgEn;
            disableShutdownMessage=disableShutDownMsgtEn;
        } // English

        // The root view passed to inflate is looked up in the activity's own content. When it is
        // not found there, inflate gets null and the layout is inflated without a parent.
        View layout = inflater.inflate(layoutId, (ViewGroup) findViewById(viewId));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);


        // brandMode now replaces the auto-start text. For example, brand group 2 shows "disable
        // shutdown", and the default 5 shows "allow notification access". Brand class 1 keeps the
        // auto-start text.
        if (brandMode == 0) {
            autoStartMessage = protectedAppsMessage;
        }
        if (brandMode == 2) {
            autoStartMessage = disableShutdownMessage;
        }
        if (brandMode > 3) {
            autoStartMessage = notificationAccessMessage;
        }



        // The dialog cannot be dismissed by back or outside taps, so the user must choose No or
        // Yes. No only closes it, leaving "first_bug" at "1", so the dialog comes back on the next
        // launch.
        builder
                .setMessage(autoStartMessage)
                .setIcon(R.drawable.ic_launcher)
                .setCancelable(false)
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton("   Yes  >>>", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Vendor settings are opened first. The activity is finished after the
                        // bookkeeping below, whether or not a settings screen could be found.
                        openAutoStartSettings();

                        // The bookkeeping runs only when the ad unit id string resource contains
                        // the checked substring. It sets "first_bug" to "2", so onCreate stops
                        // showing the error image and dialog. It also starts MyFirstService if it
                        // is not running and records "Service_flash" as "1".
                        if (getResources().getString(R.string.admob_inst_id).contains("373295780480/")) {
                        if (isServiceRunning(MyFirstService.class)) {
                            String tag = "first_bug";
                            String value = "2";
                            saveSetting(getApplicationContext(), tag, value);
                        } else {
                            String tag = "first_bug";
                            String value = "2";
                            saveSetting(getApplicationContext(), tag, value);
                            if (android.os.Build.VERSION.SDK_INT >= 26) {
                                getApplicationContext().startService(new Intent(Flash_Alert_Notification_Off.this.getApplicationContext(), MyFirstService.class));
                            } else {
                                getApplicationContext().startService(new Intent(Flash_Alert_Notification_Off.this.getApplicationContext(), MyFirstService.class));
                            }
                            String tag02 = "Service_flash";
                            String value02 = "1";
                            saveSetting(getApplicationContext(), tag02, value02);
                        }
                        }
                        // finish() closes this screen while the settings activity started above
                        // stays on top.
                        finish();

                    }
                })
                .setTitle("FLASH ALERT !");

        AlertDialog alert = builder.create();

        // Below API 18 the dialog is never shown. Since this method is called only on API 21 and
        // above, in practice the NotificationServices check always runs.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2)
            if (isServiceRunning(NotificationServices.class)) {
                Log.i("aaonStop", String.valueOf(brandMode) + "running flash alert NotificationServices class");
                // With notification access already active, the notification-access prompt of the
                // default class 5 is pointless, so only classes 0 to 2 still show their dialog.
                // Without access, the dialog always shows.
                if (brandMode < 3) {
                    alert.show();
                    Log.i("aaonStop", String.valueOf(brandMode) + "if  (shoow < 3)");
                }
            } else {
                alert.show();
                Log.i("aaonStop", String.valueOf(brandMode)+ "}else{");
            }

        // For two brand layouts the image inside the inflated view holds an AnimationDrawable,
        // which must be started explicitly. The cast requires the drawable to be of that type.
        if (Build.BRAND.equalsIgnoreCase("gionee")) {
            ImageView animatedImageView = (ImageView) layout.findViewById(R.id.anim_gionee_l);
            AnimationDrawable animation = (AnimationDrawable) animatedImageView.getDrawable();
            animation.start();
        }
        // The animation starts only on API 24 to 27. On API 28 and above the view is looked up but
        // left still.
        if (Build.BRAND.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                ImageView animatedImageView = (ImageView) layout.findViewById(R.id.anim_samsung_l);
                AnimationDrawable animation = (AnimationDrawable) animatedImageView.getDrawable();
                animation.start();
            } else {
                ImageView animatedImageView = (ImageView) layout.findViewById(R.id.anim_samsung_l);
            }
        }

    }

    /**
     * Opens the brand's own auto-start or background-power settings screen by trying a chain of
     * explicit component names. startActivity throws when a component is missing or not
     * accessible, and each catch moves on to the next candidate. Most chains end in
     * openNotificationSettings. Because the brand groups do not overlap, only one branch runs, and
     * each branch sets autoStartState to 8.
     */
    private void openAutoStartSettings() {
        autoStartState = 5;
        // Each failed step in this chain shows a short toast before trying the next candidate. The
        // last step launches the package's own entry activity.
        if (Build.BRAND.equalsIgnoreCase("xiaomi") || Build.BRAND.equalsIgnoreCase("poco") || Build.BRAND.equalsIgnoreCase("redmi")) {
            try {
                Intent intent = new Intent()
                        .setComponent(new ComponentName("com.miui.securitycenter"
                                , "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_FROM_BACKGROUND);
                startActivity(intent);





                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                Toast.makeText(this, "No Notification Service! ", Toast.LENGTH_SHORT).show();

            } catch (Exception e) {

                try {


                    Intent intent2 = new Intent("miui.intent.action.OP_AUTO_START");
                    intent2.addCategory(Intent.CATEGORY_DEFAULT);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent2);

                } catch (Exception e2) {
                    Toast.makeText(this, "1111 ", Toast.LENGTH_SHORT).show();
                    try {

                        Intent intent = new Intent()
                                .setComponent(new ComponentName("com.miui.powerkeeper"
                                        , "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e3) {
                        Toast.makeText(this, "222222", Toast.LENGTH_SHORT).show();
                        try {


                            Intent intent2 = new Intent("miui.intent.action.POWER_HIDE_MODE_APP_LIST");
                            intent2.addCategory(Intent.CATEGORY_DEFAULT);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent2);
                        } catch (Exception e4) {
                            Toast.makeText(this, "33333", Toast.LENGTH_SHORT).show();

                            try {
                                Intent intent = new Intent()
                                        .setComponent(new ComponentName("com.miui.securitycenter"
                                                , "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            } catch (Exception e5) {

                                Toast.makeText(this, "44444 ", Toast.LENGTH_SHORT).show();
                                try {


                                    // getLaunchIntentForPackage returns null when the package is
                                    // not installed. The setFlags call then throws
                                    // NullPointerException, which the catch turns into the
                                    // notification-settings fallback. The same pattern recurs in
                                    // the later branches.
                                    Intent intent2 = getPackageManager().getLaunchIntentForPackage("com.miui.securitycenter");
                                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent2);
                                    Log.i("MsgNotif", "com.miui.securitycenter");
                                } catch (Exception e6) {
                                    openNotificationSettings();
                                }

                            }
                        }
                    }

                }

            }
            // Set after the whole chain, successful or not, so the generic fallback at the end is
            // skipped for this brand.
            autoStartState = 8;
        }

        // Five screens of one power-center package are tried in turn, the first by component name
        // only and the rest with ACTION_VIEW, before falling back to notification settings.
        if (Build.BRAND.equalsIgnoreCase("infinix") || Build.BRAND.equalsIgnoreCase("tecno") || Build.BRAND.equalsIgnoreCase("itel") || Build.BRAND.equalsIgnoreCase("oraimo")) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.transsion.powercenter", "com.transsion.powercenter.service.ScreenOffCleanService"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {


                try {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setComponent(new ComponentName("com.transsion.powercenter", "com.transsion.powercenter.MainActivity"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);


                } catch (Exception e2) {
                    try {

                        Intent intent2 = new Intent(Intent.ACTION_VIEW);
                        intent2.setComponent(new ComponentName("com.transsion.powercenter", "com.transsion.powercenter.service.ScreenOffCleanWhiteListActivity"));
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent2);
                    } catch (Exception e3) {

                        try {


                            Intent intent3 = new Intent(Intent.ACTION_VIEW);
                            intent3.setComponent(new ComponentName("com.transsion.powercenter", "com.transsion.powercenter.view.ScreenOffCleanWhiteListActivity"));
                            intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent3);
                        } catch (Exception e4) {
                            try {


                                Intent intent4 = new Intent(Intent.ACTION_VIEW);
                                intent4.setComponent(new ComponentName("com.transsion.powercenter", "com.transsion.powercenter.view.AdvancedConfigActivity"));
                                intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent4);
                            } catch (Exception e5) {
                                openNotificationSettings();
                            }
                        }
                    }
                }
            }
            autoStartState = 8;
        }


        // Four screens of one system-manager package are tried. Unlike most branches, the first
        // and third add NEW_TASK to the existing flags instead of replacing them.
        if (Build.BRAND.equalsIgnoreCase("huawei") || Build.BRAND.equalsIgnoreCase("honor")) {
            try {
                Intent intent = new Intent().setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                Log.d("fflag", " FLAG_ACTIVITY");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(
                            new ComponentName("com.huawei.systemmanager"
                                    , "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e2) {
                    try {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e3) {

                        try {
                            Intent intent = new Intent();
                            intent.setComponent(
                                    new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e4) {

                            openNotificationSettings();

                        }
                    }
                }
            }
            autoStartState = 8;
        }




        if (Build.BRAND.equalsIgnoreCase("zte")) {

            try {
                Intent intent = new Intent().setComponent(new ComponentName("com.zte.heartyservice", "com.zte.heartyservice.autorun.AppAutoRunManager"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            } catch (Exception e) {

                try {

                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.zte.heartyservice", "com.zte.heartyservice.speedup.BackgroundAutorunAppActivity"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } catch (Exception e2) {
                    try {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.zte.smartpower", "com.zte.smartpower.SelfStartActivity"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e3) {
                        openNotificationSettings();
                    }
                }
            }

            autoStartState = 8;
        }

        if (Build.BRAND.equalsIgnoreCase("gionee")) {
            try {
                Intent intent = new Intent().setComponent(new ComponentName("com.gionee.softmanager", "com.gionee.softmanager.MainActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            } catch (Exception e) {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(
                            new ComponentName("com.gionee.softmanager", "com.gionee.softmanager.MainActivity"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e2) {
                    try {
                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.gionee.softmanager");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e3) {

                        openNotificationSettings();

                    }
                }
            }

            autoStartState = 8;
        }
        if (Build.BRAND.equalsIgnoreCase("samsung")) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            } catch (Exception e) {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(intent);
                } catch (Exception e2) {


                    try {

                            // For this brand the last resort is the battery-optimization prompt.
                            // requestBatteryExemption catches its own exceptions, so the inner
                            // catch here sees nothing from it.
                            requestBatteryExemption();


                    } catch (Exception e3) {

                        openNotificationSettings();

                    }
                }
            }
            autoStartState = 8;
        }
        if (Build.BRAND.equalsIgnoreCase("motorolaNo")) {

            try {
                openNotificationSettings();
            } catch (Exception e) {
            }
            autoStartState = 8;
        }


        if (Build.BRAND.equalsIgnoreCase("letv")) {
            try {
                Intent intent = new Intent().setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            } catch (Exception e) {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.BackgroundAppManageActivity"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e2) {
                    try {
                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.letv.android.letvsafe");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e3) {

                        openNotificationSettings();

                    }
                }
            }
            autoStartState = 8;
        }
        // Thirteen candidate startup-manager components across several package names are tried in
        // order. If every one fails, the innermost catch does nothing: no screen opens, and since
        // autoStartState still becomes 8, the generic fallback is skipped too.
        if (Build.BRAND.equalsIgnoreCase("oppo") || Build.BRAND.equalsIgnoreCase("coloros") || Build.BRAND.equalsIgnoreCase("realme")) {
            try {
                Intent intent = new Intent().setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            } catch (Exception e) {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e2) {
                    try {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.oppo.safecenter", "com.oppo.safecenter.startupapp.StartupAppListActivity"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e3) {

                        try {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName("com.coloro.safecenter", "com.coloro.safecenter.startupapp.StartupAppListActivity"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e4) {

                            try {
                                Intent intent = new Intent();
                                intent.setComponent(new ComponentName("com.color.safecenter", "com.color.safecenter.permission.startup.StartupAppListActivity"));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e5) {
                                try {
                                    Intent intent = new Intent();
                                    intent.setComponent(new ComponentName("com.coloros.safecenter", "com.color.safecenter.permission.startup.StartupAppListActivity"));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } catch (Exception e6) {



                                    try {
                                        Intent intent = new Intent();
                                        intent.setComponent(new ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } catch (Exception e7) {
                                        try {
                                            Intent intent = new Intent();
                                            intent.setComponent(new ComponentName("com.coloros.safe", "com.coloros.safe.permission.startup.StartupAppListActivity"));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        } catch (Exception e8) {
                                            try {
                                                Intent intent = new Intent();
                                                intent.setComponent(new ComponentName("com.coloros.safe", "com.coloros.safe.permission.startupapp.StartupAppListActivity"));
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                            } catch (Exception e9) {


                                                try {
                                                    Intent intent = new Intent();
                                                    intent.setComponent(new ComponentName("com.coloros.safe", "com.coloros.safe.permission.startupmanager.StartupAppListActivity"));
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                } catch (Exception e10) {

                                                    try {
                                                        Intent intent = new Intent();
                                                        intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.view.StartupAppListActivity"));
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(intent);
                                                    } catch (Exception e11) {
                                                        try {
                                                            Intent intent = new Intent();
                                                            intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"));
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            startActivity(intent);
                                                        } catch (Exception e12) {
                                                            try {
                                                                Intent intent = new Intent();
                                                                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startupmanager.StartupAppListActivity"));
                                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                startActivity(intent);
                                                            } catch (Exception e13) {


                                                                try {
                                                                    Intent intent = new Intent();
                                                                    intent.setComponent(new ComponentName("com.oppo.safe", "com.oppo.safe.startupapp.StartupAppListActivity"));
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                    startActivity(intent);
                                                                } catch (Exception e14) {
                                                                    try {
                                                                        Intent intent = new Intent();
                                                                        intent.setComponent(new ComponentName("com.oppo.safecenter", "com.oppo.safecenter.startupapp.StartupAppListActivity"));
                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                        startActivity(intent);
                                                                    } catch (Exception e15) {



                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            autoStartState = 8;
        }


        if (Build.BRAND.equalsIgnoreCase("vivo")) {
            try {
                Intent intent = new Intent().setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            } catch (Exception e) {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.vivo.abe", "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } catch (Exception e2) {

                    try {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    } catch (Exception e3) {

                        try {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                        } catch (Exception e4) {
                        }

                        // openNotificationSettings runs after the fourth candidate regardless of
                        // whether that candidate opened. It therefore runs whenever the first
                        // three candidates have failed.
                        openNotificationSettings();
                    }
                }
            }
            autoStartState = 8;
        }

        if (Build.BRAND.equalsIgnoreCase("meizu")) {
            try {
                Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            } catch (Exception e) {


                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.meizu.safe", "com.meizu.safe.powerui.PowerAppPermissionActivity"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } catch (Exception e2) {

                    openNotificationSettings();
                }
            }
            autoStartState = 8;
        }

        if (Build.BRAND.equalsIgnoreCase("nokia")) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.evenwell.powersaving.g3", "com.evenwell.powersaving.g3.exception.PowerSaverExceptionActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            } catch (Exception e) {

                openNotificationSettings();

            }
            autoStartState = 8;
        }
        if (Build.BRAND.equalsIgnoreCase("asus")) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.autostart.AutoStartActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            } catch (Exception e) {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.asus.mobilemanager", "com.asus.mobilemanager.entry.FunctionActivity")).setData(Uri.parse("mobilemanager://function/entry/AutoStart"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e2) {
                    try {
                        Intent intent = new Intent();
                        intent.setComponent(
                                new ComponentName("com.asus.mobilemanager"
                                        , "com.asus.mobilemanager.MainActivity"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    } catch (Exception e3) {

                        try {
                            Intent intent = new Intent();
                            intent.setComponent(
                                    new ComponentName("com.asus.mobilemanager"
                                            , "com.asus.mobilemanager.entry.FunctionActivity")).setData(Uri.parse("mobilemanager://function/entry/AutoStart"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                        } catch (Exception e4) {
                            openNotificationSettings();

                        }
                    }
                }
            }
            autoStartState = 8;
        }
        if (Build.BRAND.equalsIgnoreCase("oneplus")) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.oplus.security", "com.olus.security.startupapp.view.StartupAppListActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            } catch (Exception e) {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } catch (Exception e2) {
                    try {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.oneplus.security", "com.onelus.security.startupapp.view.StartupAppListActivity"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    } catch (Exception e3) {
                        try {
                            Intent intent = getPackageManager().getLaunchIntentForPackage("com.oneplus.security");

                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e4) {

                            openNotificationSettings();
                        }
                    }
                }
            }
            autoStartState = 8;
        }

        // Still 5 means Build.BRAND matched none of the branches, as for the default brandMode 5
        // dialog. The notification-listener settings are opened instead, and any exception from
        // that is dropped.
        if (autoStartState < 8) {

            try {
                openNotificationSettings();
            } catch (Exception e) {


            }

        }

    }

    /**
     * Opens the notification-listener settings when NotificationServices is not running, using the
     * platform action first and a literal action string second. It returns as soon as one opens.
     * If the service is already running, or both attempts fail (shown by a toast), it goes on to
     * request the battery exemption.
     */
    private void openNotificationSettings() {
        // With the service running, notification access is already working, so only a log entry is
        // made before the battery request.
        if (isServiceRunning(NotificationServices.class)) {
            Log.i("MsgNotif", "no display Notificati() ");
        }else{
            try {
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                // Returning here skips requestBatteryExemption. Only one system screen is opened
                // per call when the listener settings succeed.
                return;
            } catch (Exception e) {
                try {
                    // Second attempt with a literal action string, used only when the platform
                    // action could not be started.
                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return;
                } catch (Exception e2) {
                    Toast.makeText(this, "No Notification Service! ", Toast.LENGTH_SHORT).show();
                }
            }

        }

        // Reached when NotificationServices runs or both settings attempts failed. On API 23 and
        // above it may open the battery-optimization prompt.
        requestBatteryExemption();


    }

    /**
     * Builds and sends the banner request into adView. The non-personalized extra is added when
     * "npa_flash_ads" is 11. The key is re-read on every call, so the value written later in
     * onCreate applies from the first onResume onward.
     */
    private void requestAd() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adsPersonalization = getSharedPreferences("FLASH_LIGHT_PREF", Context.MODE_PRIVATE)
                .getInt("npa_flash_ads", 0);
        // For example, a launch on a network reporting "fr" stores 11 in onCreate. The onResume
        // that follows then adds the "npa" = "1" extra to the AdMob network bundle.
        if (adsPersonalization == 11) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }


        AdRequest adRequest = adRequestBuilder.build();
        // adView must already be assigned by loadBannerAd. onResume catches any exception from
        // this call and only shows a toast.
        adView.loadAd(adRequest);
    }

    /**
     * Reruns loadBannerAd while adsEnabled is true and silently drops any exception. loadBannerAd
     * clears adsEnabled, so a run here disables later retries.
     */
    private void retryLoadAds() {

        if (adsEnabled)
            try {
            loadBannerAd();
        } catch (Exception e) {
        }

    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {

        // The content view must be set before loadBannerAd and every findViewById below, which all
        // read from this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_flash_alert_activity_main_off);
        loadBannerAd();



        // Icon size in pixels is picked by an exact densityDpi match. For 480 dpi the icons are
        // 120 by 120. A density not listed, such as 213, keeps 78 by 78.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        iconWidth = 78;
        iconHeight = 78;
        switch (metrics.densityDpi) {
            case 120:
                iconWidth = 27;
                iconHeight = 27;
                break;
            case 160:
                iconWidth = 37;
                iconHeight = 37;
                break;
            case 240:
                iconWidth = 60;
                iconHeight = 60;
                break;
            case 260:
                iconWidth = 64;
                iconHeight = 64;
                break;
            case 280:
                iconWidth = 66;
                iconHeight = 66;
                break;
            case 300:
                iconWidth = 67;
                iconHeight = 67;
                break;
            case 320:
                iconWidth = 79;
                iconHeight = 79;
                break;
            case 340:
                iconWidth = 68;
                iconHeight = 68;
                break;
            case 360:
                iconWidth = 69;
                iconHeight = 69;
                break;
            case 400:
                iconWidth = 90;
                iconHeight = 90;
                break;
            case 420:
                iconWidth = 108;
                iconHeight = 108;
                break;
            case 440:
                iconWidth = 109;
                iconHeight = 109;
                break;
            case 480:
                iconWidth = 120;
                iconHeight = 120;
                break;
            case 560:
                iconWidth = 130;
                iconHeight = 130;
                break;
            case 640:
                iconWidth = 140;
                iconHeight = 140;
                break;
        }

        // 12 is written synchronously on every launch, so a device that has left the listed
        // countries returns to personalized ads. The loop below may then overwrite it with 11.
        SharedPreferences.Editor editor = getSharedPreferences("FLASH_LIGHT_PREF", Context.MODE_PRIVATE).edit();
        editor.putInt("npa_flash_ads", 12);
        editor.commit();
        // In these European countries ads are requested as non-personalized
        String[] keys = {"BE", "GR", "LT", "PT", "BG", "ES", "LU", "RO", "CZ", "FR", "HU", "SI",
                "DK", "HR", "MT", "SK", "DE", "IT", "NL", "FI", "EE", "CY", "AT", "SE", "IE", "LV",
                "PL", "GB", "CH", "NO", "IS", "LI"};

        // getSystemService can return null when telephony is unavailable. The stored value then
        // stays 12.
        TelephonyManager manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (manager != null) {
            // The network country code is uppercased to match the list. An empty code, as with no
            // registered network, skips the check and keeps 12.
            String countryCode = manager.getNetworkCountryIso().toUpperCase(Locale.ROOT);
            if (!countryCode.isEmpty()) {
                for (String key : keys) {
                    // Exact string match. For example, "de" becomes "DE", matches, and 11 is
                    // committed. The loop keeps going after a match, but it could only write the
                    // same value again.
                    if (countryCode.equals(key)) {
                        SharedPreferences.Editor editor1 = getSharedPreferences("FLASH_LIGHT_PREF", Context.MODE_PRIVATE).edit();
                        editor1.putInt("npa_flash_ads", 11);
                        editor1.commit();
                    }
                }
            }
        }

        testOneImage = (ImageView) findViewById(R.id.testone_imageview);
        testTwoImage = (ImageView) findViewById(R.id.testtwo_imageview);
        final String firstTag = "first_time_key";
        // first_time_key is "1" until the test image is first tapped. Until then each launch runs
        // the blinking test, and afterwards the test images are hidden.
        String firstTimeFlag = getSetting(this, firstTag, "1");
        if (firstTimeFlag.equals("1")) {
            // One cycle lasts 2 s: a 1 s fade-in with deceleration, then from the 1 s mark a 1 s
            // fade-out with acceleration.
            AlphaAnimation inAnimation = new AlphaAnimation(0f, 1f);
            inAnimation.setInterpolator(new DecelerateInterpolator());
            inAnimation.setDuration(1000);
            AlphaAnimation outAnimation = new AlphaAnimation(1.0f, 0.0f);
            outAnimation.setInterpolator(new AccelerateInterpolator());
            outAnimation.setStartOffset(1000);
            outAnimation.setDuration(1000);
            // false lets each child animation keep its own interpolator instead of sharing the
            // set's.
            AnimationSet animation = new AnimationSet(false);
            animation.addAnimation(inAnimation);
            animation.addAnimation(outAnimation);
            testOneImage.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Restarting on each end makes the blink loop until blinkStopped is set by the
                    // tap.
                    if (!blinkStopped) {
                        testOneImage.startAnimation(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // cautionText, startImage and stopImage are assigned further down in onCreate. This
            // listener only uses them when tapped, after onCreate has finished.
            testOneImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    blinkStopped = true;
                    testTwoImage.setVisibility(View.GONE);
                    testOneImage.setVisibility(View.GONE);
                    // The torch flashes for about 200 ms on the UI thread before the progress
                    // dialog is started.
                    blinkTorch();
                    // The progress dialog and the delayed swap below both use 1790 ms, so the stop
                    // image appears about when the dialog closes.
                    new StartLoadingTask(Flash_Alert_Notification_Off.this).execute();
                    // The no-argument Handler is bound to the UI thread's looper here, so the
                    // delayed runnable can touch the views.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startImage.setVisibility(View.GONE);
                            stopImage.setVisibility(View.VISIBLE);
                            retryLoadAds();
                        }
                    }, 1790);

                    // Starting the service and recording "Service_flash" as "1" depend on the same
                    // ad-unit-id substring check as the dialog's Yes button.
                    if (getResources().getString(R.string.admob_inst_id).contains("373295780480/")) {
                    if (android.os.Build.VERSION.SDK_INT >= 26) {
                        getApplicationContext().startService(new Intent(Flash_Alert_Notification_Off.this, MyFirstService.class));
                    } else {
                        getApplicationContext().startService(new Intent(Flash_Alert_Notification_Off.this, MyFirstService.class));
                    }
                    String tag = "Service_flash";
                    String value = "1";
                    saveSetting(getApplicationContext(), tag, value);
                    }



                    // The caution text becomes visible at once. The start/stop swap waits for the
                    // 1790 ms delay.
                    cautionText.setVisibility(View.VISIBLE);
                    String tag02 = firstTag;
                    String value02 = "0";
                    // Writing "0" ends first-run mode, so the next onCreate hides the test images
                    // and may run the brand error-image checks instead.
                    saveSetting(getApplicationContext(), tag02, value02);
                }
            });
        } else {
            // Not a first run: both test images are hidden and the blink never starts.
            testOneImage.setVisibility(View.GONE);
            testTwoImage.setVisibility(View.GONE);
        }

        // Assigned only here. Anything in onCreate that runs before this line and touches
        // cautionText would find it null.
        cautionText = (TextView) findViewById(R.id.caution_textview);
        firstLayout = (RelativeLayout) findViewById(R.id.layout_1);
        ViewTreeObserver firstLayoutTreeObserver = firstLayout.getViewTreeObserver();
        firstLayoutTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                boolean ready = layoutReady;
                // Registers the battery receiver on the first layout pass, once firstLayout has
                // its size. The icon listener and each battery update set layoutReady, so later
                // passes do not register it again.
                if (!ready) {
                    registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                }
            }
        });
        thirdLayout = (RelativeLayout) findViewById(R.id.layout_3);
        ViewTreeObserver thirdLayoutTreeObserver = thirdLayout.getViewTreeObserver();
        whatsUpLayout = (RelativeLayout) findViewById(R.id.layout_3WhatsUp);
        facebookLayout = (RelativeLayout) findViewById(R.id.layout_3Faceb);
        // Adds the settings, share and second share icons once, when thirdLayout is first laid
        // out. The icon sizes computed from density above are applied here.
        thirdLayoutTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (!iconsAdded) {
                    // Adding views triggers another layout pass, so the icons are added only once
                    iconsAdded = true;
                    ImageView modesIcon = new ImageView(getApplicationContext());
                    // setBackground exists from API 16. Older levels use the deprecated
                    // setBackgroundDrawable for the same result.
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

                        modesIcon.setBackground(getResources().getDrawable(R.drawable.led_flash_alert_mode_1));
                    } else {
                        modesIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.led_flash_alert_mode_1));
                    }
                    LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
                    modesIcon.setLayoutParams(indicatorParams);
                    thirdLayout.addView(modesIcon);
                    layoutReady = true;

                    ImageView fbIcon = new ImageView(getApplicationContext());
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

                        fbIcon.setBackground(getResources().getDrawable(R.drawable.call_flash_alert_faceb));
                    } else {
                        fbIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.call_flash_alert_faceb));
                    }
                    LinearLayout.LayoutParams fbIndicatorParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
                    fbIcon.setLayoutParams(fbIndicatorParams);

                    facebookLayout.addView(fbIcon);
                    layoutReady = true;

                    ImageView whatupIcon = new ImageView(getApplicationContext());
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {

                        whatupIcon.setBackground(getResources().getDrawable(R.drawable.call_flash_alert_whatsup));
                    } else {
                        whatupIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.call_flash_alert_whatsup));
                    }
                    // Width and height are swapped compared with the other icons, which makes no
                    // difference because onCreate always sets them equal.
                    LinearLayout.LayoutParams whatUpIndicatorParams = new LinearLayout.LayoutParams(iconHeight, iconWidth);

                    whatupIcon.setLayoutParams(whatUpIndicatorParams);

                    whatsUpLayout.addView(whatupIcon);
                    layoutReady = true;





                    // Opens the preferences activity on top of this one, without finishing this
                    // screen.
                    modesIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Flash_Alert_Notification_Off.this, AppAllPreferences.class);
                            startActivity(intent);
                        }
                    });
                    whatupIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The share text goes straight to one app package, which throws
                            // when that app is not installed.
                            Intent share = new Intent(android.content.Intent.ACTION_SEND);
                            share.setType("text/plain");
                            share.setPackage("com.whatsapp");
                            share.putExtra(Intent.EXTRA_TEXT, "Flash Alert on Calls : https://play.google.com/store/apps/details?id=call.sms.flash.alert   ");
                            try {
                                startActivity(share);
                            } catch (ActivityNotFoundException ex) {
                                // If that throws ActivityNotFoundException, the same text is
                                // shared through a chooser without a package restriction so any
                                // app can receive it. A second failure is ignored.
                                try {
                                    Intent share2 = new Intent(android.content.Intent.ACTION_SEND);

                                    share2.setType("text/plain");
                                    share2.putExtra(Intent.EXTRA_TEXT, "Flash Alert on Calls : https://play.google.com/store/apps/details?id=call.sms.flash.alert");

                                    startActivity(Intent.createChooser(share2, "Share via"));


                                } catch (ActivityNotFoundException lastex) {

                                }

                            }
                        }
                    });
                    fbIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same two-step share as the other icon, using a different target
                            // package first and falling back to any app that accepts text.
                            Intent share = new Intent(android.content.Intent.ACTION_SEND);

                            share.setType("text/plain");
                            share.setPackage("com.facebook.katana");
                            share.putExtra(Intent.EXTRA_TEXT, "Flash Alert on Calls :  https://play.google.com/store/apps/details?id=call.sms.flash.alert");
                            try {
                                startActivity(share);
                            } catch (ActivityNotFoundException ex) {
                                try {
                                    Intent share2 = new Intent(android.content.Intent.ACTION_SEND);

                                    share2.setType("text/plain");
                                    share2.putExtra(Intent.EXTRA_TEXT, "Flash Alert on Calls : https://play.google.com/store/apps/details?id=call.sms.flash.alert");

                                    startActivity(Intent.createChooser(share2, "Share via"));


                                } catch (ActivityNotFoundException lastex) {

                                }

                            }
                        }
                    });

                }

            }
        });

        startImage = (ImageView) findViewById(R.id.start_imageview);
        stopImage = (ImageView) findViewById(R.id.stop_imageview);

        // The error image and the brand dialog exist only on API 21 and above. Below that, the
        // screen shows the start/stop controls only.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            errorImage = (ImageView) findViewById(R.id.flash_on_call_error);
            // Tapping the error image builds and may show the brand dialog again, then hides the
            // image until the next launch decides again.
            errorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    setupLayoutForBrand();

                    errorImage.setVisibility(View.GONE);
                }
            });

            Log.i("MsgNotif", "AlertAutoStartLi 1  ");

            // The checks run only after the first-run test has been tapped ("first_time_key" is
            // "0") and while "first_bug" is still "1". Yes on the dialog, under the ad-unit-id
            // check, sets "first_bug" to "2" and ends them.
            if (getSetting(this, firstTag, "1").equals("0")) {
                Log.i("MsgNotif", "AlertAutoStartLi 2 ");
                if (getSetting(this, "first_bug", "1").equals("1")) {
                    // The error image's drawable must be an AnimationDrawable for this cast. The
                    // animation runs whether or not the image becomes visible below.
                    Log.i("MsgNotif", "AlertAutoStartLi 3 ");
                    ((AnimationDrawable) errorImage.getDrawable()).start();
                    // Each brand group that has a settings chain in openAutoStartSettings shows
                    // the error image and dialog, then sets bugState to 12. Here the two brands
                    // grouped together in the dialog are tested separately, and one brand still
                    // requires API above 23.
                    if (Build.BRAND.equalsIgnoreCase("xiaomi") || Build.BRAND.equalsIgnoreCase("poco") || Build.BRAND.equalsIgnoreCase("redmi")) {
                        errorImage.setVisibility(View.VISIBLE);
                        setupLayoutForBrand();
                        bugState = 12;
                    }
                    if (Build.BRAND.equalsIgnoreCase("samsung") && android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                        errorImage.setVisibility(View.VISIBLE);
                        setupLayoutForBrand();
                        bugState = 12;
                    }
                    if (Build.BRAND.equalsIgnoreCase("infinix") || Build.BRAND.equalsIgnoreCase("tecno") || Build.BRAND.equalsIgnoreCase("itel") || Build.BRAND.equalsIgnoreCase("oraimo")) {
                        errorImage.setVisibility(View.VISIBLE);
                        setupLayoutForBrand();
                        bugState = 12;
                    }
                    if (Build.BRAND.equalsIgnoreCase("huawei")) {
                        errorImage.setVisibility(View.VISIBLE);
                        setupLayoutForBrand();
                        bugState = 12;
                    }

                    if (Build.BRAND.equalsIgnoreCase("honor")) {
                        errorImage.setVisibility(View.VISIBLE);
                        setupLayoutForBrand();
                        bugState = 12;
                    }
                    if (Build.BRAND.equalsIgnoreCase("nokia")) {
                        errorImage.setVisibility(View.VISIBLE);
                        setupLayoutForBrand();
                        bugState = 12;
                    }
                    if (Build.BRAND.equalsIgnoreCase("asus")) {
                        errorImage.setVisibility(View.VISIBLE);
                        setupLayoutForBrand();
                        bugState = 12;
                    }
                    if (Build.BRAND.equalsIgnoreCase("gionee")) {
                        errorImage.setVisibility(View.VISIBLE);
                        setupLayoutForBrand();
                        bugState = 12;
                    }

                    if (Build.BRAND.equalsIgnoreCase("letv")) {
                        errorImage.setVisibility(View.VISIBLE);
                        setupLayoutForBrand();
                        bugState = 12;
                    }
                    if (Build.BRAND.equalsIgnoreCase("motorolaNo")) {
                        errorImage.setVisibility(View.VISIBLE);
                        setupLayoutForBrand();
                        bugState = 12;
                    }

                    if (Build.BRAND.equalsIgnoreCase("oneplus")) {
                        errorImage.setVisibility(View.VISIBLE);
                        setupLayoutForBrand();
                        bugState = 12;
                    }
                    if (Build.BRAND.equalsIgnoreCase("oppo")) {
                        errorImage.setVisibility(View.VISIBLE);
                        setupLayoutForBrand();
                        bugState = 12;
                    }
                    if (Build.BRAND.equalsIgnoreCase("coloros") || Build.BRAND.equalsIgnoreCase("realme")) {
                        errorImage.setVisibility(View.VISIBLE);
                        setupLayoutForBrand();
                        bugState = 12;
                    }
                    if (Build.BRAND.equalsIgnoreCase("vivo")) {
                        errorImage.setVisibility(View.VISIBLE);
                        setupLayoutForBrand();
                        bugState = 12;
                    }
                    if (Build.BRAND.equalsIgnoreCase("zte")) {
                        errorImage.setVisibility(View.VISIBLE);
                        setupLayoutForBrand();
                        bugState = 12;
                    }

                    // This fallback covers brands not matched above. If NotificationServices runs,
                    // it only requests the battery exemption; if not, it shows the error image and
                    // the notification-access dialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        // When a brand matched, bugState is 12 and both branches skip their work.
                        // They only log, so the dialog is not shown twice.
                        if (isServiceRunning(NotificationServices.class)) {
                            if (bugState < 12) {
                                requestBatteryExemption();
                            }
                            Log.i("MsgNotif", "YESBrando  running flash alert NotificationServices class");
                        } else {
                            Log.i("MsgNotif", "YESBrando buugButton.setVisibility(View.VISIBLE)running flash alert NotificationServices class");
                            // For an unmatched brand, setupLayoutForBrand keeps brandMode 5. The
                            // dialog then asks for notification access and the Yes path opens the
                            // listener settings.
                            if (bugState < 12) {

                                errorImage.setVisibility(View.VISIBLE);


                                setupLayoutForBrand();
                            }
                        }
                    }
                }
            }
        }
        // Start opens MainActivity. Under the ad-unit-id check it also starts MyFirstService and
        // records "Service_flash" as "1". It then finishes this screen so that only MainActivity
        // remains.
        startImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Flash_Alert_Notification_Off.this, MainActivity.class);
                startActivity(intent);
                if (getResources().getString(R.string.admob_inst_id).contains("373295780480/")) {
                if (android.os.Build.VERSION.SDK_INT >= 26) {
                    getApplicationContext().startService(new Intent(Flash_Alert_Notification_Off.this, MyFirstService.class));
                } else {
                    getApplicationContext().startService(new Intent(Flash_Alert_Notification_Off.this, MyFirstService.class));
                }
                    String tag = "Service_flash";
                    String value = "1";
                    saveSetting(getApplicationContext(), tag, value);
                }
                finish();
            }
        });
        // Stop shows the 1790 ms progress dialog. After the same delay it swaps the views back to
        // the start state, stops MyFirstService and records "Service_flash" as "0".
        stopImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The task's dialog is tied to this activity and is dismissed in onPostExecute
                // after its own 1790 ms wait.
                new StopLoadingTask(Flash_Alert_Notification_Off.this).execute();
                // The service is stopped only when the delay ends. Leaving the screen during those
                // 1790 ms does not cancel the posted runnable.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cautionText.setVisibility(View.INVISIBLE);
                        stopImage.setVisibility(View.GONE);
                        startImage.setVisibility(View.VISIBLE);
                        Intent intent = new Intent(Flash_Alert_Notification_Off.this, MyFirstService.class);
                        stopService(intent);
                        String tag = "Service_flash";
                        String value = "0";
                        saveSetting(getApplicationContext(), tag, value);
                    }
                }, 1790);
            }
        });
        // Makes the start/stop images and caution text match whether MyFirstService is actually
        // running. When it is not running, the layout's initial visibilities stay.
        if (isServiceRunning(MyFirstService.class)) {
            cautionText.setVisibility(View.VISIBLE);
            stopImage.setVisibility(View.VISIBLE);
            startImage.setVisibility(View.GONE);

        }
    }


    /**
     * Shows a "Loading..." progress dialog for 1790 ms around the first torch test. The wait
     * happens on the AsyncTask worker thread; showing and dismissing happen on the UI thread. As a
     * non-static inner class it keeps a reference to the activity until it completes.
     */
    private class StartLoadingTask extends AsyncTask<Void, Void, Void> {

        private ProgressDialog dialog;

        public StartLoadingTask(Flash_Alert_Notification_Off activity) {
            // The dialog is created with the activity as its context because a dialog window needs
            // an activity.
            dialog = new ProgressDialog(activity);
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before the background wait, so the dialog is
            // visible for the whole delay.
            this.dialog.setMessage("Loading...");
            this.dialog.show();
        }

        /**
         * Plain helper called from doInBackground. An interrupt only ends the sleep early and is
         * otherwise ignored.
         */
        protected Void waitInBackground(Void... args) {
            try {
                Thread.sleep(1790);
            } catch (InterruptedException e) {

            }
            return null;
        }

        /**
         * Dismisses only if the dialog is still showing, so a dialog already closed elsewhere is
         * not dismissed twice.
         */
        protected void dismissDialog(Void result) {
            // Once the screen is destroyed, as on rotation, its dialog window is already gone.
            if (dialog.isShowing() && !Flash_Alert_Notification_Off.this.isDestroyed()) {
                dialog.dismiss();
            }
        }

        /**
         * Runs on the worker thread, so the 1790 ms sleep does not block the UI.
         */
        @Override
        protected Void doInBackground(Void... params) {
            return waitInBackground(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            dismissDialog(result);
        }
    }
    /**
     * Same 1790 ms "Loading..." dialog as StartLoadingTask, used around stopping the service. Its
     * timing matches the delayed runnable in the stop-image listener.
     */
    private class StopLoadingTask extends AsyncTask<Void, Void, Void> {

        private ProgressDialog dialog;

        public StopLoadingTask(Flash_Alert_Notification_Off activity) {
            dialog = new ProgressDialog(activity);
        }

        @Override
        protected void onPreExecute() {
            this.dialog.setMessage("Loading...");
            this.dialog.show();
        }

        protected Void waitInBackground(Void... args) {
            try {
                Thread.sleep(1790);
            } catch (InterruptedException e) {

            }
            return null;
        }

        protected void dismissDialog(Void result) {
            // Once the screen is destroyed, as on rotation, its dialog window is already gone.
            if (dialog.isShowing() && !Flash_Alert_Notification_Off.this.isDestroyed()) {
                dialog.dismiss();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            return waitInBackground(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            dismissDialog(result);
        }
    }
    /**
     * Unregisters the battery receiver. Nothing is cancelled here, and pending delayed runnables
     * and tasks still run after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(batteryReceiver);


        Log.i("MsgNotif", "OFF onDestroy() { home ");


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * A new banner request is sent on every resume, including the first one right after onCreate,
     * using the personalization flag stored then.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Any exception from building or loading the request, such as adView not being found,
            // is turned into a short toast so the screen keeps running.
            requestAd();
        } catch (Exception e) {
            Toast.makeText(this, "...", Toast.LENGTH_SHORT).show();
        }


    }
}
