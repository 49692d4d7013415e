/*
 * Shows one person's record from two sources side by side and marks the fields the caller lists as
 * different. newInstance stores an ID number and optional field keys as arguments, and onAttach
 * reads them back. onCreateView binds the views, builds two loaders over one shared query object,
 * sets the ID number on it and starts both. The first loader fills the basic-info views, owns the
 * busy indicator and sends the user to re-login when the session has expired. The second fills the
 * subsidy views and only then calls highlightDiffs.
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
import com.gartavo.fupin.Data.VO.DataForRenSheVO;
import com.gartavo.fupin.Data.VO.RenSheListVO;
import com.gartavo.fupin.Data.department.RenSheDetailTask;
import com.gartavo.fupin.Data.department.RensheDataQuery;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CompareRenSheFragment extends Fragment {

    /**
     * Read from the arguments in onAttach and written into queryData right before both loaders
     * start.
     */
    private String idNumber;
	/**
	 * Shared by both loaders, so setting the ID number once in onCreateView feeds each query.
	 */
	private DataForQueryVO queryData;
	private RensheDataQuery renSheLoader;
	private RenSheDetailTask renSheListLoader;
	/**
	 * Null when newInstance received no keys, because the arguments then have no diffs entry at
	 * all.
	 */
	private ArrayList<String> diffFields;	// 两个数据不一样的字段列表
	/**
	 * Taken from getActivity in onCreateView and used by every callback for toasts and the
	 * re-login screen.
	 */
	private Activity activity;
	
	/*****人社基本信息********/
	private TextView nameView,	// 姓名
					idNumberView,	//身份证号
					genderView,	// 性别
					residentPensionView,	// 居民养老保险编号
					laborAbilityView, // 劳动能力
					workSituationView, // 工作情况
					workTimeView; // 参加工作时间
		
	/***********人社补贴信息**********/
	private TextView listNameView, // 姓名
					listIdNumberView,	// 身份证号, idnumber
					listGenderView,	// 性别, gender
					listResidentPensionView,	// 居民养老保险编号,resident_pension

					trainingTimeView,	// 培训 时间,对应peixuntime
					trainingContentView,	// 培训 内容,对应peixuncontent
					benefitView,	// 补贴 金额,对应butiemoney
					jyDjzView,	// 就业失业登记证
					isActiveView,	// 是否在职,对应isactive
					jobTypeView,	// 就业类型,对应job_type
					yanglaoSourceTypeView,	// 养老来源类型,对应yanglao_source_type
					yanglaoAddressView,	// 养老地点,对应yanglao_address
					officeView,	// 就业单位,对应jiuye_unit
					jobDateView,	// 就业时间,对应job_date
					jiuyeSourceTypeView,	// 就业来源类型,对应jiuye_source_type
					yanglaoMoneyView,	// 养老金额,对应yanglao_money
					jiaofeiTimeView,	// 缴费时间,对应 jiaofei_time
					jiaofeiYearsView;	// 缴费年限,对应jiaofei_years
		
	/**
	 * Shown before the loaders start; only the first loader's callbacks ever dismiss it.
	 */
	private BusyView busyView = new BusyView();

	/**
	 * Only a non-empty diffs list is stored, so null and an empty list both leave diffFields null
	 * after onAttach.
	 */
	public static CompareRenSheFragment newInstance(String idNumber, List<String>diffs) {
		CompareRenSheFragment fragment = new CompareRenSheFragment();
		Bundle data = new Bundle();
		data.putString("idnumber", idNumber);
		if (diffs != null && diffs.size() > 0) {
			// The cast means the caller must pass an ArrayList; another List implementation throws
			// ClassCastException here.
			data.putStringArrayList("diffs", (ArrayList<String>) diffs);
		}
		
		fragment.setArguments(data);
		return fragment;
	}
	
	/**
	 * Must run after activity is set, since both loaders and their callbacks hold that reference;
	 * onCreateView calls it right after getActivity.
	 */
	private void initLoaders() {
		queryData = new DataForQueryVO();
		// Loads the basic record; on every outcome the busy view is dismissed, on error the
		// server's message is shown.
		renSheLoader = new RensheDataQuery(activity, queryData, new VoCallback<DataForRenSheVO>() {

			@Override
			public void onExpired() {
				// The busy view is dismissed first so the indicator is gone before the re-login
				// screen is started.
				busyView.dismiss();
				ReLoginActivity.startFromActivity(activity);
			}

			@Override
			public void onError(int errorCode, String message) {
				busyView.dismiss();
				Toast.makeText(activity, message, Toast.LENGTH_SHORT)
				.show();
			}

			@Override
			public void onSuccess(ResultVO<DataForRenSheVO> vo) {
				// Success with null data leaves the basic views as inflated but still dismisses
				// the busy view.
				if (vo.getData() != null)
					showRenShe(vo.getData());
				busyView.dismiss();
			}
			
		});
		
		// Loads the subsidy record with the same query object; its callbacks neither show nor
		// dismiss the busy view.
		renSheListLoader = new RenSheDetailTask(activity, queryData, new VoCallback<RenSheListVO>() {

			@Override
			public void onExpired() {
				
			}

			@Override
			public void onError(int errorCode, String message) {
				// Only code 500 produces the no-third-party-data toast; any other code is silent,
				// and no error path reaches highlightDiffs.
				if (errorCode == 500) {
					Toast.makeText(activity, "没有找到第三方数据", Toast.LENGTH_SHORT)
					.show();
				}
			}

			@Override
			public void onSuccess(ResultVO<RenSheListVO> vo) {
				// Null data is reported with the same toast as error 500, then highlighting still
				// runs below.
				if (vo.getData() != null)
					showRenSheList(vo.getData());
				else
					Toast.makeText(activity, "没有找到第三方数据", Toast.LENGTH_SHORT)
					.show();
				// Runs after the subsidy views are filled or left empty, so marks are applied even
				// when the record was missing.
				highlightDiffs();
			}
			
		});
	}
	
	/**
	 * Fills the basic-info views, turning each missing value into a dash through valueOrDash.
	 */
	private void showRenShe(DataForRenSheVO vo) {
		nameView.setText(ViewUtils.valueOrDash(vo.getFull_name()));
		idNumberView.setText(ViewUtils.valueOrDash(vo.getIdnumber()));
		genderView.setText(ViewUtils.valueOrDash(vo.getGender()));
		residentPensionView.setText(ViewUtils.valueOrDash(vo.getResident_pension()));
		laborAbilityView.setText(ViewUtils.valueOrDash(vo.getLaborAbility()));
		workSituationView.setText(ViewUtils.valueOrDash(vo.getWorkSituation()));
		workTimeView.setText(ViewUtils.valueOrDash(vo.getWorkTime()));
	}
	
	/**
	 * Fills the subsidy views through valueOrDash; each getter feeds the view named in its
	 * trailing comment.
	 */
	private void showRenSheList(RenSheListVO vo) {
		listNameView.setText(ViewUtils.valueOrDash(vo.getFull_name()));
		listIdNumberView.setText(ViewUtils.valueOrDash(vo.getIdnumber()));
		listGenderView.setText(ViewUtils.valueOrDash(vo.getGender()));
		listResidentPensionView.setText(ViewUtils.valueOrDash(vo.getResident_pension()));
		isActiveView.setText(ViewUtils.valueOrDash(vo.getIsactive()));	// 是否在职,对应isactive
		jobTypeView.setText(ViewUtils.valueOrDash(vo.getJob_type()));	// 就业类型,对应job_type
		yanglaoSourceTypeView.setText(ViewUtils.valueOrDash(vo.getYanglao_source_type()));	// 养老来源类型,对应yanglao_source_type
		yanglaoAddressView.setText(ViewUtils.valueOrDash(vo.getYanglao_address()));	// 养老地点,对应yanglao_address
		jobDateView.setText(ViewUtils.valueOrDash(vo.getJob_date()));	// 就业时间,对应job_date
		jiuyeSourceTypeView.setText(ViewUtils.valueOrDash(vo.getJiuye_source_type()));	// 就业来源类型,对应jiuye_source_type
		yanglaoMoneyView.setText(ViewUtils.valueOrDash(vo.getYanglao_money()));	// 养老金额,对应yanglao_money
		jiaofeiTimeView.setText(ViewUtils.valueOrDash(vo.getJiaofei_time()));	// 缴费时间,对应 jiaofei_time
		jiaofeiYearsView.setText(ViewUtils.valueOrDash(vo.getJiaofei_years()));	// 缴费年限,对应jiaofei_years
		trainingTimeView.setText(ViewUtils.valueOrDash(vo.getTraining_time()));	// 培训 时间,对应peixuntime
		trainingContentView.setText(ViewUtils.valueOrDash(vo.getTraining_content()));// 培训 内容,对应peixuncontent
		benefitView.setText(ViewUtils.valueOrDash(vo.getBenefit()));	// 补贴 金额,对应butiemoney
		officeView.setText(ViewUtils.valueOrDash(vo.getOffice()));	// 就业单位,对应jiuye_unit
	}
	
	private void bindViews() {
	}
	
	/**
	 * Translates each key in diffFields into the views it marks. The first four keys exist on both
	 * sides and mark a pair; the rest mark only a subsidy-side view. For example, keys gender and
	 * benefit mark genderView, listGenderView and benefitView; a key with no matching check is
	 * ignored.
	 */
	private void highlightDiffs() {
		// Returns early for a null list as well as an empty one, so a fragment built without diffs
		// marks nothing.
		if ((diffFields == null) || (diffFields.size() == 0))
			return;

		if (diffFields.contains("full_name")) {
			ViewUtils.markAsDifferent(nameView);
			ViewUtils.markAsDifferent(listNameView);
		}
		if (diffFields.contains("idnumber")) {
			ViewUtils.markAsDifferent(idNumberView);
			ViewUtils.markAsDifferent(listIdNumberView);
		}
		if (diffFields.contains("gender")) {
			ViewUtils.markAsDifferent(genderView);
			ViewUtils.markAsDifferent(listGenderView);
		}
		if (diffFields.contains("resident_pension")) {
			ViewUtils.markAsDifferent(listResidentPensionView);
			ViewUtils.markAsDifferent(residentPensionView);
		}
		// From here on each key has only a subsidy-side view to mark.
		if (diffFields.contains("isactive"))
			ViewUtils.markAsDifferent(isActiveView);
		if (diffFields.contains("job_type"))
			ViewUtils.markAsDifferent(jobTypeView);
		if (diffFields.contains("yanglao_source_type"))
			ViewUtils.markAsDifferent(yanglaoSourceTypeView);
		if (diffFields.contains("yanglao_address"))
			ViewUtils.markAsDifferent(yanglaoAddressView);
		if (diffFields.contains("job_date"))
			ViewUtils.markAsDifferent(jobDateView);
		if (diffFields.contains("jiuye_source_type"))
			ViewUtils.markAsDifferent(jiuyeSourceTypeView);
		if (diffFields.contains("yanglao_money"))
			ViewUtils.markAsDifferent(yanglaoMoneyView);
		if (diffFields.contains("jiaofei_time"))
			ViewUtils.markAsDifferent(jiaofeiTimeView);
		if (diffFields.contains("jiaofei_years"))
			ViewUtils.markAsDifferent(jiaofeiYearsView);
		if (diffFields.contains("training_time"))
			ViewUtils.markAsDifferent(trainingTimeView);
		if (diffFields.contains("training_content"))
			ViewUtils.markAsDifferent(trainingContentView);
		if (diffFields.contains("benefit"))
			ViewUtils.markAsDifferent(benefitView);
		if (diffFields.contains("office"))
			ViewUtils.markAsDifferent(officeView);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Runs before onCreateView, so both idNumber and diffFields are in place when the loaders are
	 * created and started.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Bundle data = this.getArguments();
		if (data != null) {
			idNumber = data.getString("idnumber");
			diffFields = data.getStringArrayList("diffs");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Assigned before initLoaders, which passes this reference into both loaders and their
		// callbacks.
		activity = this.getActivity();
		// Inflated with no parent, so the root carries no layout params until they are set
		// explicitly below.
		View v = inflater.inflate(R.layout.compare_renshe_fragment, null);
		
		nameView = (TextView) v.findViewById(R.id.txt_pc_name);
		idNumberView = (TextView) v.findViewById(R.id.txt_pc_idno);
		genderView = (TextView) v.findViewById(R.id.txt_pc_sex);
		residentPensionView = (TextView) v.findViewById(R.id.txt_pc_residentPensionNum);
		laborAbilityView = (TextView) v.findViewById(R.id.txt_pc_laborAbility);
		workSituationView = (TextView)v.findViewById(R.id.txt_pc_workSituation);
		workTimeView = (TextView)v.findViewById(R.id.txt_pc_workTime);
		
		
		listNameView = (TextView) v.findViewById(R.id.txt_pc_name2);
		listIdNumberView = (TextView) v.findViewById(R.id.txt_pc_idno2);
		listGenderView = (TextView) v.findViewById(R.id.txt_pc_sex2);
		listResidentPensionView = (TextView) v.findViewById(R.id.txt_pc_resident_pension);

		trainingTimeView = (TextView) v.findViewById(R.id.txt_pc_peixuntime);	// 培训 时间,对应peixuntime
		trainingContentView = (TextView) v.findViewById(R.id.txt_pc_peixuncontent);// 培训 内容,对应peixuncontent
		benefitView = (TextView) v.findViewById(R.id.txt_pc_butiemoney);	// 补贴 金额,对应butiemoney
		jyDjzView = (TextView) v.findViewById(R.id.txt_pc_jy_sy_djz);	// 就业失业登记证
		isActiveView = (TextView) v.findViewById(R.id.txt_pc_isactive);	// 是否在职,对应isactive
		jobTypeView = (TextView) v.findViewById(R.id.txt_pc_job_type);	// 就业类型,对应job_type
		yanglaoSourceTypeView = (TextView) v.findViewById(R.id.txt_pc_yanglao_source_type);	// 养老来源类型,对应yanglao_source_type
		yanglaoAddressView = (TextView) v.findViewById(R.id.txt_pc_yanglao_address);	// 养老地点,对应yanglao_address
		officeView = (TextView) v.findViewById(R.id.txt_pc_jiuye_unit);	// 就业单位,对应jiuye_unit
		jobDateView = (TextView) v.findViewById(R.id.txt_pc_job_date);	// 就业时间,对应job_date
		jiuyeSourceTypeView = (TextView) v.findViewById(R.id.txt_pc_jiuye_source_type);	// 就业来源类型,对应jiuye_source_type
		yanglaoMoneyView = (TextView) v.findViewById(R.id.txt_pc_yanglao_money);	// 养老金额,对应yanglao_money
		jiaofeiTimeView = (TextView) v.findViewById(R.id.txt_pc_jiaofei_time);	// 缴费时间,对应 jiaofei_time
		jiaofeiYearsView = (TextView) v.findViewById(R.id.txt_pc_jiaofei_years);	// 缴费年限,对应jiaofei_years

		// In theme mode 1 the root takes the commom_b background colour and all text turns white;
		// the cast requires the layout root to be a LinearLayout.
		if (ThemeConfig.themeMode == 1) {
			v.setBackgroundColor(getResources().getColor(R.color.commom_b));
			ViewUtils.setTextWhiteRecursive((LinearLayout)v);
		}
		// Has to precede the setIdnumber call below, since initLoaders is where queryData is
		// created.
		initLoaders();
		bindViews();
		// Makes the root fill its container in both directions, supplying the params that
		// inflation without a parent leaves out.
		v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		// Both loaders read the same queryData, so this must happen before either start call.
		queryData.setIdnumber(idNumber);
		busyView.show(activity);
		renSheLoader.start();
		renSheListLoader.start();
		
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

}
