/*
 * Reads a Java-serialized list of area records from the "area.data" asset and wraps it in a
 * ResultTVO with status 200. Callers get null when the list is empty or when opening,
 * deserializing or casting fails, so they must check for null before reading the data.
 */
package com.gartavo.fupin.Sys;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;

import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Sys.VO.AreaAllListSubVO;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

/**
 * 本地区域数据加载器
 */
public class AreaDataLoader {

    public static ResultTVO<AreaAllListSubVO> loadAreaData(Resources resources){

        long loadBegin = System.currentTimeMillis();
        InputStream is = null;
        ObjectInputStream objectInputStream = null;
        try {
            // 获取AssetManager对象，文件中asset是存置在assets目录
            AssetManager assetManager = resources.getAssets();
            is = assetManager.open("area.data");
            objectInputStream = new ObjectInputStream(is);
            // The result is cast unchecked to a list of AreaAllListSubVO, so a stored object of
            // another type fails here and ends in the catch.
            ArrayList<AreaAllListSubVO> list = (ArrayList) objectInputStream.readObject(); //读取对象
            objectInputStream.close();
            if (list != null && list.size() > 0) {
                ResultTVO<AreaAllListSubVO> tvo = new ResultTVO<>();
                tvo.setStatus(200);
                tvo.setData(list);
                Log.i("areadata","读文件耗时="+(System.currentTimeMillis()-loadBegin));
                return tvo;
            }
            Log.i("areadata","2读文件耗时="+(System.currentTimeMillis()-loadBegin));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for an empty or null list and for any exception, so a failed read looks the same
        // as an empty one.
        return null;
    }
}
