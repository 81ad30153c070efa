/*
 * Drives the flash paths and records each torch switch. One path is a running MyFirstService fed
 * MsgNotif local broadcasts. Another is the NotificationServices listener, which either hands the
 * package to the running service or sends Flash_Alert_Call_Receiver an explicit broadcast with a
 * source code. The others are the ringing loop of CallnotificationReceiver and the restart through
 * Flash_Alert_Stop_Receiver. Settings are written before each broadcast because the receivers read
 * them when it arrives. The receivers flash on their own threads, so those tests wait by time
 * instead of only idling the looper.
 */
package call.sms.flash.alert;

import static call.sms.flash.alert.TestSupport.app;
import static call.sms.flash.alert.TestSupport.awaitSwitches;
import static call.sms.flash.alert.TestSupport.flashLightPref;
import static call.sms.flash.alert.TestSupport.idle;
import static call.sms.flash.alert.TestSupport.newLocalBroadcastManager;
import static call.sms.flash.alert.TestSupport.reportRunning;
import static call.sms.flash.alert.TestSupport.setting;
import static call.sms.flash.alert.TestSupport.watchTorch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import call.sms.flash.alert.activities.MainActivity;
import call.sms.flash.alert.activities.NotificationServices;
import call.sms.flash.alert.broadcastreceivers.Flash_Alert_Call_Receiver;
import call.sms.flash.alert.broadcastreceivers.Flash_Alert_Stop_Receiver;
import call.sms.flash.alert.services.MyFirstService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNotificationListenerService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The flashes themselves: the running service, the notification listener and the receivers. */
@RunWith(RobolectricTestRunner.class)
public class FlashAlertsTest {

    /**
     * One entry per torch switch, in order. Four pulses, each on and then off as
     * Flash_Alert_Call_Receiver.pulse makes them, give eight entries.
     */
    private static final List<Boolean> FOUR_PULSES = Arrays.asList(true, false, true, false, true, false, true, false);

    private final Application app = app();

    @Before
    public void setUp() {
        newLocalBroadcastManager();
    }

    @Test
    public void runningServiceFlashesFourPulsesForAnEnabledApp() {
        List<Boolean> torch = watchTorch();
        // Mode "1" maps to 200 ms pulses, the shortest, so the flashing in each test ends quickly.
        setting("incoming_calls_mod_key", "1");
        Robolectric.buildService(MyFirstService.class).create().startCommand(0, 1);

        // This post comes before incoming_key_whatsapp is set, and the test expects it to switch
        // nothing.
        postMsgNotif("com.whatsapp");
        assertEquals(new ArrayList<Boolean>(), torch);

        setting("incoming_key_whatsapp", true);
        postMsgNotif("com.whatsapp");
        // The check follows the idle in postMsgNotif with no wait, so the service's four pulses
        // must be done by the time the looper is idle.
        assertEquals(FOUR_PULSES, torch);
    }

    private void postMsgNotif(String packageName) {
        // The same local broadcast the listener sends while the service runs, carrying the package
        // name, as the next test but one checks.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("MsgNotif").putExtra("package", packageName));
        idle();
    }

    @Test
    public void listenerSendsOneCodePerSourceWhileTheServiceIsStopped() {
        // MyFirstService is not reported as running here, so the listener must send an explicit
        // broadcast. 2303 is the code that sourceKey maps to incoming_key_whatsapp.
        NotificationServices listener = Robolectric.buildService(NotificationServices.class).create().get();
        listener.onNotificationPosted(notification("com.whatsapp"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals(Flash_Alert_Call_Receiver.class.getName(), sent.get(0).getComponent().getClassName());
        assertEquals(2303, sent.get(0).getIntExtra("VALUE", 0));

        // Within 13 s a second notification sends nothing.
        listener.onNotificationPosted(notification("com.whatsapp"));
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());

        // An app that is not listed sends nothing.
        Robolectric.buildService(NotificationServices.class).create().get()
                .onNotificationPosted(notification("com.example.unlisted"));
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());

        // A new listener instance posts Hangouts after the WhatsApp post. It must still send the
        // second broadcast, with 23021, which sourceKey maps to incoming_key_hangouts.
        Robolectric.buildService(NotificationServices.class).create().get()
                .onNotificationPosted(notification("com.google.android.talk"));
        assertEquals(23021, shadowOf(app).getBroadcastIntents().get(1).getIntExtra("VALUE", 0));
    }

    @Test
    public void listenerHandsNotificationsToTheRunningService() {
        final List<String> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getStringExtra("package"));
            }
        }, new IntentFilter("MsgNotif"));
        // With the service reported as running, the listener must use only the local MsgNotif
        // broadcast. That is why no app-wide broadcast may be recorded.
        reportRunning(MyFirstService.class);

        Robolectric.buildService(NotificationServices.class).create().get()
                .onNotificationPosted(notification("com.whatsapp"));
        idle();

        assertEquals(Arrays.asList("com.whatsapp"), received);
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    private static StatusBarNotification notification(String packageName) {
        // Builds a notification posted now with id 1, whose package and op package are both the
        // given name. Only the name differs between the calls.
        return new StatusBarNotification(packageName, packageName, 1, null, 0, 0, 0,
                new Notification(), Process.myUserHandle(), System.currentTimeMillis());
    }

    @Test
    public void callReceiverFlashesOnlyForAnEnabledSource() throws Exception {
        List<Boolean> torch = watchTorch();
        setting("incoming_calls_mod_key", "1");

        // The first send comes while incoming_key_whatsapp is unset, which the receiver treats as
        // off for any source but calls. The second has the source on but the master
        // flash_alert_pref off. Neither may switch the torch.
        sendCode(2303);
        setting("incoming_key_whatsapp", true);
        setting("flash_alert_pref", false);
        sendCode(2303);
        assertEquals(new ArrayList<Boolean>(), torch);

        setting("flash_alert_pref", true);
        sendCode(2303);
        // The receiver flashes on its own thread under goAsync, so the test waits for eight
        // switches. Four pulses of 200 ms on and 200 ms off, with three 100 ms gaps, take
        // 4×400+3×100 = 1900 ms, well inside 5000.
        awaitSwitches(torch, 8, 5000);
        assertEquals(FOUR_PULSES, torch);
    }

    private void sendCode(int value) {
        app.sendBroadcast(new Intent(app, Flash_Alert_Call_Receiver.class).putExtra("VALUE", value));
        idle();
    }

    @Test
    public void ringingFlashesUntilTheCallIsAnswered() throws Exception {
        List<Boolean> torch = watchTorch();
        setting("incoming_calls_mod_key", "1");
        ServiceController<MyFirstService> service = Robolectric.buildService(MyFirstService.class).create();

        setting("incoming_calls_key", false);
        // With incoming_calls_key off, RINGING starts no loop. The IDLE that follows leaves the
        // static ringing flag false, so the next RINGING starts one.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        Thread.sleep(500);
        assertEquals(new ArrayList<Boolean>(), torch);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);

        setting("incoming_calls_key", true);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        // Six switches, three pulses, show the loop running. OFFHOOK then clears the flag, and the
        // loop stops after the pulse under way.
        awaitSwitches(torch, 6, 5000);
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK);
        // The pulse under way ends within 400 ms.
        Thread.sleep(1000);
        // The count must not change over a further 500 ms, and the last switch must be off, since
        // pulse always turns the torch off before the loop checks the flag again.
        int switches = torch.size();
        Thread.sleep(500);
        assertEquals(switches, torch.size());
        assertTrue(switches >= 6);
        assertEquals(false, torch.get(switches - 1));

        // Stopping the service while a call rings ends the pulses too.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        awaitSwitches(torch, switches + 2, 5000);
        // Destroying the service while the call still rings must also stop the loop, though no
        // IDLE or OFFHOOK is sent.
        service.destroy();
        Thread.sleep(1000);
        switches = torch.size();
        Thread.sleep(500);
        assertEquals(switches, torch.size());
    }

    private void phoneState(String state) {
        // Sent app-wide, so it reaches the PHONE_STATE receiver that the running MyFirstService
        // registers.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        idle();
    }

    @Test
    public void removedTaskBringsTheServiceBackWhenAlertsWereOn() {
        ShadowBuild.setBrand("xiaomi");
        reportRunning(NotificationServices.class);
        MyFirstService service = Robolectric.buildService(MyFirstService.class).create().get();

        // With Service_flash "0" the stop receiver must start nothing. With "1" it must start
        // MyFirstService again. In both cases onTaskRemoved runs on the xiaomi brand.
        flashLightPref().edit().putString("Service_flash", "0").commit();
        service.onTaskRemoved(new Intent());
        idle();
        assertNull(shadowOf(app).getNextStartedService());

        flashLightPref().edit().putString("Service_flash", "1").commit();
        service.onTaskRemoved(new Intent());
        idle();
        assertEquals(MyFirstService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(Flash_Alert_Stop_Receiver.class.getName(),
                shadowOf(app).getBroadcastIntents().get(0).getComponent().getClassName());
    }

    @Test
    public void disconnectedListenerAsksForARebind() {
        // The rebind count carries over between tests, so the check compares against the count
        // read just before the call.
        int rebinds = ShadowNotificationListenerService.getRebindRequestCount();
        Robolectric.buildService(NotificationServices.class).create().get().onListenerDisconnected();
        assertEquals(rebinds + 1, ShadowNotificationListenerService.getRebindRequestCount());
    }

    @Test
    public void runningNotificationOpensMainActivity() {
        MyFirstService service = Robolectric.buildService(MyFirstService.class).create().get();
        // The test expects notification id 1055 with the on title, and a content intent that opens
        // MainActivity, the hub.
        service.showNotification("yes");

        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1055);
        assertEquals(app.getString(R.string.NotificationTitleon), shadowOf(notification).getContentTitle().toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
