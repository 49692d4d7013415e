/*
 * Shows precise-identification statistics per area as a list, filtered by a cascading province,
 * county and township selector and by a year menu. onCreate builds the views and both loaders,
 * requests the list for the manager's district (or 520000000000L without a manager), then requests
 * the full area list; the cascade option lists are built and the selector click handlers installed
 * only when that area list arrives. Every selection and every year change writes into one shared
 * query object and restarts the same list request, whose callback replaces the rows and refreshes
 * the adapter. Tapping a count cell in a row opens JingZhunPersonActivity for that row's area, the
 * query year and a category number.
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
import com.gartavo.fupin.Zhibiao.VO.JingZhunAreaListQueryVO;
import com.gartavo.fupin.Zhibiao.VO.JingZhunAreaListSubVO;
import com.gartavo.fupin.Zhibiao.request.IdentificationAreaListRequest;
import com.gartavo.fupin.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 精准识别-地区统计列表
 */
public class JingZhunAreaActivity extends Activity {
    /**
     * Set to this in onCreate so the anonymous listeners and both loaders can use the activity as
     * their context.
     */
    private Activity activity;
    /**
     * Cascade labels: placeholder text is right-aligned, while a chosen name is left-aligned and
     * ellipsized at the end. txtVillage gets no click handler and is grayed in onCreate.
     */
    private TextView txtProvince, txtCounty, txtTownship, txtVillage;
    private ListView areaList;
    private LayoutInflater layoutInflater;
    /**
     * Rows read by the adapter; the list callback clears and refills this same instance, so the
     * adapter never needs a new list.
     */
    private List<JingZhunAreaListSubVO> items;
    private AreaAdapter adapter;
    /**
     * Single query shared by every list load: loadByDistrict sets its district code and the year
     * menu sets its year, and each change keeps the other's last value.
     */
    private JingZhunAreaListQueryVO query;
    private IdentificationAreaListRequest dataLoader;
    /**
     * These flags gate the cascade: the county dialog opens only when provinceSelected is set, and
     * the township dialog only when provinceSelected and countySelected are both set. A flag is
     * set by a dialog choice other than entry 0 or by a level preset from the manager.
     */
    private boolean provinceSelected = false, countySelected = false,
            townshipSelected = false;
    private PopupMenu yearMenu;
    private Menu menu;
    /**
     * allAreas is the flat area list from areaLoader and the source of every name lookup; the
     * other four are the option lists for each dialog, refilled in place from allAreas so a dialog
     * listener always reads the latest contents.
     */
    private List<AreaAllListSubVO> provinces, counties, townships, villages,
            allAreas;
    private AreaAllListTask areaLoader;
    /**
     * Logged-in manager from TokenStorage; when null there are no presets, and all three selector
     * labels get click handlers.
     */
    private ManagerVO manager;

    /**
     * Creates the query and both requests. It runs in onCreate before items, adapter and the area
     * lists exist; this works because the callbacks read those fields only when they run, and
     * neither request is started until onCreate has assigned them.
     */
    private void initLoaders() {
        // 列表数据加载
        query = new JingZhunAreaListQueryVO();
        dataLoader = new IdentificationAreaListRequest(activity, query,
                new TvoCallback<JingZhunAreaListSubVO>() {

                    @Override
                    public void onExpired() {

                    }

                    @Override
                    public void onSuccess(ResultTVO<JingZhunAreaListSubVO> result) {
                        // Clearing first makes each response replace the rows instead of
                        // appending; a null data list leaves the table empty and triggers the
                        // toast below.
                        items.clear();
                        if (result.getData() != null) {
                            List<JingZhunAreaListSubVO> list = result.getData();
                            for (JingZhunAreaListSubVO item : list) {
                                // Names are resolved against whatever allAreas holds when the
                                // result arrives. The first list load is started in onCreate
                                // before areaLoader, so allAreas may still be empty at that point;
                                // areaLoader names the rows again.
                                String area = AreaHelper.getAreaName(allAreas,
                                        item.getDistrict_code());
                                item.setArea(area);
                            }
                            items.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        if (items.size() == 0) {
                            Toast.makeText(activity, "没有查找到相应的数据", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        showToast(msg);
                        // A failed load empties the table, so rows from an earlier district or
                        // year are not left under the new selection.
                        items.clear();
                        adapter.notifyDataSetChanged();
                    }
                });

        // 地区数据加载
        areaLoader = new AreaAllListTask(activity, "",
                new TvoCallback<AreaAllListSubVO>() {

                    @Override
                    public void onExpired() {
                        // Session expired on the area request: hands over to ReLoginActivity to
                        // sign in again.
                        ReLoginActivity.startFromActivity(activity);
                    }

                    @Override
                    public void onSuccess(
                            ResultTVO<AreaAllListSubVO> result) {
                        // Replaces the list rather than merging it, so a repeated load does not
                        // duplicate entries.
                        allAreas.clear();
                        if (result.getData() != null) {
                            allAreas.addAll(result.getData());
                        }
                        // Renames rows already on screen, since the list may have arrived first
                        // and been named against an empty allAreas.
                        for (JingZhunAreaListSubVO item : items) {
                            item.setArea(AreaHelper.getAreaName(allAreas,
                                    item.getDistrict_code()));
                        }
                        adapter.notifyDataSetChanged();
                        // Order matters: loadProvinces and the preset loads in setupSelectors both
                        // read allAreas, so they run only after it is filled. setupSelectors is
                        // called from here, so the selector labels do nothing until the area list
                        // has loaded.
                        loadProvinces();
                        setupSelectors();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        showToast(msg);
                    }
                });
    }

    /**
     * 加载数据
     */
    private void loadByDistrict(long districtCode) {
        // The year already in query is kept; e.g. after choosing 2016 from the menu, picking a
        // county reloads that county's rows for 2016.
        query.setDistrict_code(districtCode);
        dataLoader.start();
    }

    /**
     * Starts this screen from another activity with a slide-in-from-right transition; onPause
     * plays the reverse transition when the screen finishes.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, JingZhunAreaActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_right_in,
                R.anim.anim_left_out);
    }

    private void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * For each level the manager has a code for (any value but -1), shows its name, sets its flag,
     * fills the next level's options and skips that label's click handler, so a preset level
     * cannot be changed. Levels without a preset get a dialog listener. Example: a manager with
     * ShiCode set and XianCode and XiangCode both -1 sees a fixed province, a county dialog
     * already filled with that province's children, and a township dialog that opens once a county
     * is picked.
     */
    private void setupSelectors() {
        boolean p = true, c = true, t = true;

        if (manager != null) {
            long proCode = manager.getShiCode();
            long couCode = manager.getXianCode();
            long tshCode = manager.getXiangCode();
            if (proCode != -1) {
                String proName = AreaHelper.getAreaName(allAreas, proCode);
                txtProvince.setText(proName);
                provinceSelected = true;
                loadCounties(proCode);
                p = false;
            }
            if (couCode != -1) {
                String couName = AreaHelper.getAreaName(allAreas, couCode);
                txtCounty.setText(couName);
                countySelected = true;
                loadTownships(couCode);
                c = false;
            }

            if (tshCode != -1) {
                String tshName = AreaHelper.getAreaName(allAreas, tshCode);
                txtTownship.setText(tshName);
                townshipSelected = true;
                loadVillages(tshCode);
                t = false;
            }
        }

        if (p) {
            txtProvince.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AreaHelper.showAreaDialog(activity, provinces,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Entry 0 of provinces is the option added by loadProvinces
                                    // with the label 贵州省; choosing it clears provinceSelected so
                                    // the county dialog stays closed, yet counties and the list
                                    // are still reloaded using entry 0's id.
                                    AreaAllListSubVO selected = provinces
                                            .get(which);
                                    // Picking a province invalidates every lower level, so their
                                    // labels go back to placeholder text and right alignment.
                                    txtCounty.setText("县");
                                    txtTownship.setText("乡/镇");
                                    txtVillage.setText("社区/村");

                                    txtCounty.setGravity(Gravity.RIGHT
                                            | Gravity.CENTER_VERTICAL);
                                    txtTownship
                                            .setGravity(Gravity.RIGHT
                                                    | Gravity.CENTER_VERTICAL);
                                    txtVillage.setGravity(Gravity.RIGHT
                                            | Gravity.CENTER_VERTICAL);

                                    if (which == 0) {
                                        provinceSelected = false;
                                        txtProvince.setText("贵州省");
                                    } else {
                                        txtProvince.setText(selected.getName());
                                        provinceSelected = true;
                                    }

                                    // 重置县和乡的选择状态
                                    countySelected = false;
                                    townshipSelected = false;
                                    // Counties are refilled for the chosen id even for entry 0;
                                    // county choices stay blocked in that case only through
                                    // provinceSelected.
                                    loadCounties(selected.getId());

                                    // 加载列表数据
                                    loadByDistrict(selected.getId());
                                }
                            });
                }
            });
        }

        if (c) {
            txtCounty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a selected province the tap is ignored.
                    if (provinceSelected) {
                        AreaHelper.showAreaDialog(activity, counties,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Same pattern one level down: entry 0 means no county and
                                        // restores the placeholder, while any other entry shows
                                        // its name left-aligned and truncated at the end.
                                        final AreaAllListSubVO selected = counties
                                                .get(which);
                                        // 重置乡和村
                                        txtTownship.setText("乡/镇");
                                        txtVillage.setText("社区/村");

                                        txtTownship
                                                .setGravity(Gravity.RIGHT
                                                        | Gravity.CENTER_VERTICAL);
                                        txtVillage
                                                .setGravity(Gravity.RIGHT
                                                        | Gravity.CENTER_VERTICAL);

                                        if (which == 0) {
                                            countySelected = false;
                                            txtCounty.setText("县");
                                            txtCounty
                                                    .setGravity(Gravity.RIGHT
                                                            | Gravity.CENTER_VERTICAL);
                                        } else {
                                            countySelected = true;
                                            txtCounty
                                                    .setGravity(Gravity.LEFT
                                                            | Gravity.CENTER_VERTICAL);
                                            txtCounty
                                                    .setEllipsize(TextUtils.TruncateAt.END);
                                            txtCounty.setText(selected
                                                    .getName());
                                        }

                                        // A new county invalidates the township choice; townships
                                        // are refilled from allAreas for the chosen id before the
                                        // list reloads.
                                        townshipSelected = false;
                                        loadTownships(selected.getId());

                                        // 加载列表数据
                                        loadByDistrict(selected.getId());
                                    }
                                });
                    }
                }
            });
        }

        if (t) {
            txtTownship.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Townships can be picked only when both higher levels are chosen, whether by
                    // dialog or by preset.
                    if (provinceSelected && countySelected) {
                        AreaHelper.showAreaDialog(activity, townships,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Entry 0 means no township and restores the placeholder;
                                        // other entries show the name left-aligned and ellipsized.
                                        // The village label is reset in both cases.
                                        final AreaAllListSubVO selected = townships
                                                .get(which);

                                        txtVillage.setText("社区/村");

                                        txtVillage
                                                .setGravity(Gravity.RIGHT
                                                        | Gravity.CENTER_VERTICAL);

                                        if (which == 0) {
                                            townshipSelected = false;
                                            txtTownship.setText("乡/镇");
                                            txtTownship
                                                    .setGravity(Gravity.RIGHT
                                                            | Gravity.CENTER_VERTICAL);
                                        } else {
                                            townshipSelected = true;
                                            txtTownship
                                                    .setText(selected.getName());
                                            txtTownship
                                                    .setGravity(Gravity.LEFT
                                                            | Gravity.CENTER_VERTICAL);
                                            txtTownship
                                                    .setEllipsize(TextUtils.TruncateAt.END);
                                        }

                                        // Village options are filled for the chosen id and the
                                        // list reloads for it; there is no village dialog in this
                                        // class.
                                        loadVillages(selected.getId());

                                        // 加载列表数据
                                        loadByDistrict(selected.getId());
                                    }
                                });
                    }
                }
            });
        }

    }

    /**
     * Adapter over items: one row per area with its identification rate and counts, plus click
     * targets that open the per-category person list.
     */
    private class AreaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Declared final so the click listeners below capture this row's item.
            final JingZhunAreaListSubVO item = items.get(position);

            // A new row is inflated on every call, choosing the dark layout when
            // ThemeConfig.themeMode is 1; the convertView passed in is overwritten and never
            // reused.
            if (ThemeConfig.themeMode == 1){
                convertView = layoutInflater.inflate(
                        R.layout.jingzhun_area_item_black, null);}
            else {
                convertView = layoutInflater.inflate(
                        R.layout.jingzhun_area_item, null);
            }
            LinearLayout ll_area = (LinearLayout) convertView
                    .findViewById(R.id.ll_area);
            TextView txtArea = (TextView) convertView
                    .findViewById(R.id.txt_areaname);
            TextView txtLv = (TextView) convertView
                    .findViewById(R.id.txt_jingzhunlv);
            LinearLayout ll_yichang = (LinearLayout) convertView
                    .findViewById(R.id.ll_yichang);
            TextView txtPinKun = (TextView) convertView
                    .findViewById(R.id.txt_pinkun);
            TextView txtYiChang = (TextView) convertView
                    .findViewById(R.id.txt_yichang);
            LinearLayout ll_house = (LinearLayout) convertView
                    .findViewById(R.id.ll_house);
            TextView txtHouse = (TextView) convertView
                    .findViewById(R.id.txt_house);
            LinearLayout ll_car = (LinearLayout) convertView.findViewById(R.id.ll_car);
            TextView txtCar = (TextView) convertView
                    .findViewById(R.id.txt_car);
            LinearLayout ll_org = (LinearLayout) convertView.findViewById(R.id.ll_org);
            TextView txtOrg = (TextView) convertView
                    .findViewById(R.id.txt_org);
            TextView txtQingtui = (TextView) convertView
                    .findViewById(R.id.txt_qingtui);
            TextView txtWeiheshi = (TextView) convertView
                    .findViewById(R.id.txt_weiheshi);

            // The rate goes through ViewUtils.formatDecimal with a % suffix; every count and the
            // area name go through ViewUtils.valueOrDash.
            txtLv.setText(ViewUtils.formatDecimal(item.getPoor_rate()) + "%");
            txtPinKun.setText(ViewUtils.valueOrDash(item.getPoor_count()));
            txtYiChang.setText(ViewUtils.valueOrDash(item.getError_count()));
            txtHouse.setText(ViewUtils.valueOrDash(item.getHouse_count()));
            txtCar.setText(ViewUtils.valueOrDash(item.getVehicle_count()));
            txtOrg.setText(ViewUtils.valueOrDash(item.getCompany_count()));
            txtQingtui.setText(ViewUtils.valueOrDash(item.getCancel_count()));
            txtWeiheshi.setText(ViewUtils.valueOrDash(item.getNot_check_count()));
            txtArea.setText(ViewUtils.valueOrDash(item.getArea()));

            // Zero cancel or unchecked counts are grayed. Because each row is freshly inflated,
            // rows with nonzero counts need no color reset.
            if (item.getCancel_count() == 0) {
                ViewUtils.setTextGray(txtQingtui);
            }

            if (item.getNot_check_count() == 0) {
                ViewUtils.setTextGray(txtWeiheshi);
            }
            /** 子项点击响应 */
            ll_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            // Each count cell opens JingZhunPersonActivity with a category number (0 for the error
            // cell, 1 house, 2 vehicle, 3 company), plus the current query year, the row's area
            // name and its district code.
            ll_yichang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JingZhunPersonActivity.start(activity, 0, query.getYear(), item.getArea(), item.getDistrict_code());
                }
            });


            ll_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JingZhunPersonActivity.start(activity, 2, query.getYear(), item.getArea(), item.getDistrict_code());
                }
            });

            ll_house.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JingZhunPersonActivity.start(activity, 1, query.getYear(), item.getArea(), item.getDistrict_code());
                }
            });

            ll_org.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JingZhunPersonActivity.start(activity,3,query.getYear(),item.getArea(),item.getDistrict_code());
                }
            });
            return convertView;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme decides the layout before any findViewById, and both layouts must supply every
        // view id looked up below.
        if (ThemeConfig.themeMode == 1){
            setContentView(R.layout.jingzhun_area_list_black);}
        else {
            setContentView(R.layout.jingzhun_area_list);}

        activity = this;

        layoutInflater = LayoutInflater.from(activity);

        ImageView backBtn = (ImageView) findViewById(R.id.img_back);
        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("精准识别");

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView violencebtn = (ImageView) findViewById(R.id.img_sub);
        violencebtn.setImageResource(R.mipmap.edu_popdate);

        // The icon in the title bar opens the year menu built by setupYearMenu.
        violencebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yearMenu.show();
            }
        });

        // 搜索区
        txtProvince = (TextView) findViewById(R.id.txt_area);
        txtCounty = (TextView) findViewById(R.id.txt_city);
        txtTownship = (TextView) findViewById(R.id.txt_town);
        txtVillage = (TextView) findViewById(R.id.txt_village);

        areaList = (ListView) findViewById(R.id.lv_area);

        // setupYearMenu needs img_sub, which exists only after setContentView; initLoaders must
        // run before the loadByDistrict and areaLoader.start calls below.
        setupYearMenu();
        initLoaders();
        items = new ArrayList<>();
        adapter = new AreaAdapter();

        if (getIntent().getExtras() != null) {

        }
        areaList.setAdapter(adapter);

        provinces = new ArrayList<>();
        counties = new ArrayList<>();
        townships = new ArrayList<>();
        villages = new ArrayList<>();
        allAreas = new ArrayList<>();

        // 获取用户信息预置地区
        manager = TokenStorage.getManager(activity);
        // The first list uses the manager's own district code; without a manager it falls back to
        // 520000000000L, the same code loadProvinces uses for the 贵州省 option.
        if(manager != null){
            loadByDistrict(manager.getCode());
        }else{
            loadByDistrict(520000000000L);
        }

        // Started after the list request; its callback renames any rows already loaded and then
        // wires the selectors.
        areaLoader.start();

        // The village label never gets a click handler in setupSelectors and is shown in gray.
        txtVillage.setTextColor(Color.GRAY);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only when the activity is leaving for good, play the reverse of the transition used in
        // launch.
        if (isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in,
                    R.anim.anim_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void setupYearMenu() {
        // Anchored to img_sub, the same icon whose click shows it.
        yearMenu = new PopupMenu(this, findViewById(R.id.img_sub));
        menu = yearMenu.getMenu();

        // Item ids 2 and 3 are what the click listener switches on; the order argument puts 2017
        // first.
        menu.add(Menu.NONE, 2, 1, "2017");
        menu.add(Menu.NONE, 3, 2, "2016");

        yearMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case 2:
                        query.setYear("2017");
                        // Changing the year keeps the district code already in query and restarts
                        // the same list request.
                        dataLoader.start();
                        break;

                    case 3:
                        query.setYear("2016");
                        dataLoader.start();
                        break;
                }
                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });
    }

    /**
     * Each load method builds its list with AreaHelper.prependAreaOption from allAreas, keyed by
     * the parent code plus a label (贵州省 here, blank for the lower levels), then refills the field
     * in place. The dialogs treat entry 0 of each list as clearing that level.
     */
    private void loadProvinces() {
        List<AreaAllListSubVO> data = AreaHelper.prependAreaOption(allAreas, 520000000000L, "贵州省");
        provinces.clear();
        provinces.addAll(data);
    }

    /**
     * Refilled both from the province dialog and from a manager preset in setupSelectors.
     */
    private void loadCounties(long provinceCode) {
        List<AreaAllListSubVO> data = AreaHelper.prependAreaOption(allAreas, provinceCode, "");
        counties.clear();
        counties.addAll(data);
    }

    /**
     * Refilled from the county dialog or from a manager county preset; townshipSelected is reset
     * by the caller, not here.
     */
    private void loadTownships(long countyCode) {
        List<AreaAllListSubVO> data = AreaHelper.prependAreaOption(allAreas, countyCode, "");
        townships.clear();
        townships.addAll(data);
    }

    /**
     * Filled from the township dialog or from a manager township preset.
     */
    private void loadVillages(long townshipCode) {
        List<AreaAllListSubVO> data = AreaHelper.prependAreaOption(allAreas, townshipCode, "");
        villages.clear();
        villages.addAll(data);
    }
}
