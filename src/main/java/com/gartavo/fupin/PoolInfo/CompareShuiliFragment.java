/*
 * Shows one person's third-party water-project record as a column of labelled values, looked up by
 * ID number. newInstance stores the ID in the fragment arguments, and onAttach reads it back.
 * onCreateView binds the views and applies the dark colouring when ThemeConfig.themeMode is 1. It
 * then builds the loader with loadData, puts the ID into the shared query and starts the load
 * under a busy indicator. The loader's callback hides the indicator, then either fills the value
 * cells from the first returned record via fillShuili or shows a toast.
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
import com.gartavo.fupin.Data.VO.ShuiliListVO;
import com.gartavo.fupin.Data.VO.ShuiliResultVO;
import com.gartavo.fupin.Data.department.ShuiLiDetailTask;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.util.ViewUtils;

public class CompareShuiliFragment extends Fragment {

	private Activity activity;
	/**
	 * Modal busy indicator shown just before the load starts; every callback branch in loadData
	 * dismisses it, so any new branch must dismiss it too or the indicator stays on screen.
	 */
	private BusyView busyView=new BusyView();

	/**
	 * Rebuilt by loadData on each onCreateView and started at its end; it receives the query
	 * object by reference, which is why the ID can still be set on query after the loader is
	 * constructed.
	 */
	private ShuiLiDetailTask shuiliLoader;
	
	/**
	 * Shared between this fragment and shuiliLoader; it stays null until loadData runs, so
	 * query.setIdnumber has to come after loadData.
	 */
	private DataForQueryVO query;
	/**
	 * Read from the "idnumber" argument in onAttach; stays null if the fragment was created
	 * without arguments.
	 */
	private String idNumber;
	
	/**
	 * Row containers, looked up only so the dark theme can recolour them; they carry no data.
	 * There are thirteen rows but only twelve label fields, so shuiliRow13 has no matching label.
	 */
	private LinearLayout shuiliBgRow,shuiliRow1,shuiliRow2,shuiliRow3,shuiliRow4,shuiliRow5,shuiliRow6,shuiliRow7,shuiliRow8,shuiliRow9,shuiliRow10,shuiliRow11,shuiliRow12,shuiliRow13;
	/**
	 * Label views, also touched only by the dark-theme branch, where their text turns white.
	 */
	private TextView shuiliLabel1,shuiliLabel2,shuiliLabel3,shuiliLabel4,shuiliLabel5,shuiliLabel6,shuiliLabel7,shuiliLabel8,shuiliLabel9,shuiliLabel10,shuiliLabel11,shuiliLabel12;

	/**
	 * Value cells written by fillShuili, one per shown field; waterCoverageText receives
	 * ViewUtils.valueOrDash("") instead of a record field.
	 */
	private TextView projectText,peopleNumberText,villageNumberText,familyNumberText,documentedNumberText,waterCoverageText,totalTzText,centralTzText,provinceTzText,cityTzText,countyTzText,issuedText;
	
	/**
	 * 创建实例
	 * @param idNumber
	 * @return
	 */
	public static CompareShuiliFragment newInstance(String idNumber){
		CompareShuiliFragment fragment=new CompareShuiliFragment();
		// The ID goes into the arguments Bundle under "idnumber", the key onAttach reads; the
		// framework keeps arguments when it recreates the fragment, which it does not do for a
		// value set in a field here.
		Bundle args=new Bundle();
		args.putString("idnumber", idNumber);
		fragment.setArguments(args);
		return fragment;
	}

	private void loadData(){
		// A fresh query is created on each call; onCreateView sets its ID after this returns and
		// before the loader starts.
		query=new DataForQueryVO();
		shuiliLoader=new ShuiLiDetailTask(activity, query, new VoCallback<ShuiliResultVO>() {

			@Override
			public void onExpired() {
				// A session-expired response only hides the indicator here; no data is shown and
				// no message appears.
				busyView.dismiss();
			}

			@Override
			public void onError(int errCode, String errMsg) {
				busyView.dismiss();
				// Only error code 500 shows the "no third-party data" toast; any other code just
				// hides the indicator, and errMsg is never displayed.
				if(errCode==500)
					Toast.makeText(activity, "没有找到第三方数据", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResultVO<ShuiliResultVO> resultVO) {
				busyView.dismiss();
				// A record is shown only when the data, its content list and at least one entry
				// all exist. With three entries, for example, only the one at index 0 is
				// displayed. A null or empty list leads to the same toast as error 500.
				if(resultVO.getData()!=null&&resultVO.getData().getContent()!=null&&
						resultVO.getData().getContent().size()>0){
					fillShuili(resultVO.getData().getContent().get(0));
				}
				else
					Toast.makeText(activity, "没有找到第三方数据", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void fillShuili(ShuiliListVO vo){
		// Text fields go through valueOrDash, while counts and money amounts go through
		// appendOrDash together with their unit: 人 for people, 个 for villages, 户 for households
		// and 万元 for each investment amount.
		projectText.setText(ViewUtils.valueOrDash(vo.getProject()));
		peopleNumberText.setText(ViewUtils.appendOrDash(vo.getPeople_number(), "人"));
		villageNumberText.setText(ViewUtils.appendOrDash(vo.getVillage_number(), "个"));
		familyNumberText.setText(ViewUtils.appendOrDash(vo.getFamily_number(), "户"));
		documentedNumberText.setText(ViewUtils.appendOrDash(vo.getDocumented_number(), "人"));
		waterCoverageText.setText(ViewUtils.valueOrDash(""));
		totalTzText.setText(ViewUtils.appendOrDash(vo.getTotal_tz(), "万元"));
		centralTzText.setText(ViewUtils.appendOrDash(vo.getCentral_tz(), "万元"));
		provinceTzText.setText(ViewUtils.appendOrDash(vo.getProvince_tz(), "万元"));
		cityTzText.setText(ViewUtils.appendOrDash(vo.getCity_tz(), "万元"));
		countyTzText.setText(ViewUtils.appendOrDash(vo.getCounty_tz(), "万元"));
		issuedText.setText(ViewUtils.valueOrDash(vo.getIssued()));
	}

	private void initViews(){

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
		// onAttach runs before onCreateView in the fragment lifecycle, so idNumber is set by the
		// time the query is built; without arguments it stays null, and null is passed to
		// query.setIdnumber.
		Bundle args=getArguments();
		if(args!=null){
			this.idNumber=args.getString("idnumber");
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){

		// The activity is cached here because the loader, the busy indicator and the toasts all
		// need it.
		activity=getActivity();
		// Inflated with a null parent, so the root's XML layout attributes are not applied; the
		// explicit MATCH_PARENT params set further down make up for that.
		View view =inflater.inflate(R.layout.compare_shuili_fragment,null);

		shuiliBgRow=(LinearLayout)view.findViewById(R.id.ll_cmp_shuilifragmentbg);
		shuiliRow1=(LinearLayout)view.findViewById(R.id.ll_cmp_shuilifragment1);
		shuiliLabel1=(TextView)view.findViewById(R.id.txt_cmp_shuilifragment1);
		projectText=(TextView)view.findViewById(R.id.txt_pc_project);
		
		shuiliRow2=(LinearLayout)view.findViewById(R.id.ll_cmp_shuilifragment2);
		shuiliLabel2=(TextView)view.findViewById(R.id.txt_cmp_shuilifragment2);
		peopleNumberText=(TextView)view.findViewById(R.id.txt_pc_people_number);
		shuiliRow3=(LinearLayout)view.findViewById(R.id.ll_cmp_shuilifragment3);
		shuiliLabel3=(TextView)view.findViewById(R.id.txt_cmp_shuilifragment3);
		villageNumberText=(TextView)view.findViewById(R.id.txt_pc_village_number);
		shuiliRow4=(LinearLayout)view.findViewById(R.id.ll_cmp_shuilifragment4);
		shuiliLabel4=(TextView)view.findViewById(R.id.txt_cmp_shuilifragment4);
		familyNumberText=(TextView)view.findViewById(R.id.txt_pc_family_number);
		shuiliRow5=(LinearLayout)view.findViewById(R.id.ll_cmp_shuilifragment5);
		shuiliLabel5=(TextView)view.findViewById(R.id.txt_cmp_shuilifragment5);
		documentedNumberText=(TextView)view.findViewById(R.id.txt_pc_documented_number);
		shuiliRow6=(LinearLayout)view.findViewById(R.id.ll_cmp_shuilifragment6);
		shuiliLabel6=(TextView)view.findViewById(R.id.txt_cmp_shuilifragment6);
		waterCoverageText=(TextView)view.findViewById(R.id.txt_pc_water_coverage);
		shuiliRow7=(LinearLayout)view.findViewById(R.id.ll_cmp_shuilifragment7);
		shuiliLabel7=(TextView)view.findViewById(R.id.txt_cmp_shuilifragment7);
		totalTzText=(TextView)view.findViewById(R.id.txt_pc_total_tz);
		shuiliRow8=(LinearLayout)view.findViewById(R.id.ll_cmp_shuilifragment8);
		shuiliLabel8=(TextView)view.findViewById(R.id.txt_cmp_shuilifragment8);
		centralTzText=(TextView)view.findViewById(R.id.txt_pc_central_tz);
		shuiliRow9=(LinearLayout)view.findViewById(R.id.ll_cmp_shuilifragment9);
		shuiliLabel9=(TextView)view.findViewById(R.id.txt_cmp_shuilifragment9);
		provinceTzText=(TextView)view.findViewById(R.id.txt_pc_province_tz);
		shuiliRow10=(LinearLayout)view.findViewById(R.id.ll_cmp_shuilifragment10);
		shuiliLabel10=(TextView)view.findViewById(R.id.txt_cmp_shuilifragment10);
		cityTzText=(TextView)view.findViewById(R.id.txt_pc_city_tz);
		shuiliRow11=(LinearLayout)view.findViewById(R.id.ll_cmp_shuilifragment11);
		shuiliLabel11=(TextView)view.findViewById(R.id.txt_cmp_shuilifragment11);
		countyTzText=(TextView)view.findViewById(R.id.txt_pc_county_tz);
		shuiliRow12=(LinearLayout)view.findViewById(R.id.ll_cmp_shuilifragment12);
		shuiliRow13=(LinearLayout)view.findViewById(R.id.ll_cmp_shuilifragment13);
		shuiliLabel12=(TextView)view.findViewById(R.id.txt_cmp_shuilifragment12);
		issuedText=(TextView)view.findViewById(R.id.txt_pc_issued);

		// themeMode 1 paints the root, the background row and all thirteen rows with commom_b, and
		// turns every label and value text white; any other mode keeps the colours from the
		// layout.
		if(ThemeConfig.themeMode==1){//黑
			view.setBackgroundColor(getResources().getColor(R.color.commom_b));
			projectText.setTextColor(getResources().getColor(R.color.white));
			peopleNumberText.setTextColor(getResources().getColor(R.color.white));
			villageNumberText.setTextColor(getResources().getColor(R.color.white));
			familyNumberText.setTextColor(getResources().getColor(R.color.white));
			documentedNumberText.setTextColor(getResources().getColor(R.color.white));
			waterCoverageText.setTextColor(getResources().getColor(R.color.white));
			totalTzText.setTextColor(getResources().getColor(R.color.white));
			centralTzText.setTextColor(getResources().getColor(R.color.white));
			provinceTzText.setTextColor(getResources().getColor(R.color.white));
			cityTzText.setTextColor(getResources().getColor(R.color.white));
			countyTzText.setTextColor(getResources().getColor(R.color.white));
			issuedText.setTextColor(getResources().getColor(R.color.white));
			
			shuiliBgRow.setBackgroundColor(getResources().getColor(R.color.commom_b));
			shuiliRow1.setBackgroundColor(getResources().getColor(R.color.commom_b));
			shuiliRow2.setBackgroundColor(getResources().getColor(R.color.commom_b));
			shuiliRow3.setBackgroundColor(getResources().getColor(R.color.commom_b));
			shuiliRow4.setBackgroundColor(getResources().getColor(R.color.commom_b));
			shuiliRow5.setBackgroundColor(getResources().getColor(R.color.commom_b));
			shuiliRow6.setBackgroundColor(getResources().getColor(R.color.commom_b));
			shuiliRow7.setBackgroundColor(getResources().getColor(R.color.commom_b));
			shuiliRow8.setBackgroundColor(getResources().getColor(R.color.commom_b));
			shuiliRow9.setBackgroundColor(getResources().getColor(R.color.commom_b));
			shuiliRow10.setBackgroundColor(getResources().getColor(R.color.commom_b));
			shuiliRow11.setBackgroundColor(getResources().getColor(R.color.commom_b));
			shuiliRow12.setBackgroundColor(getResources().getColor(R.color.commom_b));
			shuiliRow13.setBackgroundColor(getResources().getColor(R.color.commom_b));
			shuiliLabel1.setTextColor(getResources().getColor(R.color.white));
			shuiliLabel2.setTextColor(getResources().getColor(R.color.white));
			shuiliLabel3.setTextColor(getResources().getColor(R.color.white));
			shuiliLabel4.setTextColor(getResources().getColor(R.color.white));
			shuiliLabel5.setTextColor(getResources().getColor(R.color.white));
			shuiliLabel6.setTextColor(getResources().getColor(R.color.white));
			shuiliLabel7.setTextColor(getResources().getColor(R.color.white));
			shuiliLabel8.setTextColor(getResources().getColor(R.color.white));
			shuiliLabel9.setTextColor(getResources().getColor(R.color.white));
			shuiliLabel10.setTextColor(getResources().getColor(R.color.white));
			shuiliLabel11.setTextColor(getResources().getColor(R.color.white));
			shuiliLabel12.setTextColor(getResources().getColor(R.color.white));
		}

		// loadData must run before query.setIdnumber because it is what creates query; in the
		// other order the call would hit a null field.
		loadData();
		initViews();

		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		// The ID is set on the same query object the loader already holds, before start is called.
		query.setIdnumber(idNumber);

		busyView.show(activity);		
		// Each onCreateView builds a new loader and calls start, so every time the view is
		// recreated the data is fetched again.
		shuiliLoader.start();
		return view;
	}

	@Override
	public void onResume(){
		super.onResume();
	}
}
