/*
 * Wraps one Camera. open must run first, since startPreview and setTorch do nothing while no
 * camera is held. close undoes open, so the manager can be opened again.
 */
package com.telnolia.zxinglibrary.zXing;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the back camera, shows its preview on a surface and hands its frames to a callback.
 */
public class CameraManager {
    private Camera camera;

    public void open(Camera.PreviewCallback callback) {
        // Camera.open with no argument opens the first back-facing camera.
        camera = Camera.open();
        camera.setPreviewCallback(callback);
    }

    public void startPreview(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        }
    }

    public void setTorch(boolean on) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    public void close() {
        if (camera != null) {
            // The callback is cleared before stopping, so no frame arrives during or after
            // release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
