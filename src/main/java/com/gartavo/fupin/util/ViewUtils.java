/*
 * Gathers static helpers for screens: text formatting with a dash for missing values, text
 * colours, preferences, the keyboard, dp conversion, camera and gallery launches, and image
 * loading. The camera and gallery launches use the request codes that ImageResultHandler checks to
 * tell the two results apart. Remote images are fetched on a new background thread through
 * HttpClientUtil, optionally with a token header, and the decoded bitmap is set on the view from
 * the main thread.
 */
package com.gartavo.fupin.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavo.fupin.Remote.HttpClientUtil;
import com.gartavo.fupin.Remote.TokenStorage;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

import java.io.File;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.UUID;

public class ViewUtils {
    /**
     * Request codes for startActivityForResult. ImageResultHandler.handleResult compares against
     * them, so the two must stay distinct.
     */
    public static final int REQUEST_CAMERA = 2;
    public static final int REQUEST_PICK = 3;

    // null 或空串显示 "-"
    public static String valueOrDash(Object value) {
        if (value == null || value.toString().isEmpty()) {
            return "-";
        }
        return value.toString();
    }

    public static String appendOrDash(String value, String unit) {
        // Unlike valueOrDash, a missing value drops the unit as well: ("3", "万元") gives "3万元",
        // while ("", "万元") gives "-".
        if (value == null || value.isEmpty()) {
            return "-";
        }
        return value + unit;
    }

    public static String booleanToYesNo(boolean value) {
        return value ? "是" : "否";
    }

    // 最多两位小数，0 显示 "0"
    public static String formatDecimal(double value) {
        // DecimalFormat rounds half-even and drops trailing zeros: 3.14159 gives "3.14", 2.5 gives
        // "2.5", 2.0 gives "2".
        return new DecimalFormat("0.##").format(value);
    }

    public static void markAsDifferent(TextView view) {
        view.setTextColor(Color.RED);
    }

    public static void setTextGray(TextView view) {
        view.setTextColor(Color.GRAY);
    }

    public static void setTextWhiteRecursive(ViewGroup group) {
        // Depth-first walk. TextView subclasses such as Button and EditText are recoloured, nested
        // groups are entered, and other views are left as they are.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(Color.WHITE);
            } else if (child instanceof ViewGroup) {
                setTextWhiteRecursive((ViewGroup) child);
            }
        }
    }

    public static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token, so nothing is hidden.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static String cleanInput(EditText input) {
        return input.getText().toString().trim();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int measureTextWidth(TextView view, String text) {
        // The float width is truncated, so 42.8 becomes 42. The view's current paint is used, so
        // its text size applies.
        return (int) view.getPaint().measureText(text);
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    // 拍照存到 getExternalFilesDir 下的 fileName，结果码 REQUEST_CAMERA
    public static void startCamera(Activity activity, String fileName) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full-size photo to this file; ImageResultHandler
        // rebuilds the same path from fileName.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.getExternalFilesDir(null), fileName)));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void pickImage(Activity activity) {
        // Opens a picker over the shared image collection. The chosen item's Uri comes back as the
        // result intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    // 本地图片按缩略尺寸解码
    public static void loadSampledImage(Context context, ImageView view, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image size, not its pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sample size is the longer side divided by 300, at least 1. A 1200x900 image gets 4
        // and decodes to about 300x225. A side up to 599 px gets 1 and loads at full size.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 300);
        options.inJustDecodeBounds = false;
        view.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }

    public static void loadImage(Context context, ImageView view, String url) {
        load(view, url, null);
    }

    public static void loadImageWithToken(Context context, ImageView view, String url) {
        load(view, url, TokenStorage.getToken(context));
    }

    // 后台线程下载，主线程显示；url 为 null 时忽略
    private static void load(final ImageView view, final String url, final String token) {
        if (url == null) {
            return;
        }
        // Each call starts its own thread, so the network read and the decode stay off the main
        // thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    String target = HttpClientUtil.serverUrl(url);
                    HttpGet request = new HttpGet(target);
                    if (token != null) {
                        request.setHeader("token", token);
                    }
                    HttpResponse response = HttpClientUtil.createHttpClient(target, 20000).execute(request);
                    InputStream in = response.getEntity().getContent();
                    // decodeStream returns null for data that is not an image. The null is still
                    // posted, which clears the view.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // Views may be touched only on the main thread, so the bitmap is handed to a
                    // Handler on the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    // Failures are only printed; the view keeps its current image.
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
