/*
 * Lists income figures per district for a parent area and year, each row pairing a district name
 * with a rate and a per-capita net income. start() puts the year, city name and code into the
 * Intent. onCreate copies the year and code into the query, loads the local area list and starts
 * the loader. onSuccess looks up each returned item's district_code in that list, stores the name
 * on the item and refreshes the items that ZhongLanAdapter draws.
 */
package com.gartavo.fupin.Zhibiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.Query.AreaHelper;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.Sys.VO.AreaAllListSubVO;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.Zhibiao.VO.ZhongLanListQueryVO;
import com.gartavo.fupin.Zhibiao.VO.ZhongLanListSubVO;
import com.gartavo.fupin.Zhibiao.request.StatisticsAreaListRequest;
import com.gartavo.fupin.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DaBiaoActivity extends Activity {
    /**
     * onCreate reads back the keys "year", "city" and "code" set here. The slide is reversed in
     * onPause when the screen closes.
     */
    public static void start(Activity context, String year, String city, long cityCode) {
        Intent intent = new Intent(context, DaBiaoActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("city", city);
        intent.putExtra("code", cityCode);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    private Activity activity;
    private LayoutInflater inflater;
    private ZhongLanListQueryVO query;
    private StatisticsAreaListRequest loader;
    private List<ZhongLanListSubVO> items;
    private List<AreaAllListSubVO> areaList;

    private ListView listView;
    private ZhongLanAdapter adapter;

    private TextView textCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ThemeConfig.themeMode == 1) {
            setContentView(R.layout.dabiao_list_black);
        } else {
            setContentView(R.layout.dabiao_list);
        }
        activity = this;
        inflater = LayoutInflater.from(activity);

        ImageView img_back = (ImageView) findViewById(R.id.img_back);

        TextView textTitle = (TextView) findViewById(R.id.txt_title);
        textTitle.setText("精准统计");

        img_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        textCurrent = (TextView) findViewById(R.id.txt_current);
        listView = (ListView) findViewById(R.id.lv_dabiao);
        // setupLoader must run first, because it creates query, which the extras block below
        // writes into.
        setupLoader();
        prepareViews();
        items = new ArrayList<>();
        adapter = new ZhongLanAdapter();
        listView.setAdapter(adapter);

        Bundle args = getIntent().getExtras();
        if (args != null) {
            String currentCity = args.getString("city", null);
            // The year falls back to "2017" when its key is absent. A missing "code" reads as 0,
            // which then becomes the query's district code.
            String year = args.getString("year", "2017");
            long cityCode = args.getLong("code");
            query.setYear(year);
            query.setDistrict_code(cityCode);
            textCurrent.setText(currentCity);
        }
        // Must be loaded before loader.start(), since onSuccess resolves district names against
        // it.
        areaList = AreaHelper.getAreaList(activity);
        loader.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Plays the reverse slide only when the activity is finishing, not when it is merely
        // covered.
        if (isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void setupLoader() {
        query = new ZhongLanListQueryVO();
        loader = new StatisticsAreaListRequest(activity, query, new TvoCallback<ZhongLanListSubVO>() {
            @Override
            public void onExpired() {

            }

            @Override
            public void onError(int code, String message) {
                // Only shows the message. Rows from any earlier success stay on screen.
                showToast(message);
            }

            @Override
            public void onSuccess(ResultTVO<ZhongLanListSubVO> vo) {
                items.clear();
                if (vo.getData() != null) {
                    List<ZhongLanListSubVO> temp = vo.getData();
                    for (ZhongLanListSubVO each : temp) {
                        // Looks up the name by district_code and stores it on the item itself.
                        // That stored area is what getView later shows in the row.
                        String area = AreaHelper.getAreaName(areaList, each.getDistrict_code());
                        each.setArea(area);
                    }
                    items.addAll(temp);
                }
                adapter.notifyDataSetChanged();
                // A null or empty payload leaves items empty and shows the no-data toast.
                if (items.size() == 0) {
                    Toast.makeText(activity,"没有查找到相应的数据",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    private void prepareViews() {
    }

    /**
     * Inflates a new row per item in the theme's layout, showing the area name, the income rate
     * and the per-capita net income. Rows have no click handling.
     */
    private class ZhongLanAdapter extends BaseAdapter {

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
            final ZhongLanListSubVO item = items.get(position);
            View view;
            if (ThemeConfig.themeMode == 1) {
                view = inflater.inflate(R.layout.dabiao_item_black, null);
            } else {
                view = inflater.inflate(R.layout.dabiao_item, null);
            }
            TextView textAreaName = (TextView) view.findViewById(R.id.txt_areaname);

            TextView textDabiao = (TextView) view.findViewById(R.id.txt_dabiao);
            TextView textShouru = (TextView) view.findViewById(R.id.txt_shouru);

            textDabiao.setText(ViewUtils.formatDecimal(item.getIncome_rate()));
            textShouru.setText(ViewUtils.formatDecimal(item.getPercapita_net_income()));
            textAreaName.setText(item.getArea());
            return view;
        }
    }
}
