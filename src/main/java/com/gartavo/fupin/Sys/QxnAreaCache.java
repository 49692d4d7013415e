/*
 * Holds one process-wide cache of area records, parsed from the JSON text in the "qxn.data" asset.
 * The first call to getInstance builds the instance and loads the asset through the given
 * Activity. Later calls return the same object without reading the asset again.
 */
package com.gartavo.fupin.Sys;

import android.app.Activity;
import android.content.res.AssetManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartavo.fupin.Sys.VO.QXNAreaVO;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class QxnAreaCache {

    private List<QXNAreaVO> qxnAreas;

    /**
     * Set once by getInstance; if loading failed, it stays set with qxnAreas null, and nothing
     * retries the load.
     */
    static QxnAreaCache instance;

    public static QxnAreaCache getInstance(Activity activity) {
        if(instance == null) {
            instance = new QxnAreaCache();
            instance.loadFromAssets(activity);
        }
        return instance;
    }

    private void loadFromAssets(Activity activity) {
        long loadBegin = System.currentTimeMillis();
        InputStream is = null;
        BufferedReader reader = null;
        // 获取AssetManager对象，文件中asset是存置在assets目录
        AssetManager assetManager = activity.getAssets();
        try {
            is = activity.getAssets().open("qxn.data");
            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuilder sb = new StringBuilder();
            // Lines are joined with no separator, which keeps the JSON valid because line breaks
            // outside strings are only whitespace.
            String dataline = reader.readLine();
            if(dataline != null) {
                sb.append(dataline); //读取数据
            }
            while (dataline != null) {
                dataline = reader.readLine();
                if(dataline != null) {
                    sb.append(dataline); //读取数据
                }
            }
            reader.close();
            is.close();
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // QXNAreaVO objects rather than untyped maps.
            qxnAreas = gson.fromJson(sb.toString(), new TypeToken<List<QXNAreaVO>>() {}.getType());
            Log.i("areadata","2读文件耗时="+(System.currentTimeMillis()-loadBegin));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
