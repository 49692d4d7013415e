/*
 * Lists the areas that AreaListTask returns for a parent taken from a serialized AreaListSubVO in
 * the intent, and opens PoolListActivity for the tapped row. Unlike the filtered screens, it sends
 * a query object instead of filtering a full list locally, and it shows no busy view. onCreate
 * builds views, items and the adapter in initViews, then creates queryVo and the task in loadData.
 * It then writes the parent id into that same queryVo and starts the task. An expired session
 * opens ReLoginActivity instead of staying on this screen.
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

import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.Sys.request.AreaListTask;
import com.gartavo.fupin.Sys.VO.AreaListSubVO;
import com.gartavo.fupin.Sys.VO.AreaQueryVO;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;

import java.util.ArrayList;
import java.util.List;

public class CityVillageActivity extends Activity {
    private Activity activity;
    private LinearLayout lineLayout;
    private TextView parentText;
    private TextView cityText;
    private LinearLayout bgLayout1;
    private LinearLayout bgLayout2;
    private ListView listView;
    private AreaListTask areaRequest;
    /**
     * Adapter data, created in initViews; onSuccess only appends to it.
     */
    private List<AreaListSubVO> items;
    private VillageListAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Query object handed to areaRequest in loadData; onCreate writes the parent id into it
     * afterwards, before start().
     */
    private AreaQueryVO queryVo;

    private void setupHook() {

    }


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        inflater = LayoutInflater.from(activity);
        initViews();
        // initViews has already created items and adapter, so both exist when this callback is
        // built.
        loadData();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The parent arrives as a serialized AreaListSubVO under the key obj, together with a
            // breadcrumb title.
            AreaListSubVO listVo = (AreaListSubVO) bundle.getSerializable("obj");
            String topname = bundle.getString("topname", "");
            parentText.setText(topname);
            // The parent id is stored as a string, so id 305 becomes "305".
            queryVo.setParnetid(listVo.getId() + "");
        }

        // Starts the query whether or not extras were present; without them no parent id was
        // written to queryVo.
        areaRequest.start();
    }

    private void loadData() {
        queryVo = new AreaQueryVO();
        areaRequest = new AreaListTask(activity, queryVo, new TvoCallback<AreaListSubVO>() {
            @Override
            public void onExpired() {
                // An expired session sends the user to the re-login screen.
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Errors only show the message as a short toast; there is no busy view to hide.
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultTVO<AreaListSubVO> result) {
                // A null data list is skipped, leaving the list as it was; otherwise the rows are
                // appended and the list redrawn.
                if (result.getData() != null) {
                    items.addAll(result.getData());
                    adapter.notifyDataSetChanged();
                }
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
        // Theme mode 1 recolors the title, breadcrumb, backgrounds and dividers; other modes leave
        // the layout colors.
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

        //列表配置
        items = new ArrayList<AreaListSubVO>();
        adapter = new VillageListAdapter();
        listView.setAdapter(adapter);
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
        // The reverse slide plays only when this screen is really closing.
        if (isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
    }

    /**
     * Feeds items to the ListView, with positions as ids.
     */
    private class VillageListAdapter extends BaseAdapter {

        public VillageListAdapter() {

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
            final AreaListSubVO subvo = items.get(position);
            // A recycled row is reused; a new one is inflated only when the ListView passes null.
            if (view == null) {
                view = inflater.inflate(R.layout.city_item, null);
            }
            TextView txt = (TextView) view.findViewById(R.id.txt_city_name);
            txt.setText(subvo.getName());
            if (ThemeConfig.themeMode == 1) {
                txt.setTextColor(getResources().getColor(R.color.white));
            }
            // The listener is replaced on every bind so a recycled row opens the area it shows
            // now.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row id as a decimal string, e.g. 42 becomes "42".
                    PoolListActivity.open(activity, "" + subvo.getId());

                }
            });
            return view;
        }
    }
}
