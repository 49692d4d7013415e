/*
 * Searches a list of students by district, year, category, poverty status and a name or school
 * term, and shows the results page by page in a pull-to-refresh list. Tapping a row looks up that
 * student's family by ID number and opens the family's education page. launch passes the filters
 * as extras. onCreate copies them into eduQuery. The listeners then change fields on eduQuery or
 * idnoQuery and call start on the matching request. Both request callbacks write to the shared
 * results list, which EduListAdapter reads. setupRequests must run before bindListeners and before
 * the extras are read, because both use eduQuery.
 */
package com.gartavo.fupin.EduInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.EduInfo.VO.SearchEduContent;
import com.gartavo.fupin.EduInfo.VO.SearchEduQueryVO;
import com.gartavo.fupin.EduInfo.VO.SearchEduResultVO;
import com.gartavo.fupin.EduInfo.request.StudentsListRequest;
import com.gartavo.fupin.PoolInfo.FamilyJiaoyuActivity;
import com.gartavo.fupin.Query.VO.PoorListQueryByIdnoVO;
import com.gartavo.fupin.Query.VO.PoorListResultVO;
import com.gartavo.fupin.Query.VO.PoorListSubVO;
import com.gartavo.fupin.Query.lookup.SearchByIdnoTask;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.View.CircleImageView;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.library.PullToRefreshBase;
import com.gartavo.fupin.library.PullToRefreshBase.Mode;
import com.gartavo.fupin.library.PullToRefreshBase.OnRefreshListener2;
import com.gartavo.fupin.library.PullToRefreshListView;
import com.gartavo.fupin.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
*  教育搜索界面
*/
public class EduSearchActivity extends Activity {
	private TextView eduAreaText;
	private EditText searchInput;
	private TextView searchButton;
	private PullToRefreshListView resultList;
	private EduListAdapter adapter;
	private SearchEduQueryVO eduQuery;
	private StudentsListRequest eduRequest;
	private SearchByIdnoTask poorRequest;
	private PoorListQueryByIdnoVO idnoQuery;
	/**
	 * Written only by the eduRequest success callback and read by EduListAdapter, so both must see
	 * the same instance. It is cleared only when the first page succeeds.
	 */
	private List<SearchEduContent> results = new ArrayList<SearchEduContent>();
	private LayoutInflater inflater;
	private Activity activity;
	private LinearLayout searchTypeLayout;
	private Spinner searchTypeSpinner;
	private TextView poorStatusTab,nonPoorStatusTab;
	private int mainColor,whiteColor;
	private BusyView busyView = new BusyView();
	
	/**
	 * Each request is built once around its query object. Later searches change fields on that
	 * object and call start again, rather than creating a new request.
	 */
	private void setupRequests(){
		eduQuery = new SearchEduQueryVO();
		eduRequest = new StudentsListRequest(activity, eduQuery, new VoCallback<SearchEduResultVO>(){
			@Override
			public void onExpired() {
				// The spinner is stopped and the page is stepped back, so a failed pull-up does
				// not leave the query one page ahead. Unlike poorRequest, expiry here does not
				// open the re-login screen.
				resultList.onRefreshComplete();
				eduQuery.prevPage();
			}
			
			@Override
			public void onError (int errorCode,String errorMsg){
				resultList.onRefreshComplete();
				eduQuery.prevPage();
				Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess (ResultVO<SearchEduResultVO> result){
				resultList.onRefreshComplete();
				// Pull-up only advances the page, so its results are appended. Search, pull-down
				// and the tabs reset the page first, so their results replace the list.
				if (eduQuery.isFirstPage()){
					results.clear();
				}
				// Null data leaves the list unchanged. On a first-page load the list has just been
				// cleared, so the empty-result toast below then shows.
				if (result.getData() != null){
					results.addAll(result.getData().getContent());
				}
				adapter.notifyDataSetChanged();
				if (results.size() == 0){
					Toast.makeText(activity, "没有查找到相应的数据", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		idnoQuery = new PoorListQueryByIdnoVO();
		poorRequest = new SearchByIdnoTask(activity, idnoQuery, new VoCallback<PoorListResultVO>(){
			@Override
			public void onExpired() {
				// Every poorRequest callback dismisses busyView first, matching the show call made
				// when a row is tapped.
				busyView.dismiss();
				ReLoginActivity.startFromActivity(activity);
			}
			@Override
			public void onError (int errorCode,String errorMsg){
				busyView.dismiss();
				Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess (ResultVO<PoorListResultVO> result){
				busyView.dismiss();
				PoorListResultVO data = result.getData();
				if (data == null){
					Toast.makeText(activity, "没有找到相应的数据", Toast.LENGTH_SHORT).show();
				}else{
					List<PoorListSubVO> families = data.getContent();
					if (families == null || families.size() == 0){
						Toast.makeText(activity, "没有找到相应的数据", Toast.LENGTH_SHORT).show();
					}else{
						// Only the first family returned is opened, and any others are ignored.
						PoorListSubVO firstFamily = families.get(0);
						FamilyJiaoyuActivity.start(activity, firstFamily.getFid());
					}
				}
			}
		});
	}
	
	/**
	 * The extra keys here must match the ones onCreate reads. disCode travels as a long, so it
	 * must be read back with getLong.
	 */
	public static void launch(Activity parent,long disCode,String disName,String years,String cat){
		Intent intent = new Intent(parent,EduSearchActivity.class);
		intent.putExtra("category", cat);
		intent.putExtra("districtCode", disCode);
		intent.putExtra("year", years);
		intent.putExtra("districtName", disName);
		parent.startActivity(intent);
		parent.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
	}
	
	private void bindListeners(){
		searchButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				ViewUtils.hideKeyboard(activity);
				// The field matching the spinner choice is set and the other one is emptied, so an
				// earlier search's filter does not stay in the query.
				if(searchTypeSpinner.getSelectedItem().equals("姓名")){
					eduQuery.setName(searchInput.getText().toString());
					eduQuery.setSchool(null);
				}else{
					eduQuery.setSchool(searchInput.getText().toString());
					eduQuery.setName(null);
				}
				
				eduQuery.resetPage();
				eduRequest.start();
			}
		});
		// Both pull directions are enabled: pull-down reloads from the first page, and pull-up
		// loads the next page.
		resultList.setMode(Mode.BOTH);
		resultList.setOnRefreshListener(new OnRefreshListener2<ListView>(){
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				eduQuery.resetPage();
				eduRequest.start();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is advanced before start. The error and expiry callbacks undo this with
				// prevPage.
				eduQuery.nextPage();
				eduRequest.start();
				
			}
			
		});
		poorStatusTab.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				ViewUtils.hideKeyboard(activity);
				poorStatusTab.setTextColor(whiteColor);
				poorStatusTab.setBackgroundResource(R.drawable.ph_left_full);
				nonPoorStatusTab.setTextColor(mainColor);
				nonPoorStatusTab.setBackgroundResource(R.drawable.ph_right_empty);

				// The tabs change only poor_status and the page. The name or school filter stays
				// as the last search button press left it, and text typed since then is not read.
				eduQuery.resetPage();
				eduQuery.setPoor_status(1);
				eduRequest.start();
			}
		});
		nonPoorStatusTab.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				ViewUtils.hideKeyboard(activity);
				poorStatusTab.setTextColor(mainColor);
				poorStatusTab.setBackgroundResource(R.drawable.ph_left_empty);
				nonPoorStatusTab.setTextColor(whiteColor);
				nonPoorStatusTab.setBackgroundResource(R.drawable.ph_right_full);

				eduQuery.resetPage();
				eduQuery.setPoor_status(0);
				eduRequest.start();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// themeMode 1 picks the dark layout, and any other value picks the white variant. The
		// spinner and the list rows branch on the same value.
		if(ThemeConfig.themeMode == 1){
			setContentView(R.layout.edu_search_activity);
		}else{
			setContentView(R.layout.edu_search_activity_white);
		}
		activity = this;
		mainColor = this.getResources().getColor(R.color.maincolor);
		whiteColor = this.getResources().getColor(R.color.white);
		inflater = LayoutInflater.from(activity);
		
		RelativeLayout topLayout = (RelativeLayout)this.findViewById(R.id.commmon_top_rl);
		ImageView backImg = (ImageView)this.findViewById(R.id.img_back);
		TextView topTitle = (TextView)this.findViewById(R.id.txt_title);
		topTitle.setText("教育扶贫");
		backImg.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		eduAreaText = (TextView)findViewById(R.id.txt_edu_area);
		searchInput = (EditText)findViewById(R.id.et_edu_search);
		searchButton = (TextView)findViewById(R.id.txt_commit_search);
		resultList = (PullToRefreshListView)findViewById(R.id.lv_search_edu);
		searchTypeLayout = (LinearLayout)findViewById(R.id.ll_edu_searchtype);
		searchTypeSpinner = (Spinner) findViewById(R.id.sp_edusearch);
		poorStatusTab = (TextView)findViewById(R.id.txt_t_tuo);
		nonPoorStatusTab = (TextView)findViewById(R.id.txt_t_nottuo);
		
		setupRequests();
		bindListeners();
		
		// Without extras the query keeps its own defaults for district, year and category, and the
		// area text stays empty. category falls back to an empty string, while a missing year or
		// district name comes back null. A missing districtCode reads as 0.
		Bundle extras = getIntent().getExtras();
		if (extras != null){
			String category = extras.getString("category","");
			long disCode = extras.getLong("districtCode");
			String districtName = extras.getString("districtName");
			String years = extras.getString("year");
			eduQuery.setYears(years);
			eduQuery.setCategory(category);
			eduQuery.setDistrictCode(disCode);
			eduAreaText.setText(districtName);
			topTitle.setText("两助三免-" + category);
		}
		
		//初始化下拉列表
		String[] stringArr = {"姓名","学校"};
		ArrayAdapter<String> typeAdapter;
		if(ThemeConfig.themeMode == 1){
			typeAdapter = new ArrayAdapter<String>(activity, R.layout.spinner_item_black_center,R.id.spinner_textView, stringArr);
		}else{
			typeAdapter = new ArrayAdapter<String>(activity, R.layout.spinner_item_white_center,R.id.spinner_textView, stringArr);
		}
		
		searchTypeSpinner.setAdapter(typeAdapter);
		searchTypeSpinner.setSelection(0);
		
		// The adapter must exist before the first start below, because the success callback calls
		// notifyDataSetChanged on it.
		adapter = new EduListAdapter();
		resultList.setAdapter(adapter);
		
		// The first load runs with only the launch filters, before any name, school or status tab
		// has been chosen.
		eduRequest.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// This plays the reverse of the entry animation set in launch, but only when the screen is
		// really closing, not on a plain pause.
		if (this.isFinishing()){
			this.activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private class EduListAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			return results.size();
		}

		@Override
		public Object getItem(int position) {
			return results.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View recycledView, ViewGroup parent) {
			// A new row is inflated on every call and recycledView is never reused, so each row
			// gets a fresh click listener bound to its own content.
			final SearchEduContent content  = results.get(position);
			View convertView;
			convertView = inflater.inflate(R.layout.edu_list_item, null);
			LinearLayout edusearchListView = (LinearLayout)convertView.findViewById(R.id.ll_objlist);
			CircleImageView headerImg = (CircleImageView)convertView.findViewById(R.id.img_header);
			TextView stuName = (TextView)convertView.findViewById(R.id.txt_obj_item_name);
			TextView eduLv = (TextView)convertView.findViewById(R.id.txt_edu_lv);
			TextView Idno = (TextView)convertView.findViewById(R.id.txt_obj_item_idcard);
			LinearLayout careLayout= (LinearLayout)convertView.findViewById(R.id.ll_obj_item_care);
			ImageView careImg = (ImageView)convertView.findViewById(R.id.img_obj_item_care);
			
			// Only the non-dark themes override the row colours, giving a white background and
			// black text.
			if(ThemeConfig.themeMode != 1){
				edusearchListView.setBackgroundColor(0xffffffff);
				stuName.setTextColor(0xff000000);
				eduLv.setTextColor(0xff000000);
				Idno.setTextColor(0xff000000);
			}
			
			Idno.setText(content.getIdnumber());
			stuName.setText(content.getName());
			// Institution and profession are joined with no separator. For example, "A" and "B"
			// give "AB".
			eduLv.setText(String.format("%s%s", content.getInstitution_name(),content.getProfession_name()));
			ViewUtils.loadImage(activity, headerImg, content.getPic());
			convertView.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// The tapped row's ID number overwrites the shared idnoQuery before start, so
					// the lookup always uses the most recently tapped row.
					idnoQuery.setIdnumber(content.getIdnumber());
					busyView.show(activity);
					poorRequest.start();
				}
			});
			return convertView;
		}

	}
}
