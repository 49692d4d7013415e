/*
 * Owns a single Camera. open attaches it to a surface, records the preview size and starts
 * previewing. requestPreviewFrame delivers one later frame as a Handler message, and close stops
 * and releases the camera. requestPreviewFrame uses camera directly, so it must only be called
 * between open and close.
 */
package com.gartavo.fupin.Scan.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraManager {

    private Camera camera;
    private Camera.Size previewSize;

    public void open(SurfaceHolder holder) throws IOException {
        camera = Camera.open();
        // Read before the preview starts and reused to label every delivered frame.
        previewSize = camera.getParameters().getPreviewSize();
        camera.setPreviewDisplay(holder);
        // Rotates only the on-screen preview; frame bytes handed to the callback keep the sensor
        // orientation.
        camera.setDisplayOrientation(90);
        camera.startPreview();
    }

    public void close() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Nulling the field makes a second close do nothing.
            camera = null;
        }
    }

    /**
     * 下一帧预览交给 handler，消息 what，obj 为 NV21 数据，arg1/arg2 为宽高
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        // One-shot: the callback fires for a single frame and is then cleared, so every frame
        // needs a new request.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                handler.obtainMessage(what, previewSize.width, previewSize.height, data).sendToTarget();
            }
        });
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }
}
