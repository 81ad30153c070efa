/*
 * Listens for posted notifications, keeps those whose package name contains one of a list of
 * substrings, and acts on at most one per 13000 ms on each of two paths. While MyFirstService is
 * running, a local 'MsgNotif' broadcast carries the package name to it; while it is not, explicit
 * broadcasts to Flash_Alert_Call_Receiver carry an int VALUE chosen by package group. The other
 * callbacks try to keep the listener bound: a partial wake lock is taken on bind and on several
 * events, and tryReconnectService requests a rebind and toggles this component after disconnects,
 * low memory and, on some brands, removals and unbinds. The helpers read appContext, so they rely
 * on onCreate having run.
 */
package call.sms.flash.alert.activities;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import call.sms.flash.alert.broadcastreceivers.Flash_Alert_Call_Receiver;
import call.sms.flash.alert.services.MyFirstService;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationServices extends NotificationListenerService {
    /**
     * Millisecond timestamps from System.currentTimeMillis(); because they start at 0, the first
     * qualifying notification passes each check. lastLocalBroadcastTime gates the local broadcast,
     * lastBroadcastTime the receiver broadcasts, and lastResetTime is refreshed at most every 15
     * minutes.
     */
    long lastCheckTime=0,lastBroadcastTime =0, lastResetTime =0, lastLocalBroadcastTime =0;
    Context appContext;
    private String logTag = "MsgNotif";
    private PowerManager.WakeLock wakeLock = null;


    /**
     * Disabling and then re-enabling this listener component, with DONT_KILL_APP so the process
     * stays alive, makes the system treat it as newly enabled and bind it again; the enable has to
     * come second so the component ends in the enabled state.
     */
    private void toggleComponentEnabled() {
        final PackageManager pm = appContext.getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(this, NotificationServices.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(this, NotificationServices.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,PackageManager.DONT_KILL_APP);
    }
    /**
     * Linear scan of getRunningServices with no size limit, comparing fully qualified class names.
     * Since Android O this call returns only the caller's own services, which still covers
     * MyFirstService and this listener because both belong to this app's package.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) appContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    String wakeLockTag;

    /**
     * The lock is created once and reused, and it is acquired only when not already held. Each
     * acquire carries an 820*1000 ms timeout (820 s, just under 14 minutes), after which the
     * system releases it even without a release call.
     */
    private  void acquireWakeLock(){
        if (wakeLock==null) {
            PowerManager pManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (pManager != null) {
                wakeLockTag="NotificationListenerService";
                if (Build.MANUFACTURER.toLowerCase().equals("xiaomi")){
                    wakeLockTag="NotificationListenerService";
                }

                // PARTIAL_WAKE_LOCK keeps the CPU running while the screen and keyboard backlight
                // may turn off.
                wakeLock= pManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockTag);
                Log.i("MY_TAG","tag:"+wakeLockTag);
            }
        }
        if (wakeLock!=null && !wakeLock.isHeld()) {
            wakeLock.acquire(820*1000L);
            Log.i("MY_TAG","wakeLock acquired!");
        }
    }

    public void tryReconnectService() {
        try {

            // requestRebind exists from API 24; on older versions only the component toggle below
            // is used to get bound again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.requestRebind(new ComponentName(this.getApplicationContext(),
                        NotificationServices.class));
            }

            // Runs on every version after the optional rebind request; exceptions from either step
            // are caught so the calling lifecycle method carries on.
            this.toggleComponentEnabled();
        } catch (Exception e) {

        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // The superclass binder is returned unchanged so the system's binding works as usual; the
        // wake lock is taken as a side effect of each bind.
        IBinder binder= super.onBind(intent);
        acquireWakeLock();
        return  binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // toggleComponentEnabled, isServiceRunning and onNotificationPosted all use appContext, so
        // it is set first.
        appContext=this.getApplicationContext();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(logTag, "on destroy NotificationServices");
    }

    @TargetApi(24)
    @Override
    public void onListenerDisconnected() {
        // Asks for a rebind, so the listener does not stay unbound after a disconnect.
        acquireWakeLock();
        Log.i(logTag, "onListenerDisconnected tryReconnectService");
        tryReconnectService();
    }

    @Override
    public void onLowMemory() {
        // Same recovery as after a disconnect: wake lock, then rebind request and component
        // toggle, then the superclass handler.
        acquireWakeLock();
        tryReconnectService();

        super.onLowMemory();
    }


    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

        String packageName = sbn.getPackageName();
        // Action 'MsgNotif' is sent through LocalBroadcastManager below, so only receivers
        // registered for it inside this process get it, with the package name in the 'package'
        // extra.
        Intent broadcastIntent = new Intent("MsgNotif");
        broadcastIntent.putExtra("package", packageName);

        // only notifications from the listed apps are handled
        boolean ignore = true;
        if (packageName != null) {
            // Matching is by substring, not equality, so 'com.android.deskclock' passes through
            // 'clock'; a null package name leaves ignore true and nothing further happens.
            if (packageName.contains("android.apps.tachyon")
                    || packageName.contains(".zhiliaoapp.musically")
                    || packageName.contains("organizer")
                    || packageName.contains("clock")
                    || packageName.contains("alarm")
                    || packageName.contains(".mail")
                    || packageName.contains(".email")
                    || packageName.contains("google.android.gm")
                    || packageName.contains(".line.android")
                    || packageName.contains(".linecorp.")
                    || packageName.contains(".android.sms")
                    || packageName.contains("thoughtcrime.securesms")
                    || packageName.contains(".conversation")
                    || packageName.contains("htc.sense.mms")
                    || packageName.contains(".android.messaging")
                    || packageName.contains("android.apps.messaging")
                    || packageName.contains("com.whatsap")
                    || packageName.contains("om.jb.gosm")
                    || packageName.contains("ericsson.conversation")
                    || packageName.contains(".android.mms")
                    || packageName.contains(".android.sms")
                    || packageName.contains("m.skype.")
                    || packageName.contains("om.viber.voi")
                    || packageName.contains("google.android.talk")
                    || packageName.contains(".android.dialer")
                    || packageName.contains(".android.incallui")
                    || packageName.contains("torola.blur.messaging")
                    || packageName.contains(".zhiliaoapp.musically")
                    || packageName.contains("m.facebook.lit")
                    || packageName.contains(".instagram.andro")
                    || packageName.contains("m.facebook.orc")
                    || packageName.contains("android.talk.")
                    || packageName.contains(".telegram.")
                    || packageName.contains("m.facebook.mlit")
                    || packageName.contains("m.facebook.kat")
            ) {
                ignore = false;
            }
        }
        if (!ignore) {
            // Example: after a qualifying notification at time t, one at t+5000 ms is within 13000
            // ms and skipped here, while one at t+14000 ms passes. The timestamp is updated even
            // when MyFirstService is not running, but an exception thrown before that line leaves
            // it unchanged.
            if (System.currentTimeMillis() - lastLocalBroadcastTime > 13000) {
                try {
                    if (isServiceRunning(MyFirstService.class)) {
                        LocalBroadcastManager.getInstance(appContext).sendBroadcast(broadcastIntent);
                    }
                    lastLocalBroadcastTime = System.currentTimeMillis();

                } catch (Exception e) {

                }
            }

            //on notification for this package name
            if (System.currentTimeMillis() - lastBroadcastTime > 13000) {
                // The receiver broadcasts depend on the opposite result of the check that gates
                // the local broadcast, so the two paths split notifications by whether
                // MyFirstService is running.
                if (!isServiceRunning(MyFirstService.class)) {

            try {
                // The ifs are independent rather than else-if, so a package name that matches
                // several groups sends several broadcasts; for instance one containing both
                // '.mail' and 'alarm' would send 5511 and then 5544.
                if (packageName.contains(".mail") || packageName.contains(".email") || packageName.contains("google.android.gm")) {
                    // Explicit intent naming Flash_Alert_Call_Receiver, so only that receiver gets
                    // it; the int extra 'VALUE' is the only thing that tells the groups apart in
                    // these intents.
                    Intent receiverIntent = new Intent(appContext, Flash_Alert_Call_Receiver.class);
                    receiverIntent.putExtra("VALUE", 5511);
                    sendBroadcast(receiverIntent);
                }

                if (packageName.contains(".linecorp.") || packageName.contains(".line.android")) {
                    Intent receiverIntent = new Intent(appContext, Flash_Alert_Call_Receiver.class);
                    receiverIntent.putExtra("VALUE", 5522);
                    sendBroadcast(receiverIntent);
                }

                if (packageName.contains(".zhiliaoapp.musically") || packageName.contains("zhiliao.musically")) {
                    Intent receiverIntent = new Intent(appContext, Flash_Alert_Call_Receiver.class);
                    receiverIntent.putExtra("VALUE", 5533);
                    sendBroadcast(receiverIntent);
                }

                if (packageName.contains("clock") || packageName.contains("alarm") || packageName.contains("organizer")) {
                    Log.i("alarmoNotifoooooo", "broadcastIntent.putExtra( 5544);");
                    Intent receiverIntent = new Intent(appContext, Flash_Alert_Call_Receiver.class);
                    receiverIntent.putExtra("VALUE", 5544);
                    sendBroadcast(receiverIntent);
                    Log.i("alarmaNotifoooooo2", "broadcastIntent.putExtra( 5544);");
                }

                if (packageName.contains("android.apps.tachyon")) {
                    Intent receiverIntent = new Intent(appContext, Flash_Alert_Call_Receiver.class);
                    receiverIntent.putExtra("VALUE", 5555);
                    sendBroadcast(receiverIntent);
                }

                if (packageName.contains("thoughtcrime.securesms")) {
                    Intent receiverIntent = new Intent(appContext, Flash_Alert_Call_Receiver.class);
                    receiverIntent.putExtra("VALUE", 5566);
                    sendBroadcast(receiverIntent);
                }

                //for phone
                if (packageName.contains(".android.dialer") || packageName.contains(".android.incallui") || packageName.contains(".android.phone")) {
                    Intent receiverIntent = new Intent(appContext, Flash_Alert_Call_Receiver.class);
                    receiverIntent.putExtra("VALUE", 555);
                    sendBroadcast(receiverIntent);
                }

                //for message

                if (packageName.contains("htc.sense.mms") || packageName.contains(".android.messaging")  || packageName.contains("android.apps.messaging") || packageName.contains("om.jb.gosm")
                        || packageName.contains("ericsson.conversation")
                        || packageName.contains(".android.mms") || packageName.contains(".android.sms")
                        || packageName.contains("torola.blur.messaging") || packageName.contains(".conversation")) {
                    Intent receiverIntent = new Intent(appContext, Flash_Alert_Call_Receiver.class);
                    receiverIntent.putExtra("VALUE", 2301);
                    sendBroadcast(receiverIntent);
                }

                //for skype

                if (packageName.contains("m.skype.")) {
                    Intent receiverIntent = new Intent(appContext, Flash_Alert_Call_Receiver.class);
                    receiverIntent.putExtra("VALUE", 2302);
                    sendBroadcast(receiverIntent);
                }

                //for google talk
                if (packageName.contains("android.talk")) {
                    Intent receiverIntent = new Intent(appContext, Flash_Alert_Call_Receiver.class);
                    receiverIntent.putExtra("VALUE", 23021);
                    sendBroadcast(receiverIntent);
                }

                //for telegram

                if (packageName.contains(".telegram.")) {
                    Intent receiverIntent = new Intent(appContext, Flash_Alert_Call_Receiver.class);
                    receiverIntent.putExtra("VALUE", 23022);
                    sendBroadcast(receiverIntent);
                }

                //for whatsapp

                if (packageName.contains("com.whatsap")) {
                    Intent receiverIntent = new Intent(appContext, Flash_Alert_Call_Receiver.class);
                    receiverIntent.putExtra("VALUE", 2303);
                    sendBroadcast(receiverIntent);
                }

                if (packageName.contains("om.viber.voi")) {
                    Intent receiverIntent = new Intent(appContext, Flash_Alert_Call_Receiver.class);
                    receiverIntent.putExtra("VALUE", 2304);
                    sendBroadcast(receiverIntent);
                }

                //for facebook messenger

                if (packageName.contains("m.facebook.orc") || packageName.contains("m.facebook.mlit")) {
                    Intent receiverIntent = new Intent(appContext, Flash_Alert_Call_Receiver.class);
                    receiverIntent.putExtra("VALUE", 2305);
                    sendBroadcast(receiverIntent);
                }

                //for instagram

                if (packageName.contains("m.instagram.andro")) {
                    Intent receiverIntent = new Intent(appContext, Flash_Alert_Call_Receiver.class);
                    receiverIntent.putExtra("VALUE", 2306);
                    sendBroadcast(receiverIntent);
                }

                //for facebook

                if (packageName.contains("m.facebook.kat") || packageName.contains("m.facebook.lit")) {
                    Intent receiverIntent = new Intent(appContext, Flash_Alert_Call_Receiver.class);
                    receiverIntent.putExtra("VALUE", 2307);
                    sendBroadcast(receiverIntent);
                }

                // Refreshed at most once per 15 * 60 * 1000 = 900000 ms.
                if (System.currentTimeMillis() - lastResetTime > 15 * 60 * 1000) {
                    lastResetTime = System.currentTimeMillis();
                }
            } catch (Exception e) {

            }
            }
                // Set after the receiver step whether or not MyFirstService was running, so every
                // notification that passes this 13000 ms check restarts the window.
                lastBroadcastTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

        String packageName = sbn.getPackageName();


        if (packageName != null) {


            // Only removals from packages whose name contains '.flash' renew the wake lock here.
            if (packageName.contains(".flash")) {

                try {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        boolean running = this.isServiceRunning(NotificationServices.class);
                        acquireWakeLock();
                    }
                } catch (Exception e) {

                }
            }

        }

        // On these brands, compared ignoring case, every removal from any package, including one
        // with a null name, triggers tryReconnectService.
        if (Build.BRAND.equalsIgnoreCase("xiaomi") || Build.BRAND.equalsIgnoreCase("poco") || Build.BRAND.equalsIgnoreCase("redmi")) {
            tryReconnectService();

        }
        if (Build.BRAND.equalsIgnoreCase("infinix") || Build.BRAND.equalsIgnoreCase("tecno") || Build.BRAND.equalsIgnoreCase("itel")|| Build.BRAND.equalsIgnoreCase("oraimo")) {
            tryReconnectService();
        }
    }

    @Override
    public void onRebind(Intent intent) {
        // Only logs; unlike onBind it neither calls the superclass nor renews the wake lock.
        Log.i(logTag, "job Rebind running myfirstservice");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        try {
            Log.i(logTag, "onStartCommand onNotificationRemoved tryReconnectService");
        } catch (Exception e) {

        }

        // START_STICKY asks the system to re-create the service if its process is killed and to
        // call onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(final Intent rootIntent) {
        // Only logs whether this listener appears in the running-services list; no restart is
        // attempted on either result.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                boolean running = this.isServiceRunning(NotificationServices.class);
                if (running) {
                    Log.i(logTag, "onTaskRemoved   NotificationServices running");
                } else {

                    Log.i(logTag, "onTaskRemoved   NotificationServices restart");
                }

            }
        } catch (Exception e) {

        }
        Log.i(logTag, "onListenerDisconnected onTaskRemoved");
        try {
            if (Build.BRAND.equalsIgnoreCase("huawei")) {
                Log.i(logTag, "infinix onNotificationRemoved tryReconnectService");
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onTrimMemory(final int level) {

        super.onTrimMemory(level);

    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The superclass result is returned unchanged; on devices whose lower-cased manufacturer
        // matches the checked value, the listener asks to be bound again as soon as it is unbound.
        boolean result = super.onUnbind(intent);
        if (Build.MANUFACTURER.toLowerCase().equals("xiaomi") ) {
            tryReconnectService();
        }
        return result;
    }

}
