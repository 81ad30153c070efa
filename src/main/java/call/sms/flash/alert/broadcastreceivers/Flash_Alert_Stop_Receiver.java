package call.sms.flash.alert.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import call.sms.flash.alert.activities.Flash_Alert_Notification_Off;
import call.sms.flash.alert.services.MyFirstService;

/**
 * MyFirstService sends this when its task is removed on brands that then kill the app's services.
 * It starts the service again when the user left the alerts on ("Service_flash" is "1").
 */
public class Flash_Alert_Stop_Receiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Flash_Alert_Notification_Off.getSetting(context, "Service_flash", "0").equals("1")) {
            context.startService(new Intent(context, MyFirstService.class));
        }
    }
}
