package call.sms.flash.alert.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * Hub that the splash screens, the Start buttons and the running notification open. It shows the
 * rate dialog when one is due and then opens the main screen. Its static helpers read and write
 * the app's default shared preferences, the file the settings screen writes.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AlertDialog rateDialog = new AppRater(this).showRateDialogIfDue();
        if (rateDialog == null) {
            openMainScreen();
        } else {
            // The main screen opens once the user has answered the rate dialog.
            rateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    openMainScreen();
                }
            });
        }
    }

    private void openMainScreen() {
        startActivity(new Intent(this, Flash_Alert_Notification_Off.class));
        finish();
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    /** Reads a string setting. */
    public static String getStringPreference(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    /** Reads a long setting. */
    public static long getLongPreference(Context context, String key, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultValue);
    }

    /** Stores a long setting. */
    public static void setLongPreference(Context context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }

    /** Stores a string setting. */
    public static void setStringPreference(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
