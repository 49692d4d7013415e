/*
 * Builds the request body for the ID-card OCR service: an inputs list holding one map with image
 * and configure entries. It posts that body with HttpClientUtil.postJson and returns the raw reply
 * text.
 */
package com.gartavo.fupin.Scan;

import com.gartavo.fupin.Remote.HttpClientUtil;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 身份证识别（OCR）服务的客户端
 */
public class IdCardOcr {

    private static final String URL = "https://dm-51.data.aliyun.com/rest/160601/ocr/ocr_idcard.json";

    /**
     * 识别 base64 的 JPEG，返回服务应答的 JSON（ScanResultVO），出错时返回 null
     */
    public static String query(String base64Jpeg) {
        ScanResultSubValueVO image = new ScanResultSubValueVO();
        image.setDataType(50);
        image.setDataValue(base64Jpeg);
        ScanResultSubValueVO configure = new ScanResultSubValueVO();
        configure.setDataType(50);
        // Asks for the face side of the card; both entries use the same dataType value.
        configure.setDataValue("{\"side\":\"face\"}");
        Map<String, Object> input = new HashMap<>();
        input.put("image", image);
        input.put("configure", configure);
        try {
            // The body has the shape {"inputs":[{"image":{...},"configure":{...}}]}, with the two
            // keys in HashMap order. Any exception from serialising or posting is printed and
            // turned into a null return.
            return HttpClientUtil.postJson(null, URL,
                    new Gson().toJson(Collections.singletonMap("inputs", Collections.singletonList(input))));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
