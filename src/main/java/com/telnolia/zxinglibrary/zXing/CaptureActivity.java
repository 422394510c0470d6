/*
 * Abstract scanning screen; subclasses give the layout, preview and viewfinder ids and handle the
 * results. The camera is opened in onResume and closed in onPause. Preview starts in whichever of
 * onResume and surfaceCreated comes last, since it needs both the camera and the surface. Each
 * frame's luminance is decoded with ZXing's QRCodeReader, and a text equal to the previous result
 * is dropped.
 */
package com.telnolia.zxinglibrary.zXing;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * Scanning screen: shows the camera preview, decodes its frames as QR codes and hands each new
 * decoded text to handleResult on the main thread.
 */
public abstract class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback,
        Camera.PreviewCallback {
    protected CameraManager cameraManager = new CameraManager();
    private SurfaceHolder surfaceHolder;
    private boolean hasSurface;
    /**
     * This field is cleared in onResume, so the same code can be reported again after the screen
     * returns.
     */
    private String lastResult;

    public abstract int getLayoutId();

    public abstract int getPreviewViewId();

    public abstract int getViewfinderViewId();

    public abstract void initViews();

    public abstract void handleResult(String result);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        surfaceHolder = ((SurfaceView) findViewById(getPreviewViewId())).getHolder();
        surfaceHolder.addCallback(this);
        // Keeps the viewfinder overlay drawn above the SurfaceView.
        findViewById(getViewfinderViewId()).bringToFront();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lastResult = null;
        cameraManager.open(this);
        // After a pause the surface may still exist, and surfaceCreated will not fire again, so
        // preview is started here.
        if (hasSurface) {
            surfaceCreated(surfaceHolder);
        }
    }

    @Override
    protected void onPause() {
        // The camera is closed before super.onPause, so it is released whenever the screen leaves
        // the foreground.
        cameraManager.close();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        try {
            cameraManager.startPreview(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The whole frame is used, unmirrored; in the default NV21 preview format the first
        // width*height bytes are the luminance plane.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            if (!text.equals(lastResult)) {
                lastResult = text;
                runOnUiThread(() -> handleResult(text));
            }
        } catch (ReaderException e) {
            // No QR code in this frame; wait for the next one.
        }
    }
}
