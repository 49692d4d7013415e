/*
 * Robolectric tests with native graphics that feed a drawn camera preview frame to ScanActivity's
 * preview callback. Setup calls surfaceCreated with the preview holder and reads the camera
 * manager's private camera field, so the tests can fire frames through its shadow. A frame with a
 * readable id number must end the screen with that number as its result, and a blank frame must
 * leave the screen open and set the callback again.
 */
package com.gartavo.fupin.Scan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.widget.TextView;

import com.gartavo.fupin.R;
import com.gartavo.fupin.Scan.activity.ScanActivity;
import com.gartavo.fupin.StubBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanActivityTest extends StubBase {
    private ScanActivity activity;
    private ShadowCamera camera;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        activity.surfaceCreated(((SurfaceView) activity.findViewById(R.id.sv_preview)).getHolder());
        // ReflectionHelpers reads the private field "camera" by name, so renaming it breaks every
        // test here.
        camera = shadowOf((Camera) ReflectionHelpers.getField(activity.getCameraManager(), "camera"));
    }

    /** An NV21 preview frame of a white card with the text on it, turned as the sensor sees a card held upright. */
    private byte[] frame(String text) {
        Camera.Size size = activity.getCameraManager().getPreviewSize();
        int w = size.width, h = size.height;
        // The card is h wide and w tall, upright, while the preview is w by h, so it is turned 90°
        // when copied. If the preview is 640×480, for example, the card is 480×640.
        Bitmap card = Bitmap.createBitmap(h, w, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(card);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setTextSize(40);
        canvas.drawText(text, 20, 260, paint);
        // NV21 is w*h luminance bytes followed by w*h/2 interleaved chroma bytes. Filling the
        // chroma with 128 means no colour, so only the luminance holds the picture.
        byte[] nv21 = new byte[w * h * 3 / 2];
        Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Preview pixel (x, y) takes card pixel (h-1-y, x). On a white card with black
                // text the green channel equals the grey level.
                nv21[x + y * w] = (byte) Color.green(card.getPixel(h - 1 - y, x));
            }
        }
        return nv21;
    }

    @Test
    public void returnsTheIdNumberOnTheCard() {
        camera.invokePreviewCallback(frame("52010219900101123X"));
        // A recognised number ends the screen with RESULT_OK and the number in the "num" extra.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("52010219900101123X", shadowOf(activity).getResultIntent().getStringExtra("num"));
    }

    @Test
    public void aBlankFrameAsksForTheNext() {
        camera.invokePreviewCallback(frame(""));
        ReflectionHelpers.setField(camera, "previewCallback", null); // a one-shot callback is used up by its frame
        // A new callback set after a blank frame shows the screen asked for the next frame instead
        // of finishing.
        waitFor(() -> ReflectionHelpers.getField(camera, "previewCallback") != null);
        assertFalse(activity.isFinishing());
        assertEquals("开始识别...", ((TextView) activity.findViewById(R.id.txt_scan)).getText().toString());
    }
}
