/*
 * Runs scan decoding for ScanActivity as a message handler. A decode message carries a camera
 * preview frame, a YUV 4:2:0 buffer whose chroma is interleaved VU pairs. The frame is rotated 90
 * degrees clockwise, and a horizontal band of it becomes a bitmap. That bitmap is sent as Base64
 * JPEG to IdCardOcr.query, and the nested JSON reply is parsed. Status text, success or failure
 * then go back through the activity's handler. A quit message stops the loop, and from then on
 * every message is dropped.
 */
package com.gartavo.fupin.Scan.decode;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Scan.ScanDataVO;
import com.gartavo.fupin.Scan.ScanResultVO;
import com.gartavo.fupin.Scan.IdCardOcr;
import com.gartavo.fupin.Scan.activity.ScanActivity;
import com.gartavo.fupin.util.ViewUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class DecodeHandler extends Handler {

    private final ScanActivity activity;
    /**
     * Cleared only by the quit message, so anything still queued behind quit is ignored.
     */
    private boolean running = true;

    public DecodeHandler(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == R.id.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            running = false;
            // Looper.myLooper() is the looper of the thread handling this message, so quitting
            // ends this handler's own loop.
            Looper.myLooper().quit();
        }
    }

    /**
     * Returns null when the bitmap is null or an IOException occurs. Base64.DEFAULT output
     * contains line breaks.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream bos = null;
        try {
            if (bitmap != null) {
                bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);

                bos.flush();
                bos.close();

                byte[] bitmapByte = bos.toByteArray();
                Log.i("bmp","size=" + bitmapByte.length);
                result = Base64.encodeToString(bitmapByte, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            // Closing again here covers the exception path; closing a ByteArrayOutputStream has no
            // effect, so a repeat close is harmless.
            if (bos != null) {
                try {
                    bos.flush();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 识别
     */
    private void decode(byte[] data, int width, int height) {

        {
            Handler handler = activity.getHandler();
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = R.id.scan_string;
                String result = "正在对焦...";
                message.obj = result;
                message.sendToTarget();
            }
        }

        // The rotation uses the camera's preview size, not message.arg1/arg2, so the buffer must
        // have that size.
        Camera.Size previewSize = activity.getCameraManager().getPreviewSize();

        // 将亮度数据顺时针旋转90度
        byte[] data2 = new byte[data.length];
        // Source pixel (x, y) lands at row x, column h-1-y of the rotated image, which is h wide.
        // Example with w=4, h=2: (0,0) goes to index 1 and (3,1) to index 6.
        int w = previewSize.width;
        int h = previewSize.height;
        for (int y=0;y<previewSize.height;y++){
            for (int x=0;x<previewSize.width;x++){
                data2[x*h+h-y-1]=data[x+y*w];
            }
        }
        // 色度数据（VU交错对）同样顺时针旋转90度
        int size = w * h;
        // Chroma starts at w*h; each VU pair serves a 2x2 block and is moved as a unit. Example
        // with w=4, h=2: y=0, x=1 gives src = size+2 and dst = size+2.
        for (int y=0;y<h/2;y++){
            for (int x=0;x<w/2;x++){
                int src = size + y*w + 2*x;
                int dst = size + x*h + 2*(h/2-y-1);
                data2[dst]=data[src];
                data2[dst+1]=data[src+1];
            }
        }
        // Width and height are swapped because the rotated frame is h wide and w tall.
        Bitmap bitmap = rawByteArray2RGBABitmap2(data2, previewSize.height, previewSize.width);
        String s = bitmapToBase64(bitmap);

        Log.i("xxx", "开始请求...");
        String result = IdCardOcr.query(s);
        Log.i("xxx", "请求结束...");
        String number = null, name="";
        {
            Handler handler = activity.getHandler();
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.what = R.id.scan_string;
                message.obj = "开始识别...";
                message.sendToTarget();
            }
        }
        // The reply is parsed twice: ScanResultVO's result string is itself JSON for ScanDataVO.
        // Any exception, such as a null reply making vo null, leaves number null.
        try{
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<ScanResultVO>() { }.getType();
            ScanResultVO vo = gson.fromJson(result, type);
            String resultStr = vo.getResult();
            if(resultStr == null || resultStr.isEmpty()) {

            }else {
                java.lang.reflect.Type type2 = new TypeToken<ScanDataVO>() { }.getType();
                ScanDataVO vo2 = gson.fromJson(resultStr, type2);
                if(vo2.isSuccess()) {
                    number = vo2.getNum();
                    name = vo2.getName();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        Handler handler = activity.getHandler();
        // A null or empty number counts as failure. On success the bundle keys are "num" and
        // "name".
        if(number==null||number.length()<=0){
            if (handler != null) {
                Message message = Message.obtain(handler, R.id.decode_failed);
                message.sendToTarget();
            }
        }else {
            if (handler != null) {
                Message message = Message.obtain(handler, R.id.decode_succeeded);
                Bundle bundle = new Bundle();
                bundle.putString("num",number);
                bundle.putString("name", name);
                message.setData(bundle);
                message.sendToTarget();
            }
        }
    }

    /**
     * yuv数据转为Bitmap， 因为是旋转了90度的
     * 只转换从顶部100dp开始、高300dp的区域
     */
    public Bitmap rawByteArray2RGBABitmap2(byte[] raw, int width,int height) {

        // Only rows from 100dp down to 400dp, clipped at height, are converted. Other entries of
        // pix stay 0 and come out black.
        int top = ViewUtils.dp2px(activity, 100.0F);
        int ch = ViewUtils.dp2px(activity, 300.0F);
        int size = width * height;
        int pix[] = new int[size];
        for (int i = top; i < height && i<top+ch; i++) {
            for (int j = 0; j < width; j++) {
                int r, g, b, Y, Cb = 0, Cr = 0;

                Y =raw[i*width + j]&0x000000ff;
                // Row i>>1 and even column j&~1 pick the chroma pair shared by the 2x2 block. For
                // example, i=5, j=3 reads chroma row 2 at offset 2.
                Cb= raw[(i>>1)*width + size + (j & ~1)+0]&0x000000ff;
                Cr= raw[(i>>1)*width + size + (j & ~1) + 1]&0x000000ff;
                // Raising Y to at least 16 keeps the 1.164*(Y-16) term from going negative.
                if(Y<16) {
                    Y=16;
                }

                b = Math.round(1.164f*(Y - 16) + 1.596f*(Cr - 128));

                g = Math.round(1.164f*(Y - 16) - 0.813f*(Cr - 128) - 0.391f*(Cb - 128));

                r = Math.round(1.164f*(Y - 16) + 2.018f*(Cb - 128));
                // Each channel is clamped to 0..255 so the shifts below cannot spill into
                // neighbouring channels.
                if (r < 0)r = 0;
                else if (r > 255)r = 255;

                if (g < 0)g = 0;
                else if (g > 255) g = 255;
                if (b < 0) b = 0;
                else if (b > 255) b = 255;


                pix[i*width + j] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        resultBitmap.setPixels(pix, 0, width, 0, 0,  width, height);
        return resultBitmap;
    }
}
