package call.sms.flash.alert.flashlight;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.Log;

/**
 * Switches the torch of the first camera that has a flash, through CameraManager (API 23+).
 * Failures are logged, so no checked exception leaves turnOn or turnOff.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FlashStrobe {

    private CameraManager cameraManager;
    private String cameraId;

    public FlashStrobe(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id)
                        .get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    cameraId = id;
                    break;
                }
            }
        } catch (CameraAccessException e) {
            Log.i("FlashStrobe", "no camera: " + e.getMessage());
        }
    }

    public void turnOn() {
        setTorch(true);
    }

    public void turnOff() {
        setTorch(false);
    }

    private void setTorch(boolean on) {
        // A device without a flash has no camera id, and the pulse is skipped.
        if (cameraId == null) {
            return;
        }
        try {
            cameraManager.setTorchMode(cameraId, on);
        } catch (CameraAccessException e) {
            Log.i("FlashStrobe", "torch unavailable: " + e.getMessage());
        }
    }
}
