/*
 * Shows a paged, pull-to-refresh list of road projects, each row giving a project code, name and
 * road status, for one district and year. The query is created with type_ "is_not_road" and takes
 * its year and district_code from the Intent. Pulling down resets it to the first page and pulling
 * up moves it to the next; both restart the same loader. The callback appends each page to items,
 * clearing them first only on the first page, and JiChuAdapter draws items. Every callback ends
 * the refresh animation, and failures step the page back.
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

import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.Zhibiao.VO.JiChuSubListQueryVO;
import com.gartavo.fupin.Zhibiao.VO.JiChuSubListResultVO;
import com.gartavo.fupin.Zhibiao.VO.JiChuSubListSubVO;
import com.gartavo.fupin.Zhibiao.request.GuaranteePeopleListRequest;
import com.gartavo.fupin.library.PullToRefreshBase;
import com.gartavo.fupin.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class JiChuDaoLuActivity extends Activity {
    private Activity activity;
    private LayoutInflater inflater;
    private JiChuSubListQueryVO query;
    private GuaranteePeopleListRequest loader;
    private List<JiChuSubListSubVO> items;

    private PullToRefreshListView listView;
    private JiChuAdapter adapter;

    private TextView textCurrent;

    /**
     * onCreate reads back the keys "year", "city" and "code" set here.
     */
    public static void start(Activity activity, String year, String name, long code) {
        Intent intent = new Intent(activity, JiChuDaoLuActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("city", name);
        intent.putExtra("code", code);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ThemeConfig.themeMode == 1) {
            setContentView(R.layout.jichu_common_list_black);
        } else {
            setContentView(R.layout.jichu_common_list);
        }
        activity = this;
        inflater = LayoutInflater.from(activity);

        ImageView img_back = (ImageView) findViewById(R.id.img_back);

        TextView textTitle = (TextView) findViewById(R.id.txt_title);
        textTitle.setText("道路");

        img_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        textCurrent = (TextView) findViewById(R.id.txt_current);
        listView = (PullToRefreshListView) findViewById(R.id.lv_common);
        // setupLoader creates query, so it must run before the extras block and the refresh
        // listeners use it.
        setupLoader();
        prepareViews();
        items = new ArrayList<>();
        adapter = new JiChuAdapter();
        listView.setAdapter(adapter);

        Bundle args = getIntent().getExtras();
        if (args != null) {
            String currentCity = args.getString("city", null);
            // Defaults are district code 0 and year "2017" when a key is missing. Without any
            // extras, this block sets neither field on the query.
            long cityCode = args.getLong("code",0l);
            String year = args.getString("year","2017");
            textCurrent.setText(currentCity);
            query.setYear(year);
            query.setDistrict_code(cityCode);
        }

        // BOTH enables the pull-down and the pull-up gestures on the list.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to the first page makes onSuccess clear items before adding the
                // result, instead of appending to them.
                query.resetPage();
                loader.start();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Moving to the next page makes a successful load append to items. If the load
                // fails, the callbacks call prevPage, so a nextPage followed by a failure leaves
                // the page where it was before the pull.
                query.nextPage();
                loader.start();
            }
        });
        // The first load, made with the query on its starting page.
        loader.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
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
        query = new JiChuSubListQueryVO();
        query.setType_("is_not_road");
        loader = new GuaranteePeopleListRequest(activity, query, new VoCallback<JiChuSubListResultVO>() {
            @Override
            public void onExpired() {
                // onRefreshComplete runs first in every outcome, so the pull indicator is released
                // even when no data arrives.
                listView.onRefreshComplete();
                query.prevPage();
            }

            @Override
            public void onError(int code, String message) {
                listView.onRefreshComplete();
                query.prevPage();
                showToast(message);
            }

            @Override
            public void onSuccess(ResultVO<JiChuSubListResultVO> vo) {
                listView.onRefreshComplete();
                // Only a first-page result replaces the list. Later pages are added after the rows
                // already shown.
                if (query.isFirstPage()) {
                    items.clear();
                }
                // Either the wrapper or its inner list may be null, and either case adds nothing.
                if (vo.getData() != null && vo.getData().getData() != null) {
                    List<JiChuSubListSubVO> temp = vo.getData().getData();
                    items.addAll(temp);
                }
                adapter.notifyDataSetChanged();
                // Checks the whole accumulated list, so an empty later page after filled ones
                // shows no toast.
                if (items.size() == 0) {
                    Toast.makeText(activity,"没有查找到相应的数据",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void prepareViews() {
    }

    private void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Inflates each row anew in the theme's layout and fills project code, project name and road
     * status from the item.
     */
    private class JiChuAdapter extends BaseAdapter {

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
            final JiChuSubListSubVO item = items.get(position);
            View view;
            if (ThemeConfig.themeMode == 1) {
                view = inflater.inflate(R.layout.jichu_daolu_item_black, null);
            } else {
                view = inflater.inflate(R.layout.jichu_daolu_item, null);
            }

            TextView textProjectCode = (TextView) view.findViewById(R.id.txt_projectcode);
            TextView textProjectName = (TextView) view.findViewById(R.id.txt_projectname);
            TextView textCun = (TextView) view.findViewById(R.id.txt_cun);
            TextView textZhu = (TextView) view.findViewById(R.id.txt_zhu);
            TextView textState = (TextView) view.findViewById(R.id.txt_state);

            textProjectCode.setText(item.getProject_code());
            textProjectName.setText(item.getProject_name());
            textState.setText(item.getRoad_status());
            return view;
        }
    }
}
