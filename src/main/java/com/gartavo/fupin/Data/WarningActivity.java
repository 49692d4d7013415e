/*
 * Shows a pull-to-refresh list of warning entries, loaded page by page through a WarningQuery
 * loader whose page state lives in a shared WarningQueryVO. onCreate builds the views, the query
 * and the loader, then calls start() for the first load. A pull down resets the page and a pull up
 * advances it before each further start(). The loader's callback replaces the list on the first
 * page and appends on later pages. Tapping a row opens a per-type detail activity, and a result
 * with request code 5 sets status 1 on the matching entry and mirrors the list into
 * DataCache.warningResult.
 */
package com.gartavo.fupin.Data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.Data.VO.WarningListSubVO;
import com.gartavo.fupin.Data.VO.WarningQueryVO;
import com.gartavo.fupin.Data.VO.WarningResultVO;
import com.gartavo.fupin.Data.department.WarningQuery;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.util.DateUtils;
import com.gartavo.fupin.util.ViewUtils;
import com.gartavo.fupin.library.PullToRefreshBase;
import com.gartavo.fupin.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class WarningActivity extends Activity {

	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * The adapter's backing list, created in initViews right after loadData. It is only cleared
	 * and refilled in place, so the adapter always sees the same reference.
	 */
	private List<WarningListSubVO> items;
	private WarningListAdapter adapter;
	private PullToRefreshListView listView;
	
	private LinearLayout listBackground;
	/**
	 * Page state shared by the refresh listener and the callback: the listener moves the page
	 * before start(), and the callback reads isFirstPage() to choose between replacing and
	 * appending.
	 */
	private WarningQueryVO query;
	private WarningQuery warningLoader;
	
	private class WarningListAdapter extends BaseAdapter {
		public WarningListAdapter() {
			
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return items.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int index, View arg1, ViewGroup arg2) {
			
			final WarningListSubVO item = items.get(index);
			// A new row is inflated on every call and the recycled view passed in arg1 is dropped,
			// so colors, texts and the click listener are set afresh each time.
			arg1 = inflater.inflate(R.layout.warning_list_item, null);
			
			RelativeLayout state = (RelativeLayout) arg1.findViewById(R.id.ll_wl_state);
			TextView txtFirst = (TextView) arg1.findViewById(R.id.txt_wl_first);
			TextView txtName = (TextView) arg1.findViewById(R.id.txt_wl_name);
			TextView txtTime = (TextView) arg1.findViewById(R.id.txt_wl_time);
			TextView txtContent = (TextView) arg1.findViewById(R.id.txt_wl_content);
			LinearLayout ll = (LinearLayout) arg1.findViewById(R.id.ll_dot);
			LinearLayout llitem = (LinearLayout) arg1.findViewById(R.id.ll_warming_listitembg);
			ImageView picture = (ImageView) arg1.findViewById(R.id.img_wl_head);
			// Theme mode 1 recolors the row background and texts; in any other mode the layout's
			// own colors stay.
			if(ThemeConfig.themeMode == 1){
				llitem.setBackgroundColor(getResources().getColor(R.color.commom_b));
				state.setBackgroundColor(getResources().getColor(R.color.commom_b));
				txtContent.setTextColor(getResources().getColor(R.color.white));
				txtName.setTextColor(getResources().getColor(R.color.white));
				txtTime.setTextColor(getResources().getColor(R.color.white));
				txtContent.setTextColor(getResources().getColor(R.color.white));
			}
			ViewUtils.loadImage(activity, picture, item.getPortrait());
			String name = ViewUtils.valueOrDash(item.getFull_name());
			String first = "扶";
			// The fixed character is used only when valueOrDash returns an empty string. For
			// example, a three-character name puts its first character in txtFirst.
			if (name.length() > 0) {
				first = name.substring(0,1);
			}
			// Status 0 shows the dot; any other status hides it with INVISIBLE, which keeps its
			// space so rows stay aligned.
			if(item.getStatus() == 0){
				ll.setVisibility(View.VISIBLE);
			}else{
				ll.setVisibility(View.INVISIBLE);
			}
			txtFirst.setText(first);
			txtName.setText(name);
			txtTime.setText(DateUtils.formatDate(item.getInsert_time()));
			// The row text is built from the entry type's toZHString() plus a fixed suffix.
			txtContent.setText(item.getType().toZHString() + "信息对比异常");
			
			arg1.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// Each case opens the detail activity for the entry's type, passing its ID
					// number and _id. A type not listed here falls to default and the tap does
					// nothing.
					switch (item.getType()) {
					case gongan:
						DataGonganCompActivity.start(activity, item.getIdnumber(), item.get_id());
						break;
					case jiaoyu:
						DataJiaoyuCompActivity.start(activity, item.getIdnumber(), item.get_id());
						break;
					case zhujian:
						DataBuildCompActivity.start(activity,item.getIdnumber(),item.get_id());
						break;
					case yimin:
						DataYiMinCompActivity.start(activity, item.getIdnumber(), item.get_id());
						break;
					case minzheng:
						DataMinZhengCompActivity.start(activity, item.getIdnumber(), item.get_id());
						break;
					case renshe:
						DataRenSheCompActivity.start(activity, item.getIdnumber(), item.get_id());
						break;
					case weiji:
						DataJiWeiCompActivity.start(activity, item.getIdnumber(), item.get_id());
						break;
					case gongshang:
						DataGongShangCompActivity.start(activity, item.getIdnumber(), item.get_id());
						break;
					case guotu:
						DataGuoTuCompActivity.start(activity, item.getIdnumber(), item.get_id());
						break;
					default:
						break;
					}
				}
			});
			
			return arg1;
		}
	}
	
	/**
	 * Builds a fresh query and the loader that reuses it. The callbacks dereference items and
	 * adapter, which initViews assigns right after this call, so they must not run before
	 * initViews returns.
	 */
	private void loadData(){
		query = new WarningQueryVO();
		warningLoader = new WarningQuery(activity, query, new VoCallback<WarningResultVO>() {
			
			@Override
			public void onExpired() {
				// The refresh indicator is stopped on every outcome before anything else, so the
				// list never stays stuck in its loading state.
				listView.onRefreshComplete();
				ReLoginActivity.startFromActivity(activity);
			}
			
			@Override
			public void onError(int code, String errMsg) {
				listView.onRefreshComplete();
				// Undoes the page step taken before the request, so the next pull up asks for the
				// same page again.
				query.prevPage();
				Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onSuccess(ResultVO<WarningResultVO> resultVO) {
				listView.onRefreshComplete();
				// The first page replaces the list, so a pull down shows fresh data instead of
				// duplicates; later pages are appended.
				if(query.isFirstPage()) {
					items.clear();
				}
				// A null content list adds nothing and leaves the current items as they are.
				if(resultVO.getData().getContent()!=null)items.addAll(resultVO.getData().getContent());
				adapter.notifyDataSetChanged();
				// The toast checks the whole list, so it appears only when no page has returned
				// any entries.
				if (items.size() == 0) {
					Toast.makeText(activity, "没有查找到相应的数据", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * Opens this screen with a slide-in animation; onPause plays the reverse one when it finishes.
	 */
	public static void start(Activity a) {
		Intent intent = new Intent(a, WarningActivity.class);
		a.startActivity(intent);
		a.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
	}
	
	private void prepareData() {
		
	}
	
	private void initViews() {
		setContentView(R.layout.warning_list);
		
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        TextView titel=(TextView) findViewById(R.id.txt_title);
        titel.setText("动态异常预警");
        imgBack.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
                finish();
            }  
        });
        
        listView = (PullToRefreshListView) findViewById(R.id.lv_warning);
        listBackground =(LinearLayout)findViewById(R.id.ll_warning_listbg);
        if(ThemeConfig.themeMode==1){
        	titel.setTextColor(getResources().getColor(R.color.title_t));
        	listBackground.setBackgroundColor(getResources().getColor(R.color.commom_b));
        	listView.setBackgroundColor(getResources().getColor(R.color.commom_b));
        }
        
        
        // Only builds the query and loader; the first request is sent by warningLoader.start() in
        // onCreate.
        loadData();
        prepareData();
        items = new ArrayList<WarningListSubVO>();
        adapter = new WarningListAdapter();
        listView.setAdapter(adapter);
        // Mode.BOTH enables both pull directions: down reloads from the first page, up loads the
        // next one.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
				query.resetPage();
				warningLoader.start();
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
				query.nextPage();
				warningLoader.start();
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Request code 4 reruns the loader with the current page state.
			if (requestCode == 4) {
				warningLoader.start();
			}else if (requestCode == 5) {
				// Request code 5 carries the id of the handled entry; only the first entry whose
				// _id matches is updated.
				String _id = data.getExtras().getString("id");
				boolean find = false;
				for (int i = 0; i < items.size(); i++) {
					if (items.get(i).get_id().equals(_id)) {
						// Status 1 makes getView hide that row's dot once the adapter is notified.
						items.get(i).setStatus(1);
						find = true;
						break;
					}
				}
				if(find){
					// Writes a copy of the edited list into the shared cache so the cached first page shows
					// the new status. This happens only while on the first page and when the cache
					// and its content exist.
					if(query.isFirstPage() && DataCache.warningResult != null && DataCache.warningResult.getContent() != null) {
						DataCache.warningResult.setContent(new ArrayList<WarningListSubVO>(items));
					}
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activity and inflater must be set before initViews, because the loader and the adapter's
		// getView use them.
		activity = WarningActivity.this;
		inflater = LayoutInflater.from(activity);
		initViews();
		if(getIntent().getExtras()!=null){
		}
		
		// Sends the first request; the listeners from initViews drive all later loads.
		warningLoader.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The reverse animation plays only when the screen is closing, not when another activity
		// merely covers it.
		if(isFinishing())
			activity.overridePendingTransition(R.anim.anim_left_in,R.anim.anim_right_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
