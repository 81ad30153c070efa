/*
 * Checks how the hub chooses between the rate dialog and the main screen. A rating is made due by
 * writing first_launch_time into the app_rater file and by making the app's market link resolve.
 * The tests expect a first launch half an hour ago not to be due, and two hours ago to be due.
 * When the dialog shows, Flash_Alert_Notification_Off opens only after the dialog is answered.
 */
package call.sms.flash.alert;

import static call.sms.flash.alert.TestSupport.app;
import static call.sms.flash.alert.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.RatingBar;

import call.sms.flash.alert.activities.Flash_Alert_Notification_Off;
import call.sms.flash.alert.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The hub and its rate dialog (AppRater). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;

    private final SharedPreferences raterPrefs = app().getSharedPreferences("app_rater", Context.MODE_PRIVATE);

    /** Makes the store installed, and the first launch the given time ago. */
    private void firstLaunchedAgo(long ago) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + app().getPackageName())), store);
        raterPrefs.edit().putLong("first_launch_time", System.currentTimeMillis() - ago).commit();
    }

    private static String nextStarted(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns the class of the next started activity, the action of an implicit intent such as
        // the store link, or null when nothing was started.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void opensTheMainScreenWhenNoRatingIsDue() {
        firstLaunchedAgo(HOUR / 2);
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Flash_Alert_Notification_Off.class.getName(), nextStarted(hub));
        assertTrue(hub.isFinishing());
    }

    @Test
    public void dueRatingShowsTheDialogAndThenTheMainScreen() {
        firstLaunchedAgo(2 * HOUR);
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNull(nextStarted(hub));

        long firstLaunch = raterPrefs.getLong("first_launch_time", 0);
        // The negative button must move first_launch_time exactly one DAY on. Its dismissal then
        // opens the main screen, which the hub started only after the click.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        assertEquals(firstLaunch + DAY, raterPrefs.getLong("first_launch_time", 0));
        assertEquals(Flash_Alert_Notification_Off.class.getName(), nextStarted(hub));
        assertTrue(hub.isFinishing());
    }

    @Test
    public void ratingDecidesBetweenTheStoreAndASnooze() {
        firstLaunchedAgo(2 * HOUR);
        MainActivity hub = rate(2);
        assertFalse(raterPrefs.getBoolean("flag_dont_show", false));
        assertEquals(Flash_Alert_Notification_Off.class.getName(), nextStarted(hub));
        // Two stars snooze: flag_dont_show stays false, and first_launch_time must land more than
        // a day minus three hours ahead of now.
        assertTrue(raterPrefs.getLong("first_launch_time", 0) > System.currentTimeMillis() + DAY - 3 * HOUR);

        firstLaunchedAgo(2 * HOUR);
        hub = rate(4);
        // Four stars set flag_dont_show and start two activities: the main screen and the
        // ACTION_VIEW store link.
        assertTrue(raterPrefs.getBoolean("flag_dont_show", false));
        assertEquals(Flash_Alert_Notification_Off.class.getName(), nextStarted(hub));
        assertEquals(Intent.ACTION_VIEW, nextStarted(hub));
    }

    /**
     * Opens the hub, which must show the rate dialog, sets the given stars on its RatingBar and
     * presses the positive button. idle() lets the dismiss listener run.
     */
    private static MainActivity rate(float stars) {
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return hub;
    }
}
