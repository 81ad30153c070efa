/*
 * Checks the two main screens and the privacy screen with the main looper advanced by hand. The
 * flashLightPref settings decide each case. Service_flash records whether the alerts are on,
 * first_time_key whether the first run is done, and the npa values depend on the network country.
 * reportRunning sets whether MyFirstService counts as running. The start or stop state shown must
 * follow button taps, service delays and battery broadcasts.
 */
package call.sms.flash.alert;

import static call.sms.flash.alert.TestSupport.app;
import static call.sms.flash.alert.TestSupport.flashLightPref;
import static call.sms.flash.alert.TestSupport.reportRunning;
import static call.sms.flash.alert.TestSupport.setting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import call.sms.flash.alert.activities.AppAllPreferences;
import call.sms.flash.alert.activities.Flash_Alert_Notification_Off;
import call.sms.flash.alert.activities.Flash_Alerts_GDPR;
import call.sms.flash.alert.activities.MainActivity;
import call.sms.flash.alert.activities.MainOff;
import call.sms.flash.alert.services.MyFirstService;
import call.sms.flash.alert.views.PercentLabelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/** The main screen, the other version's main screen and the privacy screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The test images fade in and out for ever: frames run only as the test moves the clock. The
     * loading dialogs' waits run on the test thread, so that none ends in a later test.
     */
    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * first_time_key "0" marks the first run as done. Left unset, the screen shows its first-run
     * test image, as the first-run tests expect.
     */
    private static Flash_Alert_Notification_Off mainScreen(boolean firstRun) {
        if (!firstRun) {
            flashLightPref().edit().putString("first_time_key", "0").commit();
        }
        Flash_Alert_Notification_Off screen = Robolectric.buildActivity(Flash_Alert_Notification_Off.class).setup().get();
        // Lays the screen out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return screen;
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void startOpensMainActivityAndStartsNoServiceWithoutThePublisherAdUnit() {
        Flash_Alert_Notification_Off screen = mainScreen(false);
        // The test expects Start to open MainActivity and finish the screen, while starting no
        // service and leaving Service_flash unset.
        screen.findViewById(R.id.start_imageview).performClick();

        assertEquals(MainActivity.class.getName(), nextStarted(screen));
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(app()).getNextStartedService());
        assertNull(flashLightPref().getString("Service_flash", null));
    }

    @Test
    public void stopStopsTheRunningServiceAfterItsDelay() {
        reportRunning(MyFirstService.class);
        Flash_Alert_Notification_Off screen = mainScreen(false);
        assertEquals(View.VISIBLE, visibility(screen, R.id.stop_imageview));

        screen.findViewById(R.id.stop_imageview).performClick();
        // Idling 1700 ms and then 90 ms more pins the stop delay between 1700 and 1790 ms. After
        // it, Service_flash is "0" and Start shows in place of Stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        assertNull(shadowOf(app()).getNextStoppedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(90));

        assertEquals(MyFirstService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertEquals("0", flashLightPref().getString("Service_flash", null));
        assertEquals(View.VISIBLE, visibility(screen, R.id.start_imageview));
        assertEquals(View.GONE, visibility(screen, R.id.stop_imageview));
    }

    @Test
    public void lowBatteryTurnsToTheStartStateAndShowsTheIndicator() {
        // tur_off_percentg is the threshold. A battery level of 12, below 15, must act like Stop
        // and add a PercentLabelView reading "12 %" as the second child of layout_1.
        setting("tur_off_percentg", "15");
        reportRunning(MyFirstService.class);
        Flash_Alert_Notification_Off screen = mainScreen(false);

        screen.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 12));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(View.VISIBLE, visibility(screen, R.id.start_imageview));
        assertEquals(View.GONE, visibility(screen, R.id.stop_imageview));
        assertEquals("0", flashLightPref().getString("Service_flash", null));
        assertEquals(MyFirstService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        ViewGroup battery = screen.findViewById(R.id.layout_1);
        assertEquals(2, battery.getChildCount());
        assertEquals("12 %", ((PercentLabelView) battery.getChildAt(1)).getText().toString());
    }

    @Test
    public void iconsOpenTheSettingsAndShare() {
        Flash_Alert_Notification_Off screen = mainScreen(false);

        ((ViewGroup) screen.findViewById(R.id.layout_3)).getChildAt(0).performClick();
        assertEquals(AppAllPreferences.class.getName(), nextStarted(screen));

        ((ViewGroup) screen.findViewById(R.id.layout_3WhatsUp)).getChildAt(0).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
    }

    @Test
    public void firstRunTestImageFlashesTheTorchAndHides() {
        Flash_Alert_Notification_Off screen = mainScreen(true);
        assertEquals(View.VISIBLE, visibility(screen, R.id.testone_imageview));

        // The click must hide the test image, show the caution text and write first_time_key "0"
        // at once. The Stop image must show by 1790 ms.
        screen.findViewById(R.id.testone_imageview).performClick();
        assertEquals(View.GONE, visibility(screen, R.id.testone_imageview));
        assertEquals(View.VISIBLE, visibility(screen, R.id.caution_textview));
        assertEquals("0", flashLightPref().getString("first_time_key", null));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1790));
        assertEquals(View.VISIBLE, visibility(screen, R.id.stop_imageview));
    }

    /** A device without a back camera. */
    @Implements(Camera.class)
    public static class ShadowNoBackCamera {
        /**
         * Makes Camera.open() return null, as it does on a device with no back camera.
         */
        @Implementation
        protected static Camera open() {
            return null;
        }
    }

    @Test
    @Config(shadows = ShadowNoBackCamera.class)
    public void firstRunTestImagesGoOnWithoutABackCamera() {
        Flash_Alert_Notification_Off screen = mainScreen(true);
        // Without a back camera the click must still show the caution text. MainOff, with
        // first_time_key reset to "1", must still hide its test image.
        screen.findViewById(R.id.testone_imageview).performClick();
        assertEquals(View.VISIBLE, visibility(screen, R.id.caution_textview));

        flashLightPref().edit().putString("first_time_key", "1").commit();
        MainOff other = Robolectric.buildActivity(MainOff.class).setup().get();
        other.findViewById(R.id.testone_imageview).performClick();
        assertEquals(View.GONE, visibility(other, R.id.testone_imageview));
    }

    @Test
    public void britishAndGreekNetworksAskForNonPersonalisedAds() {
        ActivityController<Flash_Alert_Notification_Off> screen = Robolectric.buildActivity(Flash_Alert_Notification_Off.class);
        // The country is set before setup so onCreate reads it. Both gb and gr give 11, in
        // npa_flash_ads for the main screen and in npa_ads for MainOff.
        shadowOf((TelephonyManager) screen.get().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("gb");
        screen.setup();
        assertEquals(11, flashLightPref().getInt("npa_flash_ads", 0));

        ActivityController<MainOff> other = Robolectric.buildActivity(MainOff.class);
        shadowOf((TelephonyManager) other.get().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("gr");
        other.setup();
        assertEquals(11, flashLightPref().getInt("npa_ads", 0));
    }

    @Test
    public void otherVersionShowsTheBatteryIndicator() {
        MainOff screen = Robolectric.buildActivity(MainOff.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        screen.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // At level 40, MainOff must build the same two-child indicator, with the label reading "40
        // %".
        ViewGroup battery = screen.findViewById(R.id.layout_1);
        assertEquals(2, battery.getChildCount());
        assertEquals("40 %", ((PercentLabelView) battery.getChildAt(1)).getText().toString());
    }

    @Test
    public void brandDialogOpensTheVendorAutoStartSettings() {
        // The xiaomi brand plus a resolvable MIUI auto-start activity must make the main screen
        // show flash_on_call_error and the auto-start dialog. The dialog's positive button opens
        // that component and finishes the screen.
        ShadowBuild.setBrand("xiaomi");
        ComponentName autoStart = new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(autoStart);
        Flash_Alert_Notification_Off screen = mainScreen(false);
        assertEquals(View.VISIBLE, visibility(screen, R.id.flash_on_call_error));

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please allow this app to Auto Start : ", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(autoStart, shadowOf(screen).getNextStartedActivity().getComponent());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void otherVersionOpensThePrivacyScreenOnTheFirstRun() {
        MainOff screen = Robolectric.buildActivity(MainOff.class).setup().get();
        // MainOff with no first_time_key set must open Flash_Alerts_GDPR first.
        assertEquals(Flash_Alerts_GDPR.class.getName(), nextStarted(screen));
    }

    @Test
    public void privacyScreenLinkOpensThePolicyAndATapCloses() {
        Flash_Alerts_GDPR privacy = Robolectric.buildActivity(Flash_Alerts_GDPR.class).setup().get();

        // privacy_accepts must open the privacy_p string as an ACTION_VIEW link. A tap on
        // testone_imageview, an id reused on this screen, must finish it.
        privacy.findViewById(R.id.privacy_accepts).performClick();
        Intent link = shadowOf(privacy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(privacy.getString(R.string.privacy_p), link.getDataString());

        privacy.findViewById(R.id.testone_imageview).performClick();
        assertTrue(privacy.isFinishing());
    }
}
