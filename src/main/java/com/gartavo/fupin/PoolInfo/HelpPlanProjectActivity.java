/*
 * Shows two tabbed lists for one id, plans and projects, fetched by two remote tasks that share a
 * single BaseInfoQueryVO. onCreate builds the views and adapters, creates the tasks, copies the
 * fid extra into the query, shows a busy indicator and starts both requests. The callbacks append
 * results to the backing lists and refresh the adapters. The showingPlans flag decides which list
 * is visible and which list's size drives the empty-state overlay, both on tab clicks and when
 * results arrive. Rows alternate between right and left layouts by position, and tapping a row
 * opens PlanActivity or ProjectActivity with the item's id and join type.
 */
package com.gartavo.fupin.PoolInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.PoolInfo.VO.BaseInfoQueryVO;
import com.gartavo.fupin.PoolInfo.VO.HelpPlanListSubVO;
import com.gartavo.fupin.PoolInfo.VO.HelpProjectListSubVO;
import com.gartavo.fupin.PoolInfo.fetch.SupportProgramsTask;
import com.gartavo.fupin.PoolInfo.fetch.SupportProjectsTask;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.util.DateUtils;
import com.gartavo.fupin.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

//帮扶计划和帮扶项目请求
public class HelpPlanProjectActivity extends Activity{

	/**
	 * Kept so inner listeners and callbacks can pass this activity as a context; it is assigned
	 * first thing in onCreate.
	 */
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * True while the plan tab is selected. It starts true to match the plan tab styling applied in
	 * onCreate, and both tab listeners and both request callbacks read it to decide which list's
	 * size controls noDataLayout.
	 */
	private boolean showingPlans = true;
	/**
	 * One query object given to both tasks; onCreate sets its id from the fid extra after
	 * initRequests creates it and before either task starts.
	 */
	private BaseInfoQueryVO queryVO;
	private TextView planTab;
	private TextView projectTab;
	private TextView noDataText;
	private ListView planList;
	private ListView projectList;

	/**
	 * Tab background colors, resolved in onCreate from maincolor and second before any tab is
	 * styled or clicked.
	 */
	private int selectedColor;
	private int unselectedColor;
	
	private LinearLayout noDataLayout;
	private PlanListAdapter planAdapter;
	private ProjectListAdapter projectAdapter;
	/**
	 * Backing lists for the two adapters; results are appended with addAll, so each completed
	 * request adds its rows after any already present.
	 */
	private List<HelpPlanListSubVO> plans;
	private List<HelpProjectListSubVO> projects;
	private SupportProjectsTask projectRequest;
	private SupportProgramsTask planRequest;
	
	private LinearLayout planBg;
	private LinearLayout planLine1;
	private LinearLayout planLine2;
	
	private BusyView busyView = new BusyView();
	
	/**
	 * Callbacks here run only after start is called, and they rely on plans, projects and both
	 * adapters that initViews creates.
	 */
	private void initRequests()
    {
    	queryVO = new BaseInfoQueryVO();
    	// The project callback never touches busyView, and updates the empty-state overlay only while
    	// the project tab is shown. Only the plan request's callbacks dismiss the busy view.
    	projectRequest = new SupportProjectsTask(activity, queryVO, new TvoCallback<HelpProjectListSubVO>() {
			
			@Override
			public void onExpired() {
			
			}
			
			@Override
			public void onSuccess(ResultTVO<HelpProjectListSubVO> tvo) {
				// A null data payload leaves the list untouched, but the overlay check below still
				// runs against the current count.
				if(tvo.getData()!=null)
				{
					projects.addAll(tvo.getData());
					projectAdapter.notifyDataSetChanged();
				}
				// Example: on the project tab with projects still empty after this call the
				// overlay becomes VISIBLE, and with 3 projects it becomes GONE; on the plan tab
				// the overlay is left as it is.
				if(!showingPlans)
				{
					noDataLayout.setVisibility(projects.size()>0 ? View.GONE : View.VISIBLE);
				}
			}
			
			@Override
			public void onError(int code, String message) {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});

    	planRequest = new SupportProgramsTask(activity, queryVO, new TvoCallback<HelpPlanListSubVO>() {
			
			@Override
			public void onSuccess(ResultTVO<HelpPlanListSubVO> tvo) {
				// Dismissed before the data check, so the indicator closes even when the payload
				// is null.
				busyView.dismiss();
				
				if(tvo.getData()!=null)
				{
					plans.addAll(tvo.getData());
					planAdapter.notifyDataSetChanged();
				}
				
				// The empty state here follows the plan count, while the plan tab is shown.
				if(showingPlans && plans.size()>0)
    			{
    				noDataLayout.setVisibility(View.GONE);
    			}
    			else if(showingPlans)
    			{
    				noDataLayout.setVisibility(View.VISIBLE);
    			}
			}
			
			@Override
			public void onExpired() {
				busyView.dismiss();
				ReLoginActivity.startFromActivity(activity);
			}
			
			@Override
			public void onError(int code, String message) {
				busyView.dismiss();
				
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

				// After an error the overlay reflects plans already loaded: if an earlier call
				// filled the list it stays hidden, otherwise it is shown.
				if(showingPlans && plans.size()>0)
    			{
    				noDataLayout.setVisibility(View.GONE);
    			}
    			else if(showingPlans)
    			{
    				noDataLayout.setVisibility(View.VISIBLE);
    			}
			}
		});
    }
	
	/**
	 * Launches this screen with the fid extra that onCreate copies into queryVO, and plays the
	 * slide-in transition that onPause reverses when finishing.
	 */
	public static void start(Activity activity, String fid) {
		Intent intent = new Intent(activity, HelpPlanProjectActivity.class);
		intent.putExtra("fid", fid);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
	}
	
	/**
	 * Each tab listener acts only when the other tab is selected, so clicking the current tab
	 * changes nothing. A switch restyles both tabs, swaps list visibility and recomputes the
	 * overlay from the newly shown list.
	 */
	private void bindListeners()
	{
		planTab.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!showingPlans)
				{ 
					showingPlans = true;
					planTab.setBackgroundColor(selectedColor);
					projectTab.setBackgroundColor(unselectedColor);
					planList.setVisibility(View.VISIBLE);
					projectList.setVisibility(View.GONE);
					 
					if(plans.size()>0)
		    			{
		    				noDataLayout.setVisibility(View.GONE);
		    			}
		    			else
		    			{
		    				noDataLayout.setVisibility(View.VISIBLE);
		    			}
				}
			}
		});
		
		projectTab.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(showingPlans)
				{
					showingPlans = false;
					projectTab.setBackgroundColor(selectedColor);
					planTab.setBackgroundColor(unselectedColor);
					planList.setVisibility(View.GONE);
					projectList.setVisibility(View.VISIBLE);
					
					if(projects.size()>0)
	    			{
	    				noDataLayout.setVisibility(View.GONE);
	    			}
					else
	    			{
	    				noDataLayout.setVisibility(View.VISIBLE);
	    			}
				}
			}
		});
		
		// Consume clicks on the empty-state overlay
		noDataLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
		
			}
		});
	}
	
	private void initViews()
    {
    	// The layout must be set before the findViewById calls below, or they would find nothing.
    	setContentView(R.layout.helpplan);
    	
    	ImageView img_back = (ImageView)findViewById(R.id.img_back);
    	TextView txt_title = (TextView)findViewById(R.id.txt_title);
    	txt_title.setText("扶贫计划");  	
    	img_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    	
    	
    	planTab = (TextView)findViewById(R.id.txt_help_plan);
    	projectTab = (TextView)findViewById(R.id.txt_help_project);
    	noDataText = (TextView)findViewById(R.id.txt_nodata);
    	
    	planList = (ListView)findViewById(R.id.lv_plan);
    	projectList = (ListView)findViewById(R.id.lv_project);
    	noDataLayout = (LinearLayout)findViewById(R.id.ll_nodata);
    	

    	planBg = (LinearLayout)findViewById(R.id.llHelpPlanbg);
    	
    	planLine1 = (LinearLayout)findViewById(R.id.ll_helpplanline1);
    	planLine2 = (LinearLayout)findViewById(R.id.ll_helpplanline2);
    	
    	// White default for the overlay; theme mode 1 replaces it with commom_b just below.
    	noDataLayout.setBackgroundColor(0xffffffff);   
         
    	// Theme mode 1 recolors the overlay, background, title and divider lines; other modes keep
    	// the layout's own colors.
    	if(ThemeConfig.themeMode==1)
    	{
    		noDataText.setBackgroundColor(getResources().getColor(R.color.commom_b));
    		noDataText.setTextColor(0xffffffff);
    		planBg.setBackgroundColor(getResources().getColor(R.color.commom_b));
    		noDataLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
    		txt_title.setTextColor(getResources().getColor(R.color.title_t));
    		planLine1.setBackgroundColor(getResources().getColor(R.color.title_t));
    		planLine2.setBackgroundColor(getResources().getColor(R.color.title_t));
    	}
    	
    	// The tab listeners read plans and projects only when clicked, by which time this method
    	// has created them below.
    	bindListeners();	
    	
    	projects = new ArrayList<HelpProjectListSubVO>();
    	projectAdapter = new ProjectListAdapter();
    	projectList.setAdapter(projectAdapter);
    	
    	plans = new ArrayList<HelpPlanListSubVO>();
    	planAdapter = new PlanListAdapter();
    	planList.setAdapter(planAdapter);
    	
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK together with request code 4 re-runs both requests, and their results are
		// appended to the current lists.
		if(resultCode==RESULT_OK&&requestCode==4)
		{
			busyView.show(activity);
			projectRequest.start();
			planRequest.start();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// The adapters' getView inflates rows with this inflater, so it is set before initViews
		// attaches them.
		inflater = LayoutInflater.from(activity);
		selectedColor = getResources().getColor(R.color.maincolor);
		unselectedColor = getResources().getColor(R.color.second);
		// initViews runs first so the lists and adapters exist; initRequests must precede the
		// setId call below because it is what creates queryVO.
		initViews();
		initRequests();
		
	
		// Initial styling matches showingPlans being true: plan tab highlighted and plan list
		// shown.
		planTab.setBackgroundColor(selectedColor);
		projectTab.setBackgroundColor(unselectedColor);
		planList.setVisibility(View.VISIBLE);
		projectList.setVisibility(View.GONE);
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null)
		{
			String fid = bundle.getString("fid");
			queryVO.setId(fid);
		}	
		busyView.show(activity);
		projectRequest.start();
		planRequest.start();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The reverse slide plays only when the activity is really finishing, mirroring the
		// transition chosen in start.
		if (this.isFinishing()) {
			activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	private class ProjectListAdapter extends BaseAdapter
	{

		public ProjectListAdapter() {
		}

		@Override
		public int getCount() {
			return projects.size();
		}

		@Override
		public Object getItem(int position) {
			return projects.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A new row is inflated on every call; convertView is not used. Parity picks the layout:
		 * positions 0, 2, 4 use helpplan_project_right and 1, 3, 5 use helpplan_project_left, and
		 * only the left rows append 万元 to the money text.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final HelpProjectListSubVO item = projects.get(position);
			View view = null;
			
			if(position%2==0)
			{
				view = inflater.inflate(R.layout.helpplan_project_right, null);
				
				TextView txtHelpright1 = (TextView)view.findViewById(R.id.txt_helpplan_projectright1);
				TextView txtHelpright2 = (TextView)view.findViewById(R.id.txt_helpplan_projectright2);
				TextView txtHelpright3 = (TextView)view.findViewById(R.id.txt_helpplan_projectright3);
				TextView txttime = (TextView)view.findViewById(R.id.txt_hp_time);
				TextView txttype = (TextView)view.findViewById(R.id.txt_hp_type);
				TextView txtname = (TextView)view.findViewById(R.id.txt_hp_name);
				TextView txtmoney = (TextView)view.findViewById(R.id.txt_hp_money);
				
				
			
				txttype.setText(item.getProjectType());
				txtname.setText(item.getProjectName());
				txtmoney.setText(ViewUtils.formatDecimal(item.getPlanTotalCapital()));
				// The join time is divided by 1000 before DateUtils.formatDate formats it; the
				// left branch does the same.
				txttime.setText(DateUtils.formatDate(item.getJoinTime()/1000));
				
				// Theme mode 1 turns all of the row's label and value texts white.
				if (ThemeConfig.themeMode==1) {
			
				txtHelpright1.setTextColor(getResources().getColor(R.color.white));
				txtHelpright2.setTextColor(getResources().getColor(R.color.white));
				txtHelpright3.setTextColor(getResources().getColor(R.color.white));
				txttype.setTextColor(getResources().getColor(R.color.white));
				txtname.setTextColor(getResources().getColor(R.color.white));
				txttime.setTextColor(getResources().getColor(R.color.white));
				txtmoney.setTextColor(getResources().getColor(R.color.white));
				}
				
			}
			else
			{
				view = inflater.inflate(R.layout.helpplan_project_left, null);
	
				
				TextView txtHelpleft1 = (TextView)view.findViewById(R.id.txt_helpplan_projectleft1);
				TextView txtHelpleft2 = (TextView)view.findViewById(R.id.txt_helpplan_projectleft2);
				TextView txtHelpleft3 = (TextView)view.findViewById(R.id.txt_helpplan_projectleft3);
				
			
				TextView txttime = (TextView)view.findViewById(R.id.txt_hp_time);
				TextView txttype = (TextView)view.findViewById(R.id.txt_hp_type);
				TextView txtname = (TextView)view.findViewById(R.id.txt_hp_name);
				TextView txtmoney = (TextView)view.findViewById(R.id.txt_hp_money);
				
				
				txttype.setText(item.getProjectType());
				txtname.setText(item.getProjectName());
				
				txtmoney.setText(ViewUtils.formatDecimal(item.getPlanTotalCapital()) + "万元");
				txttime.setText(DateUtils.formatDate(item.getJoinTime()/1000));

					
				
				if (ThemeConfig.themeMode==1) {
					
				txtHelpleft1.setTextColor(getResources().getColor(R.color.white));
				txtHelpleft2.setTextColor(getResources().getColor(R.color.white));
				txtHelpleft3.setTextColor(getResources().getColor(R.color.white));
				txttype.setTextColor(getResources().getColor(R.color.white));
				txtname.setTextColor(getResources().getColor(R.color.white));
				txttime.setTextColor(getResources().getColor(R.color.white));
				txtmoney.setTextColor(getResources().getColor(R.color.white));
				
				}
				
			}
			
			// item is final so the listener captures this row's project; tapping opens
			// ProjectActivity with its id and join type.
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ProjectActivity.start(activity, item.getId(),item.getJoinType());
				}
			});

			return view;
		}

	}

	private class PlanListAdapter extends BaseAdapter
	{

		public PlanListAdapter() {
		}

		@Override
		public int getCount() {
			return plans.size();
		}

		@Override
		public Object getItem(int position) {
			return plans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Same parity rule as the project rows: even positions use helpplan_plan_right, odd
		 * positions use helpplan_plan_left, where the money text gets 万元 appended.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final HelpPlanListSubVO item = plans.get(position);
			View view = null;
			if(position%2==0)
			{
				view = inflater.inflate(R.layout.helpplan_plan_right, null);
				
				
				TextView txtHelpright1 = (TextView)view.findViewById(R.id.txt_helpplan_planright1);
				TextView txtHelpright2 = (TextView)view.findViewById(R.id.txt_helpplan_planright2);
				TextView txtHelpright3 = (TextView)view.findViewById(R.id.txt_helpplan_planright3);
				
				TextView txttime = (TextView)view.findViewById(R.id.txt_hp_time);
				TextView txttype = (TextView)view.findViewById(R.id.txt_hp_type);
				TextView txtname = (TextView)view.findViewById(R.id.txt_hp_name);
				TextView txtmoney = (TextView)view.findViewById(R.id.txt_hp_money);
		
				
				txttype.setText(item.getProjectType());
				txtname.setText(item.getProjectName());
				txtmoney.setText(ViewUtils.formatDecimal(item.getPlanTotalCapital()));
				txttime.setText(DateUtils.formatDate(item.getJoinTime()/1000));
				
				
				if (ThemeConfig.themeMode==1) {
				txtHelpright1.setTextColor(getResources().getColor(R.color.white));
				txtHelpright2.setTextColor(getResources().getColor(R.color.white));
				txtHelpright3.setTextColor(getResources().getColor(R.color.white));
				txttype.setTextColor(getResources().getColor(R.color.white));
				txtname.setTextColor(getResources().getColor(R.color.white));
				txttime.setTextColor(getResources().getColor(R.color.white));
				txtmoney.setTextColor(getResources().getColor(R.color.white));
				}
				
			}
			else
			{
				view = inflater.inflate(R.layout.helpplan_plan_left, null);
					
				
				TextView txtHelpleft1 = (TextView)view.findViewById(R.id.txt_helpplan_planleft1);
				TextView txtHelpleft2 = (TextView)view.findViewById(R.id.txt_helpplan_planleft2);
				TextView txtHelpleft3 = (TextView)view.findViewById(R.id.txt_helpplan_planleft3);
				TextView txttype = (TextView)view.findViewById(R.id.txt_hp_type);
				TextView txtname = (TextView)view.findViewById(R.id.txt_hp_name);
				TextView txtmoney = (TextView)view.findViewById(R.id.txt_hp_money);
				TextView txttime = (TextView)view.findViewById(R.id.txt_hp_time);
		
			
				txttype.setText(item.getProjectType());
				txtname.setText(item.getProjectName());
				txtmoney.setText(ViewUtils.formatDecimal(item.getPlanTotalCapital()) +"万元");
				txttime.setText(DateUtils.formatDate(item.getJoinTime()/1000));
				// Theme mode 1 whitens this left row's labels and values, the same as the right
				// layout above.
				if(ThemeConfig.themeMode==1)
			{
				txtHelpleft1.setTextColor(getResources().getColor(R.color.white));
				txtHelpleft2.setTextColor(getResources().getColor(R.color.white));
				txtHelpleft3.setTextColor(getResources().getColor(R.color.white));
				txttype.setTextColor(getResources().getColor(R.color.white));
				txtname.setTextColor(getResources().getColor(R.color.white));
				txttime.setTextColor(getResources().getColor(R.color.white));
				txtmoney.setTextColor(getResources().getColor(R.color.white));
			}
			
			
				
			}
			
			// Tapping a plan row opens PlanActivity with that plan's id and join type.
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					  PlanActivity.start(activity, item.getId(),item.getJoinType());
				}
			});

			return view;
		}

	}

}
