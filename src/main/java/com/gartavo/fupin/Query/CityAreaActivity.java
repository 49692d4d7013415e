/*
 * Lists the areas that AreaUtils.filterChildren picks out of the full area response for the parent
 * id passed in, and lets the user drill down one level by tapping a row. start() packs the parent
 * id and a breadcrumb title into the intent. onCreate builds the views, builds the request, reads
 * those extras, wires the adapter to items, and only then shows the busy view and starts the
 * request. The success callback appends the filtered rows to items and refreshes the list. A tap
 * opens CityCityActivity with the row's id and an extended breadcrumb.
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

public class CityAreaActivity extends Activity {
    private Activity activity;
    private LinearLayout lineLayout;
    private TextView parentText;
    private TextView cityText;
    private LinearLayout bgLayout1;
    private LinearLayout bgLayout2;
    private ListView listView;
    private AreaAllListTask request;
    /**
     * Backing list for the adapter, created in onCreate before the request starts; onSuccess only
     * appends to it, so rows would accumulate if the callback ran more than once.
     */
    private List<AreaAllListSubVO> items;
    private AreaListAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Shown just before request.start() and dismissed in each of the three callback outcomes.
     */
    private BusyView busyView = new BusyView();
    /**
     * Parent area id from the intent; it stays 0 when no extras arrived, and onSuccess reads it
     * when filtering.
     */
    private long pid;

    private void setupHook() {

    }

    /**
     * Launches this screen with the parent id and breadcrumb title as extras, then makes it slide
     * in from the right; onPause plays the mirror animation when this screen finishes.
     */
    public static void start(Activity activity, String topname, long pid) {
        Intent intent = new Intent(activity, CityAreaActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("topname", topname);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity =this;
        inflater = LayoutInflater.from(activity);
        initViews();
        // loadData only constructs the task; nothing is requested until request.start() at the end
        // of onCreate, after pid has been read and items exists.
        loadData();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pid = bundle.getLong("pid");
            String topname = bundle.getString("topname","");
            parentText.setText(topname);
        }
        //列表配置
        items = new ArrayList<AreaAllListSubVO>();
        // items and adapter must both exist before request.start(), because onSuccess appends to
        // the one and notifies the other.
        adapter = new AreaListAdapter();
        listView.setAdapter(adapter);
        //启动
        busyView.show(activity);
        request.start();
    }

    private void loadData() {
        request = new AreaAllListTask(activity, "", new TvoCallback<AreaAllListSubVO>() {
            @Override
            public void onExpired() {
                // An expired session only hides the busy view here; no other screen is opened.
                busyView.dismiss();
            }

            @Override
            public void onError(int errorCode, String msg) {
                busyView.dismiss();
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultTVO<AreaAllListSubVO> result) {
                busyView.dismiss();

                // Hands the whole response and pid to AreaUtils.filterChildren and appends what it
                // returns; notifyDataSetChanged then makes the ListView re-read getCount and
                // redraw.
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
        txt.setText("选择区县");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }

        });
        cityText = (TextView) findViewById(R.id.txt_city_list1);
        bgLayout1 = (LinearLayout) findViewById(R.id.ll_city_listbg1);
        bgLayout2 = (LinearLayout) findViewById(R.id.ll_city_listbg2);
        parentText = (TextView) findViewById(R.id.txt_parenttext);
        listView = (ListView) findViewById(R.id.lv_area);
        lineLayout = (LinearLayout) findViewById(R.id.ll_city_listline1);
        // Theme mode 1 recolors the title, breadcrumb, backgrounds and dividers; any other mode
        // keeps the layout's own colors.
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
        // The reverse slide runs only when this screen is actually closing, not when another
        // screen merely covers it.
        if (isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
    }

    /**
     * Exposes items to the ListView; item ids are just list positions.
     */
    private class AreaListAdapter extends BaseAdapter {

        public AreaListAdapter() {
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
            // Reuses the row view the ListView offers and inflates a new one only when none is
            // given.
            if (view == null) {
                view = inflater.inflate(R.layout.city_item, null);
            }
            TextView txt = (TextView) view.findViewById(R.id.txt_city_name);
            txt.setText(subvo.getName());
            if (ThemeConfig.themeMode == 1) {
                txt.setTextColor(getResources().getColor(R.color.white));
            }
            // The listener is set on every bind because a recycled row would otherwise still carry
            // the handler of the area it showed before.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Joins the current title and the tapped name with a dash, so title A and row
                    // B give A-B, and passes the row id on as the next screen's pid.
                    CityCityActivity.start(CityAreaActivity.this.activity, parentText.getText().toString() + "-" + subvo.getName(), subvo.getId());
                }
            });
            return view;
        }
    }
}
