package call.sms.flash.alert.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import call.sms.flash.alert.activities.MainActivity;
import call.sms.flash.alert.flashlight.FlashStrobe;

/**
 * Flashes for one call or notification while MyFirstService is not running. NotificationServices
 * sends it an explicit broadcast whose int extra "VALUE" names the source; the flash follows the
 * pattern MyFirstService uses, four pulses with 100 ms between them.
 */
public class Flash_Alert_Call_Receiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        String key = sourceKey(intent.getIntExtra("VALUE", 0));
        // Calls flash unless switched off in settings; the other sources only once switched on.
        if (key == null || !MainActivity.getBooleanPreference(context, "flash_alert_pref", true)
                || !MainActivity.getBooleanPreference(context, key, key.equals("incoming_calls_key"))) {
            return;
        }
        final int pulseLength = pulseLength(context);
        final PendingResult result = goAsync();
        new Thread(new Runnable() {
            @Override
            public void run() {
                FlashStrobe flashStrobe = new FlashStrobe(context);
                try {
                    for (int i = 0; i < 4; i++) {
                        if (i > 0) {
                            Thread.sleep(100);
                        }
                        pulse(flashStrobe, pulseLength);
                    }
                } catch (InterruptedException ignored) {
                    // Ignore
                }
                result.finish();
            }
        }).start();
    }

    /**
     * On-time of one pulse in ms for the flash speed chosen in settings, mapped as MyFirstService
     * maps it: "0"→500, "1"→200, "2"→1000, "3"→1500, "4"→1900, "5"→2200, any other value→2500.
     */
    static int pulseLength(Context context) {
        String mode = MainActivity.getStringPreference(context, "incoming_calls_mod_key", "0");
        return mode.equals("0") ? 500 : mode.equals("1") ? 200 : mode.equals("2") ? 1000
                : mode.equals("3") ? 1500 : mode.equals("4") ? 1900 : mode.equals("5") ? 2200
                : 2500;
    }

    /** One pulse: the torch on for the given time, then off for 200 ms. */
    static void pulse(FlashStrobe flashStrobe, int length) throws InterruptedException {
        flashStrobe.turnOn();
        Thread.sleep(length);
        flashStrobe.turnOff();
        Thread.sleep(200);
    }

    /** The settings key of each source code that NotificationServices sends. */
    private static String sourceKey(int value) {
        switch (value) {
            case 555: return "incoming_calls_key";
            case 2301: return "incoming_key_sms";
            case 2302: return "incoming_key_skype";
            case 23021: return "incoming_key_hangouts";
            case 23022: return "incoming_key_telegram";
            case 2303: return "incoming_key_whatsapp";
            case 2304: return "incoming_key_viber";
            case 2305: return "incoming_key_messenger";
            case 2306: return "incoming_key_instagram";
            case 2307: return "incoming_key_facebook";
            case 5511: return "incoming_key_Gmail";
            case 5522: return "incoming_key_Line";
            case 5533: return "incoming_key_Tiktok";
            case 5544: return "incoming_key_Clock";
            case 5555: return "incoming_key_GoogleDuo";
            case 5566: return "incoming_key_Signal";
            default: return null;
        }
    }
}
