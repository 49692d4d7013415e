/*
 * Fetches the full area list from the server, keeps only the children of one fixed parent id, and
 * shows them in a ListView. Tapping a row opens CityAreaActivity for that area. onCreateView
 * builds the views, creates the AreaAllListTask through loadAreas, shows the busy indicator and
 * starts the request. The callback then fills the areas field that AreaAdapter reads. An expired
 * session opens the re-login screen from this fragment, and an OK result for request code 4
 * restarts the same request.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.AreaUtils;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.Sys.VO.AreaAllListSubVO;
import com.gartavo.fupin.Sys.request.AreaAllListTask;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.View.BusyView;

import java.util.ArrayList;
import java.util.List;

public class AreaQueryFragment extends android.support.v4.app.Fragment {

    /**
     * Host activity captured in onCreateView and used for the request, toasts, the busy indicator
     * and navigation.
     */
    private Activity activity;
    private ListView listView;
    private List<AreaAllListSubVO> areas;
    private AreaAdapter adapter;
    private LayoutInflater inflater;
    private AreaAllListTask request;
    private LinearLayout bgLayout;
    private TextView titleView;
    private LinearLayout lineLayout;
    private BusyView busyView = new BusyView();

    public static AreaQueryFragment newInstance() {
        AreaQueryFragment fragment = new AreaQueryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.queryarea_fragment,
                null);
        listView = (ListView) view.findViewById(R.id.lv_area);
        bgLayout = (LinearLayout) view.findViewById(R.id.ll_queryarea_fragmentbg1);
        titleView = (TextView) view.findViewById(R.id.txt_queryarea_fragment1);
        this.inflater = inflater;
        // A new list each time the view is created, so entries from an earlier view are dropped.
        // The adapter reads this field directly rather than holding its own copy.
        areas = new ArrayList<AreaAllListSubVO>();
        adapter = new AreaAdapter();
        listView.setAdapter(adapter);
        lineLayout = (LinearLayout) view.findViewById(R.id.ll_queryarea_fragmentline1);

        // Theme mode is read once while the view is built, so these colours stay as set if the
        // mode changes while this view exists.
        if (ThemeConfig.themeMode == 1) {//夜间模式
            listView.setBackgroundColor(getResources().getColor(R.color.commom_b));
            bgLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            titleView.setTextColor(getResources().getColor(R.color.white));
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.line1)));
            listView.setDividerHeight(1);
            lineLayout.setBackgroundColor(getResources().getColor(R.color.line1));
        }

        // loadAreas must run before request.start() below, because it is what assigns request.
        loadAreas();
        initListeners();
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        busyView.show(activity);
        request.start();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reuses the task and callback built in loadAreas. Only request code 4 combined with
        // RESULT_OK triggers the restart.
        if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            request.start();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getArguments() != null) {

        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadAreas() {
    	// Builds the task but does not start it. Every callback first hides the busy indicator
    	// that onCreateView showed before starting.
    	request = new AreaAllListTask(activity,"", new TvoCallback<AreaAllListSubVO>() {

			@Override
			public void onExpired() {
				busyView.dismiss();
				ReLoginActivity.startFromSupportFragment(AreaQueryFragment.this);
	        }

	        @Override
	        public void onError(int code, String message) {
	        	busyView.dismiss();
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	        }

			@Override
			public void onSuccess(ResultTVO<AreaAllListSubVO> resultVO) {
				busyView.dismiss();
                // 只取贵州省下的地区
                areas.addAll(AreaUtils.filterChildren(resultVO.getData(), 520000000000L));
                // Needed after changing areas in place, because getCount reads areas.size() and
                // the ListView only re-queries the adapter when notified.
                adapter.notifyDataSetChanged();
			}
		});
    	
    
    }

    private void initListeners() {

    }


    /**
     * Backed directly by the fragment's areas list, with item ids equal to row positions.
     */
    private class AreaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return areas.size();
        }

        @Override
        public Object getItem(int position) {
            return areas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final AreaAllListSubVO area = areas.get(position);
            // Rows are recycled, so a layout is inflated only when the ListView has no view to
            // reuse.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.city_item, null);
            }

            TextView nameView = (TextView) convertView.findViewById(R.id.txt_city_name);
            nameView.setText(area.getName());
            // Night colours are applied on each bind. In day mode the row keeps the colours from
            // the city_item layout.
            if (ThemeConfig.themeMode == 1) {//夜间模式
                nameView.setBackgroundColor(getResources().getColor(R.color.commom_b));
                nameView.setTextColor(getResources().getColor(R.color.white));

            }

            // A fresh listener is attached on each bind so that a recycled row opens the area now
            // at this position. The title passed on is the fixed prefix joined to the area name.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CityAreaActivity.start(activity, "贵州省-" + area.getName(), area.getId());
                }
            });

            return convertView;
        }
    }

}
