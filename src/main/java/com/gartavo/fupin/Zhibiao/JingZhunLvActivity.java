/*
 * Shows a remotely fetched list of areas for one year, with each area's identification counts.
 * onCreate builds the views and calls loadData, which creates the query and its request. It then
 * fills the query from the launching intent's extras and starts the request. The callback replaces
 * the shared dataList and tells AreaAdapter to redraw. The popup menu on the header icon changes
 * the query's year and reruns the same request, and tapping a row section opens
 * JingZhunPersonActivity for that row's area.
 */
package com.gartavo.fupin.Zhibiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.Sys.VO.AreaAllListSubVO;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.Zhibiao.VO.JingZhunAreaListQueryVO;
import com.gartavo.fupin.Zhibiao.VO.JingZhunAreaListSubVO;
import com.gartavo.fupin.Zhibiao.request.IdentificationAreaListRequest;
import com.gartavo.fupin.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 行政区列表
 */
public class JingZhunLvActivity extends Activity {

    private Activity context;
    private LayoutInflater inflater;
    private ListView listView;
    private TextView currentText;
    private AreaAdapter adapter;
    /**
     * Rows shown by AreaAdapter; the request callbacks clear and refill this same list instance,
     * so the adapter never needs a new list reference.
     */
    private List<JingZhunAreaListSubVO> dataList;
    private IdentificationAreaListRequest areaLoader;
    /**
     * Query shared by the request and the popup menu; changing its year and calling
     * areaLoader.start() again reloads with the new filter.
     */
    private JingZhunAreaListQueryVO queryVO;
    private PopupMenu popupMenu;
    private Menu menu;
    /**
     * Area table used in onSuccess to turn each row's district code into a display name; it must
     * be loaded before the first response arrives.
     */
    private List<AreaAllListSubVO> areaList;

    /**
     * Only builds the query and the request object here; nothing is sent until areaLoader.start()
     * is called, so onCreate can still fill in the query first.
     */
    private void loadData() {
        queryVO = new JingZhunAreaListQueryVO();
        areaLoader = new IdentificationAreaListRequest(context, queryVO, new TvoCallback<JingZhunAreaListSubVO>() {

            @Override
            public void onSuccess(ResultTVO<JingZhunAreaListSubVO> tvo) {
                // Clearing before adding makes each response replace the previous rows rather than
                // append to them, which matters when the year is changed and the request is rerun.
                dataList.clear();
                List<JingZhunAreaListSubVO> data = tvo.getData();
                for (JingZhunAreaListSubVO vo : data) {
                    // The name is looked up locally from areaList by district code rather than
                    // taken from the response.
                    vo.setArea(AreaHelper.getAreaName(areaList,vo.getDistrict_code()));
                }
                dataList.addAll(data);
                adapter.notifyDataSetChanged();
                // An empty result still clears the list and redraws, so old rows disappear, and a
                // toast explains the blank screen.
                if (dataList.size() == 0) {
                    Toast.makeText(context, "没有查找到相应的数据", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(int code, String error) {
                // On failure the previous rows are dropped too, so the list never shows data from
                // an earlier query next to an error message.
                dataList.clear();
                adapter.notifyDataSetChanged();
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onExpired() {

            }
        });

    }

    /**
     * Extras are stored under the keys "year", "city" and "code", which onCreate reads back; the
     * slide-in animation pairs with the reverse one in onPause.
     */
    public static void start(Activity context, String year, String currentArea, long currentAreaCode) {
        Intent intent = new Intent(context, JingZhunLvActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("city", currentArea);
        intent.putExtra("code", currentAreaCode);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);

    }

    /**
     * The menu is anchored to the header's img_sub icon, whose click handler in onCreate calls
     * show().
     */
    private void setupPopupMenu() {

        popupMenu = new PopupMenu(this, findViewById(R.id.img_sub));
        menu = popupMenu.getMenu();
        // Item ids 2 and 3 are what onMenuItemClick switches on; the third argument only sets
        // display order.
        menu.add(Menu.NONE, 2, 1, "2017");
        menu.add(Menu.NONE, 3, 2, "2016");
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {


            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 2:
                        queryVO.setYear("2017");
                        areaLoader.start();
                        break;
                    case 3:
                        queryVO.setYear("2016");
                        areaLoader.start();
                        break;
                }
                // Returning false reports the click as unhandled; the reload has already been
                // started above.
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
        // Theme mode 1 picks the dark variants of the screen layout, and AreaAdapter makes the
        // same choice for each row.
        if(ThemeConfig.themeMode==1){
            setContentView(R.layout.dabiao_list_black);
        }else {
            setContentView(R.layout.dabiao_list);
        }
        context = this;
        inflater = LayoutInflater.from(context);
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("精准识别");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView actionView = (ImageView) findViewById(R.id.img_sub);
        actionView.setImageResource(R.mipmap.edu_popdate);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.show();
            }
        });

        currentText = (TextView) findViewById(R.id.txt_current);
        listView = (ListView) findViewById(R.id.lv_dabiao);
        // loadData must run before the extras are read, because it is what creates queryVO.
        setupPopupMenu();
        loadData();
        // Created after loadData but before start(), which is safe because the callback only
        // touches dataList once a response arrives.
        dataList = new ArrayList<>();
        adapter = new AreaAdapter();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String year = extras.getString("year", "");
            String currentAreaName = extras.getString("city", "");
            // With no "code" extra this yields 0, and a missing year or city yields an empty
            // string.
            long currentAreaCode = extras.getLong("code");
            currentText.setText(currentAreaName);
            queryVO.setYear(year);
            queryVO.setDistrict_code(currentAreaCode);
        }
        listView.setAdapter(adapter);
        // Loaded before start() so the district-name lookup in onSuccess has its table.
        areaList = AreaHelper.getAreaList(context);
        areaLoader.start();

    }


    @Override
    protected void onPause() {
        super.onPause();
        // The reverse slide is applied only when the screen is closing, not on every pause such as
        // when another activity covers it.
        if (isFinishing()) {
            context.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads dataList directly, so its count and rows always follow whatever the request callbacks
     * last put there.
     */
    private class AreaAdapter extends BaseAdapter {
        public AreaAdapter() {

        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each call inflates a new row and ignores convertView, so no styling from a previously
         * shown row carries over.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final JingZhunAreaListSubVO area = dataList.get(position);
            View view = null;
            if(ThemeConfig.themeMode==1){
                 view=inflater.inflate(R.layout.jingzhun_area_item_black,null);
            }else {
                 view = inflater.inflate(R.layout.jingzhun_area_item, null);
            }
            LinearLayout layoutArea = (LinearLayout) view.findViewById(R.id.ll_area);
            TextView areaName = (TextView) view.findViewById(R.id.txt_areaname);
            TextView jingZhunLv = (TextView) view.findViewById(R.id.txt_jingzhunlv);
            LinearLayout layoutYiChang = (LinearLayout) view.findViewById(R.id.ll_yichang);
            TextView txtPinKun = (TextView) view.findViewById(R.id.txt_pinkun);
            TextView txtYiChang = (TextView) view.findViewById(R.id.txt_yichang);
            LinearLayout layoutHouse = (LinearLayout) view.findViewById(R.id.ll_house);
            TextView house = (TextView) view.findViewById(R.id.txt_house);
            LinearLayout layoutCar = (LinearLayout) view.findViewById(R.id.ll_car);
            TextView car = (TextView) view.findViewById(R.id.txt_car);
            LinearLayout layoutOrg = (LinearLayout) view.findViewById(R.id.ll_org);
            TextView orgNum = (TextView) view.findViewById(R.id.txt_org);
            TextView txtQingTui = (TextView) view.findViewById(R.id.txt_qingtui);
            TextView txtWeiHeShi = (TextView) view.findViewById(R.id.txt_weiheshi);
            // The rate is formatted and has "%" appended; the count fields instead go through
            // valueOrDash.
            jingZhunLv.setText(ViewUtils.formatDecimal(area.getPoor_rate())+"%");
            txtPinKun.setText(ViewUtils.valueOrDash(area.getPoor_count()));
            txtYiChang.setText(ViewUtils.valueOrDash(area.getError_count()));
            house.setText(ViewUtils.valueOrDash(area.getHouse_count()));
            car.setText(ViewUtils.valueOrDash(area.getVehicle_count()));
            orgNum.setText(ViewUtils.valueOrDash(area.getCompany_count()));
            txtQingTui.setText(ViewUtils.valueOrDash(area.getCancel_count()));
            txtWeiHeShi.setText(ViewUtils.valueOrDash(area.getNot_check_count()));
            areaName.setText(ViewUtils.valueOrDash(area.getArea()));
            // Text is only turned gray when a count is zero; since every row view is freshly
            // inflated, there is no earlier gray state to undo for nonzero counts.
            if (area.getCancel_count() == 0) {
                ViewUtils.setTextGray(txtQingTui);
            }
            if(area.getNot_check_count()==0){
                ViewUtils.setTextGray(txtWeiHeShi);
            }
            layoutArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });
            // The four tappable sections differ only in the first number passed to
            // JingZhunPersonActivity.start: 0 here, 1 for house, 2 for car and 3 for org.
            layoutYiChang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The year comes from queryVO at click time, so after a year change from the
                    // popup menu it matches the currently loaded data.
                    JingZhunPersonActivity.start(context, 0, queryVO.getYear(), area.getArea(), area.getDistrict_code());
                }
            });
            layoutCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JingZhunPersonActivity.start(context, 2, queryVO.getYear(), area.getArea(), area.getDistrict_code());
                }
            });
            layoutHouse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JingZhunPersonActivity.start(context, 1, queryVO.getYear(), area.getArea(), area.getDistrict_code());
                }
            });
            layoutOrg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JingZhunPersonActivity.start(context, 3, queryVO.getYear(), area.getArea(), area.getDistrict_code());
                }
            });

            return view;
        }


    }
}
