package call.sms.flash.alert.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import call.sms.flash.alert.activities.MainActivity;
import call.sms.flash.alert.flashlight.FlashStrobe;

/**
 * MyFirstService registers this for PHONE_STATE. While a call rings it flashes the torch again and
 * again, off the main thread, until the state turns IDLE or OFFHOOK.
 */
public class CallnotificationReceiver extends BroadcastReceiver {

    /** Static, so a later state change also stops the pulses of an earlier receiver instance. */
    private static volatile boolean ringing = false;

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (!TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
            ringing = false;
            return;
        }
        if (ringing || !MainActivity.getBooleanPreference(context, "flash_alert_pref", true)
                || !MainActivity.getBooleanPreference(context, "incoming_calls_key", true)) {
            return;
        }
        ringing = true;
        final int pulseLength = Flash_Alert_Call_Receiver.pulseLength(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                FlashStrobe flashStrobe = new FlashStrobe(context);
                try {
                    while (ringing) {
                        Flash_Alert_Call_Receiver.pulse(flashStrobe, pulseLength);
                    }
                } catch (InterruptedException ignored) {
                    // Ignore
                }
            }
        }).start();
    }
}
