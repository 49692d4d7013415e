/*
 * Shows a list of people from a paged remote search and lets the user filter it, load more pages
 * and follow or unfollow each row. One shared query object holds the region, name, gender, age
 * range, status and page. The search box, the three drop-down filter popups and pull-to-refresh
 * all change that query and restart the same SearchByNameTask, whose callbacks fill poorList and
 * refresh the adapter. Row taps start AttentionAddTask or CancelAttentionTask, and their callbacks
 * flip the matching row's flag by id. onCreate builds the views and tasks, then starts the first
 * query for the region passed in by open.
 */
package com.gartavo.fupin.Query;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.PoolInfo.PoorMainActivity;
import com.gartavo.fupin.Query.VO.PoorListQueryByNameVO;
import com.gartavo.fupin.Query.VO.PoorListResultVO;
import com.gartavo.fupin.Query.VO.PoorListSubVO;
import com.gartavo.fupin.Query.lookup.SearchByNameTask;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.User.VO.CareCommitVO;
import com.gartavo.fupin.User.VO.UnCareCommitVO;
import com.gartavo.fupin.User.care.AttentionAddTask;
import com.gartavo.fupin.User.care.CancelAttentionTask;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.util.ViewUtils;
import com.gartavo.fupin.library.PullToRefreshBase;
import com.gartavo.fupin.library.PullToRefreshBase.Mode;
import com.gartavo.fupin.library.PullToRefreshBase.OnRefreshListener2;
import com.gartavo.fupin.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PoolListActivity extends Activity {
	
	/**
	 * Starts this screen for one region; the id travels as the "areaid" extra that onCreate copies
	 * into the query before the first search, and the slide-in animation pairs with the slide-out
	 * played in onPause.
	 */
	public static void open(Activity src, String regionId) {
		Intent it = new Intent(src, PoolListActivity.class);
		it.putExtra("areaid", regionId);
		src.startActivity(it);
		src.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
	}
	
	/**
	 * Held so listeners and anonymous callbacks can pass the activity as a Context without
	 * qualifying this.
	 */
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Shared modal busy indicator; shown on each follow or unfollow tap and dismissed by every
	 * outcome of those two tasks.
	 */
	private BusyView busyView = new BusyView();
	private LinearLayout bgLayout1,bgLayout2,bgLayout3;
	//搜索select按钮
	private LinearLayout sexFilterLayout;
	private TextView sexText;
	private ImageView sexArrow;
	
	private LinearLayout ageFilterLayout;
	private TextView ageText;
	private ImageView ageArrow;
	
	private LinearLayout poorFilterLayout;
	private TextView poorFilterText;
	private ImageView poorFilterArrow;
	//搜索select弹窗以及内部控件
	private PopupWindow sexFilterPopup, ageFilterPopup, poorFilterPopup;
	/**
	 * Anchor view that all three filter popups drop down from, so they open in the same place.
	 */
	private LinearLayout menuLayout; //弹窗锚依
	private EditText startAgeInput,endAgeInput; //年龄弹窗中内容
	//搜索框部分数据
	private EditText searchInput;
	/**
	 * True while a search started by performSearch is in flight; set there and cleared by each
	 * queryTask callback, so repeated Enter presses or button taps cannot stack requests.
	 */
	private boolean searching = false;
	private ImageView searchButton; //搜索按钮
	
	//数据部分data
	private PullToRefreshListView resultList;
	private List<PoorListSubVO> poorList;
	private PoolAdapter adapter;
	//数据部分task
	private PoorListQueryByNameVO query;
	private SearchByNameTask queryTask;
	private CareCommitVO careCommit;
	private AttentionAddTask careTask;
	private UnCareCommitVO unCareCommit;
	private CancelAttentionTask unCareTask;

	/**
	 * Builds the three remote tasks once, each bound to its own commit object; callers change the
	 * object's fields and call start() again instead of making new tasks.
	 */
	private void initTasks() {
		query = new PoorListQueryByNameVO();
		queryTask = new SearchByNameTask(activity, query, new VoCallback<PoorListResultVO>() {

			@Override
			public void onExpired() {
				// Ends the request the same way as onError and onSuccess, then opens
				// ReLoginActivity. The page stays, as its login resends this query.
				searching = false;
				resultList.onRefreshComplete();
				ReLoginActivity.startFromActivity(activity);
			}

			@Override
			public void onError(int status, String description) {
				// Steps the query's page back, undoing the nextPage from a pull-up, so a failed
				// page is requested again on the next pull-up.
				query.prevPage();
				searching = false;
				resultList.onRefreshComplete();
				Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResultVO<PoorListResultVO> result) {
				// Clears the flag and stops the refresh spinner before handling the data, so
				// another search is possible even if the result is empty.
				searching = false;
				resultList.onRefreshComplete();
				PoorListResultVO data = result.getData();
				// The first page replaces the list and later pages append: if page one gives 10
				// rows and a pull-up adds 10 more, the adapter shows 20.
				if (query.isFirstPage())
					poorList.clear();
				// A null content is treated as no rows, so a first page with nothing in it empties
				// the list and shows the toast.
				if (data.getContent() != null)
					poorList.addAll(data.getContent());
				adapter.notifyDataSetChanged();
				if (poorList.size() == 0) {
					Toast.makeText(activity, "没有查找到相应的数据", Toast.LENGTH_SHORT).show();
				}
			}
			
		});	
		
		careCommit = new CareCommitVO();
		careTask = new AttentionAddTask(activity, careCommit, new VoCallback<String>() {

			@Override
			public void onExpired() {
				busyView.dismiss();
				ReLoginActivity.startFromActivity(activity);
			}

			@Override
			public void onError(int status, String description) {
				busyView.dismiss();
				Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResultVO<String> result) {
				busyView.dismiss();
				boolean found = false;
				// Looks up the row by id rather than by position, because the list may have been
				// reloaded while the request was running; if the row is gone, nothing changes.
				for (PoorListSubVO vo : poorList) {
					if (vo.getId().equals(careCommit.getId())) {
						vo.setAttention(true);
						found = true;
						break;
					}
				}
				// Redraws only when a row changed; the redrawn row then shows the filled icon and
				// gets the unfollow listener.
				if (found)
					adapter.notifyDataSetChanged();
			}
			
		});
		
		unCareCommit = new UnCareCommitVO();
		unCareTask = new CancelAttentionTask(activity, unCareCommit, new VoCallback<String>() {

			@Override
			public void onExpired() {
				busyView.dismiss();
				ReLoginActivity.startFromActivity(activity);
			}

			@Override
			public void onError(int status, String description) {
				busyView.dismiss();
				Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResultVO<String> result) {
				busyView.dismiss();
				boolean found = false;
				for (PoorListSubVO vo : poorList) {
					if (vo.getId().equals(unCareCommit.getId())) {
						vo.setAttention(false);
						found = true;
						break;
					}
				}
				if (found)
					adapter.notifyDataSetChanged();
			}
			
		});
	}
	
	private void bindListeners() {
		// Both the keyboard send action and a hardware Enter key start a search; returning true
		// consumes the event, so the editor does not also handle Enter itself.
		searchInput.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEND 
					|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					performSearch();
					handled = true;
				}
				return handled;
			}
		});
		
		searchButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				performSearch();
			}
		});
		
		// Each filter header only toggles its popup; the search itself starts when an option
		// inside the popup is chosen.
		ageFilterLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toggleAgePopup();
			}
		});
		sexFilterLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toggleSexPopup();
				
			}
		});
		poorFilterLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				togglePoorPopup();
			}
		});
		
	}
	
	/**
	 * Starts a fresh name search from page one, using the filters already on the query.
	 */
	private synchronized void performSearch() {
		if (searching)
			return;
		searching = true;
		ViewUtils.hideKeyboard(activity);
		String key = ViewUtils.cleanInput(searchInput);
		// An empty key clears the flag before returning, so it cannot block later searches.
		if (key.isEmpty()) {
			searching = false;
			return;
		}
		// The page is reset before the name is set, so a new name never continues from the old
		// search's page.
		query.resetPage();
		query.setName(key);
		queryTask.start();
	}
	
	/**
	 * Lookups must come before bindListeners, which uses the fields found here; the adapter is
	 * attached here, before initTasks, whose callbacks call notifyDataSetChanged on it.
	 */
	private void initViews() {
		setContentView(R.layout.poor_list);
		ImageView back = (ImageView) findViewById(R.id.img_back);
		TextView title = (TextView) findViewById(R.id.txt_title);
		title.setText("贫困户");
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		searchInput = (EditText) findViewById(R.id.et_input);
		searchButton = (ImageView) findViewById(R.id.img_search);
		resultList = (PullToRefreshListView) findViewById(R.id.lv_result);
		//背景色设置
		bgLayout1=(LinearLayout)findViewById(R.id.ll_poor_listbg1);
		bgLayout2=(LinearLayout)findViewById(R.id.ll_poor_listbg2);
		bgLayout3=(LinearLayout)findViewById(R.id.ll_poor_listbg3);
		//select
		sexFilterLayout = (LinearLayout) findViewById(R.id.ll_filter_sex);
		menuLayout = (LinearLayout) findViewById(R.id.ll_menu);
		sexText = (TextView) findViewById(R.id.txt_filter_sex);
		sexArrow = (ImageView) findViewById(R.id.img_filter_sex);
		
		ageFilterLayout = (LinearLayout) findViewById(R.id.ll_filter_age);
		ageText = (TextView) findViewById(R.id.txt_filter_age);
		ageArrow = (ImageView) findViewById(R.id.img_filter_age);
		poorFilterLayout = (LinearLayout) findViewById(R.id.ll_filter_poor);
		poorFilterText = (TextView) findViewById(R.id.txt_filter_poor);
		poorFilterArrow = (ImageView) findViewById(R.id.img_filter_poor);
		//主题模式1下的背景色
		if(ThemeConfig.themeMode==1){
			searchButton.setImageResource(R.mipmap.icon_search_1);
			title.setTextColor(getResources().getColor(R.color.title_t));
			searchInput.setTextColor(getResources().getColor(R.color.white));
			bgLayout1.setBackgroundColor(getResources().getColor(R.color.commom_b));
			bgLayout2.setBackgroundResource(R.drawable.search_rect_1);
			bgLayout3.setBackgroundColor(getResources().getColor(R.color.commom_b));
		}
		bindListeners();
		
		poorList = new ArrayList<PoorListSubVO>();
		adapter = new PoolAdapter();
		resultList.setAdapter(adapter);
		if(ThemeConfig.themeMode==1){
			ListView lv=resultList.getRefreshableView();
			lv.setDivider(new ColorDrawable(getResources().getColor(R.color.line1)));
			lv.setDividerHeight(1);
		}
		
		// BOTH enables pull-down to reload from page one and pull-up to fetch the next page.
		resultList.setMode(Mode.BOTH);
		resultList.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down keeps every filter and the name, and only goes back to the first page,
				// so onSuccess replaces the list.
				query.resetPage();
				queryTask.start();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up moves the page forward before starting; onError moves it back if the
				// request fails.
				query.nextPage();
				queryTask.start();
			}
		});
		
	}
	
	/**
	 * The age popup is the only focusable one, because PopupWindow must have focus for its
	 * EditTexts to receive keyboard input.
	 */
	private void initAgePopup() {
		View view =inflater.inflate(R.layout.pop_age,null);
		startAgeInput = (EditText) view.findViewById(R.id.et_popage_start);
		endAgeInput = (EditText) view.findViewById(R.id.et_popage_end);
		TextView query_age = (TextView) view.findViewById(R.id.txt_age_query);
		query_age.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ViewUtils.hideKeyboard(activity);
				// Both bounds are passed as cleaned text without a numeric check, so an empty
				// field is sent as an empty string.
				String start = ViewUtils.cleanInput(startAgeInput);
				String end = ViewUtils.cleanInput(endAgeInput);
				query.setStartage(start);
				query.setEndage(end);
				// Closes the popup through the toggle so the arrow icon resets, then searches from
				// page one.
				toggleAgePopup();
				query.resetPage(); //重新设置第一页
				queryTask.start();
			}
		});
		// The popup fills the screen, so taps on its root view outside the inner controls act as a
		// backdrop and close it.
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ageFilterPopup.dismiss();
				ageArrow.setImageResource(R.mipmap.arrow_down);
			}

		});
		ageFilterPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		ageFilterPopup.setAnimationStyle(R.style.pop_top_no_anim);
		ageFilterPopup.setOutsideTouchable(false);
		ageFilterPopup.setFocusable(true);
		ageFilterPopup.update();
		// The dismiss listener resets the arrow on every close, including ones not started by this
		// class.
		ageFilterPopup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				ageArrow.setImageResource(R.mipmap.arrow_down);
			}
		});
	}
	
	/**
	 * Opening one filter first closes the other two, so at most one popup is visible; the age
	 * popup is dropped at offset 0,0 from menuLayout.
	 */
	private void toggleAgePopup() {
		if (sexFilterPopup != null && sexFilterPopup.isShowing()) {
			sexArrow.setImageResource(R.mipmap.arrow_down);
			sexFilterPopup.dismiss();
		}
		if (poorFilterPopup != null && poorFilterPopup.isShowing()) {
			poorFilterArrow.setImageResource(R.mipmap.arrow_down);
			poorFilterPopup.dismiss();
		}
		if (ageFilterPopup != null) {
			if (ageFilterPopup.isShowing()) {
				ageArrow.setImageResource(R.mipmap.arrow_down);
				ageFilterPopup.dismiss();
			}
			else {
				ageArrow.setImageResource(R.mipmap.arrow_up);
				ageFilterPopup.showAsDropDown(menuLayout, 0, 0);
			}
		}
	}
	
	
	private void initSexPopup() {
		View view =inflater.inflate(R.layout.pop_sex, null);
		LinearLayout boy = (LinearLayout) view.findViewById(R.id.ll_popsex_man);
		LinearLayout girl = (LinearLayout) view.findViewById(R.id.ll_popsex_woman);
		// Each option sets the header label and a gender code together, then restarts from page
		// one: 男 sends "1" and 女 sends "2".
		boy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleSexPopup();
				sexText.setText("男");
				query.setGender("1");
				query.resetPage();
				queryTask.start();
			}
		});
		girl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleSexPopup();
				sexText.setText("女");
				query.setGender("2");
				query.resetPage();
				queryTask.start();
			}
		});
		// Root-view tap closes the popup without changing the query, so the gender filter stays as
		// it was.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sexFilterPopup.dismiss();
				sexArrow.setImageResource(R.mipmap.arrow_down);
			}
		});
		sexFilterPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		sexFilterPopup.setAnimationStyle(R.style.pop_top_no_anim);
		sexFilterPopup.setOutsideTouchable(false);
		sexFilterPopup.setFocusable(false);
		sexFilterPopup.update();
		sexFilterPopup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				sexArrow.setImageResource(R.mipmap.arrow_down);
			}
		});
	}
	
	/**
	 * Same toggle rule as the age popup; if the popup was never built, it only resets the arrow.
	 */
	private void toggleSexPopup() {
		if(ageFilterPopup!=null && ageFilterPopup.isShowing()) {
			ageArrow.setImageResource(R.mipmap.arrow_down);
			ageFilterPopup.dismiss();
		}
		if(poorFilterPopup!=null && poorFilterPopup.isShowing()) {
			poorFilterArrow.setImageResource(R.mipmap.arrow_down);
			poorFilterPopup.dismiss();
		}
		if(sexFilterPopup!=null) {
			if(sexFilterPopup.isShowing()) {
				sexArrow.setImageResource(R.mipmap.arrow_down);
				sexFilterPopup.dismiss();
			}
			else {
				sexArrow.setImageResource(R.mipmap.arrow_up);
				sexFilterPopup.showAsDropDown(menuLayout);
			}
		}
		else {
			sexArrow.setImageResource(R.mipmap.arrow_down);
		}
	}
	
	private void initPoorPopup() {
		View view = inflater.inflate(R.layout.pop_tuo, null);
		LinearLayout poor = (LinearLayout) view.findViewById(R.id.ll_poppoor_tuo);
		LinearLayout unpoor = (LinearLayout) view.findViewById(R.id.ll_poppoor_nottuo);
		// Status codes pair with labels: 已脱贫 sends "1" and 未脱贫 sends "0"; both clear paging like
		// the other filters.
		poor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				togglePoorPopup();
				poorFilterText.setText("已脱贫");
				query.setStatus("1");
				query.resetPage();
				queryTask.start();
			}
		});
		unpoor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				togglePoorPopup();
				poorFilterText.setText("未脱贫");
				query.setStatus("0");
				query.resetPage();
				queryTask.start();
			}
		});
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				poorFilterPopup.dismiss();
				poorFilterArrow.setImageResource(R.mipmap.arrow_down);
			}
		});
		poorFilterPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		poorFilterPopup.setAnimationStyle(R.style.pop_top_no_anim);
		poorFilterPopup.setOutsideTouchable(false);
		poorFilterPopup.setFocusable(false);
		poorFilterPopup.update();
		poorFilterPopup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				poorFilterArrow.setImageResource(R.mipmap.arrow_down);
			}
		});
	}
	
	/**
	 * Same exclusive toggle as the other two filters, applied to the status popup.
	 */
	private void togglePoorPopup() {
		if(ageFilterPopup!=null && ageFilterPopup.isShowing()) {
			ageArrow.setImageResource(R.mipmap.arrow_down);
			ageFilterPopup.dismiss();
		}
		if(sexFilterPopup!=null && sexFilterPopup.isShowing()) {
			sexArrow.setImageResource(R.mipmap.arrow_down);
			sexFilterPopup.dismiss();
		}
		if(poorFilterPopup!=null) {
			if(poorFilterPopup.isShowing()) {
				poorFilterArrow.setImageResource(R.mipmap.arrow_down);
				poorFilterPopup.dismiss();
			}
			else {
				poorFilterArrow.setImageResource(R.mipmap.arrow_up);
				poorFilterPopup.showAsDropDown(menuLayout);
			}
		}
		else {
			poorFilterArrow.setImageResource(R.mipmap.arrow_down);
		}
	}
	
	/**
	 * Closes any open filter popup and returns true only if none was showing; false tells the
	 * caller a popup consumed the action.
	 */
	boolean dismissPopups() {
		boolean result = true;
		if(ageFilterPopup!=null && ageFilterPopup.isShowing()) {
			ageArrow.setImageResource(R.mipmap.arrow_down);
			ageFilterPopup.dismiss();
			result = false;
		}
		if(sexFilterPopup!=null && sexFilterPopup.isShowing()) {
			sexArrow.setImageResource(R.mipmap.arrow_down);
			sexFilterPopup.dismiss();
			result = false;
		}
		if(poorFilterPopup!=null && poorFilterPopup.isShowing()) {
			poorFilterArrow.setImageResource(R.mipmap.arrow_down);
			poorFilterPopup.dismiss();
			result = false;
		}
		return result;
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When a started screen returns OK with request code 4, the current query runs again as it
		// stands, without a page reset.
		if (RESULT_OK == resultCode && requestCode == 4) {
			queryTask.start();
		}
	}
	
	@Override
	public void onBackPressed() {
		// The first back press closes an open popup; the screen finishes only on a press made with
		// no popup showing.
		if (dismissPopups()) {
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// The inflater must exist before the popup init methods, which inflate their layouts with
		// it.
		inflater = LayoutInflater.from(activity);
		initViews();
		initTasks();
		initSexPopup();
		initAgePopup();
		initPoorPopup();
		Bundle b = getIntent().getExtras();
		// Without extras, the query starts with no region set.
		if (b != null) {
			String id = b.getString("areaid");
			query.setRegion(id);
		}
		queryTask.start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The reverse slide runs only when the screen is actually finishing, not when another
		// screen covers it.
		if (isFinishing()) {
			activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
		}
	}
	
	/**
	 * Adapter that reads poorList directly; every change to that list must be followed by
	 * notifyDataSetChanged.
	 */
	private class PoolAdapter extends BaseAdapter {

		public PoolAdapter() {}
		
		@Override
		public int getCount() {
			return poorList.size();
		}

		@Override
		public Object getItem(int position) {
			return poorList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the position as the id, so ids are not stable across reloads.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Captured as final so each row's listeners act on its own item even after the list
			// scrolls.
			final PoorListSubVO item = poorList.get(position);
			View result = inflater.inflate(R.layout.object_list_item, null);
			ImageView img = (ImageView) result.findViewById(R.id.img_header);
			TextView id = (TextView) result.findViewById(R.id.txt_objlistidcard);
			TextView name = (TextView) result.findViewById(R.id.txt_obj_item_name);
			TextView card = (TextView) result.findViewById(R.id.txt_obj_item_idcard);
			ImageView img_care = (ImageView) result.findViewById(R.id.img_obj_item_care);
			LinearLayout ll_care = (LinearLayout) result.findViewById(R.id.ll_obj_item_care);
			name.setText(item.getFullName());
			card.setText(item.getIdnumber());
			//设置字体颜色
			if(ThemeConfig.themeMode==1){
				id.setTextColor(getResources().getColor(R.color.white));
				card.setTextColor(getResources().getColor(R.color.white));
				name.setTextColor(getResources().getColor(R.color.white));
			}
			// The care area's listener matches the current state: a followed row unfollows on tap,
			// an unfollowed row follows.
			if (item.isAttention()) {
				img_care.setImageResource(R.mipmap.care_yes_1);
				ll_care.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The id goes into the shared commit object before start(), because the
						// task sends that object and the callback matches rows by it.
						unCareCommit.setId(item.getId());
						busyView.show(activity);
						unCareTask.start();
					}
				});
			}
			else {
				img_care.setImageResource(R.mipmap.care_no_1);
				ll_care.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						careCommit.setId(item.getId());
						busyView.show(activity);
						careTask.start();
					}
				});
			}
			ViewUtils.loadImage(activity, img, item.getHeadurl());
			// Both the avatar and the ll_jump area open the same detail screen with the row's id,
			// fid and id number.
			img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PoorMainActivity.start(activity, item.getId(), item.getFid(), item.getIdnumber());
				}
			});
			
			result.findViewById(R.id.ll_jump).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PoorMainActivity.start(activity, item.getId(), item.getFid(), item.getIdnumber());
				}
			});
			return result;
		}
		
	}

}
