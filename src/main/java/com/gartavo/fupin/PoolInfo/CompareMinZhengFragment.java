/*
 * Shows one person's record from two sources side by side and marks the fields that differ between
 * them. newInstance packs an ID number and an optional list of differing field keys into the
 * arguments, and onAttach reads them back. onCreateView binds the text views, builds two loaders
 * that share one query object, puts the ID number on it and starts both. The first loader fills
 * the left-hand views and dismisses the busy indicator. The second fills the list-side views and
 * then runs highlightDiffs, so marking happens only after that second query reports success.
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

import com.gartavo.fupin.Data.VO.DataForMinZhengVO;
import com.gartavo.fupin.Data.VO.DataForQueryVO;
import com.gartavo.fupin.Data.VO.MinZhengListVO;
import com.gartavo.fupin.Data.department.MinZhengDetailTask;
import com.gartavo.fupin.Data.department.MinzhengDataQuery;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CompareMinZhengFragment extends Fragment {
    /**
     * Read from the arguments in onAttach and copied into the shared query object just before the
     * loaders start.
     */
    private String idNumber;
	/**
	 * One query object handed to both loaders, so the ID number set on it in onCreateView is seen
	 * by each of them.
	 */
	private DataForQueryVO queryData;
	private MinzhengDataQuery minZhengLoader;
	private MinZhengDetailTask minZhengListLoader;
	private Activity activity;
	/**
	 * Stays null when newInstance got no keys, which highlightDiffs treats the same as an empty
	 * list.
	 */
	private ArrayList<String> diffFields;

	/**
	 * Left-hand views are filled by showMinZheng, the list-prefixed views by showMinZhengList.
	 */
	private TextView nameView,	// 姓名
					idNumberView,	//身份证号
					genderView,
					addressView,	// 地址
					doubleDaughterView,	// 双女户
					onlyChildView,	// 独生子女户
					activeSoldierView,	// 服役军人
					martyrView,	// 烈士 
					birthDateView,	// 出生年月
					povertyView,	// 贫困属性
					populationView,	// 人口
					relationshipView,	// 申报对象与户主关系
					mainCausesView,	// 主要致贫原因
					otherCausesView,	// 其他致贫原因
	
					listNameView, // 姓名
					listIdNumberView,	// 身份证号, idnumber
					listMartyrView,	// 对应烈士,对应martyr
					listPovertyView,	// 是否贫困户属性,对应poverty_attribute

					listLowSecurityAmountView,	// 低保标准金额,对应low_security_amount
					listServiceLengthView,	// 服务时长,对应service_length

					listLivingSubsidiesView,	// 生活补贴,对应living_subsidies
					listYoufuTypeView,	// 优抚类型,对应youfu_type
					listLowSecurityTypeView,	// 低保类型,对应 low_security_type
					listDisabilityLevelView,	// 残疾级别,对应disability_level
					listNatureDisabilityView,	// 残疾性质,对应nature_disability
					listIsOrphanView;	// 是否孤儿,对应is_orphan
					
	/**
	 * Shown before the loaders start and dismissed only from the first loader's callbacks.
	 */
	private BusyView busyView = new BusyView();

	/**
	 * The diffs list is stored only when it has at least one entry, so an empty list and null both
	 * reach onAttach as a missing key, and diffFields ends up null.
	 */
	public static CompareMinZhengFragment newInstance(String idNumber, List<String>diffs) {
		CompareMinZhengFragment fragment = new CompareMinZhengFragment();
		Bundle data = new Bundle();
		data.putString("idnumber", idNumber);
		if (diffs != null && diffs.size() > 0) {
			// The list is cast, so callers must pass an ArrayList; any other List type fails here
			// with a ClassCastException.
			data.putStringArrayList("diffs", (ArrayList<String>) diffs);
		}
		fragment.setArguments(data);
		return fragment;
	}
	
	/**
	 * Needs activity to be set first, since the callbacks use it for toasts; onCreateView calls
	 * this right after getActivity.
	 */
	private void initLoaders() {
		queryData = new DataForQueryVO();
		// Loads the first record; expiry, error and success all dismiss the busy view, and an
		// error also shows the server's message.
		minZhengLoader = new MinzhengDataQuery(activity, queryData, new VoCallback<DataForMinZhengVO>() {

			@Override
			public void onExpired() {
				busyView.dismiss();
			}

			@Override
			public void onError(int errorCode, String message) {
				busyView.dismiss();
				Toast.makeText(activity, message, Toast.LENGTH_SHORT)
				.show();
			}

			@Override
			public void onSuccess(ResultVO<DataForMinZhengVO> vo) {
				// A success with null data leaves the left-hand views as inflated but still
				// dismisses the busy view.
				if (vo.getData() != null)
					showMinZheng(vo.getData());
				busyView.dismiss();
			}
			
		});
		
		// Loads the list record with the same query object; none of its callbacks touch the busy
		// view.
		minZhengListLoader = new MinZhengDetailTask(activity, queryData, new VoCallback<MinZhengListVO>() {

			@Override
			public void onExpired() {
				
			}

			@Override
			public void onError(int errorCode, String message) {
				// Only error code 500 shows the no-third-party-data message; other codes show
				// nothing, and no error path runs highlightDiffs.
				if (errorCode == 500) {
					Toast.makeText(activity, "没有找到第三方数据", Toast.LENGTH_SHORT)
					.show();
				}
			}

			@Override
			public void onSuccess(ResultVO<MinZhengListVO> vo) {
				if (vo.getData() != null)
					showMinZhengList(vo.getData());
				else
					Toast.makeText(activity, "没有找到第三方数据", Toast.LENGTH_SHORT)
					.show();
				// Runs whether or not data came back, so views are marked even when the list
				// record was empty.
				highlightDiffs();
			}
			
		});
	}
	
	/**
	 * Text fields go through valueOrDash so a missing value shows as a dash; the three flag fields
	 * go through booleanToYesNo instead.
	 */
	private void showMinZheng(DataForMinZhengVO vo) {
		nameView.setText(ViewUtils.valueOrDash(vo.getFull_name()));
		idNumberView.setText(ViewUtils.valueOrDash(vo.getIdnumber()));
		genderView.setText(ViewUtils.valueOrDash(vo.getGender()));
		addressView.setText(ViewUtils.valueOrDash(vo.getHomeAddress()));
		doubleDaughterView.setText(ViewUtils.booleanToYesNo(vo.isDoubleDaughter()));
		onlyChildView.setText(ViewUtils.booleanToYesNo(vo.isOnlyChild()));
		activeSoldierView.setText(ViewUtils.valueOrDash(vo.getActiveSoldier()));
		martyrView.setText(ViewUtils.booleanToYesNo(vo.isMartyr()));

		birthDateView.setText(ViewUtils.valueOrDash(vo.getDateOfBirth()));
		povertyView.setText(ViewUtils.valueOrDash(vo.getPovertyAttribute()));
		populationView.setText(ViewUtils.valueOrDash(vo.getPopulation()));
		relationshipView.setText(ViewUtils.valueOrDash(vo.getRelationship()));
		mainCausesView.setText(ViewUtils.valueOrDash(vo.getMainCauses()));
		otherCausesView.setText(ViewUtils.valueOrDash(vo.getOtherCauses()));
	}
	
	/**
	 * Every list-side field is text routed through valueOrDash, the same as the text fields in
	 * showMinZheng.
	 */
	private void showMinZhengList(MinZhengListVO vo) {
		listNameView.setText(ViewUtils.valueOrDash(vo.getFull_name()));
		listIdNumberView.setText(ViewUtils.valueOrDash(vo.getIdnumber()));
		listMartyrView.setText(ViewUtils.valueOrDash(vo.getMartyr()));
		listPovertyView.setText(ViewUtils.valueOrDash(vo.getPoverty_attribute()));

		listLowSecurityAmountView.setText(ViewUtils.valueOrDash(vo.getLow_security_amount()));	// 低保标准金额,对应low_security_amount
		listServiceLengthView.setText(ViewUtils.valueOrDash(vo.getService_length()));	// 服务时长,对应service_length

		listLivingSubsidiesView.setText(ViewUtils.valueOrDash(vo.getLiving_subsidies()));	// 生活补贴,对应living_subsidies
		listYoufuTypeView.setText(ViewUtils.valueOrDash(vo.getYoufu_type()));	// 优抚类型,对应youfu_type
		listLowSecurityTypeView.setText(ViewUtils.valueOrDash(vo.getLow_security_type()));	// 低保类型,对应 low_security_type
		listDisabilityLevelView.setText(ViewUtils.valueOrDash(vo.getDisability_level()));	// 残疾级别,对应disability_level
		listNatureDisabilityView.setText(ViewUtils.valueOrDash(vo.getNature_disability()));	// 残疾性质,对应nature_disability
		listIsOrphanView.setText(ViewUtils.valueOrDash(vo.getIs_orphan()));	// 是否孤儿,对应is_orphan
	}
	
	private void bindViews() {
	}

	/**
	 * Maps each key in diffFields to the views it marks. The four keys present in both records
	 * mark a pair of views; the rest exist only in the list record and mark one view. For example,
	 * keys martyr and is_orphan mark martyrView, listMartyrView and listIsOrphanView, and leave
	 * every other view as it was.
	 */
	private void highlightDiffs() {
		// Covers both a missing diffs argument and an empty list.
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
		if (diffFields.contains("martyr")) {
			ViewUtils.markAsDifferent(martyrView);
			ViewUtils.markAsDifferent(listMartyrView);
		}
		if (diffFields.contains("poverty_attribute")) {
			ViewUtils.markAsDifferent(povertyView);
			ViewUtils.markAsDifferent(listPovertyView);
		}

		// From here on each key has only a list-side view to mark.
		if (diffFields.contains("low_security_amount"))
			ViewUtils.markAsDifferent(listLowSecurityAmountView);
		if (diffFields.contains("service_length"))
			ViewUtils.markAsDifferent(listServiceLengthView);
		if (diffFields.contains("living_subsidies"))
			ViewUtils.markAsDifferent(listLivingSubsidiesView);
		if (diffFields.contains("youfu_type"))
			ViewUtils.markAsDifferent(listYoufuTypeView);
		if (diffFields.contains("low_security_type"))
			ViewUtils.markAsDifferent(listLowSecurityTypeView);
		if (diffFields.contains("disability_level"))
			ViewUtils.markAsDifferent(listDisabilityLevelView);
		if (diffFields.contains("nature_disability"))
			ViewUtils.markAsDifferent(listNatureDisabilityView);
		if (diffFields.contains("is_orphan"))
			ViewUtils.markAsDifferent(listIsOrphanView);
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
	 * Runs before onCreateView, so idNumber and diffFields are ready when the loaders are built
	 * and started.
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
		// Stored before initLoaders because the loaders and their callbacks capture this
		// reference.
		activity = this.getActivity();
		// Inflated with no parent, so the root gets no layout params from a container; they are
		// set explicitly a few lines down.
		View v = inflater.inflate(R.layout.compare_minzheng_fragment, null);
		nameView = (TextView) v.findViewById(R.id.txt_pc_name);
		idNumberView = (TextView) v.findViewById(R.id.txt_pc_idno);
		genderView = (TextView) v.findViewById(R.id.txt_pc_sex);
		addressView = (TextView) v.findViewById(R.id.txt_pc_address);
		doubleDaughterView = (TextView) v.findViewById(R.id.txt_pc_daughter);
		onlyChildView = (TextView) v.findViewById(R.id.txt_pc_onchild);
		
		activeSoldierView = (TextView) v.findViewById(R.id.txt_pc_army);
		martyrView = (TextView) v.findViewById(R.id.txt_pc_martyr);
		birthDateView = (TextView) v.findViewById(R.id.txt_pc_born);
		povertyView = (TextView) v.findViewById(R.id.txt_pc_pa);
		populationView = (TextView) v.findViewById(R.id.txt_pc_population);
		relationshipView = (TextView) v.findViewById(R.id.txt_pc_rship);
		mainCausesView = (TextView) v.findViewById(R.id.txt_pc_mainreason);
		otherCausesView = (TextView) v.findViewById(R.id.txt_pc_otherreason);
		
		listNameView = (TextView) v.findViewById(R.id.txt_pc_name2);
		listIdNumberView = (TextView) v.findViewById(R.id.txt_pc_idno2);
		listMartyrView = (TextView) v.findViewById(R.id.txt_pc_army2);
		listPovertyView = (TextView) v.findViewById(R.id.txt_pc_is_poverty_attribute);

		listLowSecurityAmountView = (TextView) v.findViewById(R.id.txt_pc_low_security_amount);	// 低保标准金额,对应low_security_amount
		listServiceLengthView = (TextView) v.findViewById(R.id.txt_pc_service_length);	// 服务时长,对应service_length

		listLivingSubsidiesView = (TextView) v.findViewById(R.id.txt_pc_living_subsidies);	// 生活补贴,对应living_subsidies
		listYoufuTypeView = (TextView) v.findViewById(R.id.txt_pc_youfu_type);	// 优抚类型,对应youfu_type
		listLowSecurityTypeView = (TextView) v.findViewById(R.id.txt_pc_low_security_type);	// 低保类型,对应 low_security_type
		listDisabilityLevelView = (TextView) v.findViewById(R.id.txt_pc_disability_level);	// 残疾级别,对应disability_level
		listNatureDisabilityView = (TextView) v.findViewById(R.id.txt_pc_nature_disability);	// 残疾性质,对应nature_disability
		listIsOrphanView = (TextView) v.findViewById(R.id.txt_pc_is_orphan);	// 是否孤儿,对应is_orphan

		// In theme mode 1 the root takes the commom_b background colour and all text is turned
		// white; the cast means the layout root must be a LinearLayout.
		if (ThemeConfig.themeMode == 1) {
			v.setBackgroundColor(getResources().getColor(R.color.commom_b));
			ViewUtils.setTextWhiteRecursive((LinearLayout)v);
		}
		// Must come before setIdnumber below, since initLoaders is what creates queryData.
		initLoaders();
		bindViews();
		// Makes the root fill its container in both directions, standing in for the params a
		// parent would have supplied at inflation.
		v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		queryData.setIdnumber(idNumber);
		busyView.show(activity);
		// Both loaders read the same queryData, so its ID number has to be set before either start
		// call.
		minZhengLoader.start();
		minZhengListLoader.start();
		
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

}
