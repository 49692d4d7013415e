/*
 * Lists the areas that AreaUtils.filterChildren selects from the full area response for the parent
 * id passed in; CityAreaActivity opens it when one of its rows is tapped. start() carries the
 * parent id and breadcrumb title as intent extras. onCreate sets up views and the request, reads
 * the extras into pid and the breadcrumb, attaches the adapter, then shows the busy view and
 * starts the request. onSuccess fills items, and tapping a row opens CityTownActivity one level
 * further down with the breadcrumb extended.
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

public class CityCityActivity extends Activity {
    private Activity activity;
    private LinearLayout lineLayout;
    private TextView parentText;
    private TextView cityText;
    private LinearLayout bgLayout1;
    private LinearLayout bgLayout2;
    private ListView listView;
    private AreaAllListTask request;
    /**
     * Adapter data; allocated in onCreate before the request starts and only appended to by
     * onSuccess.
     */
    private List<AreaAllListSubVO> items;
    private CityListAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Visible from just before request.start() until any of the callbacks dismisses it.
     */
    private BusyView busyView = new BusyView();
    /**
     * Parent id read from the intent extra, 0 if there were no extras; onSuccess filters the
     * response with it.
     */
    private long pid;

    private void setupHook() {

    }

    /**
     * Puts pid and topname into the intent and slides the new screen in from the right; the
     * reverse animation is played in onPause.
     */
    public static void start(Activity activity, String topname, long pid) {
        Intent intent = new Intent(activity, CityCityActivity.class);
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
        // Only builds the task; the request is sent by request.start() at the end of onCreate,
        // once pid and items are ready.
        loadData();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pid = bundle.getLong("pid");
            String topname = bundle.getString("topname", "");
            parentText.setText(topname);
        }
        //列表配置
        items = new ArrayList<AreaAllListSubVO>();
        // Created before request.start() because the success callback writes into items and
        // notifies this adapter.
        adapter = new CityListAdapter();
        listView.setAdapter(adapter);

        //启动
        busyView.show(activity);
        request.start();
    }

    private void loadData() {
        request = new AreaAllListTask(activity, "", new TvoCallback<AreaAllListSubVO>() {
            @Override
            public void onExpired() {
                // An expired session just hides the busy view, with no further action.
                busyView.dismiss();
            }

            @Override
            public void onError(int errorCode, String msg) {
                busyView.dismiss();
                // Errors hide the busy view and show the message text as a short toast.
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultTVO<AreaAllListSubVO> result) {
                busyView.dismiss();

                // The full response goes through AreaUtils.filterChildren with pid; the returned
                // rows are appended and the list is told to redraw.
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
        txt.setText("选择乡镇");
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
        // Only theme mode 1 changes colors; the title, breadcrumb, backgrounds, divider and
        // separator line all get theme colors.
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
        // Checking isFinishing keeps the exit slide for real closes and skips it when another
        // screen is pushed on top.
        if (isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
    }

    /**
     * Serves items to the ListView, using each row's position as its id.
     */
    private class CityListAdapter extends BaseAdapter {

        public CityListAdapter() {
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
            // Recycled row views are reused; a layout is inflated only when the ListView passes
            // null.
            if (view == null) {
                view = inflater.inflate(R.layout.city_item, null);
            }
            TextView txt = (TextView) view.findViewById(R.id.txt_city_name);
            txt.setText(subvo.getName());
            if (ThemeConfig.themeMode == 1) {
                txt.setTextColor(getResources().getColor(R.color.white));
            }
            // Rebinding the listener on each call ties a recycled row to the area it now shows,
            // not the one it showed before.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Breadcrumb grows by a dash and the tapped name, e.g. A-B plus row C gives
                    // A-B-C, and the row id becomes the next screen's pid.
                    CityTownActivity.start(CityCityActivity.this.activity, parentText.getText().toString() + "-" + subvo.getName(), subvo.getId());
                }
            });
            return view;
        }
    }
}
