/*
 * Lists the areas that AreaUtils.filterChildren picks from the full area response for the parent
 * id it receives; CityCityActivity opens it from its rows. start() stores the parent id and
 * breadcrumb title as extras. onCreate builds views and the request, reads the extras, wires items
 * to the adapter, and then shows the busy view and starts the request. The success callback
 * appends the filtered rows. Unlike the screens above it, a tap here does not open another list
 * screen but PoolListActivity with the row's id.
 */
package com.gartavo.fupin.Query;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.AreaUtils;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.Sys.request.AreaAllListTask;
import com.gartavo.fupin.Sys.VO.AreaAllListSubVO;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.View.BusyView;

import java.util.ArrayList;
import java.util.List;

public class CityTownActivity extends Activity {
    private Activity activity;
    private LinearLayout lineLayout;
    private TextView parentText;
    private TextView cityText;
    private LinearLayout bgLayout1;
    private LinearLayout bgLayout2;
    private ListView listView;
    private AreaAllListTask request;
    /**
     * Rows shown by the adapter; created in onCreate ahead of request.start() and only appended to
     * by onSuccess.
     */
    private List<AreaAllListSubVO> items;
    private TownListAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Shown immediately before the request starts and dismissed by each callback outcome.
     */
    private BusyView busyView = new BusyView();
    /**
     * Parent id from the intent; without extras it stays 0. onSuccess passes it to the filter.
     */
    private long pid;

    private void setupHook() {

    }

    /**
     * Starts this screen with pid and topname extras and a slide-in-from-right transition; onPause
     * plays the opposite slide on close.
     */
    public static void start(Activity activity, String topname, long pid) {
        Intent intent = new Intent(activity, CityTownActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("topname", topname);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        inflater = LayoutInflater.from(activity);
        initViews();
        // The task built here is not started until the last line of onCreate, after pid and items
        // are set.
        loadData();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pid = bundle.getLong("pid");
            String topname = bundle.getString("topname", "");
            parentText.setText(topname);
        }
        //列表配置
        items = new ArrayList<AreaAllListSubVO>();
        // items and adapter are set up before request.start() since onSuccess uses both.
        adapter = new TownListAdapter();
        listView.setAdapter(adapter);

        //启动
        busyView.show(activity);
        request.start();
    }

    private void loadData() {
        request = new AreaAllListTask(activity, "", new TvoCallback<AreaAllListSubVO>() {
            @Override
            public void onExpired() {
                // On an expired session only the busy view is hidden.
                busyView.dismiss();
            }

            @Override
            public void onError(int errorCode, String msg) {
                busyView.dismiss();
                // Errors hide the busy view and surface the message as a toast.
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultTVO<AreaAllListSubVO> result) {
                busyView.dismiss();

                // Filters the full response by pid through AreaUtils.filterChildren, appends the
                // rows, and notifies the adapter to redraw.
                List<AreaAllListSubVO> list = AreaUtils.filterChildren(result.getData(), pid);
                items.addAll(list);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initViews() {
        setContentView(R.layout.city_list);
        ImageView back = (ImageView) findViewById(R.id.img_back);
        TextView txt = (TextView) findViewById(R.id.txt_title);
        txt.setText("选择村");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }

        });
        parentText = (TextView) findViewById(R.id.txt_parenttext);
        listView = (ListView) findViewById(R.id.lv_area);
        cityText = (TextView) findViewById(R.id.txt_city_list1);
        bgLayout1 = (LinearLayout) findViewById(R.id.ll_city_listbg1);
        bgLayout2 = (LinearLayout) findViewById(R.id.ll_city_listbg2);
        lineLayout = (LinearLayout) findViewById(R.id.ll_city_listline1);
        // Theme mode 1 switches the title, breadcrumb, backgrounds and dividers to theme colors;
        // other modes keep the layout defaults.
        if (ThemeConfig.themeMode == 1) {
            txt.setTextColor(getResources().getColor(R.color.title_t));
            parentText.setTextColor(getResources().getColor(R.color.white));
            bgLayout1.setBackgroundColor(getResources().getColor(R.color.commom_b));
            bgLayout2.setBackgroundColor(getResources().getColor(R.color.commom_b));
            cityText.setTextColor(getResources().getColor(R.color.white));
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.line1)));
            listView.setDividerHeight(1);
            lineLayout.setBackgroundColor(getResources().getColor(R.color.line1));
        }
        setupHook();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The exit slide plays only when the screen is finishing, not when it is merely covered.
        if (isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
    }

    /**
     * Backs the ListView with items; ids are positions.
     */
    private class TownListAdapter extends BaseAdapter {

        public TownListAdapter() {
        }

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
        public View getView(int position, View view, ViewGroup parent) {
            final AreaAllListSubVO subvo = items.get(position);
            // A row view offered by the ListView is reused; only null triggers inflation.
            if (view == null) {
                view = inflater.inflate(R.layout.city_item, null);
            }
            TextView txt = (TextView) view.findViewById(R.id.txt_city_name);
            txt.setText(subvo.getName());
            if (ThemeConfig.themeMode == 1) {
                txt.setTextColor(getResources().getColor(R.color.white));
            }
            // Set on each bind so a recycled row opens the area it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row id is converted to a decimal string, e.g. 42 becomes "42"; the
                    // breadcrumb is not passed on.
                    PoolListActivity.open(activity, "" + subvo.getId());

                }
            });
            return view;
        }
    }
}
