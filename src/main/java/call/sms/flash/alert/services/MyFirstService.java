/*
 * Runs in the background, flashes the camera light when an app notification is reported, and keeps
 * call-state handling and a notification listener alive. onCreate registers a phone-state receiver
 * and a local receiver for the "MsgNotif" action, and onDestroy undoes both and clears this app's
 * notifications. For each broadcast, messageReceiver reads a "package" extra and a pulse length
 * from a stored mode preference. It then matches the package against substring groups, each with
 * its own enable preference, and runs a pattern of pulses through pulseFlash. A timed wake lock,
 * toggling of the listener component, an ongoing notification and START_STICKY are used to keep
 * the work running.
 */
package call.sms.flash.alert.services;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import call.sms.flash.alert.R;
import call.sms.flash.alert.flashlight.FlashStrobe;
import call.sms.flash.alert.activities.MainActivity;
import call.sms.flash.alert.activities.NotificationServices;
import call.sms.flash.alert.broadcastreceivers.CallnotificationReceiver;
import call.sms.flash.alert.broadcastreceivers.Flash_Alert_Stop_Receiver;

import java.io.IOException;

/**
 * Started service that does the flashing. Its state is set in onCreate and each broadcast
 * overwrites the per-event fields, so nothing here depends on the order of earlier events except
 * the clock timing preferences.
 */
public class MyFirstService extends Service {

    /**
     * Application context captured in onCreate; pulseFlash and reconnectNotificationService read
     * it, so they must not run before onCreate.
     */
    Context appContext;
    /**
     * Static flag that other classes can read without a reference to the instance; onCreate is the
     * only place in this class that writes it.
     */
    public static  boolean serviceRunning;
    /**
     * Fetched lazily by showNotification on first use and reused after that.
     */
    private NotificationManager notificationManager;
    /**
     * Phone-state receiver; it is registered in onCreate and told to stop, then unregistered, in
     * onDestroy.
     */
    private CallnotificationReceiver callReceiver;
    /**
     * Used as the wake lock tag in acquireWakeLock.
     */
    private String serviceName = "MyFirstService";
    private String channelName = "NOTIFICATION_CHANNEL";
    /**
     * Replaced by a new FlashStrobe on every pulse on API 23 and higher; no instance outlives one
     * pulse.
     */
    private FlashStrobe flashController;
    /**
     * How long, in ms, the light stays on for each pulse. Each broadcast resets it from the mode
     * preference, and the clock pattern also uses it to choose between three and five pulses.
     */
    private int flashDelay;
    /**
     * Raw mode string read from "incoming_calls_mod_key"; it defaults to "0" when nothing is
     * stored.
     */
    private String callModeSetting;
    /**
     * Created once on first need and then reused; acquireWakeLock acquires it again only after it
     * is no longer held.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Returns true when a running service has the same fully qualified class name as serviceClass.
     * It returns false when there is no match or the list is empty. It checks at most
     * Integer.MAX_VALUE entries, which in practice means every entry the system returns.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Produces one pulse and blocks the calling thread for its full length. On API 23+ that length
     * is flashDelay plus 200 ms of darkness. For mode "0" it is 500 + 200 = 700 ms, so four pulses
     * with three 100 ms gaps take 4*700 + 3*100 = 3100 ms. Exceptions other than
     * InterruptedException reach the caller.
     */
    private void pulseFlash() {


        // API 23 and up switches the light through FlashStrobe. Older versions use the legacy
        // Camera API in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.i("Msgn", "flash api > 23  ");

            try {
                flashController = new FlashStrobe(appContext);
                flashController.turnOn();
                Thread.sleep(flashDelay);
                flashController.turnOff();
                // This dark time follows every pulse, so even the 100 ms gaps used by callers give
                // at least 300 ms of darkness between two pulses.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


        } else {

            Log.i("Msgn", "flash api < 23  ");
            // Opens the default camera on every pulse. If this or getParameters throws, the
            // exception goes to the caller's catch and only that pulse is lost.
            Camera cam = Camera.open();

            Camera.Parameters parameters = cam.getParameters();


            try {
                // Gives the preview an off-screen target, so startPreview can run without any view
                // on screen.
                SurfaceTexture mPreviewTexture = new SurfaceTexture(0);
                cam.setPreviewTexture(mPreviewTexture);
            } catch (IOException ex) {
                // Ignore
            }
            // Keeps "auto" or "on" when the camera already reports one of them and uses torch for
            // anything else. A null mode also ends up as torch, because equals on the constant
            // returns false for null.
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO.equals(parameters.getFlashMode()) ? Camera.Parameters.FLASH_MODE_AUTO : Camera.Parameters.FLASH_MODE_ON.equals(parameters.getFlashMode()) ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_TORCH);
            try {
                cam.setParameters(parameters);
            } catch (Exception ignored) {
                // Ignore, so that the camera is still released below
            }

            try {
                // The preview starts after the parameters are applied, so it runs with the chosen
                // flash mode during the sleep below.
                cam.startPreview();
            } catch (Exception ignored) {
                // Ignore
            }
            try {
                cam.autoFocus(new Camera.AutoFocusCallback() {
                    public void onAutoFocus(boolean success, Camera camera) {
                        // Ignore
                    }
                });
            } catch (Exception ignored) {
                // Ignore
            }


            try {
                // Blocks for flashDelay while the legacy camera is lit. An interrupt only cuts
                // this pulse short and falls through to the release.
                Thread.sleep(flashDelay);
            } catch (InterruptedException ignored) {
                // Ignore
            }

            // Stopping the preview and releasing the camera ends the pulse. The next pulse calls
            // Camera.open again, so the camera must be free by then.
            try {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                cam.stopPreview();
                cam.release();
            } catch (Exception ignored) {
                // Ignore
            }
        }
    }

    /**
     * Handles each "MsgNotif" local broadcast. The package checks are separate ifs, not else-ifs,
     * so a package that matches more than one group runs each matching pattern one after another.
     * All pulses and sleeps run on the thread that delivers the broadcast.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Sender's package name. When the extra is missing, every group check below is
            // skipped, but the wake lock and delay are still set.
            String message = intent.getStringExtra("package");
            // Taken before any pulse so the CPU stays awake through the long chain of sleeps.
            acquireWakeLock();

            Log.i("alarmatitledddd", String.valueOf(message));
            flashDelay = 1000;
            // The stored mode decides the pulse length for every group handled by this broadcast.
            callModeSetting = MainActivity.getStringPreference(context, "incoming_calls_mod_key", "0");


            // Maps mode to ms: "0"→500, "1"→200, "2"→1000, "3"→1500, "4"→1900, "5"→2200. Any other
            // string, including an empty one, gives 2500. Mode "3", for example, gives 1500 ms per
            // pulse.
            flashDelay = (callModeSetting.equals("0")) ? 500 : (callModeSetting
                    .equals("1")) ? 200 : (callModeSetting.equals("2")) ? 1000
                    : (callModeSetting.equals("3")) ? 1500 : (callModeSetting
                    .equals("4")) ? 1900 : (callModeSetting.equals("5")) ? 2200
                    : 2500;


            //sms flash
            if (message != null && (message.contains("htc.sense.mms") || (message.contains(".android.messaging")) || message.contains("android.apps.messaging") || (message.contains("om.jb.gosm")) || (message.contains("ericsson.conversation")) ||
                    (message.contains(".android.mms")) || (message.contains(".android.sms")) || (message.contains("torola.blur.messaging")) || (message.contains(".conversation"))) && MainActivity.getBooleanPreference(context, "incoming_key_sms", false))

            {
                // Runs only when the package contains one of the messaging substrings in the
                // condition and "incoming_key_sms" is true (default false). Each pulse sits in its
                // own try, so a failed pulse does not stop the ones after it.
                try {
                    pulseFlash();
                } catch (Exception ignored) {
                    // Ignore
                }

                try {
                    // The 100 ms gaps add to pulseFlash's own 200 ms tail on API 23+.
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                    // Ignore
                }

                try {
                    pulseFlash();
                } catch (Exception ignored) {
                    // Ignore
                }

                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                    // Ignore
                }

                try {
                    pulseFlash();
                } catch (Exception ignored) {
                    // Ignore
                }

                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                    // Ignore
                }

                try {
                    pulseFlash();
                } catch (Exception ignored) {
                    // Ignore
                }
            }

            //whatsApp
            if (message != null) {


                // contains is case-sensitive and matches anywhere in the name, so this also
                // matches any longer package that includes "com.whatsap". The pattern runs only
                // with "incoming_key_whatsapp" set.
                if (message.contains("com.whatsap") && MainActivity.getBooleanPreference(context, "incoming_key_whatsapp", false))

                {

                    Log.i("Msgn", "whats  ");
                    try {
                        // Same four-pulse pattern as the messaging group: pulse, 100 ms, pulse,
                        // 100 ms, pulse, 100 ms, pulse.
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }
                }


                //TikTok
            }
            if (message != null) {
                // Matches packages containing ".zhiliaoapp.musically" when "incoming_key_Tiktok"
                // is enabled. It does not depend on whether earlier groups already flashed.
                if (message.contains(".zhiliaoapp.musically") && MainActivity.getBooleanPreference(context, "incoming_key_Tiktok", false))

                {
                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }
                }

                //viber
            }
            if (message != null) {
                // Matches "om.viber.voi" anywhere in the name when "incoming_key_viber" is
                // enabled.
                if (message.contains("om.viber.voi") && MainActivity.getBooleanPreference(context, "incoming_key_viber", false))

                {
                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }
                }

                //Line
            }
            if (message != null) {
                // Either substring is enough. The pattern runs only when "incoming_key_Line" is
                // true.
                if ((message.contains(".line.android") || message.contains(".linecorp.")) && MainActivity.getBooleanPreference(context, "incoming_key_Line", false))

                {

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }
                }

                // google Duo
            }
            if (message != null) {

                // Matches "android.apps.tachyon" when "incoming_key_GoogleDuo" is enabled and runs
                // the usual four pulses.
                if (message.contains("android.apps.tachyon") && MainActivity.getBooleanPreference(context, "incoming_key_GoogleDuo", false))

                {

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }
                }
                //Clock
            }

            if (message != null) {
                // Matches any package containing "clock", "alarm" or "organizer" when
                // "incoming_key_Clock" is enabled. Unlike the other groups, the pulses are gated
                // by the timing checks below.
                if ((message.contains("clock") || message
                        .contains("alarm") || message
                        .contains("organizer")) && MainActivity.getBooleanPreference(context, "incoming_key_Clock", false)) {


                    Log.i("firstalarmoP", "no value vvv clock > 21 myfoirst service ");


                    // Default used when no next alarm is known. 70000 lies between the 62000 lower
                    // and 1800000 upper limits checked below, so on its own it does not open the
                    // gate.
                    long timeLeft = 70000;
                    // This stays 0 when there is no next alarm or the API level is below 21. Then
                    // timeLeftRecorder is the stored value itself, and delayBoot is the stored value
                    // negated.
                    long currentTime = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AlarmManager am = (AlarmManager) context.getSystemService(ALARM_SERVICE);

                        // getNextAlarmClock is null when no alarm clock is scheduled, and then
                        // timeLeft keeps its default.
                        if (am.getNextAlarmClock() != null) {

                            long nextAlarmTime = am.getNextAlarmClock().getTriggerTime();
                            currentTime = System.currentTimeMillis();
                            // ms until the next scheduled alarm. With a trigger 45 s away this is
                            // 45000.
                            timeLeft = nextAlarmTime - currentTime;
                            Log.i("alarmo", timeLeft + " vvv clock > 21 myfoirst service ");
                        }
                    }


                    long nextClockTimeBoot = MainActivity.getLongPreference(getApplicationContext(), "second_time_NexClockTimeBoot", 0L);
                    long now = System.currentTimeMillis();
                    // If the stored value was never written it reads 0, so this becomes minus the
                    // current time. That is below 62000 and opens the gate by itself.
                    long untilNextClockTimeBoot = nextClockTimeBoot - now;


                    //time left boot
                    long timeLeftBoot = MainActivity.getLongPreference(getApplicationContext(), "second_time_timeleftboot", 0L);


                    // Start time saved by the previous clock pattern; it is used only in the log
                    // below.
                    long lastAlarmFlashStart = MainActivity.getLongPreference(getApplicationContext(), "second_time_nowBoot", 0L);


                    long delayBoot = currentTime - MainActivity.getLongPreference(getApplicationContext(), "second_time_nowBoot", 0L);
                    // Stored next-clock time measured against currentTime. When currentTime is 0,
                    // this is just the stored value.
                    long timeLeftRecorder = MainActivity.getLongPreference(getApplicationContext(), "NexClockTime", 0L) - currentTime;


                    Log.i("alarmi", "first AppAllPreferences : valueinfinix " + untilNextClockTimeBoot + "--NexClockTime timeLeft " + timeLeft + "---second_time_timeleftboot " + timeLeftBoot
                            + "---timeLeftRecorder " + timeLeftRecorder + "---delayboot " + delayBoot);


                    // Flashes when any of these holds: the next alarm is under 62 s or over 30 min
                    // (1800000 ms) away, any stored timing value is under 62 s, or more than 10 s
                    // have passed since the last stored start. With an alarm 600000 ms away, all
                    // stored values large and a start 3000 ms ago, every clause is false and
                    // nothing flashes.
                    if (timeLeft < 62000 || untilNextClockTimeBoot < 62000 || timeLeftBoot < 62000 || timeLeftRecorder < 62000 || timeLeft > 1800000 || delayBoot > 10000) {

                        long alarmFlashStart = System.currentTimeMillis();

                        MainActivity.setStringPreference(getApplicationContext(), "first_alarm", "10");
                        // The start is saved before pulsing, so the next clock broadcast measures
                        // delayBoot from the start of this pattern, not from its end.
                        MainActivity.setLongPreference(getApplicationContext(), "second_time_nowBoot", alarmFlashStart);

                        Log.i("alarmoV", "flash 1 : " + "timeLeftof " + lastAlarmFlashStart);


                        try {
                            // Failures are logged here instead of being swallowed silently, but
                            // the pattern still continues.
                            pulseFlash();
                        } catch (Exception ignore) {
                            Log.i("alarmoV", "flash 1 bug : ");
                            ignore.printStackTrace();
                        }


                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        try {

                            Log.i("alarmaV", "flash 2 : ");
                            pulseFlash();
                        } catch (Exception ignore1) {


                            Log.i("alarmaV", "flash 2 : ");
                            ignore1.printStackTrace();

                        }

                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        try {
                            Log.i("alarmaV", "flash 3 : ");
                            pulseFlash();
                        } catch (Exception ignore1) {
                            ignore1.printStackTrace();
                        }

                        // Modes "0"–"3" (200 to 1500 ms) get five pulses. Modes "4", "5" and any
                        // other value (1900 ms or more) get only the first three, which keeps long
                        // modes from running much longer.
                        if (flashDelay < 1600) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            try {

                                Log.i("alarmaV", "flash 4 : ");
                                pulseFlash();
                            } catch (Exception ignore1) {

                                ignore1.printStackTrace();
                            }

                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            try {
                                Log.i("alarmaV", "flash 5 : ");
                                pulseFlash();
                            } catch (Exception ignore1) {
                                ignore1.printStackTrace();
                            }
                        }
                    }

                }
                //Signal
            }
            if (message != null) {
                // Matches "thoughtcrime.securesms" when "incoming_key_Signal" is enabled.
                if (message.contains("thoughtcrime.securesms") && MainActivity.getBooleanPreference(context, "incoming_key_Signal", false))

                {


                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }
                }

                //Gmail
            }
            if (message != null) {

                // ".mail" and ".email" match any package with those fragments, not one app.
                // "incoming_key_Gmail" gates the whole group.
                if ((message.contains(".mail") || message
                        .contains("google.android.gm") || message
                        .contains(".email")) && MainActivity.getBooleanPreference(context, "incoming_key_Gmail", false))

                {
                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }
                }
            }

            //messenger
            if (message != null) {
                // Either substring enables the pattern when "incoming_key_messenger" is true.
                if ((message.contains("m.facebook.orc") || message
                        .contains("m.facebook.mlit")) && MainActivity.getBooleanPreference(context, "incoming_key_messenger", false))

                {

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }
                }

                //instagram
            }
            if (message != null) {
                // Matches "m.instagram.andro" when "incoming_key_instagram" is enabled.
                if (message.contains("m.instagram.andro") && MainActivity.getBooleanPreference(context, "incoming_key_instagram", false))

                {

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }
                }

                //telegram
            }
            if (message != null) {


                // Any package containing "telegram." matches, and that covers the "org.telegram."
                // clause too. The pattern needs "incoming_key_telegram".
                if ((message.contains("org.telegram.")
                        || message.contains("telegram.")) && MainActivity.getBooleanPreference(context, "incoming_key_telegram", false)) {


                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }
                }

                // hangouts
            }
            if (message != null) {
                // Any package containing "android.talk" matches, which also covers the
                // ".android.talk" clause. The pattern needs "incoming_key_hangouts".
                if ((message.contains(".android.talk")
                        || message.contains("android.talk")) && MainActivity.getBooleanPreference(context, "incoming_key_hangouts", false)) {

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }
                }

                //Facebook
            }

            if (message != null) {

                // Matches "m.facebook.kat" or "m.facebook.lit" when "incoming_key_facebook" is
                // enabled. These substrings differ from the messenger group's, so a package can
                // match either group or both.
                if ((message.contains("m.facebook.kat") || message
                        .contains("m.facebook.lit")) && MainActivity.getBooleanPreference(context, "incoming_key_facebook", false))

                {

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }
                }
                //Skype
            }
            if (message != null) {
                // Matches "m.skype." when "incoming_key_skype" is enabled; this is the last group
                // checked for each broadcast.
                if (message.contains("m.skype.") && MainActivity.getBooleanPreference(context, "incoming_key_skype", false))

                {

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ignored) {
                        // Ignore
                    }

                    try {
                        pulseFlash();
                    } catch (Exception ignored) {
                        // Ignore
                    }
                }
            }
        }
    };

    /**
     * Creates a partial wake lock on first call, tagged with serviceName. It is acquired only when
     * not already held, so repeated calls from broadcasts and lifecycle callbacks do not stack
     * holds. Each acquisition times out on its own after 12 minutes.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            if (powerManager != null) {
                wakeLockTag = serviceName;


                if (Build.MANUFACTURER.toLowerCase().equals("huawei")) {
                    wakeLockTag = serviceName;
                }
                // A partial wake lock keeps the CPU running while the screen may be off. That is
                // what lets the sleeps between pulses finish.
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag);

                Log.i("MY_TAG", "tag:" + wakeLockTag);


            }
        }

        if (wakeLock != null && !wakeLock.isHeld()) {


            // 12 * 60 * 1000 = 720000 ms. After that the system drops the hold and a later call
            // can acquire again.
            wakeLock.acquire(12 * 60 * 1000);


            Log.i("MY_TAG", "wakeLock acquired!");
        }
    }

    /**
     * Tag passed to newWakeLock; acquireWakeLock assigns it just before creating the lock.
     */
    String wakeLockTag;

    /**
     * Disables and then re-enables the NotificationServices component, keeping the app process
     * alive with DONT_KILL_APP. On API 24+ it also requests a rebind by package and class name,
     * and any failure there is swallowed. It reads appContext, so it must run after onCreate.
     */
    public void reconnectNotificationService() {
        PackageManager pm = appContext.getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(this, NotificationServices.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(this, NotificationServices.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // The ComponentName is built from the class's canonical name, so it has to match
                // the component toggled above.
                NotificationServices.requestRebind(ComponentName.createRelative(getPackageName(),
                        NotificationServices.class.getCanonicalName()));
            } catch (Exception e) {
            }
        }

    }

    public MyFirstService() {
    }

    /**
     * Returns no binder, so binding gives clients nothing to call. The service does its work
     * through start commands and broadcasts.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.i("MsgNotif", "job onbind running myfirstservice");

        return null;
    }

    @Override
    public void onRebind(Intent intent) {
        Log.i("MsgNotif", "job Rebind running myfirstservice");
    }

    /**
     * Returning true asks the system to call onRebind, not onBind, when clients bind again later.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("MsgNotif", "job onUnnnnbind running myfirstservice");
        return true;
    }

    /**
     * Sets up state before any broadcast can arrive. appContext is assigned first because the
     * flash and reconnect paths read it.
     */
    @Override
    public void onCreate() {
        super.onCreate();


        appContext = getApplicationContext();

        serviceRunning = true;



        try

        {
            removeStickyBroadcast(new Intent(this, CallnotificationReceiver.class));
        } catch (Exception ignored) {


        }

        // Listens for call state changes. If registration throws, the failure is swallowed and the
        // service runs without call flashes.
        try {

            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PHONE_STATE");
            callReceiver = new CallnotificationReceiver();

            registerReceiver(callReceiver, filter);

        } catch (Exception ignored) {

        }

        // Removing any earlier registration first means the local receiver is registered at most
        // once, so one broadcast cannot run the patterns twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        try {

            LocalBroadcastManager.getInstance(this)

                    .unregisterReceiver(messageReceiver);
        } catch (Exception ignored) {

        }}


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)

        {
            try {

                // Senders must use the action "MsgNotif" and put the package name in the "package"
                // extra for messageReceiver to act.
                LocalBroadcastManager.getInstance(this)

                        .registerReceiver(messageReceiver, new IntentFilter("MsgNotif"));
            } catch (Exception ignored) {

            }
        }

    }



    @Override
    public void onDestroy() {

        super.onDestroy();

        Log.i("MsgNotif", "onDestroy() { MyFirstservice ");


        try

        {
            // An intent that is not RINGING ends the pulses of a call that is still ringing, as no
            // later state change reaches the receiver once it is unregistered.
            callReceiver.onReceive(this, new Intent());
            // Unregistered after the stop call above. If that call throws, this line is skipped
            // and the receiver stays registered.
            unregisterReceiver(callReceiver);
        } catch (Exception ignored) {


        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        try {
            // Stops flashing for app notifications once the service is gone.
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(messageReceiver);
        } catch (Exception ignored) {

        }

        try

        {
            // Clears every notification this app posted, including both the ongoing one (id 1055)
            // and the older-platform one (id 155).
            cancelNotification();
        } catch (Exception ignored) {


        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        try {
            Log.i("MsgNotif", "Myfirstservice onDestroy tryReconnectService ");
            if (Build.MANUFACTURER.toLowerCase().equals("huawei")) {
            }
        } catch (Exception ignored1) {

        }



    }

    /**
     * Under memory pressure it re-takes the wake lock and toggles the listener component, so
     * flashing can keep working if the listener was dropped.
     */
    @Override
    public void onLowMemory() {
        Log.i("MsgNotif", "myfirst onLowMemory   running ");
        acquireWakeLock();
        reconnectNotificationService();

        super.onLowMemory();

    }

    @Override
    public void onTrimMemory(int level) {
        Log.i("MsgNotif", "myfirst onTrimMemory running ");

        super.onTrimMemory(level);
    }

    /**
     * Runs when the app's task is removed. Both branches re-take the wake lock and reconnect the
     * listener. When the listener service is seen as running, listed device brands also get an
     * explicit broadcast to Flash_Alert_Stop_Receiver. Exceptions are swallowed so the super call
     * always runs.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        try {
            if (isServiceRunning(NotificationServices.class))
            {


                acquireWakeLock();
                reconnectNotificationService();


                // Brand matching ignores case. On any other brand this explicit broadcast is not
                // sent.
                if ((Build.BRAND.equalsIgnoreCase("infinix")) || (Build.BRAND.equalsIgnoreCase("tecno")) || Build.BRAND.equalsIgnoreCase("itel")|| Build.BRAND.equalsIgnoreCase("oraimo")) {


                    Intent stopReceiverIntent = new Intent(appContext,
                            Flash_Alert_Stop_Receiver.class);
                    stopReceiverIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    sendBroadcast(
                            stopReceiverIntent);

                }

                if (Build.BRAND.equalsIgnoreCase("xiaomi")) {


                    Intent stopReceiverIntent = new Intent(appContext,
                            Flash_Alert_Stop_Receiver.class);
                    stopReceiverIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    sendBroadcast(
                            stopReceiverIntent);

                }

                Log.i("MsgNotif", "onTaskRemoved 2 MyFirstService NotificationServices running");

            } else {
                Log.i("MsgNotif", "onTaskRemoved 2 MyFirstService NotificationServices restart");

                acquireWakeLock();
                reconnectNotificationService();

            }
        } catch (Exception ignored) {


        }}
        // Called in every case, after the API-gated block, whether or not it threw.
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Posts a notification that opens MainActivity. On API 26+ it is ongoing, uses id 1055 and the
     * "my_package_channel_1" channel. Below that it is dismissible and uses id 155. The message
     * argument does not affect the content.
     */
    public void showNotification(String message) {

        String titleontop =
                getResources().getString(R.string.NotificationTitleon);
        String text =
                getResources().getString(R.string.NotificationText);

        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


            NotificationChannel channel = null;

            // The channel is created only once. Later calls reuse it and keep any importance the
            // user has changed.
            if (notificationManager.getNotificationChannel("my_package_channel_1") == null) {

                channel = new NotificationChannel("my_package_channel_1", "my_package_channel", NotificationManager.IMPORTANCE_LOW);
                channel.setDescription("my_package_first_channel");

                notificationManager.createNotificationChannel(channel);


            }
            Notification notification = null;


            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "my_package_channel_1");
            // API 31+ requires PendingIntent to state its mutability, so FLAG_IMMUTABLE is added
            // here. This branch also shows "Running..." instead of the resource text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                Intent notificationIntent = new Intent(this, MainActivity.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // FLAG_UPDATE_CURRENT reuses the pending intent for request code 540 and refreshes
                // its extras rather than creating a second one.
                PendingIntent pendingIntent =
                        PendingIntent.getActivity(this, 540, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                notification = notificationBuilder
                        .setContentTitle(titleontop)
                        .setSmallIcon(R.drawable.call_flash_alert_mode)
                        .setContentText("Running...")
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCategory("service")
                        .setOngoing(true)
                        .setContentIntent(pendingIntent)

                        .build();
            } else {

                Intent notificationIntent = new Intent(this, MainActivity.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                PendingIntent pendingIntent =
                        PendingIntent.getActivity(this, 540, notificationIntent, 0);

                notification = notificationBuilder
                        .setContentTitle(titleontop)
                        .setSmallIcon(R.drawable.call_flash_alert_mode)
                        .setContentText(text)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCategory("service")
                        .setOngoing(true)
                        .setContentIntent(pendingIntent)

                        .build();
            }


            // Reusing id 1055 replaces the previous notification rather than stacking copies.
            notificationManager.notify(1055, notification);


        } else {

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.call_flash_alert_mode)
                    .setContentTitle(titleontop)
                    .setContentText(text);


            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            PendingIntent pendingIntent;
            Intent notificationIntent = new Intent(this, MainActivity.class);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            } else {
                pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
            }
            notificationBuilder.setContentIntent(pendingIntent);
            // Below API 26 the notification can be swiped away, unlike the ongoing one above.
            notificationBuilder.setOngoing(false);

            notificationManager.notify(155, notificationBuilder.build());

        }


    }

    /**
     * Removes all notifications posted by this app, not only the ones posted by this class.
     */
    void cancelNotification() {
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();

    }

    /**
     * Posts the notification only below API 31, then checks listener access and logs the result.
     * START_STICKY asks the system to recreate the service after it is killed, possibly with a
     * null intent. The intent is not read, so a null intent does no harm here.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        try {


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                Log.i("Notification", "NO api 31");
            } else {

                showNotification("yes");
            }

            // The enabled set holds the packages that have notification-listener access. The
            // literal must equal the app's package name, or this check always takes the "not
            // connected" branch.
            if (!(NotificationManagerCompat.getEnabledListenerPackages(getApplicationContext()).contains("call.sms.flash.alert"))) {
                Log.i("tryReconnect", "myfirstservice not connected");

            } else {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (isServiceRunning(NotificationServices.class))
                    {


                        Log.i("tryReconnect", "NotificationServices connected running");

                    } else {
                        Log.i("tryReconnect", "NotificationServices restart tryReconnectService()");


                    }


                }



            }

        } catch (Exception ignored) {

        }
        // Returned even if the body threw, because the try swallows every exception.
        return START_STICKY;
    }
}
