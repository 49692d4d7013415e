/*
 * Lists the people a company helps and opens the help record of whichever one the user taps.
 * onCreate reads the company name from the intent, sets it on helpListParams and starts
 * companyHelpLoader, whose success callback fills helpPersons, the list behind HelpPersonAdapter.
 * Tapping a row puts that person's ID number into the shared idnoQuery and starts poorListQuery,
 * which opens BangfuListAcitvity with the fid of the first match. initRequests must run before the
 * loader starts, and the adapter must exist before the loader's results arrive.
 */
package com.gartavo.fupin.Company;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.Company.VO.CompanyHelpListResultVO;
import com.gartavo.fupin.Company.VO.CompanyHelpListVO;
import com.gartavo.fupin.Company.VO.CompanyHelpPerson;
import com.gartavo.fupin.Company.request.CompanyHelpListRequest;
import com.gartavo.fupin.Query.VO.PoorListQueryByIdnoVO;
import com.gartavo.fupin.Query.VO.PoorListResultVO;
import com.gartavo.fupin.Query.VO.PoorListSubVO;
import com.gartavo.fupin.Query.lookup.SearchByIdnoTask;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.View.CircleImageView;
import com.gartavo.fupin.util.ViewUtils;
import com.gartavo.fupin.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HelpPersonListActivity extends Activity{
	private Activity activity;
	private BusyView busyView = new BusyView();
	private LayoutInflater inflater;
	private PullToRefreshListView listView;
	/**
	 * Rows shown by the adapter; they are cleared only when a first-page result arrives, and later
	 * results are appended.
	 */
	private List<CompanyHelpPerson> helpPersons=new ArrayList<CompanyHelpPerson>();
	private HelpPersonAdapter adapter;
	private CompanyHelpListVO helpListParams;
	private CompanyHelpListRequest companyHelpLoader;
	private SearchByIdnoTask poorListQuery;
	/**
	 * One query object shared by every row; each click overwrites its ID number before starting
	 * poorListQuery.
	 */
	private PoorListQueryByIdnoVO idnoQuery;

	//公司名字
	private String companyName;
	/**
	 * Creates both requests with their callbacks. The callbacks touch listView and adapter only
	 * when they fire, so the adapter may be created after this call as long as it exists before
	 * the first start.
	 */
	private void initRequests() {
		helpListParams=new CompanyHelpListVO();
		companyHelpLoader=new CompanyHelpListRequest(activity, helpListParams, new VoCallback<CompanyHelpListResultVO>(){
			@Override
			public void onExpired() {
				// Every outcome ends the pull-to-refresh indicator; an expired session sends the
				// user to log in again.
				listView.onRefreshComplete();
				ReLoginActivity.startFromActivity(activity);
			}
			@Override
			public void onError(int errorNo, String strMsg) {
				listView.onRefreshComplete();
				Toast.makeText(activity, strMsg, Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(ResultVO<CompanyHelpListResultVO> result) {
				listView.onRefreshComplete();
				// A first-page result replaces the list and later pages append to it; for example,
				// a first page of 10 followed by a second page of 10 gives 20 rows.
				if (helpListParams.isFirstPage()) {
					helpPersons.clear();
				}
				
				CompanyHelpListResultVO data = result.getData();
				if (data != null && data.getContent() != null) {
					helpPersons.addAll(data.getContent());
				}
				adapter.notifyDataSetChanged();
				// The empty notice checks the whole list, so it shows only when no page has
				// produced a row yet.
				if (helpPersons.size() == 0) {
					Toast.makeText(activity, "没有查找到相应的数据", Toast.LENGTH_SHORT).show();
				}

			}
		});
		
		idnoQuery = new PoorListQueryByIdnoVO();
		poorListQuery=new SearchByIdnoTask(activity, idnoQuery, new VoCallback<PoorListResultVO>(){

			@Override
			public void onExpired() {
				// Each outcome dismisses the busy view that the row click showed.
				busyView.dismiss();
				ReLoginActivity.startFromActivity(activity);
			}

			@Override
			public void onError(int errorNo, String strMsg) {
				busyView.dismiss();
				Toast.makeText(activity, strMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResultVO<PoorListResultVO> result) {
				busyView.dismiss();
				PoorListResultVO poorListResultVO = result.getData();
				// A null result, null content and empty content all show the same not-found
				// message.
				if (poorListResultVO == null) {
					Toast.makeText(activity, "没有找到相应的数据", Toast.LENGTH_SHORT).show();
				} else {
					List<PoorListSubVO> resultList = poorListResultVO.getContent();
					if (resultList == null || resultList.size() == 0) {
						Toast.makeText(activity, "没有找到相应的数据", Toast.LENGTH_SHORT).show();
					} else {
						// Only the first match is used, even if the ID number returns several
						// records.
						PoorListSubVO poorListSubVO = resultList.get(0);
						BangfuListAcitvity.start(activity, poorListSubVO.getFid());
					}
				}
			}
		});
	
	}
	
	
	/**
	 * Passes the company name as the "companyName" extra and plays the slide-in animation; onPause
	 * plays the reverse when the activity finishes.
	 */
	public static void start(Activity activity,String companyName){
		Intent intent = new Intent(activity, HelpPersonListActivity.class);
		intent.putExtra("companyName", companyName);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);

	}
	
	private void initViews() {

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		
		if (ThemeConfig.themeMode == 1) {
			setContentView(R.layout.help_person_list);
		} else {
			setContentView(R.layout.help_person_list_white);
		}
		activity = this;
		// Custom title bar
		inflater = LayoutInflater.from(activity);
		RelativeLayout toplayout = (RelativeLayout) findViewById(R.id.commmon_top_rl);

		ImageView imgBack = (ImageView) findViewById(R.id.img_back);

		TextView TxtTitle = (TextView) findViewById(R.id.txt_title);
		TxtTitle.setText("帮扶列表");

		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (PullToRefreshListView) this.findViewById(R.id.lv_helppersonList);
		
		initRequests();
		initViews();
		
		// With no extras, companyName stays null; with extras but no such key, it becomes the
		// empty string. Either value is passed to the request unchanged.
		Bundle bd = this.getIntent().getExtras();
		if (bd != null) {
			companyName = bd.getString("companyName", "");
		}

		adapter = new HelpPersonAdapter();
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		helpListParams.setCompanyName(companyName);
		companyHelpLoader.start();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Runs only when the activity is really closing, so the reverse slide plays on leaving and
		// not when another screen merely covers this one.
		if (isFinishing()) {
			activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private class HelpPersonAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return helpPersons.size();
		}

		@Override
		public Object getItem(int position) {
			return helpPersons.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds the row for the person at position, showing the avatar, name and ID number,
		 * recoloured for the white theme.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final CompanyHelpPerson person=helpPersons.get(position);
			convertView = inflater.inflate(R.layout.help_person_item, null);
			CircleImageView imgHeader = (CircleImageView)convertView.findViewById(R.id.img_header);
			LinearLayout llJump = (LinearLayout)convertView.findViewById(R.id.ll_jump);
			TextView txtName = (TextView)convertView.findViewById(R.id.txt_obj_item_name);
			TextView txcardid = (TextView)convertView.findViewById(R.id.txt_obj_item_idcard);
			
			ViewUtils.loadImage(activity, imgHeader, person.getPic());
			txtName.setText(person.getName());
			txcardid.setText(person.getIdnumber());
			// Theme modes other than 1 need a white background and black text to match the white
			// layouts.
			if (ThemeConfig.themeMode != 1) {
				convertView.setBackgroundColor(Color.WHITE);
				txtName.setTextColor(Color.BLACK);
				txcardid.setTextColor(Color.BLACK);
			}
			
			View.OnClickListener ours=new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// The ID number is set just before start because idnoQuery is shared across
					// rows, so the query carries the tapped person's number.
					idnoQuery.setIdnumber(person.getIdnumber());
					busyView.show(activity);
					poorListQuery.start();
				}
			};
			
			convertView.setOnClickListener(ours);
			return convertView;
		}
	}

}
