/*
 * Compares a person's migration record from the app's own data with a third-party record, looked
 * up by ID number, and marks the fields named as differing. newInstance stores the ID and an
 * optional list of differing field names in the arguments, and onAttach reads both back.
 * onCreateView binds the views, builds two loaders over one shared query, sets the ID and starts
 * both loaders together. yiminLoader fills the personal column and controls the busy indicator;
 * yiminListLoader fills the third-party column and then runs highlightDiffs.
 */
package com.gartavo.fupin.PoolInfo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.Data.VO.DataForQueryVO;
import com.gartavo.fupin.Data.VO.DataForYiminVO;
import com.gartavo.fupin.Data.VO.YiMinListVO;
import com.gartavo.fupin.Data.department.YiMinDetailTask;
import com.gartavo.fupin.Data.department.YiminDataQuery;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看移民 fragment
 */
public class CompareYiminFragment extends Fragment {
	
	private Activity activity;
	/**
	 * Dismissed only by yiminLoader's callbacks; yiminListLoader neither waits for it nor hides
	 * it, so the indicator can disappear while the third-party column is still loading.
	 */
	private BusyView busyView=new BusyView();
	
	/**
	 * Fetches the personal record as a DataForYiminVO; on session expiry it opens ReLoginActivity.
	 */
	private YiminDataQuery yiminLoader;
	/**
	 * Fetches the third-party record as a YiMinListVO from the same query object as yiminLoader.
	 */
	private YiMinDetailTask yiminListLoader;
	
	private DataForQueryVO query;
	private String idNumber;
	/**
	 * Third-party field names reported as differing; null when newInstance got a null or empty
	 * list, and highlightDiffs then marks nothing.
	 */
	private ArrayList<String> diffs;
	
	private LinearLayout bgRow1;
	
	private TextView nameText,idNoText,locationText,inText,outText,populationText;
	private TextView nameText2,idNoText2,locationText2,inText2,outText2,populationText2;
	private TextView peopleNumberText,houseOfGroupText,peopleOfGroupText;
	
	/**
	 * 创建实例
	 * @param idNumber
	 * @param diffs
	 * @return
	 */
	public static CompareYiminFragment newInstance(String idNumber,List<String> diffs){
		CompareYiminFragment fragment=new CompareYiminFragment();
		Bundle args=new Bundle();
		args.putString("idnumber", idNumber);
		// The list is stored only when it has entries; because of the cast, callers must pass an
		// ArrayList, or a ClassCastException is thrown here.
		if(diffs!=null&&diffs.size()>0)
			args.putStringArrayList("diffs",(ArrayList<String>)diffs);		
		fragment.setArguments(args);
		return fragment;
	}
	
	private void loadData(){		
		query=new DataForQueryVO();
		
		yiminLoader=new YiminDataQuery(activity, query, new VoCallback<DataForYiminVO>() {

			@Override
			public void onExpired() {
				busyView.dismiss();
				// Unlike the third-party loader, expiry here hides the indicator and then opens
				// ReLoginActivity.
				ReLoginActivity.startFromActivity(activity);
			}

			@Override
			public void onError(int errCode, String errMsg) {
				busyView.dismiss();				
				// Every error code shows the server's message unchanged.
				Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResultVO<DataForYiminVO> resultVO) {				
				// Null data leaves the personal column as laid out; the indicator is dismissed in
				// either case.
				if(resultVO.getData()!=null){
					fillYimin(resultVO.getData());
				}
				busyView.dismiss();
			}
		});
		
		yiminListLoader=new YiMinDetailTask(activity, query, new VoCallback<YiMinListVO>() {
			
			@Override
			public void onExpired() {
			}
			
			@Override
			public void onSuccess(ResultVO<YiMinListVO> resultVO) {
				if(resultVO.getData()!=null){
					fillYiminList(resultVO.getData());
				}else{
					Toast.makeText(activity, "没有找到第三方数据", Toast.LENGTH_SHORT).show();
				}
				// Marking runs on this success path even when data is null. An error or expiry
				// skips it, so no field is marked in those cases.
				highlightDiffs();
			}
			
			@Override
			public void onError(int errCode, String errMsg) {
				// Only code 500 shows the toast; other errors pass silently and do not trigger
				// highlighting.
				if(errCode==500)
					Toast.makeText(activity, "没有找到第三方数据", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/*个人信息*/
	private void fillYimin(DataForYiminVO vo){
		// The location cell takes placeLocation, in takes purposeLocation and out takes
		// originalLocation, each passed through valueOrDash.
		nameText.setText(ViewUtils.valueOrDash( vo.getFull_name()));
		idNoText.setText(ViewUtils.valueOrDash(vo.getIdnumber()));
		locationText.setText(ViewUtils.valueOrDash( vo.getPlaceLocation()));
		inText.setText(ViewUtils.valueOrDash(vo.getPurposeLocation()));
		outText.setText(ViewUtils.valueOrDash(vo.getOriginalLocation()));
		populationText.setText(ViewUtils.valueOrDash(vo.getPopulation()));
	}
	/*第三方数据*/
	private void fillYiminList(YiMinListVO vo){
		// settlement_site, in_place and out_place fill the cells paired with the personal
		// location, in and out cells; the last three fields have no personal counterpart.
		nameText2.setText(ViewUtils.valueOrDash( vo.getFull_name()));
		idNoText2.setText(ViewUtils.valueOrDash(vo.getIdnumber()));
		locationText2.setText(ViewUtils.valueOrDash( vo.getSettlement_site()));
		inText2.setText(ViewUtils.valueOrDash(vo.getIn_place()));
		outText2.setText(ViewUtils.valueOrDash(vo.getOut_place()));
		populationText2.setText(ViewUtils.valueOrDash(vo.getPopulation()));
		peopleNumberText.setText(ViewUtils.valueOrDash(vo.getPeople_number()));
		houseOfGroupText.setText(ViewUtils.valueOrDash(vo.getHouse_of_group()));
		peopleOfGroupText.setText(ViewUtils.valueOrDash(vo.getPeople_of_group()));
	}
		
	private void initViews(){
		
	}
	
	/**
	 * Keys are third-party field names matched exactly, case included. Each key is checked on its
	 * own, so several can apply. A key marks the personal field and its third-party counterpart;
	 * for example, in_place marks inText and inText2. people_number,
	 * house_of_group and people_of_group exist only on the third-party side, so they mark one view
	 * each.
	 */
	private void highlightDiffs(){
		if(diffs==null||diffs.size()==0) return;
		if(diffs.contains("full_name")){
			ViewUtils.markAsDifferent(nameText);
			ViewUtils.markAsDifferent(nameText2);
		}if(diffs.contains("idnumber")){
			ViewUtils.markAsDifferent(idNoText);
			ViewUtils.markAsDifferent(idNoText2);
		}if(diffs.contains("population")){
			ViewUtils.markAsDifferent(populationText);
			ViewUtils.markAsDifferent(populationText2);
		}if(diffs.contains("out_place")){
			ViewUtils.markAsDifferent(outText);
			ViewUtils.markAsDifferent(outText2);
		}if(diffs.contains("in_place")){
			ViewUtils.markAsDifferent(inText);
			ViewUtils.markAsDifferent(inText2);
		}if(diffs.contains("settlement_site")){
			ViewUtils.markAsDifferent(locationText);
			ViewUtils.markAsDifferent(locationText2);
		}if(diffs.contains("people_number")){			
			ViewUtils.markAsDifferent(peopleNumberText);
		}if(diffs.contains("house_of_group")){
			ViewUtils.markAsDifferent(houseOfGroupText);
		}if(diffs.contains("people_of_group")){
			ViewUtils.markAsDifferent(peopleOfGroupText);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);	
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {		
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);	
		// Runs before onCreateView, so idNumber and diffs are ready for the query and for
		// highlightDiffs; a missing "diffs" key leaves diffs null.
		Bundle args=getArguments();
		if(args!=null){
			this.idNumber=args.getString("idnumber");
			this.diffs=args.getStringArrayList("diffs");
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){

		activity=getActivity();
		// With a null parent the root's XML layout params are dropped; MATCH_PARENT params are set
		// below instead.
		View view =inflater.inflate(R.layout.compare_yimin_fragment,null);	
		
		/*个人信息对比*/
		bgRow1=(LinearLayout)view.findViewById(R.id.ll_cmp_yiminfragmentbg1);
		nameText=(TextView)view.findViewById(R.id.txt_pc_name);
		idNoText=(TextView)view.findViewById(R.id.txt_pc_idno);
		locationText=(TextView)view.findViewById(R.id.txt_pc_location);
		inText=(TextView)view.findViewById(R.id.txt_pc_in);
		outText=(TextView)view.findViewById(R.id.txt_pc_out);
		populationText=(TextView)view.findViewById(R.id.txt_pc_population);
		
		nameText2=(TextView)view.findViewById(R.id.txt_pc_name2);
		idNoText2=(TextView)view.findViewById(R.id.txt_pc_idno2);
		locationText2=(TextView)view.findViewById(R.id.txt_pc_location2);
		inText2=(TextView)view.findViewById(R.id.txt_pc_in2);
		outText2=(TextView)view.findViewById(R.id.txt_pc_out2);
		populationText2=(TextView)view.findViewById(R.id.txt_pc_population2);
		
		peopleNumberText=(TextView)view.findViewById(R.id.txt_pc_people_number);
		houseOfGroupText=(TextView)view.findViewById(R.id.txt_pc_house_of_group);
		peopleOfGroupText=(TextView)view.findViewById(R.id.txt_pc_people_of_group);
		
		if(ThemeConfig.themeMode==1){//黑
			view.setBackgroundColor(getResources().getColor(R.color.commom_b));
			// The root is cast to LinearLayout, so the layout's root must be one; all text inside
			// it is turned white recursively rather than view by view.
			ViewUtils.setTextWhiteRecursive((LinearLayout) view);
		}
		
		// loadData creates query, so it must run before query.setIdnumber.
		loadData();
		initViews();

		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		query.setIdnumber(idNumber);

		busyView.show(activity);		
		// Both loads start at once and their callbacks can arrive in either order; each fill
		// method writes only its own column's views.
		yiminLoader.start();
		yiminListLoader.start();
		return view;
	}

	@Override
	public void onResume(){
		super.onResume();
	}
}
