/*
 * Shows a statistics screen with four charts for a region picked through a four-level cascade of
 * area dialogs: a pie of causes, a pie of status together with three population counts, a gender
 * pie and an age-group column chart. onCreate binds the views, builds the task objects, reads the
 * stored manager, starts a first chart query for the manager's code, then loads the full area
 * list. When that list arrives, bindAreaPickers fixes the levels the manager already has and wires
 * click listeners for the others. Each area choice refills the next level's list from allAreas and
 * calls queryByRegion, which writes the region into one shared FenxiQueryVO and starts four tasks.
 * Their callbacks count into loadCount and pass data to a show method, which either fills its
 * chart and legend or shows its no-data layout.
 */
package com.gartavo.fupin.Data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.AreaUtils;
import com.gartavo.fupin.Data.VO.FenxiListSubVO;
import com.gartavo.fupin.Data.VO.FenxiQueryVO;
import com.gartavo.fupin.Data.department.AgeRatioTask;
import com.gartavo.fupin.Data.department.PoorPeopleStatusTask;
import com.gartavo.fupin.Data.department.PoorCausesTask;
import com.gartavo.fupin.Data.department.GenderRatioTask;
import com.gartavo.fupin.Data.department.PoorPeopleStatusSummaryTask;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.Remote.TokenStorage;
import com.gartavo.fupin.Sys.VO.AreaAllListSubVO;
import com.gartavo.fupin.Sys.request.AreaAllListTask;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.User.VO.ManagerVO;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.util.ChartColors;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimpleColumnChartValueFormatter;
import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * Keeps the area lists, the tasks and every chart view in fields, so task callbacks and dialog
 * listeners can reach them after onCreate returns.
 */
public class DataFenxiActivity extends Activity {

    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Flat list of every area from the area task, emptied and refilled on each successful load;
     * getChildAreas and findAreaName both search it, so it has to exist before that task returns.
     */
    private List<AreaAllListSubVO> allAreas;
    /**
     * Option lists for the four picker dialogs. Each is cleared and refilled in place by its load
     * method, so index 0 is always the synthetic entry from getChildAreas and the real children
     * start at index 1.
     */
    private List<AreaAllListSubVO> provinces;
    private List<AreaAllListSubVO> cities;
    private List<AreaAllListSubVO> towns;
    private List<AreaAllListSubVO> villages;
    private AreaAllListTask areaLoader;
    /**
     * The four chart tasks below and the status task all receive the same query object in
     * initLoaders, so the region set on it applies to whichever of them starts next.
     */
    private AgeRatioTask ageLoader;
    private GenderRatioTask sexLoader;
    private PoorCausesTask poorLoader;
    private PoorPeopleStatusSummaryTask totalLoader;
    private PoorPeopleStatusTask statusLoader;
    /**
     * Shared request parameters; queryByRegion rewrites its region before starting a batch, and
     * every task reads the region from here rather than from its own copy.
     */
    private FenxiQueryVO query;
    private TextView areaText;
    private ManagerVO manager;
    private TextView cityText;
    private TextView townText;
    private TextView villageText;

    /**
     * Sum of the cause values from the last showReasonChart call. The cause pie's selection
     * listener divides by it, and it stays 0 on empty or all-zero data so that listener writes
     * nothing.
     */
    private float reasonTotal = 0;

    private LinearLayout mainLayout;//主图布局
    private PieChartView mainChart;//主图表
    private TextView reasonCenterText;//中央文本
    private LinearLayout reasonCellLayout; //贫困成因颜色块

    private RelativeLayout mainNoDataLayout;//贫困成因无数据状态
    private LinearLayout poorLayout;//贫困主图布局
    private PieChartView poorChart;//贫困主图表
    private RelativeLayout poorNoDataLayout;//贫困无数据状态
    private LinearLayout sexLayout;//性别主图布局
    private PieChartView sexChart;//性别主图表
    private RelativeLayout sexNoDataLayout;//性别无数据状态

    private LinearLayout ageLayout;//年龄段主图布局
    private ColumnChartView ageChart;//年龄段主图表
    private RelativeLayout ageNoDataLayout;//年龄无数据状态

    /**
     * These three layouts and the four texts below are touched only by the theme mode 1
     * recolouring in bindViews.
     */
    private LinearLayout bgLayout1;//背景颜色1
    private LinearLayout bgLayout2;//背景颜色2
    private LinearLayout bgLayout3;//背景颜色3

    private TextView fenxiText1;//统计分析1
    private TextView fenxiText2;//统计分析2
    private TextView fenxiText3;//统计分析3
    private TextView fenxiText4;//统计分析4

    /**
     * Sum behind the status pie, set in showPoorChart and used by that pie's selection listener to
     * turn a slice into a two-decimal percentage.
     */
    private float poorTotal = 0;
    /**
     * Center label of the status pie; showPoorChart clears it and the pie's selection listener
     * fills it.
     */
    private TextView poorCenterText;
    /**
     * Sum of all gender entries, including any not drawn as slices; the gender pie's listener
     * divides by it.
     */
    private float sexTotal = 0;
    private TextView sexCenterText;
    private LinearLayout poorCellLayout;
    private LinearLayout sexCellLayout;

    private LinearLayout totalPersonLayout;//总人口布局
    private TextView totalPersonText;//总人口文本
    private TextView totalPoorText;//脱贫人口文本
    private TextView totalNotPoorText;//未脱贫文本
    /**
     * Whether each picker level holds a concrete area. A lower dialog opens only when every level
     * above it is true, and bindAreaPickers sets a level true when the manager's code fixes it.
     */
    private boolean provinceSelected = false;
    private boolean citySelected = false;
    private boolean townSelected = false;
    /**
     * Callbacks counted in the current chart batch. queryByRegion sets it to 0 and each of the
     * four chart tasks adds one per callback, so a value from 1 to 3 means a batch is partly done.
     */
    private int loadCount = 0;
    /**
     * Shown in onCreate just before the area load, and dismissed by each of that task's callbacks;
     * the chart tasks never touch it.
     */
    private BusyView busyView = new BusyView();

    /**
     * Returns the children of parentId from allAreas, with a synthetic first entry whose id and
     * parent id are both parentId. That entry is named area, or 不限 when area is empty, so picking
     * index 0 in a dialog queries the parent region itself. For example, three children of p give
     * four items, with index 0 named 不限 and id p. area must not be null, because isEmpty is called
     * on it.
     */
    private List<AreaAllListSubVO> getChildAreas(long parentId,String area)
    {
        List<AreaAllListSubVO> filter = AreaUtils.filterChildren(allAreas,parentId);
        if(!area.isEmpty())
        {
            AreaAllListSubVO area1 = new AreaAllListSubVO();
            area1.setId(parentId);
            area1.setParentid(parentId);
            area1.setName(area);
            filter.add(0,area1);
        }
        else
        {
            AreaAllListSubVO area1 = new AreaAllListSubVO();
            area1.setId(parentId);
            area1.setParentid(parentId);
            area1.setName("不限");
            filter.add(0,area1);
        }
        return filter;
    }

    /**
     * Creates the five tasks without starting any. query is created here, before the chart task
     * constructors, because each of them is handed that same object. The callbacks use views and
     * lists from bindViews, so bindViews must run first.
     */
    private void initLoaders() {
        areaLoader = new AreaAllListTask(activity, "", new TvoCallback<AreaAllListSubVO>() {
            @Override
            public void onExpired() {
                // A session expiry closes the busy view and opens the re-login screen on top of
                // this activity.
                busyView.dismiss();
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                busyView.dismiss();
                Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultTVO<AreaAllListSubVO> resp) {
                busyView.dismiss();
                // The whole list is replaced. A null payload leaves it empty, and then every
                // picker holds only its synthetic first entry.
                allAreas.clear();

                if (resp.getData() != null) {
                    allAreas.addAll(resp.getData());
                }

                // bindAreaPickers may fill cities, towns and villages for the levels the manager
                // fixes; loadProvinces then fills the top-level list that the province dialog
                // reads when tapped.
                bindAreaPickers();
                loadProvinces();
            }
        });

        query=new FenxiQueryVO();

        // Feeds the cause pie. An error passes null, so the pie switches to its no-data layout;
        // onError and onSuccess each add one to loadCount.
        poorLoader = new PoorCausesTask(activity, query, new TvoCallback<FenxiListSubVO>() {
            @Override
            public void onExpired() {

            }

            @Override
            public void onError(int errCode, String errMsg) {
                loadCount++;
                showReasonChart(null);
            }

            @Override
            public void onSuccess(ResultTVO<FenxiListSubVO> resp) {
                loadCount++;
                showReasonChart(resp.getData());
            }
        });

        // In the age, gender and summary tasks every callback adds one to loadCount, expiry
        // included, so these three always count toward the batch of four.
        ageLoader = new AgeRatioTask(activity, query, new TvoCallback<FenxiListSubVO>() {
            @Override
            public void onExpired() {
                loadCount++;
            }

            @Override
            public void onError(int errCode, String errMsg) {
                loadCount++;
                showAgeChart(null);
            }

            @Override
            public void onSuccess(ResultTVO<FenxiListSubVO> resp) {
                loadCount++;
                showAgeChart(resp.getData());
            }
        });

        sexLoader = new GenderRatioTask(activity, query, new TvoCallback<FenxiListSubVO>() {
            @Override
            public void onExpired() {
                loadCount++;
            }

            @Override
            public void onError(int errCode, String errMsg) {
                loadCount++;
                showSexChart(null);
            }

            @Override
            public void onSuccess(ResultTVO<FenxiListSubVO> resp) {
                loadCount++;
                ArrayList<FenxiListSubVO> data = resp.getData();
                showSexChart(data);
            }
        });

        // Its data drives both the status pie and the three population counts through
        // showPoorChart.
        totalLoader = new PoorPeopleStatusSummaryTask(activity, query, new TvoCallback<FenxiListSubVO>() {
            @Override
            public void onExpired() {
                loadCount++;
            }

            @Override
            public void onError(int errCode, String errMsg) {
                loadCount++;
                showPoorChart(null);
            }

            @Override
            public void onSuccess(ResultTVO<FenxiListSubVO> resp) {
                loadCount++;
                ArrayList<FenxiListSubVO> data = resp.getData();
                showPoorChart(data);
            }
        });

        // Feeds showTotals only. Expiry and errors both reset the three counts to 0人, and none of
        // its callbacks touch loadCount.
        statusLoader = new PoorPeopleStatusTask(activity, query, new TvoCallback<FenxiListSubVO>() {
            @Override
            public void onExpired() {
                showTotals(null);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                showTotals(null);
            }

            @Override
            public void onSuccess(ResultTVO<FenxiListSubVO> resp) {
                showTotals(resp.getData());
            }
        });

    }
    /**
     * Refills cities in place with the children of code, behind a 不限 entry whose id is code.
     */
    private void loadCities(long code)
    {
        List<AreaAllListSubVO> filter = getChildAreas(code,"");
        cities.clear();
        cities.addAll(filter);
    }

    /**
     * Starts one batch of the four chart tasks for region code; area is only written to the log.
     * While 1 to 3 callbacks have arrived, the call is dropped and the running batch stays on
     * screen. At 0, or once four have counted, loadCount is reset and a new batch starts.
     */
    private void queryByRegion(String code,String area) {
        if (loadCount > 0 && loadCount < 4) {

            return;
        }
        Log.i("area","查询的是"+area);
        loadCount = 0;
        // The region is set before any task starts, so every task in the batch reads the new code
        // from the shared query.
        query.setRegion(code);

        poorLoader.start();

        ageLoader.start();

        sexLoader.start();

        totalLoader.start();
    }
    /**
     * 饼图颜色块排列，字体显示
     */
    private void  showReasonChart(List<FenxiListSubVO> data)
    {
        // Legend, center text and total are cleared first, so an error or empty result never
        // leaves the previous region's cells or percentage on screen.
        reasonCellLayout.removeAllViews();
        reasonCenterText.setText("");
        reasonTotal = 0;


        // A null list, which comes from a task error, and an empty list both show the no-data
        // layout.
        if (data == null || data.size() == 0) {
            mainLayout.setVisibility(View.GONE);
            mainNoDataLayout.setVisibility(View.VISIBLE);
            return;
        }

        reasonTotal = 0;
        for (int i = 0; i < data.size(); i++) {
            reasonTotal = reasonTotal + data.get(i).getValue();
        }

        // A non-empty list whose values are all zero also counts as no data. reasonTotal then
        // stays 0, which the selection listener checks before dividing.
        if (reasonTotal == 0) {
            mainLayout.setVisibility(View.GONE);
            mainNoDataLayout.setVisibility(View.VISIBLE);
            return;
        }

        mainLayout.setVisibility(View.VISIBLE);
        mainNoDataLayout.setVisibility(View.GONE);

        int[] colors=new int[data.size()];

        List<SliceValue> values=new ArrayList<>();

        // Slice i and legend cell i share ChartColors.reasonColor(i), so colours follow list
        // order, not names. A slice's label is the first two characters of the name, two spaces,
        // then the value; the name therefore needs at least two characters.
        for (int i=0;i<data.size();i++) {
            int color=ChartColors.reasonColor(i);
            SliceValue value=new SliceValue(data.get(i).getValue(),color);
            value.setLabel(data.get(i).getName().substring(0,2)+"  "+data.get(i).getValue());
            values.add(value);
            colors[i]=color;

            // Each legend cell is inflated from data_fenxi_cell with no parent and then appended
            // to reasonCellLayout in data order.
            View cellView = inflater.inflate(R.layout.data_fenxi_cell,null);
            LinearLayout cellLayout=(LinearLayout)cellView.findViewById(R.id.ll_chartmaker_cell);
            TextView textView=(TextView)cellView.findViewById(R.id.txt_chartmake_name);
            textView.setText(data.get(i).getName());
            if (ThemeConfig.themeMode==1){
                textView.setTextColor(getResources().getColor(R.color.white));
            }
            // A zero value greys out its cell and name, except in theme mode 1, where the name
            // stays white. The zero slice is still added to the pie.
            if(data.get(i).getValue()==0){
                cellLayout.setBackgroundColor(Color.LTGRAY);
                textView.setTextColor(Color.LTGRAY);
                if (ThemeConfig.themeMode==1){
                    textView.setTextColor(getResources().getColor(R.color.white));
                }
            }else {
                cellLayout.setBackgroundColor(color);
            }
            reasonCellLayout.addView(cellView);

        }

        // Labels are drawn only for the selected slice, outside the ring. Selecting a slice also
        // fires the listener set in bindViews, which writes the percentage into reasonCenterText.
        PieChartData pieData=new PieChartData(values);
        pieData.setHasLabels(false);
        pieData.setHasLabelsOnlyForSelected(true);
        pieData.setHasLabelsOutside(true);
        pieData.setHasCenterCircle(true);
        mainChart.setValueSelectionEnabled(true);
        mainChart.setCircleFillRatio(0.8f);
        mainChart.setPieChartData(pieData);

    }
    /**
     * Shows the area names as a list dialog. In the callback, which is the index into this same
     * list, so callers read areas.get(which). A null or empty list opens no dialog.
     */
    private void showAreaDialog(List<AreaAllListSubVO> areas, DialogInterface.OnClickListener callback) {
        if (areas == null || areas.size() == 0)
            return;

        String[] items = new String[areas.size()];

        for (int i = 0; i < areas.size(); i++)
            items[i] = areas.get(i).getName();

        new AlertDialog.Builder(this)
                .setTitle("选择统计区域")
                .setItems(items, callback)
                .show();
    }

    /**
     * Top level of the cascade: the children of 520000000000L, behind a first entry named 贵州省
     * whose id is that same code. Picking that entry therefore queries the whole parent region.
     */
    private void loadProvinces() {
        List<AreaAllListSubVO> filter = getChildAreas(520000000000L,"贵州省");

        provinces.clear();
        provinces.addAll(filter);
    }

    /**
     * Refills towns in place with the children of s, behind a 不限 entry whose id is s.
     */
    private void loadTowns(long s)
    {
        List<AreaAllListSubVO> filter = getChildAreas(s,"");
        towns.clear();
        towns.addAll(filter);
    }

    /**
     * 显示总人口、脱贫与未脱贫人数
     */
    private void showTotals(List<FenxiListSubVO> data)
    {
        // Null or empty data sets all three counts to 0人.
        if (data == null || data.size() == 0) {
            totalPersonText.setText(0+"人");
            totalPoorText.setText(0+"人");
            totalNotPoorText.setText(0+"人");
            return;
        }

        // total sums every entry, and poorNum takes the value of the entry named exactly 脱贫; if
        // that name repeats, the last one wins. For example, 300 under 脱贫 and 700 under another
        // name give 1000人, 300人 and 700人. Every entry needs a non-null name, since equals is
        // called on it.
        float poorNum = 0;
        float total = 0;
        for (int i=0; i<data.size(); i++) {
            total += data.get(i).getValue();
            if (data.get(i).getName().equals("脱贫")) {
                poorNum = data.get(i).getValue();
            }
        }
        // %.0f rounds each count to a whole number before 人 is appended.
        totalPersonText.setText(String.format("%.0f", total) + "人" );
        totalPoorText.setText(String.format("%.0f", poorNum) + "人");
        totalNotPoorText.setText(String.format("%.0f", total - poorNum) + "人");

    }

    private void prepare() {

    }

    /**
     * Refills villages in place with the children of s, behind a 不限 entry whose id is s.
     */
    private void loadVillages(long s)
    {
        List<AreaAllListSubVO> filter = getChildAreas(s,"");
        villages.clear();
        villages.addAll(filter);
    }

    /**
     * Draws the status pie and also writes the three population counts. The counts are reset to 0人
     * first, so an error or empty result shows zeros beside the no-data layout.
     */
    private void showPoorChart(List<FenxiListSubVO> data) {
        poorCellLayout.removeAllViews();
        poorCenterText.setText("");
        totalPersonText.setText(0+"人");
        totalPoorText.setText(0+"人");
        totalNotPoorText.setText(0+"人");


        if (data == null || data.size() == 0) {
            poorLayout.setVisibility(View.GONE);
            poorNoDataLayout.setVisibility(View.VISIBLE);
            return;
        }

        poorTotal = 0;
        float poorNum = 0;
        // Same sum and 脱贫 lookup as showTotals, but the constant-first equals accepts null names,
        // and the sum is kept in poorTotal for the selection listener.
        for (int i = 0; i < data.size(); i++){
            poorTotal = poorTotal + data.get(i).getValue();

            if("脱贫".equals(data.get(i).getName())){
                poorNum=data.get(i).getValue();
            }
        }

        // Counts are written before the zero check, so all-zero data still shows 0人 three times.
        totalPersonText.setText(String.format("%.0f", poorTotal)+"人");
        totalPoorText.setText(String.format("%.0f", poorNum)+"人" );
        totalNotPoorText.setText(String.format("%.0f", poorTotal-poorNum)+"人" );

        if (poorTotal == 0) {
            poorLayout.setVisibility(View.GONE);
            poorNoDataLayout.setVisibility(View.VISIBLE);
            return;
        }

        poorLayout.setVisibility(View.VISIBLE);
        poorNoDataLayout.setVisibility(View.GONE);

        int[] colors=new int[data.size()];

        List<SliceValue> values=new ArrayList<>();

        for (int i=0;i<data.size();i++) {
            int color=ChartColors.poorColor(i);
            SliceValue value=new SliceValue(data.get(i).getValue(),color);
            // A slice whose entry has a null name gets the label 待定.
            if(data.get(i).getName()!=null){
                value.setLabel(data.get(i).getName()+"  "+data.get(i).getValue());
            }else {
                value.setLabel("待定");
            }

            values.add(value);
            colors[i]=color;

            View cellView = inflater.inflate(R.layout.data_fenxi_cell,null);
            LinearLayout cellLayout=(LinearLayout)cellView.findViewById(R.id.ll_chartmaker_cell);
            TextView textView=(TextView)cellView.findViewById(R.id.txt_chartmake_name);
            textView.setText(data.get(i).getName());
            if (ThemeConfig.themeMode==1){
                textView.setTextColor(getResources().getColor(R.color.white));
            }
            // Zero-value cells are greyed like those of the cause pie, and the name turns white
            // again in theme mode 1.
            if(data.get(i).getValue()==0){
                cellLayout.setBackgroundColor(Color.LTGRAY);
                textView.setTextColor(Color.LTGRAY);
                if (ThemeConfig.themeMode==1){
                    textView.setTextColor(getResources().getColor(R.color.white));
                }
            }else {
                cellLayout.setBackgroundColor(color);
            }
            poorCellLayout.addView(cellView);
        }

        // Same pie settings as the cause chart: labels only for the selected slice, drawn outside
        // a ring at 0.8 fill.
        PieChartData pieData=new PieChartData(values);
        pieData.setHasLabels(false);
        pieData.setHasLabelsOnlyForSelected(true);
        pieData.setHasLabelsOutside(true);
        pieData.setHasCenterCircle(true);
        poorChart.setValueSelectionEnabled(true);
        poorChart.setCircleFillRatio(0.8f);
        poorChart.setPieChartData(pieData);

    }
    /**
     * Linear search of allAreas by id. It returns the first match's name, or 不限 when the list is
     * empty or nothing matches.
     */
    private String findAreaName(long code) {
        if (allAreas == null || allAreas.size() <= 0)
            return "不限";

        for (AreaAllListSubVO area : allAreas) {
            if (area.getId() != code)
                continue;

            return area.getName();
        }

        return "不限";
    }
    /**
     * A manager code other than -1 fixes that level: the level shows the area's name, is marked
     * selected, loads the next level's list and gets no click listener. Levels with code -1 get a
     * listener. The village text gets one in every case.
     */
    private void bindAreaPickers() {
        boolean bindProvince = true;
        boolean bindCity = true;
        boolean bindTown = true;

        if (manager != null) {
            long shi = manager.getShiCode();
            long xian = manager.getXianCode();
            long xiang = manager.getXiangCode();

            // The three checks are independent. For example, shi and xian set with xiang -1 fixes
            // the province and city pickers, loads towns for xian and leaves the town picker
            // clickable.
            if (shi != -1) {
                bindProvince = false;

                String shiName = findAreaName(shi);
                areaText.setText(shiName);
                provinceSelected = true;
                loadCities(shi);
            }

            if (xian != -1) {
                bindCity = false;

                String xianName = findAreaName(xian);
                cityText.setText(xianName);
                citySelected = true;
                loadTowns(xian);
            }

            if (xiang != -1) {
                bindTown = false;

                String xiangName = findAreaName(xiang);
                townText.setText(xiangName);
                townSelected = true;
                loadVillages(xiang);
            }
        }

        //省的绑定
        if (bindProvince) {
            areaText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAreaDialog(provinces, new DialogInterface.OnClickListener(){

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Any province entry resets the three lower labels to their
                            // right-aligned placeholders, clears the city and town flags, refills
                            // cities and queries the chosen id. Index 0 is the synthetic entry, so
                            // it queries the parent code but leaves provinceSelected false, which
                            // keeps the city dialog closed.
                            AreaAllListSubVO area = provinces.get(which);
                            cityText.setText("县");
                            townText.setText("乡/镇");
                            villageText.setText("社区/村");

                            cityText.setGravity(Gravity.RIGHT |Gravity.CENTER_VERTICAL);
                            townText.setGravity(Gravity.RIGHT |Gravity.CENTER_VERTICAL);
                            villageText.setGravity(Gravity.RIGHT |Gravity.CENTER_VERTICAL);

                            if (which == 0) {//全省
                                provinceSelected = false;
                                areaText.setText("贵州省");
                            }else {
                                areaText.setText(area.getName());
                                provinceSelected = true;
                            }
                            citySelected = false;
                            townSelected = false;

                            loadCities(area.getId());
                            queryByRegion(area.getId()+"","");

                        }
                    });

                }
            });
        }

        if (bindCity) {
            cityText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens only after a concrete province has been picked or fixed by the
                    // manager.
                    if (!provinceSelected) {
                        return;
                    }

                    showAreaDialog(cities, new DialogInterface.OnClickListener(){

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AreaAllListSubVO area = cities.get(which);
                            townText.setText("乡/镇");
                            villageText.setText("社区/村");

                            townText.setGravity(Gravity.RIGHT |Gravity.CENTER_VERTICAL);
                            villageText.setGravity(Gravity.RIGHT |Gravity.CENTER_VERTICAL);
                            // Index 0 is the 不限 entry. The label goes back to the right-aligned 县
                            // placeholder, and the query uses the province id carried by that
                            // entry. A real county is shown left-aligned and cut at the end if too
                            // long.
                            if (which == 0) {//不限
                                citySelected = false;

                                cityText.setText("县");
                                cityText.setGravity(Gravity.RIGHT |Gravity.CENTER_VERTICAL);

                            } else {
                                citySelected = true;

                                cityText.setGravity(Gravity.LEFT |Gravity.CENTER_VERTICAL);
                                cityText.setEllipsize(TextUtils.TruncateAt.END);
                                cityText.setText(area.getName());
                            }
                            townSelected = false;

                            // For index 0 this loads towns under the province id, but citySelected
                            // is false, so the town dialog stays closed until a real county is
                            // picked.
                            loadTowns(area.getId());
                            queryByRegion(area.getId()+"","");

                        }
                    });
                }
            });
        }

        if (bindTown) {
            townText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens only when both the province and city levels hold concrete areas.
                    if (!provinceSelected || !citySelected) {
                        return;
                    }
                    showAreaDialog(towns, new DialogInterface.OnClickListener(){

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AreaAllListSubVO area = towns.get(which);
                            villageText.setText("社区/村");
                            villageText.setGravity(Gravity.RIGHT |Gravity.CENTER_VERTICAL);
                            // As with counties, index 0 restores the 乡/镇 placeholder and queries
                            // the county id carried by the synthetic entry, while a real town is
                            // shown left-aligned and ellipsized.
                            if (which == 0) {//不限
                                townSelected = false;

                                townText.setText("乡/镇");
                                townText.setGravity(Gravity.RIGHT |Gravity.CENTER_VERTICAL);
                            } else {
                                townSelected = true;

                                townText.setText(area.getName());
                                townText.setGravity(Gravity.LEFT |Gravity.CENTER_VERTICAL);
                                townText.setEllipsize(TextUtils.TruncateAt.END);
                            }

                            // The village list is refilled even for index 0; townSelected then
                            // stays false, so the village dialog stays closed.
                            loadVillages(area.getId());
                            queryByRegion(area.getId()+"","");
                        }
                    });
                }
            });
        }

        //绑定村的下拉框
        villageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens only when all three upper levels hold concrete areas.
                if (!provinceSelected || !citySelected || !townSelected) {
                    return;
                }
                showAreaDialog(villages, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No flag changes here because no level lies below. Index 0 puts back the
                        // placeholder and re-queries the town id carried by the synthetic entry.
                        AreaAllListSubVO area = villages.get(which);
                        villageText.setEllipsize(TextUtils.TruncateAt.END);

                        if (which==0){//全部社区
                            villageText.setText("社区/村");
                            villageText.setGravity(Gravity.RIGHT |Gravity.CENTER_VERTICAL);
                        }
                        else {
                            villageText.setText(area.getName());
                            villageText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                        }
                        queryByRegion(area.getId()+"","");
                    }
                });
            }
        });
    }

    /**
     * Only entries named 男 or 女 become slices and legend cells, but sexTotal sums every entry. For
     * example, 男 40, 女 50 and another entry of 10 give a total of 100, and selecting 男 shows 40%.
     */
    private void showSexChart(List<FenxiListSubVO> data){

        // The legend is cleared before the data checks, so the no-data layout never shows stale
        // cells behind it.
        sexCellLayout.removeAllViews();
        if (data == null || data.size() == 0) {
            sexLayout.setVisibility(View.GONE);
            sexNoDataLayout.setVisibility(View.VISIBLE);
            return;
        }

        sexTotal = 0;
        for (int i = 0; i < data.size(); i++) {
            sexTotal = sexTotal + data.get(i).getValue();
        }

        if (sexTotal == 0) {
            sexLayout.setVisibility(View.GONE);
            sexNoDataLayout.setVisibility(View.VISIBLE);
            return;
        }

        sexLayout.setVisibility(View.VISIBLE);
        sexNoDataLayout.setVisibility(View.GONE);

        int[] colors=new int[data.size()];

        List<SliceValue> values=new ArrayList<>();

        for (int i=0;i<data.size();i++) {
            // Names are compared with equals on the entry's name, so each entry needs a non-null
            // name. The colour index is the list position, so a skipped entry shifts later
            // colours.
            if (data.get(i).getName().equals("男")||(data.get(i).getName().equals("女"))){

                int color=ChartColors.sexColor(i);
                SliceValue value=new SliceValue(data.get(i).getValue(),color);
                value.setLabel(data.get(i).getName()+"  "+data.get(i).getValue());
                values.add(value);
                colors[i]=color;

                View cellView = inflater.inflate(R.layout.data_fenxi_cell,null);
                LinearLayout cellLayout=(LinearLayout)cellView.findViewById(R.id.ll_chartmaker_cell);
                TextView textView=(TextView)cellView.findViewById(R.id.txt_chartmake_name);
                textView.setText(data.get(i).getName());
                if (ThemeConfig.themeMode==1){
                    textView.setTextColor(getResources().getColor(R.color.white));
                }
                // Here the grey is applied after the theme colour, so a zero-value name stays grey
                // in theme mode 1 too.
                if(data.get(i).getValue()==0){
                    cellLayout.setBackgroundColor(Color.LTGRAY);
                    textView.setTextColor(Color.LTGRAY);
                }else {
                    cellLayout.setBackgroundColor(color);
                }
                sexCellLayout.addView(cellView);
            }
        }

        PieChartData pieData=new PieChartData(values);
        pieData.setHasLabels(false);
        pieData.setHasLabelsOnlyForSelected(true);
        pieData.setHasLabelsOutside(true);
        pieData.setHasCenterCircle(true);
        sexChart.setValueSelectionEnabled(true);
        sexChart.setCircleFillRatio(0.8f);
        sexChart.setPieChartData(pieData);

    }

    /**
     * Must run first in onCreate, because every later method uses the views found here. Theme mode
     * 1 selects the data_fenxi_black layout and then recolours backgrounds to commom_b and texts
     * to white. The method also creates the five area lists and attaches the three pie selection
     * listeners.
     */
    private void bindViews() {
        if (ThemeConfig.themeMode==1){
            setContentView(R.layout.data_fenxi_black);
        }else {
            setContentView(R.layout.data_fenxi);
        }
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("数据统计");

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        areaText = (TextView) findViewById(R.id.txt_area);
        cityText = (TextView) findViewById(R.id.txt_city);
        townText = (TextView) findViewById(R.id.txt_town);
        villageText = (TextView) findViewById(R.id.txt_village);
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        mainChart = (PieChartView) findViewById(R.id.chart_main);
        reasonCenterText = (TextView) findViewById(R.id.txt_reason_center);
        reasonCellLayout = (LinearLayout) findViewById(R.id.ll_reason_cell);

        mainNoDataLayout = (RelativeLayout) findViewById(R.id.ll_main_nodata);
        poorLayout = (LinearLayout) findViewById(R.id.ll_poor);
        poorChart = (PieChartView) findViewById(R.id.chart_poor);
        poorNoDataLayout = (RelativeLayout) findViewById(R.id.ll_poor_nodata);
        sexLayout = (LinearLayout) findViewById(R.id.ll_sex);
        sexChart = (PieChartView) findViewById(R.id.chart_sex);
        sexNoDataLayout = (RelativeLayout) findViewById(R.id.ll_sex_nodata);
        ageLayout = (LinearLayout) findViewById(R.id.ll_age);
        ageChart = (ColumnChartView) findViewById(R.id.chart_age);
        ageNoDataLayout = (RelativeLayout) findViewById(R.id.ll_age_nodata);
        poorCenterText = (TextView) findViewById(R.id.txt_poor_center);
        sexCenterText = (TextView) findViewById(R.id.txt_sex_center);
        poorCellLayout = (LinearLayout) findViewById(R.id.ll_poor_cell);
        sexCellLayout = (LinearLayout) findViewById(R.id.ll_sex_cell);

        bgLayout1 = (LinearLayout) findViewById(R.id.ll_data_fenxibg1);
        bgLayout2 = (LinearLayout) findViewById(R.id.ll_data_fenxibg2);
        bgLayout3 = (LinearLayout) findViewById(R.id.ll_data_fenxibg3);
        fenxiText1=(TextView)findViewById(R.id.txt_data_fenxi1);
        fenxiText2=(TextView)findViewById(R.id.txt_data_fenxi2);
        fenxiText3=(TextView)findViewById(R.id.txt_data_fenxi3);
        fenxiText4=(TextView)findViewById(R.id.txt_data_fenxi4);

        totalPersonLayout=(LinearLayout)findViewById(R.id.ll_totalperson_count);
        totalPersonText=(TextView)findViewById(R.id.txt_total_person);
        totalPoorText=(TextView)findViewById(R.id.txt_total_tuo);
        totalNotPoorText=(TextView)findViewById(R.id.txt_total_nottuo);


        if (ThemeConfig.themeMode==1){
            txtTitle.setTextColor(getResources().getColor(R.color.title_t));

            mainLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            reasonCenterText.setTextColor(getResources().getColor(R.color.white));
            reasonCellLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));

            mainNoDataLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            poorLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            poorNoDataLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            sexLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            sexNoDataLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            ageLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            ageNoDataLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            poorCenterText.setTextColor(getResources().getColor(R.color.white));
            sexCenterText.setTextColor(getResources().getColor(R.color.white));
            poorCellLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            sexCellLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));

            totalPersonLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            bgLayout1.setBackgroundColor(getResources().getColor(R.color.commom_b));
            bgLayout2.setBackgroundColor(getResources().getColor(R.color.commom_b));
            bgLayout3.setBackgroundColor(getResources().getColor(R.color.commom_b));

            fenxiText1.setTextColor(getResources().getColor(R.color.white));
            fenxiText1.setBackgroundColor(getResources().getColor(R.color.commom_b));;
            fenxiText2.setTextColor(getResources().getColor(R.color.white));
            fenxiText2.setBackgroundColor(getResources().getColor(R.color.commom_b));;
            fenxiText3.setTextColor(getResources().getColor(R.color.white));
            fenxiText3.setBackgroundColor(getResources().getColor(R.color.commom_b));;
            fenxiText4.setTextColor(getResources().getColor(R.color.white));
            fenxiText4.setBackgroundColor(getResources().getColor(R.color.commom_b));;

        }

        prepare();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

        }

        // Later code only clears and refills these lists and never assigns new ones, so the dialog
        // listeners always read the current contents.
        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        towns = new ArrayList<>();
        villages = new ArrayList<>();
        allAreas = new ArrayList<>();

        // Runs when a slice of the cause pie is tapped. The slice index i is ignored; only the
        // slice's value and colour are used.
        mainChart.setOnValueTouchListener(new PieChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int i, SliceValue value) {
                // The reasonTotal > 0 guard avoids dividing by zero. The share is value.getValue() × 100
                // / reasonTotal with no decimals, e.g. 250 of 1000 shows 25%.
                if (reasonTotal > 0) {
                    double v = value.getValue() * 100 / reasonTotal;
                    reasonCenterText.setText(String.format("%.0f%%", v));
                    if (ThemeConfig.themeMode==1){
                        reasonCenterText.setTextColor(value.getColor());
                    }
                } else {
                    reasonCenterText.setText("");
                }
            }

            @Override
            public void onValueDeselected() {

            }
        });

        poorChart.setOnValueTouchListener(new PieChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int i, SliceValue value) {
                // Same share as the cause pie but with two decimals; for example, 333 of 1000
                // shows 33.30%. In theme mode 1 the text takes the slice colour.
                if (poorTotal > 0) {
                    double v = value.getValue() * 100 / poorTotal;
                    poorCenterText.setText(String.format("%.2f%%", v));
                    if (ThemeConfig.themeMode==1){
                        poorCenterText.setTextColor(value.getColor());
                    }
                } else {
                    poorCenterText.setText("");
                }
            }

            @Override
            public void onValueDeselected() {

            }
        });

        sexChart.setOnValueTouchListener(new PieChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int i, SliceValue value) {
                // sexTotal includes entries that are not drawn, so the two drawn shares can add up
                // to less than 100%.
                if (sexTotal > 0) {
                    double v = value.getValue() * 100 / sexTotal;
                    sexCenterText.setText(String.format("%.0f%%", v));
                    if (ThemeConfig.themeMode==1){
                        sexCenterText.setTextColor(value.getColor());
                    }
                } else {
                    sexCenterText.setText("");
                }
            }

            @Override
            public void onValueDeselected() {

            }
        });

    }
    /**
     * Draws one column per age entry, in list order. The X axis labels carry the entry names at
     * positions 0, 1, 2 and onward; no legend cells are built for this chart.
     */
    private void showAgeChart(List<FenxiListSubVO> data){

        if (data == null || data.size() == 0) {
            ageLayout.setVisibility(View.GONE);
            ageNoDataLayout.setVisibility(View.VISIBLE);
            return;
        }

        // total only serves to detect empty or all-zero data, which shows the no-data layout just
        // like a null list does.
        int total = 0;
        for (int i = 0; i < data.size(); i++) {
            total += data.get(i).getValue();
        }

        if (total == 0) {
            ageLayout.setVisibility(View.GONE);
            ageNoDataLayout.setVisibility(View.VISIBLE);
            return;
        }

        ageLayout.setVisibility(View.VISIBLE);
        ageNoDataLayout.setVisibility(View.GONE);

        // 任一值达到一万时以万人为单位显示
        boolean bu=false;
        // For example, values of 8000 and 12000 set bu, giving columns of 0.8 and 1.2 with
        // two-decimal labels and the 万人 axis name; when every value is below 10000, raw counts are
        // drawn.
        for (int i=0;i<data.size();i++){
            if (data.get(i).getValue()>=10000){
                bu=true;
            }
        }

        List<Column> column=new ArrayList<>();
        List<AxisValue> axis=new ArrayList<>();

        for (int i=0;i<data.size();i++){
            List<SubcolumnValue> value=new ArrayList<>();
            float rate=data.get(i).getValue();
            if (bu){
                rate=rate/10000;
            }
            // Column colour comes from ChartColors.ageColor(i), by position rather than by name.
            value.add(new SubcolumnValue(rate, ChartColors.ageColor(i)));

            axis.add(new AxisValue(i).setLabel(data.get(i).getName()));
            Column columnItem=new Column(value);
            columnItem.setHasLabels(false);
            if (bu){
                columnItem.setFormatter(new SimpleColumnChartValueFormatter(2));
            }

            columnItem.setHasLabelsOnlyForSelected(true);
            column.add(columnItem);
        }

        ColumnChartData columnData=new ColumnChartData(column);
        columnData.setStacked(false);

        // The Y axis is first set up in grey; in theme mode 1 the same object is set again with
        // white text, overwriting the grey.
        Axis axisY=new Axis().setInside(false);
        if (bu){
            axisY.setName("人口数(万人)").setTextSize(10).setTextColor(Color.GRAY).setHasLines(true);
        }else {
            axisY.setName("人口数(人)").setTextSize(10).setTextColor(Color.GRAY).setHasLines(true);
        }

        if (ThemeConfig.themeMode==1){//设置高对比度
            if (bu){
                axisY.setName("人口数(万人)").setTextSize(10).setTextColor(Color.WHITE).setHasLines(true);
            }else {
                axisY.setName("人口数(人)").setTextSize(10).setTextColor(Color.WHITE).setHasLines(true);
            }
        }
        columnData.setAxisYLeft(axisY);
        // In theme mode 1 the X axis is built a second time, and that call replaces the grey axis
        // with a white one.
        columnData.setAxisXBottom(new Axis(axis).setInside(false).setName("年龄段").setHasTiltedLabels(false).setTextSize(10).setTextColor(Color.GRAY));
        if (ThemeConfig.themeMode==1){
            columnData.setAxisXBottom(new Axis(axis).setInside(false).setName("年龄段").setHasTiltedLabels(false).setTextSize(10).setTextColor(Color.WHITE));
        }
        // Zoom is disabled, and selection is enabled because column labels are shown only for the
        // selected column.
        ageChart.setZoomEnabled(false);
        ageChart.setValueSelectionEnabled(true);
        ageChart.setColumnChartData(columnData);

    }

    /**
     * A result with request code 4 and RESULT_OK reloads the area list, which rebinds the pickers
     * and refills the province list when it succeeds.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 4) {
            areaLoader.start();
        }
    }

    /**
     * Order matters: bindViews creates the views and lists, initLoaders creates query and the
     * tasks, and only then can queryByRegion write the region. The first batch uses the manager's
     * code, or the top-level code when no manager is stored, and runs alongside the area load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;


        inflater = LayoutInflater.from(activity);



        bindViews();
        initLoaders();

        // The manager is read before the area task starts, and bindAreaPickers reads this field
        // when that task succeeds.
        manager = TokenStorage.getManager(activity);

        if (manager != null) {
            queryByRegion("" + manager.getCode(), "贵州省");
        } else {
            queryByRegion("520000000000", "贵州省");
        }
        busyView.show(activity);
        areaLoader.start();
    }
    /**
     * Applies the left-in and right-out transition only when the activity is finishing, not when
     * it is merely covered by another screen.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (this.isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
