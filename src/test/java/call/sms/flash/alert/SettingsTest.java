/*
 * Robolectric tests that drive the settings screen as a user would. Each test seeds the default
 * preferences with setting, builds a fresh settings activity with open, and taps rows with tap. It
 * then checks checkbox states, enabled flags, the dialog shown, the next started intent or the
 * ringer mode. The default locale is restored after each test because one test changes it.
 */
package call.sms.flash.alert;

import static call.sms.flash.alert.TestSupport.app;
import static call.sms.flash.alert.TestSupport.setting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.widget.ListAdapter;
import android.widget.ListView;

import call.sms.flash.alert.activities.AppAllPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Locale;

/** The settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Read when the test instance is built, before any test changes the locale, so tearDown can
     * put it back.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        // Without this, a French or German default would leak into later tests and change the
        // titles they read.
        Locale.setDefault(locale);
    }

    private static PreferenceFragment open() {
        // A new activity on each call, so the titles and states are read again from the current
        // preferences and locale.
        AppAllPreferences settings = Robolectric.buildActivity(AppAllPreferences.class).setup().get();
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Taps the row of a preference, as the user does. */
    private static void tap(PreferenceFragment fragment, String key) {
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // Compares by identity against the fragment's own Preference object, then clicks that
            // row with its position and id, as a touch would.
            if (rows.getItem(i) == fragment.findPreference(key)) {
                list.performItemClick(null, i, rows.getItemId(i));
            }
        }
        // Advances the main looper by 100 ms so posted work, such as a dialog or an activity
        // start, has run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void preferencesFollowTheLanguage() {
        Locale.setDefault(Locale.FRENCH);
        assertEquals("Alertes flash", open().findPreference("flash_alert_pref").getTitle().toString());

        // Under German, the assertion below expects the English title.
        Locale.setDefault(Locale.GERMAN);
        assertEquals("Flash alerts", open().findPreference("flash_alert_pref").getTitle().toString());
    }

    @Test
    public void masterToggleDisablesEverySourceAndResetsTheSpeed() {
        // The speed starts at "3" so that the "0" checked at the end shows a reset.
        setting("incoming_calls_mod_key", "3");
        PreferenceFragment fragment = open();

        tap(fragment, "flash_alert_pref");

        assertFalse(((CheckBoxPreference) fragment.findPreference("flash_alert_pref")).isChecked());
        for (String key : new String[]{"incoming_calls_key", "incoming_calls_mod_key", "incoming_key_sms",
                "incoming_key_whatsapp", "incoming_key_messenger"}) {
            assertFalse(key, fragment.findPreference(key).isEnabled());
        }
        assertEquals("0", ((ListPreference) fragment.findPreference("incoming_calls_mod_key")).getValue());
    }

    @Test
    public void sourcesAskForNotificationAccessFirst() {
        // Stored as true, yet the test expects the box to open unchecked; this test grants no
        // notification access.
        setting("incoming_key_sms", true);
        PreferenceFragment fragment = open();
        assertFalse(((CheckBoxPreference) fragment.findPreference("incoming_key_sms")).isChecked());

        tap(fragment, "incoming_key_sms");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please allow Notification Access For: Flash Alert on Call !", shadowOf(dialog).getMessage().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the click's work run, so the started intent is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(fragment.getActivity()).getNextStartedActivity().getAction());
    }

    @Test
    public void silentModeNeedsPolicyAccess() {
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        PreferenceFragment fragment = open();
        tap(fragment, "ring_alert_pref");
        // Without policy access, the tap opens the policy-access settings and leaves the ringer at
        // normal.
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS,
                shadowOf(fragment.getActivity()).getNextStartedActivity().getAction());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationPolicyAccessGranted(true);
        // After access is granted, the preference is reset to false and the screen reopened, so
        // this tap checks the box and silences the ringer.
        setting("ring_alert_pref", false);
        fragment = open();
        tap(fragment, "ring_alert_pref");
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertTrue(((CheckBoxPreference) fragment.findPreference("ring_alert_pref")).isChecked());
    }
}
