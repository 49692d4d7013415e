/*
 * Shows a per-category education table for a chosen area and year, with four cascading area
 * pickers above the list. onCreate builds the views and the year popup, creates both requests,
 * starts the area-list request and then loads the table for the manager's own area code or the
 * 520000000000 default. When the area list arrives, setupSelectors fixes any levels preset in the
 * manager record and wires pickers for the rest. Each pick fills the option list of the next level
 * down, stores the picked code in queryVO and calls reload. The education response refills
 * contents, which EducationAdapter renders, adding a derived percentage row for each 合计 row.
 */
package com.gartavo.fupin.EduInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.AreaUtils;
import com.gartavo.fupin.EduInfo.VO.EduQueryVO;
import com.gartavo.fupin.EduInfo.VO.EducationContent;
import com.gartavo.fupin.EduInfo.request.EducationLevelRequest;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.TokenStorage;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.Sys.VO.AreaAllListSubVO;
import com.gartavo.fupin.Sys.request.AreaAllListTask;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.User.VO.ManagerVO;
import com.gartavo.fupin.View.BusyView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EduInfoActivity extends Activity{

    private Activity context;
    private ListView listView;
    private LayoutInflater inflater;
    private EducationAdapter adapter;

    private TextView cityText; //市地区
    private TextView countyText;//县地区
    private TextView townText;//镇地区
    private TextView villageText; //社区地区
    private LinearLayout cityLayout;
    private LinearLayout countyLayout;
    private LinearLayout townLayout;
    private LinearLayout villageLayout;

    /**
     * Full area list from the area request; the other four lists are filtered from it by parent
     * code. Each list holds the options for the picker one level below its name: countyList feeds
     * the city picker, townList the county picker, villageList the town picker and communityList
     * the village picker.
     */
    private List<AreaAllListSubVO> cityList;
    private List<AreaAllListSubVO> countyList;
    private List<AreaAllListSubVO> townList;
    private List<AreaAllListSubVO> villageList;
    private List<AreaAllListSubVO> communityList; //社区列表
    private AreaAllListTask areaTask;//区域列表获取
    private EduQueryVO queryVO;
    private EducationLevelRequest educationTask;

    private List<EducationContent> contents = new ArrayList<>();
    /**
     * Gate checked by reload; within this class it is only ever assigned 0.
     */
    private int loadState = 0;//区域加载状态


    /**
     * True when a specific area, not the index-0 entry, is set at that level. The county, town and
     * village pickers open only when every level above them is set.
     */
    private boolean cityChosen = false;
    private boolean countyChosen = false;
    private boolean townChosen = false;
    private PopupMenu popupMenu;
    private Menu menu;
    private ManagerVO manager;
    /**
     * Year sent with each education request; only the popup menu changes it.
     */
    private String year="2016";//默认为2016年

    /**
     * Shown by reload and dismissed by every outcome of the education request.
     */
    private BusyView busyView = new BusyView();


    /**
     * 初始化行政区域列表与教育数据的请求
     */
    private void initRequests() {
        areaTask = new AreaAllListTask(context, "", new TvoCallback<AreaAllListSubVO>() {
            @Override
            public void onExpired() {
                // An expired token on the area request sends the user to log in again.
                ReLoginActivity.startFromActivity(context);
            }

            @Override
            public void onError(int statusCode, String error) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultTVO<AreaAllListSubVO> area) {
                // Replaces rather than appends, so a repeated response does not duplicate entries;
                // null data leaves the list empty.
                cityList.clear();
                if (area.getData() != null) {
                    cityList.addAll(area.getData());
                    loadState = 0;
                }

                // setupSelectors runs before loadCountyOptions, which works because countyList is
                // read only when the city picker is tapped, after this callback returns.
                setupSelectors();
                loadCountyOptions();
            }
        });
        queryVO = new EduQueryVO();
        educationTask = new EducationLevelRequest(context, queryVO, new TvoCallback<EducationContent>() {
            @Override
            public void onExpired() {
                // An expired token here only dismisses the busy view.
                busyView.dismiss();
            }

            @Override
            public void onError(int statusCode, String error) {
                busyView.dismiss();
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultTVO<EducationContent> tvo) {
                busyView.dismiss();
                // Cleared and refreshed on every success, so a response with no data empties the
                // table.
                contents.clear();
                List<EducationContent> datas = tvo.getData();
                if (datas != null && datas.size() > 0) {
                    // size is captured before the loop, so rate rows appended to datas inside it
                    // are not visited again. Each 合计 row gets one rate row with category "1",
                    // appended after all original rows; for example count 200 and is_subsidy 50
                    // give zz 25.0.
                    int i=0;
                    int size = datas.size();
                    for (;i<size;i++){
                        if(datas.get(i).getCategory().equals("合计")){
                            EducationContent content = datas.get(i);
                            EducationContent zzcontent = new EducationContent();
                            zzcontent.setCategory("1");
                            // A count of 0 gives zz 0.0 instead of dividing by zero; the adapter
                            // shows 0 as "-".
                            if(content.getCount()==0){
                                zzcontent.setZz(0.0);
                            }else{
                                zzcontent.setZz(content.getIs_subsidy()*100.0/content.getCount());
                            }
                            datas.add(zzcontent);
                        }
                    }
                    contents.addAll(datas);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 加载省内市级列表
     */
    private void loadCountyOptions() {
        // City picker options: children of the code used with the 贵州省 label, with that label as
        // the index-0 entry, so picking index 0 queries with that same code.
        List<AreaAllListSubVO> areas = buildAreaList(520000000000l, "贵州省");
        countyList.clear();
        countyList.addAll(areas);
    }


    /**
     * Returns what AreaUtils.filterChildren gives for code, plus a synthetic first entry whose id
     * and parentid are code itself, named name, or 不限 when name is empty. For example
     * buildAreaList(c, "") yields [不限(c), child1, child2, ...]. Every picker treats index 0 as no
     * narrower choice yet still sends c as the district code.
     */
    private List<AreaAllListSubVO> buildAreaList(long code, String name) {
        List<AreaAllListSubVO> areas = AreaUtils.filterChildren(cityList, code);
        if(!name.isEmpty()){
            AreaAllListSubVO all = new AreaAllListSubVO();
            all.setId(code);
            all.setParentid(code);
            all.setName(name);
            areas.add(0, all);
        }else {
            AreaAllListSubVO all = new AreaAllListSubVO();
            all.setId(code);
            all.setParentid(code);
            all.setName("不限");
            areas.add(0, all);
        }
        return areas;
    }

    /**
     * 加载县级列表
     */
    private void loadTownOptions(long code) {
        // Options for the county picker under the chosen city.
        List<AreaAllListSubVO> areas = buildAreaList(code, "");
        townList.clear();
        townList.addAll(areas);
    }

    /**
     * 加载乡/镇列表
     */
    private void loadVillageOptions(long code) {
        // Options for the town picker under the chosen county.
        List<AreaAllListSubVO> areas = buildAreaList(code, "");
        villageList.clear();
        villageList.addAll(areas);
    }

    /**
     * 加载村/社区列表
     */
    private void loadCommunityOptions(long code){
        // Options for the village picker under the chosen town.
        List<AreaAllListSubVO> areas = buildAreaList(code, "");
        communityList.clear();
        communityList.addAll(areas);
    }

    /**
     * 根据地区代码，返回地区名称
     */
    private String nameOf(long id) {
        // Linear search of the full area list by id. It returns 不限 when the list is empty or
        // nothing matches, so a preset code missing from the response is labelled 不限.
        if (cityList == null || cityList.size() <= 0) {
            return "不限";
        } else {
            Iterator<AreaAllListSubVO> it = cityList.iterator();
            while (it.hasNext()) {
                AreaAllListSubVO c = it.next();
                if (c.getId() == id) {
                    return c.getName();
                }
            }

            return "不限";
        }
    }

    /**
     * Runs on each area response. For each level the manager record presets, the label is fixed,
     * the chosen flag set, the picker for that level left unwired and the next level's options
     * preloaded. Pickers are wired only for levels not preset; the village picker is always wired.
     */
    private void setupSelectors() {

        boolean needChooseCity = true;
        boolean needChooseCounty = true;
        boolean needChooseTown = true;


        if (manager != null) {
            long cityCode = manager.getShiCode();//获取市级代码
            long countyCode = manager.getXianCode();//获取县级代码
            long townCode = manager.getXiangCode();//获取乡（镇）级代码
            // A code of -1 leaves that level for the user to pick.
            if (cityCode != -1) {
                String cityName = nameOf(cityCode);
                cityText.setText(cityName);
                needChooseCity = false;
                cityChosen = true;
                loadTownOptions(cityCode);
            }

            if (countyCode != -1) {
                String name = nameOf(countyCode);
                countyText.setText(name);
                needChooseCounty = false;
                countyChosen = true;
                loadVillageOptions(countyCode);
            }

            if (townCode != -1) {
                townText.setText(nameOf(townCode));
                needChooseTown = false;
                townChosen = true;

                loadCommunityOptions(townCode);
            }
        }

        if (needChooseCity) {
            // Picking any city resets the three lower labels and clears the county and town flags,
            // since the lower options no longer match the new city.
            cityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPicker(countyList, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AreaAllListSubVO selected = countyList.get(which);
                            // These placeholder texts must match the ones the row click handler
                            // compares against when it builds the area path.
                            countyText.setText("县");
                            townText.setText("乡/镇");
                            villageText.setText("社区/村");

                            countyText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            townText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            villageText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

                            // Index 0 is the synthetic whole-parent entry; it leaves cityChosen
                            // false, so the county picker stays closed.
                            if(which==0){
                                cityChosen = false;
                                cityText.setText("贵州省");
                            }else {
                                cityText.setText(selected.getName());
                                cityChosen = true;
                            }

                            countyChosen = false;
                            townChosen = false;

                            // The picked id, or the parent code for index 0, becomes both the
                            // parent of the next options and the query district.
                            loadTownOptions(selected.getId());
                            queryVO.setDistrictCode(selected.getId());
                            reload();

                        }
                    });
                }
            });
        }

        if (needChooseCounty) {
            countyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping does nothing until a city is chosen.
                    if (cityChosen) {
                        showPicker(townList, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AreaAllListSubVO selected = townList.get(which);
                                townText.setText("乡/镇");
                                villageText.setText("社区/村");
                                townText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                villageText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

                                // Index 0 resets the county label, and the synthetic entry's id,
                                // the city code, keeps the query at city level.
                                if(which==0){
                                    countyChosen = false;
                                    countyText.setText("县");
                                    countyText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                }else{
                                    countyChosen = true;
                                    countyText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                    // Long names are left-aligned and cut with an ellipsis at the
                                    // end.
                                    countyText.setEllipsize(TextUtils.TruncateAt.END);
                                    countyText.setText(selected.getName());
                                }

                                townChosen = false;
                                loadVillageOptions(selected.getId());
                                queryVO.setDistrictCode(selected.getId());
                                reload();
                            }
                        });
                    }
                }
            });
        }

        if (needChooseTown) {
            townLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens only once both city and county are chosen.
                    if(cityChosen && countyChosen){
                        showPicker(villageList, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AreaAllListSubVO selected = villageList.get(which);
                                villageText.setText("社区/村");
                                villageText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

                                if(which==0){
                                    townChosen = false;
                                    townText.setText("乡/镇");
                                    townText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                }else{
                                    townChosen = true;
                                    townText.setText(selected.getName());
                                    townText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                                    townText.setEllipsize(TextUtils.TruncateAt.END);
                                }
                                // Index 0 sends the county code again; otherwise the picked town's
                                // code.
                                loadCommunityOptions(selected.getId());
                                queryVO.setDistrictCode(selected.getId());
                                reload();
                            }
                        });
                    }
                }
            });
        }

        // Wired in every case, but it opens only when all three levels above are chosen; the
        // village level keeps no flag of its own.
        villageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cityChosen && countyChosen && townChosen){
                    showPicker(communityList, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            AreaAllListSubVO selected = communityList.get(which);
                            villageText.setEllipsize(TextUtils.TruncateAt.END);
                            if(which==0){
                                villageText.setText("社区/村");
                                villageText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            }else{
                                villageText.setText(selected.getName());
                                villageText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                            }
                            // Index 0 sends the town code; otherwise the picked village or
                            // community code.
                            queryVO.setDistrictCode(selected.getId());
                            reload();
                        }
                    });
                }
            }
        });

    }


    /**
     * 弹出区域选择对话框
     */
    private void showPicker(List<AreaAllListSubVO> dataList,DialogInterface.OnClickListener listener) {
        // Returns silently when there are no options, for example when the city picker is tapped
        // before the area response arrives.
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        // options[i] mirrors dataList[i], so each handler's which indexes the same list, which it
        // reads again at click time.
        String[] options = new String[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            options[i] = dataList.get(i).getName();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(EduInfoActivity.this);
        builder.setTitle("选择统计区域")
                .setItems(options, listener)
                .show();
    }

    /**
     * 启动Activity入口
     */
    public static void start(Activity from) {
        // Opens the screen with a slide-in; onPause plays the reverse when it finishes.
        Intent intent = new Intent(from, EduInfoActivity.class);
        from.startActivity(intent);
        from.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    private void placeholder() {
    }

    /**
     * 重新加载列表数据
     */
    private void reload(){
        // Starts a request only when loadState is at most 0 or at least 4, then resets it to 0.
        // queryVO, the object passed to educationTask in initRequests, is updated in place with
        // the current year before each start.
        if(loadState<=0 || loadState >=4){
            loadState = 0;
            busyView.show(context);
            queryVO.setYears(year);
            educationTask.start();
        }
    }

    private void setupMenu(){
        // Popup anchored to the img_sub icon; item ids 2 and 3 map to the years in the switch
        // below, and any other id does nothing.
        popupMenu = new PopupMenu(this,findViewById(R.id.img_sub));
        menu = popupMenu.getMenu();
        menu.add(Menu.NONE,2,1,"2016");
        menu.add(Menu.NONE,3,2,"2017");
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()){
                    case 2:
                        year = "2016";
                        reload();
                        break;
                    case 3:
                        year = "2017";
                        reload();
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // themeMode 1 selects the dark layout, any other value the white one; both must define the
        // view ids looked up below.
        if(ThemeConfig.themeMode==1){
            setContentView(R.layout.edu_info_activity);
        }else{
            setContentView(R.layout.edu_info_activity_white);
        }
        // Assigned before initRequests, because the request constructors and callbacks use it.
        context = this;
        inflater = LayoutInflater.from(this);

        ImageView ivBack = (ImageView) findViewById(R.id.img_back);
        TextView tvTitle = (TextView) findViewById(R.id.txt_title);
        ImageView ivSub = (ImageView) findViewById(R.id.img_sub);

        tvTitle.setText("教育扶贫");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ivSub.setImageResource(R.mipmap.edu_popdate);
        ivSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popupMenu.show();
            }
        });

        listView = (ListView) findViewById(R.id.lv_eduinfo);
        cityText = (TextView) findViewById(R.id.txt_area);
        cityLayout = (LinearLayout) findViewById(R.id.ll_area);
        countyText = (TextView) findViewById(R.id.txt_city);
        countyLayout = (LinearLayout) findViewById(R.id.ll_city);
        townText = (TextView) findViewById(R.id.txt_town);
        townLayout = (LinearLayout) findViewById(R.id.ll_town);

        villageText = (TextView)findViewById(R.id.txt_village);
        villageLayout = (LinearLayout)findViewById(R.id.ll_village);

        // setupMenu must run before the img_sub tap can show the popup, and initRequests creates
        // queryVO, which the district code assignment below needs.
        setupMenu();
        initRequests();
        placeholder();

        adapter = new EducationAdapter();
        listView.setAdapter(adapter);


        if (getIntent().getExtras() != null) {

        }
        // Created after initRequests but before areaTask.start; the callbacks read these fields
        // when they fire, so the lists must exist before the response comes in.
        cityList = new ArrayList<>();//全部区域
        countyList = new ArrayList<>();//市
        townList = new ArrayList<>();//县
        villageList = new ArrayList<>();//乡/镇
        communityList = new ArrayList<>();//社区/村

        areaTask.start();//加载地区列表

        // Read after areaTask.start, so setupSelectors sees the preset codes only if the area
        // response is delivered after this line.
        manager = TokenStorage.getManager(context);
        if(manager!=null){
            // The first query uses the manager's own area code, or the code paired with the 贵州省
            // label when no manager is stored.
            queryVO.setDistrictCode(manager.getCode());
        }else{
            queryVO.setDistrictCode(520000000000l);
        }

        // The table loads at once, without waiting for the area list that the pickers need.
        reload();//加载页面表格数据
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Plays the reverse of the start() transition only when the activity is closing, not when
        // it is merely paused.
        if(isFinishing()) {
            context.overridePendingTransition(
                    R.anim.anim_left_in,
                    R.anim.anim_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads contents directly; the education callback changes it and calls notifyDataSetChanged.
     */
    private class EducationAdapter extends BaseAdapter{


        @Override
        public int getCount() {
            return contents.size();
        }

        @Override
        public Object getItem(int position) {
            return contents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final EducationContent content= (EducationContent) getItem(position);

            // convertView is never reused; each row is inflated anew, so rate rows (category "1")
            // and ordinary rows always get their own layout.
            if(content.getCategory().equals("1")){
                convertView = inflater.inflate(R.layout.edu_info_zz_item,null);
                TextView lbTv = (TextView)convertView.findViewById(R.id.txt_eduitem_lb2);
                TextView numTv = (TextView)convertView.findViewById(R.id.txt_eduitem_zz);
                // A zz of exactly 0, which includes the zero-count case, shows "-". Otherwise it
                // is shown with two decimals and a percent sign, e.g. 25.0 becomes "25.00%";
                // String.format uses the default locale.
                if(content.getZz()==0){
                    numTv.setText("-");
                }else{
                    numTv.setText(String.format("%.2f%%",content.getZz()));//文字保留两位小数
                }
                // Theme 0 uses black label text, any other value white.
                if(ThemeConfig.themeMode==0){
                    lbTv.setTextColor(Color.BLACK);
                }else{
                    lbTv.setTextColor(Color.WHITE);
                }
            }else{
                convertView = inflater.inflate(R.layout.edu_info_item,null);
                TextView typeTv = (TextView)convertView.findViewById(R.id.txt_eduitem_type);
                TextView lb1Tv = (TextView)convertView.findViewById(R.id.txt_eduitem_lb1);
                TextView luquTv = (TextView)convertView.findViewById(R.id.txt_eduitem_luqu);
                TextView lb2Tv = (TextView)convertView.findViewById(R.id.txt_eduitem_lb2);
                TextView tuoTv = (TextView)convertView.findViewById(R.id.txt_eduitem_tuo);
                TextView lb3Tv = (TextView)convertView.findViewById(R.id.txt_eduitem_lb3);
                TextView liangzuTv = (TextView)convertView.findViewById(R.id.txt_eduitem_liangzu);
                TextView lb4Tv = (TextView)convertView.findViewById(R.id.txt_eduitem_lb4);
                TextView nottuoTv = (TextView)convertView.findViewById(R.id.txt_eduitem_nottuo);
                ImageView arrowImg = (ImageView)convertView.findViewById(R.id.img_eduitem_arrow);

                // 合计 rows hide the arrow and get no click handler below.
                if(content.getCategory().equals("合计")){
                    arrowImg.setVisibility(View.INVISIBLE);
                }

                typeTv.setText(content.getCategory());
                luquTv.setText(content.getCount()+"");
                tuoTv.setText(content.getNot_poor()+"");
                nottuoTv.setText(content.getIs_poor()+"");
                liangzuTv.setText(content.getIs_subsidy()+"");
                if(ThemeConfig.themeMode==0){
                    lb1Tv.setTextColor(Color.BLACK);
                    lb2Tv.setTextColor(Color.BLACK);
                    lb3Tv.setTextColor(Color.BLACK);
                    lb4Tv.setTextColor(Color.BLACK);
                }else{
                    lb1Tv.setTextColor(Color.WHITE);
                    lb2Tv.setTextColor(Color.WHITE);
                    lb3Tv.setTextColor(Color.WHITE);
                    lb4Tv.setTextColor(Color.WHITE);
                }

                if(!content.getCategory().equals("合计")){
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //拼接所选区域的描述文字
                            String res = "";
                            res=res.concat(cityText.getText().toString());
                            if(!countyText.getText().toString().equals("县")){
                                res=res.concat("-"+countyText.getText().toString());
                            }
                            if(!townText.getText().toString().equals("乡/镇")){
                                res=res.concat("-"+townText.getText().toString());
                            }
                            if(!villageText.getText().toString().equals("社区/村")){
                                res=res.concat("-"+villageText.getText().toString());
                            }

                            // Passes the query's current district code, the area path, the current
                            // year and this row's category.
                            EduSearchActivity.launch(context,queryVO.getDistrictCode(),res,year,content.getCategory());
                        }
                    });
                }

            }


            return convertView;
        }
    }
}
