/*
 * Static helpers that the query screens use for area lists. They look up an area's display name by
 * id and return the area list cached in AreaUtils.areaList, loading it from app resources through
 * AreaDataLoader on first use. They also build a child list headed by a catch-all entry and show a
 * pick-one dialog of area names. Callers pass the list returned by getAreaList into the other
 * helpers.
 */
package com.gartavo.fupin.Query;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.gartavo.fupin.AreaUtils;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Sys.AreaDataLoader;
import com.gartavo.fupin.Sys.VO.AreaAllListSubVO;

import java.util.ArrayList;
import java.util.List;

public class AreaHelper {

    /**
     * Linear scan that returns the first match, so when ids repeat the earliest entry wins. A null
     * or empty list, or an id with no match, falls through to the default label.
     */
    public static String getAreaName(List<AreaAllListSubVO> list, long areaId) {
        if (list != null && list.size() > 0) {
            for (AreaAllListSubVO vo : list) {
                if (vo.getId() == areaId) return vo.getName();
            }
        }

        return "不限";// 兜底,默认统计所有地区
    }

    public static List<AreaAllListSubVO> getAreaList(Context context) {
        // Later calls return the cached list and skip loading. The cache is filled only when
        // loading gives a non-null result.
        if (AreaUtils.areaList != null) return AreaUtils.areaList;
        ResultTVO<AreaAllListSubVO> result = AreaDataLoader.loadAreaData(context.getResources());
        if (result != null) {
            AreaUtils.areaList = result.getData();
            return result.getData();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 取出 parentId 下的地区，并在列表首位加入一个 id 为 parentId 的选项
     *
     * @param type     表示这一列第一个元素的名字，如"不限"
     */
    public static List<AreaAllListSubVO> prependAreaOption(List<AreaAllListSubVO> list, long parentId, String type) {

        // The catch-all entry reuses parentId as both its id and parent id, so picking it means
        // the whole parent area. For example, parentId 5 yields [{id 5, name type}, then the
        // children of 5].
        List<AreaAllListSubVO> newList = AreaUtils.filterChildren(list, parentId);

        if (!type.isEmpty()) {
            AreaAllListSubVO subVO = new AreaAllListSubVO();
            subVO.setId(parentId);
            subVO.setParentid(parentId);
            subVO.setName(type);
            newList.add(0, subVO);
        } else {//如果未传名字，默认加"不限"
            AreaAllListSubVO subVO = new AreaAllListSubVO();
            subVO.setId(parentId);
            subVO.setParentid(parentId);
            subVO.setName("不限");
            newList.add(0, subVO);
        }

        return newList;
    }

    /**
     * 显示指定地区列表的对话框
     */
    public static void showAreaDialog(Activity activity, List<AreaAllListSubVO> list, DialogInterface.OnClickListener listener) {
        if (list == null || list.size() == 0) return;
        String[] items = new String[list.size()];
        // Dialog item i maps to list index i, so the listener's which argument indexes straight
        // into list.
        for (int i = 0; i < list.size(); i++) {
            items[i] = list.get(i).getName();
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择统计区域")
                .setItems(items, listener)
                .show();
    }
}
