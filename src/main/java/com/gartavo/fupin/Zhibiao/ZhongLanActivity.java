/*
 * Shows per-area rates as a list, one row per area, and lets the user narrow it by area level and
 * by year. onCreate builds the views, the year menu and two loaders, then starts both: the
 * statistics request, for the saved manager's code or a fixed code, and the full area list. Once
 * the area list arrives, it names the rows, fills the top selector's list and wires the three area
 * selectors, locking any level the manager's codes already fix. Each selector or year pick edits
 * the shared queryVO and reruns the statistics request, and tapping a row's cells opens detail
 * screens.
 */
package com.gartavo.fupin.Zhibiao;

import android.app.Activity;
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

import com.gartavo.fupin.Query.AreaHelper;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.TokenStorage;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.Sys.VO.AreaAllListSubVO;
import com.gartavo.fupin.Sys.request.AreaAllListTask;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.User.VO.ManagerVO;
import com.gartavo.fupin.Zhibiao.VO.ZhongLanListQueryVO;
import com.gartavo.fupin.Zhibiao.VO.ZhongLanListSubVO;
import com.gartavo.fupin.Zhibiao.request.StatisticsAreaListRequest;
import com.gartavo.fupin.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ZhongLanActivity extends Activity {
    private Activity activity;

    private ListView listView;
    private List<ZhongLanListSubVO> itemList;
    private ZhongLanAdapter adapter;

    /**
     * Shared query state: loadByDistrict writes the district code and the year menu writes the
     * year, so each reload keeps whichever of the two was not just changed.
     */
    private ZhongLanListQueryVO queryVO;
    private StatisticsAreaListRequest dataLoader;

    private LayoutInflater inflater;

    private PopupMenu yearMenu;
    private Menu menu;

    /**
     * Every area returned by the area request. Names and child lists are looked up here, so it is
     * empty until that request succeeds.
     */
    private List<AreaAllListSubVO> allAreas;
    /**
     * Option lists backing the area dialogs. They are cleared and refilled in place by the
     * load*List methods, and the dialog handlers read them by the tapped index.
     */
    private List<AreaAllListSubVO> provinceList;
    private List<AreaAllListSubVO> cityList;
    private List<AreaAllListSubVO> townList;
    private List<AreaAllListSubVO> villageList;

    private TextView areaText;
    private TextView cityText;
    private TextView townText;
    private TextView villageText;
    /**
     * True when the matching selector holds a specific area rather than its default label. These
     * flags gate which lower selectors open and decide the names passed to XiaoYiActivity.
     */
    private boolean hasProvince = false;
    private boolean hasCity = false;
    private boolean hasTown = false;

    private AreaAllListTask areaLoader;

    private ManagerVO manager;

    private void initLoaders() {
        queryVO = new ZhongLanListQueryVO();
        // Its onExpired is empty, so only the area request below redirects to re-login.
        dataLoader = new StatisticsAreaListRequest(activity, queryVO, new TvoCallback<ZhongLanListSubVO>() {
            @Override
            public void onExpired() {

            }

            @Override
            public void onError(int errorCode, String msg) {
                showToast(msg);
                // Clears the rows on error so stale figures from a previous district or year are
                // not left on screen.
                itemList.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(ResultTVO<ZhongLanListSubVO> resultTVO) {
                itemList.clear();
                if (resultTVO.getData() != null) {
                    List<ZhongLanListSubVO> dataList = resultTVO.getData();

                    for (ZhongLanListSubVO item : dataList) {
                        // Area names are resolved against allAreas as it stands when the
                        // statistics arrive. The full area list is requested separately, so these
                        // two responses are not ordered; the area list names the rows again.
                        item.setArea(AreaHelper.getAreaName(allAreas, item.getDistrict_code()));
                    }

                    itemList.addAll(dataList);
                }
                adapter.notifyDataSetChanged();
                // The toast appears both when the response has no data and when it returns an
                // empty list.
                if (itemList.size() == 0) {
                    Toast.makeText(activity, "没有查找到相应的数据", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // An empty string is passed as this request's second argument, and the request is started
        // once from onCreate.
        areaLoader = new AreaAllListTask(activity, "", new TvoCallback<AreaAllListSubVO>() {
            @Override
            public void onExpired() {
                // Opens the re-login screen when the area request reports an expired session.
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int errorCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(ResultTVO<AreaAllListSubVO> resultTVO) {
                allAreas.clear();
                if (resultTVO.getData() != null) {
                    allAreas.addAll(resultTVO.getData());
                }
                for (ZhongLanListSubVO item : itemList) {
                    item.setArea(AreaHelper.getAreaName(allAreas, item.getDistrict_code()));
                }
                adapter.notifyDataSetChanged();

                // The selector lists and listeners are built only here, after allAreas is filled,
                // because they need its names and child lists. Until this response arrives,
                // tapping the area selectors does nothing.
                loadProvinceList();
                initAreaSelectors();
            }
        });
    }

    /**
     * Changes only the district. The year already in queryVO is kept and the statistics request is
     * rerun.
     */
    private void loadByDistrict(long districtCode) {
        queryVO.setDistrict_code(districtCode);
        dataLoader.start();
    }

    /**
     * Opens this screen with a slide-in animation. onPause plays the reverse when the screen
     * finishes.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ZhongLanActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    private void showToast(String toast) {
        Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme mode 1 selects the blank layout variants. The adapter makes the same choice for
        // each row.
        if(ThemeConfig.themeMode==1){
            setContentView(R.layout.zhonglan_list_blank);
        }else{
            setContentView(R.layout.zhonglan_list);
        }

        activity = this;
        inflater = LayoutInflater.from(activity);

        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("精准统计");

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView imgSub = (ImageView) findViewById(R.id.img_sub);
        imgSub.setImageResource(R.mipmap.edu_popdate);
        imgSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yearMenu.show();
            }
        });

        areaText=(TextView)findViewById(R.id.txt_area);
        cityText=(TextView)findViewById(R.id.txt_city);
        townText=(TextView)findViewById(R.id.txt_town);
        villageText=(TextView)findViewById(R.id.txt_village);

        listView = (ListView) findViewById(R.id.lv_area);

        initYearMenu();
        // The loaders are created before itemList and adapter, but their callbacks read those
        // fields only when they run. Both requests are started further down, after the lists and
        // adapter exist.
        initLoaders();

        itemList = new ArrayList<>();
        adapter = new ZhongLanAdapter();
        if (getIntent().getExtras() != null) {

        }
        listView.setAdapter(adapter);

        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        townList = new ArrayList<>();
        villageList = new ArrayList<>();
        allAreas = new ArrayList<>();

        // A saved manager both picks the first district to load and, through its level codes,
        // locks selectors in initAreaSelectors.
        manager= TokenStorage.getManager(activity);
        if(manager!=null){
            loadByDistrict(manager.getCode());
        }else{
            // With no saved manager, this fixed code is loaded, the same one loadProvinceList uses
            // as the parent of the top option list.
            loadByDistrict(520000000000L);
        }
        areaLoader.start();

        // The village level is display-only. No click listener is ever set on it.
        villageText.setTextColor(Color.GRAY);
    }

    /**
     * Each level is locked when the manager has a code for it, marked by any value other than -1.
     * A locked level shows the manager's area name, gets no click listener, and has the next
     * level's list preloaded from its code. For example, a manager whose shi and xian codes are
     * set but whose xiang code is -1 gets fixed top and county labels, and only the town selector
     * stays clickable, listing children of the xian code.
     */
    private void initAreaSelectors(){
        boolean provinceEnabled=true;
        boolean cityEnabled=true;
        boolean townEnabled=true;

        if(manager!=null){
            long shiCode=manager.getShiCode();
            long xianCode=manager.getXianCode();
            long xiangCode=manager.getXiangCode();

            // The shi code fills the top selector (areaText), the xian code fills the county one
            // (cityText), and the xiang code fills the town one (townText).
            if(shiCode!=-1){
                String shiName=AreaHelper.getAreaName(allAreas,shiCode);
                areaText.setText(shiName);
                hasProvince=true;
                provinceEnabled=false;
                //查市
                loadCityList(shiCode);
            }
            if(xianCode!=-1){
                String xianName= AreaHelper.getAreaName(allAreas,xianCode);
                cityText.setText(xianName);
                hasCity=true;
                cityEnabled=false;
                //查县
                loadTownList(xianCode);
            }
            if(xiangCode!=-1){
                String xiangName= AreaHelper.getAreaName(allAreas,xiangCode);
                townText.setText(xiangName);
                hasTown=true;
                townEnabled=false;
                //查乡
                loadVillageList(xiangCode);
            }

        }

        if(provinceEnabled){
            //设置省的点击事件
            areaText.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    AreaHelper.showAreaDialog(activity,provinceList, new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                          // Picking at this level resets every lower label and its right
                          // alignment. Then it reloads the county list and the statistics for the
                          // picked entry's id, including when the first entry is picked.
                          AreaAllListSubVO area=provinceList.get(which);

                          cityText.setText("县");
                          townText.setText("乡/镇");
                          villageText.setText("社区/村");

                          cityText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                          townText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                          villageText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

                          // The first entry restores the default top label and clears hasProvince,
                          // which keeps the county selector closed.
                          if(which==0){
                              hasProvince=false;
                              areaText.setText("贵州省");
                          }else{
                              areaText.setText(area.getName());
                              hasProvince=true;
                          }

                          // Lower picks are cleared because their areas belong to the old parent.
                          hasCity=false;
                          hasTown=false;

                          loadCityList(area.getId());
                          loadByDistrict(area.getId());
                      }
                  });
                }
            });
        }

        if(cityEnabled){
            cityText.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The county dialog opens only after a specific top-level area is chosen or
                    // locked. Otherwise the tap is ignored.
                    if(hasProvince){
                        AreaHelper.showAreaDialog(activity, cityList, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AreaAllListSubVO area=cityList.get(which);
                                townText.setText("乡/镇");
                                villageText.setText("社区/村");

                                townText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                                villageText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

                                if(which==0){
                                    hasCity=false;
                                    cityText.setText("县");
                                    cityText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                                }else{
                                    hasCity=true;
                                    // A chosen name is left-aligned and ellipsized at its end. The
                                    // default labels are right-aligned.
                                    cityText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                                    cityText.setEllipsize(TextUtils.TruncateAt.END);
                                    cityText.setText(area.getName());
                                }

                                hasTown=false;
                                loadTownList(area.getId());
                                loadByDistrict(area.getId());
                            }
                        });
                    }
                }
            });
        }

        if(townEnabled){
            townText.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The town dialog needs both upper levels set.
                    if(hasProvince && hasCity){
                        AreaHelper.showAreaDialog(activity, townList, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AreaAllListSubVO area=townList.get(which);
                                villageText.setText("社区/村");
                                villageText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

                                if(which==0){
                                    hasTown=false;
                                    townText.setText("乡/镇");
                                    townText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                                }else{
                                    hasTown=true;
                                    townText.setText(area.getName());
                                    townText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                                    townText.setEllipsize(TextUtils.TruncateAt.END);
                                }

                                // The village list is refreshed here, but no selector reads it.
                                loadVillageList(area.getId());
                                loadByDistrict(area.getId());
                            }
                        });
                    }
                }
            });
        }

    }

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

    /**
     * Builds rows from itemList, which the loader callbacks replace before calling
     * notifyDataSetChanged. The row position serves as the item id.
     */
    private class ZhongLanAdapter extends BaseAdapter {

        public ZhongLanAdapter() {}

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ZhongLanListSubVO item = itemList.get(position);

            View view=null;
            if(ThemeConfig.themeMode==1){
                // Inflates a fresh row view on every call, without reusing convertView.
                view= inflater.inflate(R.layout.zhonglan_list_item_blank, null);
            }else{
                view= inflater.inflate(R.layout.zhonglan_list_item, null);
            }

            TextView txtAreaName = (TextView) view.findViewById(R.id.txt_areaname);
            LinearLayout llJingzhun = (LinearLayout) view.findViewById(R.id.ll_jinzhun);
            TextView txtJingzhun = (TextView) view.findViewById(R.id.txt_jinzhun);
            LinearLayout llDabiao = (LinearLayout) view.findViewById(R.id.ll_dabiao);
            TextView txtDabiao = (TextView) view.findViewById(R.id.txt_dabiao);
            LinearLayout llShouyi = (LinearLayout) view.findViewById(R.id.ll_shouyi);
            TextView txtShouyi = (TextView) view.findViewById(R.id.txt_shouyi);

            txtJingzhun.setText(ViewUtils.formatDecimal(item.getPoor_rate()));
            txtDabiao.setText(ViewUtils.formatDecimal(item.getIncome_rate()));
            txtShouyi.setText(ViewUtils.formatDecimal(item.getCyfp_rate()));

            // A zero cyfp_rate is shown greyed.
            if(item.getCyfp_rate()==0){
                ViewUtils.setTextGray(txtShouyi);
            }

            txtAreaName.setText(item.getArea());

            llJingzhun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row's own year. The other two targets take the year from queryVO
                    // instead.
                    JingZhunLvActivity.start(activity,item.getYear(),item.getArea(),item.getDistrict_code());
                }
            });

            llShouyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picked levels' names, then the row's own name one level below them.
                    String city = hasProvince ? areaText.getText().toString() : item.getArea();
                    String country = !hasProvince ? null : hasCity ? cityText.getText().toString() : item.getArea();
                    String town = !hasCity ? null : hasTown ? townText.getText().toString() : item.getArea();
                    String village = hasTown ? item.getArea() : null;
                    // Example: a top-level area is chosen but no county. Here hasProvince is true
                    // and hasCity and hasTown are false, which gives city = areaText's name,
                    // country = the row's name, and town = village = null.
                    XiaoYiActivity.start(activity, queryVO.getYear(), city, country, town, village);
                }
            });

            llDabiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DaBiaoActivity.start(activity,queryVO.getYear(),item.getArea(),item.getDistrict_code());
                }
            });

            return view;
        }
    }


    /**
     * Menu item ids 2 and 3 map to the years 2017 and 2016. A pick sets the year and reruns the
     * request for the current district. Returning false leaves the click unconsumed.
     */
    private void initYearMenu(){
        yearMenu=new PopupMenu(this,findViewById(R.id.img_sub));
        menu=yearMenu.getMenu();

        menu.add(0, 2, 1, "2017");
        menu.add(0, 3, 2, "2016");

        yearMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 2:
                        queryVO.setYear("2017");
                        dataLoader.start();
                        break;
                    case 3:
                        queryVO.setYear("2016");
                        dataLoader.start();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Fills townList with the children of districtCode in allAreas, with an option added by
     * prependAreaOption, using an empty label. The dialogs treat index 0 as the default entry.
     */
    private void loadTownList(long districtCode){
        List<AreaAllListSubVO> list=AreaHelper.prependAreaOption(allAreas,districtCode,"");
        townList.clear();
        townList.addAll(list);
    }

    private void loadProvinceList(){
        // The top list is built from children of the fixed code, with "贵州省" as the label of the
        // added option.
        List<AreaAllListSubVO> list=AreaHelper.prependAreaOption(allAreas,520000000000L,"贵州省");
        provinceList.clear();
        provinceList.addAll(list);
    }

    /**
     * Same pattern as loadTownList, for the county-level dialog.
     */
    private void loadCityList(long districtCode){
        List<AreaAllListSubVO> list=AreaHelper.prependAreaOption(allAreas,districtCode,"");
        cityList.clear();
        cityList.addAll(list);
    }

    /**
     * Same pattern, filling the village list that no selector opens.
     */
    private void loadVillageList(long districtCode){
        List<AreaAllListSubVO> list=AreaHelper.prependAreaOption(allAreas,districtCode,"");
        villageList.clear();
        villageList.addAll(list);
    }
}
