package call.sms.flash.alert;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What the tests share: the app, its settings, running services and a torch to watch. */
public final class TestSupport {

    private TestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The default preferences, which the settings screen writes. */
    public static void setting(String key, Object value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app()).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    public static SharedPreferences flashLightPref() {
        return app().getSharedPreferences("FLASH_LIGHT_PREF", Context.MODE_PRIVATE);
    }

    /** Makes the system report these services as running. */
    public static void reportRunning(Class<?>... services) {
        List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
        for (Class<?> service : services) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app(), service);
            infos.add(info);
        }
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(infos);
    }

    /** Adds a camera with a flash and returns the torch states it is switched to, in order. */
    public static List<Boolean> watchTorch() {
        CameraManager cameraManager = (CameraManager) app().getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameraManager).addCamera("0", characteristics);
        final List<Boolean> states = Collections.synchronizedList(new ArrayList<Boolean>());
        cameraManager.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String cameraId, boolean enabled) {
                states.add(enabled);
            }
        }, null);
        return states;
    }

    /** Waits up to timeoutMs for a pulse thread to switch the torch count times. */
    public static void awaitSwitches(List<Boolean> states, int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (states.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    /**
     * LocalBroadcastManager keeps one instance per process, bound to the main looper of the test
     * that made it; each test gets a new one.
     */
    public static void newLocalBroadcastManager() {
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
