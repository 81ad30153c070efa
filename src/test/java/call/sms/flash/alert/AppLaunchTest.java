/*
 * Checks the launch path with the main looper advanced by hand. The package manager's launch
 * intent must resolve to Flash_Alert_Call_Splash. Each splash writes a value into flashLightPref
 * that depends on the network country, and it starts MainActivity and finishes only once its delay
 * has passed. A splash destroyed before then starts nothing.
 */
package call.sms.flash.alert;

import static call.sms.flash.alert.TestSupport.app;
import static call.sms.flash.alert.TestSupport.flashLightPref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import call.sms.flash.alert.activities.Flash_Alert_Call_Splash;
import call.sms.flash.alert.activities.MainActivity;
import call.sms.flash.alert.activities.MainSplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

/** The launch: the manifest's launcher splash, and the other version's splash. */
@RunWith(RobolectricTestRunner.class)
public class AppLaunchTest {

    /**
     * The country is set on the TelephonyManager shadow before setup, so onCreate already sees it.
     * setup then runs the lifecycle through resume.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent, String networkCountry) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        shadowOf((TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE))
                .setNetworkCountryIso(networkCountry);
        return controller.setup().get();
    }

    /**
     * Idling to 100 ms short of the delay and then 100 ms more pins the delay between the two. For
     * 6000, nothing has started at 5900 ms, and MainActivity has started and the splash is
     * finishing at 6000 ms.
     */
    private static void assertOpensMainActivityAfter(Activity splash, long delayMs) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delayMs - 100));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launcherSplashOpensMainActivityAfterSixSeconds() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(Flash_Alert_Call_Splash.class, launcher);

        Activity splash = start(launcher, launch, "de");
        assertEquals(11, flashLightPref().getInt("npa_flash_ads", 0));
        assertOpensMainActivityAfter(splash, 6000);

        // Each start rewrites npa_flash_ads, so every assert reads only the latest country: 11 for
        // de and gb, 12 for us.
        start(launcher, launch, "us");
        assertEquals(12, flashLightPref().getInt("npa_flash_ads", 0));

        start(launcher, launch, "gb");
        assertEquals(11, flashLightPref().getInt("npa_flash_ads", 0));
    }

    @Test
    public void otherVersionSplashOpensMainActivityAfterItsDelay() {
        MainSplash splash = start(MainSplash.class, null, "fr");
        assertEquals(11, flashLightPref().getInt("npa_ads", 0));
        assertOpensMainActivityAfter(splash, 3800);

        start(MainSplash.class, null, "gr");
        assertEquals(11, flashLightPref().getInt("npa_ads", 0));
    }

    @Test
    public void leavingASplashBeforeItsDelayOpensNothing() {
        for (Class<? extends Activity> type : Arrays.asList(Flash_Alert_Call_Splash.class, MainSplash.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
            // The activity is destroyed before the clock moves, and 6000 ms covers the longer of
            // the two delays, so any start still pending would show.
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
            assertNull(shadowOf(controller.get()).getNextStartedActivity());
        }
    }
}
