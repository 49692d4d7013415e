/*
 * Runs the ID-card scan screen. Once the preview surface exists, it opens the camera, starts a
 * decode thread with its own Looper and hands that thread one preview frame at a time. The decode
 * thread reports back through handler: scan text shows in txtScan, a failure requests another
 * frame, and success returns the message Bundle as the activity result and finishes. Surface
 * destruction clears pending messages, sends quit to the decode thread and releases the camera.
 */
package com.gartavo.fupin.Scan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.gartavo.fupin.R;
import com.gartavo.fupin.Scan.camera.CameraManager;
import com.gartavo.fupin.Scan.decode.DecodeHandler;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

/**
 * 身份证扫描：预览帧交给解码线程识别，识别出的身份证号 num 和姓名 name 作为结果返回
 */
public class ScanActivity extends Activity implements SurfaceHolder.Callback {

    private CameraManager cameraManager;
    private Handler handler;
    /**
     * Belongs to the decode thread's Looper; it is assigned on that thread and read on the UI
     * thread only after the latch opens.
     */
    private Handler decodeHandler;
    private TextView txtScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_activity);
        txtScan = (TextView) findViewById(R.id.txt_scan);
        cameraManager = new CameraManager();
        ((SurfaceView) findViewById(R.id.sv_preview)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            cameraManager.open(holder);
        } catch (IOException e) {
            e.printStackTrace();
            finish();
            return;
        }
        // Created inside surfaceCreated, so it binds to the UI thread's Looper and its messages
        // may touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == R.id.scan_string) {
                    txtScan.setText((String) message.obj);
                } else if (message.what == R.id.decode_failed) {
                    // Each failed frame requests one more one-shot frame, so decoding repeats
                    // until success or teardown.
                    cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
                } else if (message.what == R.id.decode_succeeded) {
                    // The extras are copied from the message data, so whatever keys the decoder
                    // put there reach the caller.
                    setResult(RESULT_OK, new Intent().putExtras(message.getData()));
                    finish();
                }
            }
        };
        // The latch makes the UI thread wait until decodeHandler is assigned; without it,
        // requestPreviewFrame could be handed a null target.
        final CountDownLatch ready = new CountDownLatch(1);
        new Thread() {
            @Override
            public void run() {
                // prepare must come before DecodeHandler is created on this thread, and loop()
                // then blocks here handling messages until the looper quits.
                Looper.prepare();
                decodeHandler = new DecodeHandler(ScanActivity.this);
                ready.countDown();
                Looper.loop();
            }
        }.start();
        try {
            ready.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of discarding it.
            Thread.currentThread().interrupt();
        }
        cameraManager.requestPreviewFrame(decodeHandler, R.id.decode);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The null check means teardown runs once. Removing queued messages first stops a late
        // decode_failed from asking a closing camera for frames.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
            // Goes onto the decode thread's queue; DecodeHandler decides how to stop.
            Message.obtain(decodeHandler, R.id.quit).sendToTarget();
        }
        // close checks for a held camera itself, so this line needs no guard of its own.
        cameraManager.close();
    }

    /**
     * Returns null after surfaceDestroyed, so anything posting results through it must check for
     * null.
     */
    public Handler getHandler() {
        return handler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }
}
