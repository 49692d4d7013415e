/*
 * Drives the feedback screen end to end under native graphics: an empty submit leaves no toast,
 * one picture is added through the camera path and one through the gallery path, then a long text
 * is submitted and the stored feedback row is checked. add() opens the add-picture dialog and
 * returns the request the chosen button started, so the test can answer it with receiveResult.
 * images() counts the picture paths the panel holds, which shows both what the screen kept and
 * what a newly built screen restores. The camera branch writes the JPEG into the file named by the
 * request's EXTRA_OUTPUT before delivering the result, so the file has content when the screen
 * reads it.
 */
package com.gartavo.fupin.Sys;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.gartavo.fupin.R;
import com.gartavo.fupin.StubBase;
import com.gartavo.fupin.View.MutiImagePannel;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Feedback text and images reach the stand-in, under the start's graphics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuggestActivityTest extends StubBase {

    /** Taps the add-picture button and picks the source (left: gallery, right: camera); returns the request. */
    static ShadowActivity.IntentForResult add(SuggestActivity a, int button) {
        a.findViewById(R.id.muti_imgadd).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(button).performClick();
        // getNextStartedActivityForResult pops the request the button click just started; its
        // intent is what receiveResult must be given back.
        return shadowOf(a).getNextStartedActivityForResult();
    }

    static int images(SuggestActivity a) {
        // Counts the entries of the panel's file-path list.
        return ((MutiImagePannel) a.findViewById(R.id.mutipannel)).getFilePathList().size();
    }

    @Test
    public void sendsTextAndImages() throws Exception {
        SERVER.reset();
        login("zhangwei");
        SuggestActivity a = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        a.findViewById(R.id.txt_commit).performClick();
        // With no text entered, the click leaves no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 4×4 RGB image written as JPEG gives real image bytes; the same bytes are fed to the
        // gallery path and compared with the second stored image.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        byte[] photo = jpeg.toByteArray();
        ShadowActivity.IntentForResult camera = add(a, R.id.txt_message_btnright);
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream f = new FileOutputStream(new File(out.getPath()))) {
            f.write(photo);
        }
        shadowOf(a).receiveResult(camera.intent, SuggestActivity.RESULT_OK, null);
        // the photo is kept for the screen built again, as after the camera app
        assertEquals(1, images(Robolectric.buildActivity(SuggestActivity.class).setup().get()));
        ShadowActivity.IntentForResult gallery = add(a, R.id.txt_message_btnleft);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The content URI has no provider here, so the shadow resolver is told which stream to
        // return when the screen opens that URI.
        shadowOf(a.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo));
        shadowOf(a).receiveResult(gallery.intent, SuggestActivity.RESULT_OK, new Intent().setData(picked));

        StringBuilder text = new StringBuilder();
        // 120 repetitions of a 10-character string make 1200 characters, so the suggestion check
        // below shows the stored text is cut to its first 1000.
        for (int i = 0; i < 120; i++) text.append("意见反馈内容0123");
        ((EditText) a.findViewById(R.id.et_content)).setText(text);
        a.findViewById(R.id.txt_commit).performClick();
        // The submit answers asynchronously, so waitFor polls until the screen finishes.
        waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A newly built screen restores no pictures after a successful submit, so the kept
        // pictures were cleared then.
        assertEquals(0, images(Robolectric.buildActivity(SuggestActivity.class).setup().get()));
        JsonObject fb = SERVER.table("feedback").get(0);
        assertEquals("zhangwei", fb.get("username").getAsString());
        assertEquals(text.substring(0, 1000), fb.get("suggestion").getAsString());
        assertEquals(2, fb.getAsJsonArray("images").size());
        // Index 1 is the gallery picture, added second from the unchanged bytes, and it is stored
        // as their standard Base64 text.
        assertEquals(Base64.getEncoder().encodeToString(photo), fb.getAsJsonArray("images").get(1).getAsString());
    }
}
