// Stand-in for the ID-card OCR service (not the real one): makes the image black and white and reads
// the ID number off it with Debian's tesseract.
package com.gartavo.fupin.stub;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static com.gartavo.fupin.stub.StubServer.str;

public class ScanApi {
    /** Darker than this is the unlit part of the frame (the app converts only a band of it). */
    static final int LIT = 32;

    public static void register(final StubServer s) {
        // {inputs:[{image:{dataType:50, dataValue:base64 JPEG}, configure}]}
        // -> {outputs:[{outputValue:{dataType:50, dataValue:ScanDataVO JSON {success, num}}}]}
        s.open("POST", "/rest/160601/ocr/ocr_idcard.json", r -> {
            String image = str(r.json().getAsJsonArray("inputs").get(0).getAsJsonObject().getAsJsonObject("image"), "dataValue");
            Matcher m = Pattern.compile("\\d{17}[\\dX]")
                    .matcher(read(ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(image)))).replace(" ", ""));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("success", m.find());
            if (data.get("success") == Boolean.TRUE) data.put("num", m.group());
            Map<String, Object> value = new LinkedHashMap<>();
            value.put("dataType", 50);
            value.put("dataValue", StubServer.GSON.toJson(data));
            return Collections.singletonMap("outputs", Collections.singletonList(Collections.singletonMap("outputValue", value)));
        });
    }

    /** The text tesseract reads off the image thresholded between the two levels (Otsu) of its lit pixels. */
    static String read(BufferedImage img) throws Exception {
        int w = img.getWidth(), h = img.getHeight();
        int[] luma = new int[w * h], hist = new int[256];
        long total = 0, sum = 0;
        for (int i = 0; i < luma.length; i++) {
            int c = img.getRGB(i % w, i / w);
            luma[i] = (299 * (c >> 16 & 255) + 587 * (c >> 8 & 255) + 114 * (c & 255)) / 1000;
            if (luma[i] > LIT) {
                hist[luma[i]]++;
                total++;
                sum += luma[i];
            }
        }
        long n = 0, below = 0;
        double best = -1;
        int t = 0;
        for (int v = 0; v < 256; v++) {
            n += hist[v];
            below += (long) v * hist[v];
            if (n == 0 || n == total) continue;
            double d = (double) below / n - (double) (sum - below) / (total - n);
            if (n * (total - n) * d * d > best) {
                best = n * (total - n) * d * d;
                t = v;
            }
        }
        BufferedImage bw = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_BINARY);
        for (int i = 0; i < luma.length; i++) bw.setRGB(i % w, i / w, luma[i] > t ? 0xffffff : 0);
        File f = File.createTempFile("scan", ".png");
        try {
            ImageIO.write(bw, "png", f);
            Process p = new ProcessBuilder("tesseract", f.getPath(), "stdout")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            p.waitFor();
            return text;
        } finally {
            f.delete();
        }
    }
}
