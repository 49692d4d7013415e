/*
 * Shows one person's housing data from two sources side by side and highlights the fields a caller
 * lists as different. newInstance stores an ID number and optional diff keys in the arguments, and
 * onAttach reads them back. onCreateView then looks up every TextView, builds two loaders that
 * share one query object, puts the ID in it and starts both requests. BuildDataQuery's callback
 * fills the person* views, and BuildDetailQuery's callback fills the build* views and then runs
 * hideUnchangedFields. Highlighting therefore depends only on the second request finishing
 * successfully, not on the first.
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

import com.gartavo.fupin.Data.VO.BuildListVO;
import com.gartavo.fupin.Data.VO.DataForBuildVO;
import com.gartavo.fupin.Data.VO.DataForQueryVO;
import com.gartavo.fupin.Data.department.BuildDataQuery;
import com.gartavo.fupin.Data.department.BuildDetailQuery;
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
 * 住房信息对比
 *
 */
public class BuildCompareFragment extends Fragment {

	/**
	 * Set from getActivity() in onCreateView before initLoaders runs; loaders, toasts and the
	 * re-login screen all use it as their context.
	 */
	private Activity hostActivity;

	/**
	 * Read from the arguments in onAttach and copied into queryVO just before the loaders start;
	 * stays null if the fragment has no arguments.
	 */
	private String idNumber;

	/**
	 * person* views take BuildDataQuery's result and build* views take BuildDetailQuery's result;
	 * all are assigned in onCreateView, so no callback may write to them before that.
	 */
	private TextView compareTitle, personName, personIdNumber, personSex,
			personDangerous, personDangerType, personArea, personPopulation,
			personPovertyAttribute, personMainCause, personOtherCause,// 标题及左信息
			buildName, buildIdNumber, buildSex, buildDangerous, buildDangerType,
			buildArea, buildPopulation, buildCommercialHousing, buildBuyer,
			buildDisabledFamily, buildConstructionMode, buildHouseAreaAfter,
			buildStructureAfter, buildPropertyAfter,// 右信息
	        buildYearsPlan, buildAccepted, buildApprovalDate, buildStartDate, buildCompletionDate, buildFundType, buildTotalInvestment, buildSubsidyFunds, buildFarmersFunds;

	/**
	 * Shared by both loaders, so the single setIdnumber call in onCreateView sets the ID for both
	 * requests.
	 */
	private DataForQueryVO queryVO;
	/**
	 * 加载贫困办的数据
	 */
	private BuildDataQuery buildLoader;
	/**
	 * 加载第三方的数据
	 */
	private BuildDetailQuery buildListLoader;

	/**
	 * Keys are matched exactly, as snake_case strings, in hideUnchangedFields; null when the
	 * caller passed null or an empty list.
	 */
	private ArrayList<String> diffFields;

	private BusyView busyView = new BusyView();// 封装加载视图对象

	/**
	 * The diff list is stored only when it is non-empty, so null and an empty list both leave
	 * "diffs" out and diffFields null. A non-empty list is cast to ArrayList, so any other List
	 * type throws ClassCastException here.
	 */
	public static BuildCompareFragment newInstance(String idNumber,
			List<String> diffFields) {
		BuildCompareFragment fragment = new BuildCompareFragment();
		Bundle bundle = new Bundle();
		bundle.putString("idnumber", idNumber);
		if (diffFields != null && diffFields.size() > 0)
			bundle.putStringArrayList("diffs", (ArrayList<String>) diffFields);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Needs hostActivity to be set already. It only creates the loaders; the requests are sent by
	 * start() in onCreateView after the ID is set.
	 */
	private void initLoaders() {
		queryVO = new DataForQueryVO();
		buildLoader = new BuildDataQuery(hostActivity, queryVO,
				new VoCallback<DataForBuildVO>() {

					@Override
					public void onError(int errorCode, String msg) {
						// The busy view is dismissed on every outcome of this request (error,
						// success, expiry), so loading always ends once the main data returns.
						busyView.dismiss();// 加载结束后隐藏loading对象
						Toast.makeText(hostActivity, msg, Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onSuccess(ResultVO<DataForBuildVO> result) {
						// A null payload leaves the person* views as inflated, with no message,
						// unlike the third-party callback below.
						if (result.getData() != null)
							bindBuildData(result.getData());
						busyView.dismiss();// 加载结束后隐藏loading对象
					}

					// An expired session closes the loading view and sends the user to re-login;
					// only this loader reacts to expiry.
					@Override
	                public void onExpired() {
	                    busyView.dismiss();
	                    ReLoginActivity.startFromActivity(hostActivity);
	                }
				});
		buildListLoader = new BuildDetailQuery(hostActivity, queryVO,
				new VoCallback<BuildListVO>() {

					@Override
					public void onError(int errorCode, String msg) {
						// Only error code 500 shows a message; other codes fail silently. Because
						// hideUnchangedFields runs only from onSuccess, no highlighting happens
						// after any error.
						if (errorCode == 500)
							Toast.makeText(hostActivity, "没有找到第三方数据",
									Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResultVO<BuildListVO> result) {
						if (result.getData() != null)
							bindBuildListData(result.getData());
						else
							Toast.makeText(hostActivity, "没有找到第三方数据",
									Toast.LENGTH_SHORT).show();
						// Runs in both branches, so when the payload was null the marks land on
						// build* views that were never filled.
						hideUnchangedFields();
					}

					// Expiry from this request is ignored; the main-data loader's callback handles
					// re-login.
					@Override
	                public void onExpired() {
	                }
				});
	}
	
	/**
	 * 绑定第三方数据
	 */
	private void bindBuildListData(BuildListVO data) {
		// Fills only the build* column. Text and numbers go through ViewUtils.valueOrDash, and the
		// three flags (disabled family, accepted, commercial housing) go through booleanToYesNo.
		buildName.setText(ViewUtils.valueOrDash(data.getFull_name()));
		buildIdNumber.setText(ViewUtils.valueOrDash(data.getIdnumber()));
		buildSex.setText(ViewUtils.valueOrDash(""));
		buildDangerous.setText(ViewUtils.valueOrDash(data.getDangerous()));
		buildDangerType.setText(ViewUtils.valueOrDash(data.getDanger_type()));
		buildArea.setText(ViewUtils.valueOrDash(data.getArea()));
		buildPopulation.setText(ViewUtils.valueOrDash(data.getPopulation()));
		buildDisabledFamily.setText(ViewUtils.booleanToYesNo(data
				.is_disabled_family()));
		buildConstructionMode.setText(ViewUtils.valueOrDash(data
				.getConstruction_mode()));
		buildHouseAreaAfter.setText(ViewUtils.valueOrDash(data
				.getHouse_area_after_transforming()));
		buildStructureAfter.setText(ViewUtils.valueOrDash(data
				.getStructure_after_transforming()));
		buildPropertyAfter.setText(ViewUtils.valueOrDash(data
				.getAfter_transforming_house_property()));
		buildYearsPlan.setText(ViewUtils.valueOrDash(data
				.getYears_included_plan()));
		buildAccepted
				.setText(ViewUtils.booleanToYesNo(data.is_accepted()));
		buildApprovalDate
				.setText(ViewUtils.valueOrDash(data.getDate_approval()));
		buildStartDate
				.setText(ViewUtils.valueOrDash(data.getStart_date()));
		buildCompletionDate.setText(ViewUtils.valueOrDash(data
				.getCompletion_date()));
		buildFundType.setText(ViewUtils.valueOrDash(data
				.getAssistance_fund_type()));
		buildTotalInvestment.setText(ViewUtils
				.valueOrDash(data.getTotal_investment()));
		buildSubsidyFunds.setText(ViewUtils
				.valueOrDash(data.getGovernment_subsidy_funds()));
		buildFarmersFunds.setText(ViewUtils
				.valueOrDash(data.getFarmers_raised_funds()));
		buildCommercialHousing.setText(ViewUtils
				.booleanToYesNo(data.is_commercial_housing()));
		buildBuyer.setText(ViewUtils.valueOrDash(data.getBuyer()));
	}

	/**
	 * Fills only the person* column; dangerous is a boolean here, shown with booleanToYesNo, while
	 * the third-party side passes its value through valueOrDash.
	 */
	private void bindBuildData(DataForBuildVO build) {
		personName.setText(ViewUtils.valueOrDash(build.getFull_name()));// 基本信息
		personIdNumber.setText(ViewUtils.valueOrDash(build.getIdnumber()));
		personSex.setText(ViewUtils.valueOrDash(build.getGender()));
		personDangerous
				.setText(ViewUtils.booleanToYesNo(build.isDangerous()));// 安全住房
		personDangerType.setText(ViewUtils.valueOrDash(build.getDangerType()));
		personArea.setText(ViewUtils.valueOrDash(build.getArea()));
		personPopulation.setText(ViewUtils.valueOrDash(build.getPopulation()));
		personPovertyAttribute.setText(ViewUtils.valueOrDash(build
				.getPovertyAttribute()));// 贫困属性
		personMainCause
				.setText(ViewUtils.valueOrDash(build.getMainCauses()));// 主要原因
		personOtherCause
				.setText(ViewUtils.valueOrDash(build.getOtherCauses()));
	}

	private void initViews() {
	}

	/**
	 * 对比不同的内容，以显示不同的颜色
	 */
	private void hideUnchangedFields() {
		// With no diff keys nothing is marked, which is the normal case when newInstance got null
		// or an empty list.
		if (diffFields == null || diffFields.size() == 0)
			return;

		// Keys here exist in both columns, so both views are marked; for example a list holding
		// "area" marks personArea and buildArea.
		if (diffFields.contains("full_name")) {
			ViewUtils.markAsDifferent(personName);
			ViewUtils.markAsDifferent(buildName);
		}
		if (diffFields.contains("idnumber")) {
			ViewUtils.markAsDifferent(personIdNumber);
			ViewUtils.markAsDifferent(buildIdNumber);
		}
		if (diffFields.contains("area")) {
			ViewUtils.markAsDifferent(personArea);
			ViewUtils.markAsDifferent(buildArea);
		}
		if (diffFields.contains("dangerous")) {
			ViewUtils.markAsDifferent(personDangerous);
			ViewUtils.markAsDifferent(buildDangerous);
		}
		if (diffFields.contains("danger_type")) {
			ViewUtils.markAsDifferent(buildDangerType);
		}
		if (diffFields.contains("population")) {
			ViewUtils.markAsDifferent(personPopulation);
			ViewUtils.markAsDifferent(buildPopulation);
		}

		// From here on each key has a view only in the build* column, so only that view is marked.
		if (diffFields.contains("is_disabled_family")) {
			ViewUtils.markAsDifferent(buildDisabledFamily);
		}
		if (diffFields.contains("construction_mode")) {
			ViewUtils.markAsDifferent(buildConstructionMode);
		}

		if (diffFields.contains("house_area_after_transforming")) {
			ViewUtils.markAsDifferent(buildHouseAreaAfter);
		}
		if (diffFields.contains("structure_after_transforming")) {
			ViewUtils.markAsDifferent(buildStructureAfter);
		}
		if (diffFields.contains("after_transforming_house_property")) {
			ViewUtils.markAsDifferent(buildPropertyAfter);
		}

		if (diffFields.contains("years_included_plan")) {
			ViewUtils.markAsDifferent(buildYearsPlan);
		}
		if (diffFields.contains("is_accepted")) {
			ViewUtils.markAsDifferent(buildAccepted);
		}
		if (diffFields.contains("date_approval")) {
			ViewUtils.markAsDifferent(buildApprovalDate);
		}
		if (diffFields.contains("start_date")) {
			ViewUtils.markAsDifferent(buildStartDate);
		}
		if (diffFields.contains("completion_date")) {
			ViewUtils.markAsDifferent(buildCompletionDate);
		}
		if (diffFields.contains("assistance_fund_type")) {
			ViewUtils.markAsDifferent(buildFundType);
		}
		if (diffFields.contains("total_investment")) {
			ViewUtils.markAsDifferent(buildTotalInvestment);
		}
		if (diffFields.contains("government_subsidy_funds")) {
			ViewUtils.markAsDifferent(buildSubsidyFunds);
		}
		if (diffFields.contains("farmers_raised_funds")) {
			ViewUtils.markAsDifferent(buildFarmersFunds);
		}

		if (diffFields.contains("is_commercial_housing")) {
			ViewUtils.markAsDifferent(buildCommercialHousing);
		}
		if (diffFields.contains("buyer")) {
			ViewUtils.markAsDifferent(buildBuyer);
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

		// The fragment lifecycle calls onAttach before onCreateView, so idNumber and diffFields
		// are ready when the loaders start. getArguments() is null only when the fragment was
		// built without newInstance.
		Bundle bundle = getArguments();
		if (bundle != null) {
			idNumber = bundle.getString("idnumber");
			diffFields = bundle.getStringArrayList("diffs");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must come before initLoaders, which passes hostActivity to both loader constructors.
		hostActivity = getActivity();
		// Inflated with no parent, so the root's layout_* attributes are dropped; fill-parent
		// params are set by hand after initLoaders.
		View layout = inflater
				.inflate(R.layout.compare_build_fragment, null);

		compareTitle = (TextView) layout
				.findViewById(R.id.txt_cmp_buildfragment1);
		personName = (TextView) layout.findViewById(R.id.txt_pc_name);// 姓名
		personIdNumber = (TextView) layout.findViewById(R.id.txt_pc_idno);// 身份证号
		personSex = (TextView) layout.findViewById(R.id.txt_pc_sex);// 性别
		personDangerous = (TextView) layout
				.findViewById(R.id.txt_pc_dangerous);// 是否危房
		personDangerType = (TextView) layout
				.findViewById(R.id.txt_pc_dangerType);// 危房类型
		personArea = (TextView) layout.findViewById(R.id.txt_pc_area);// 住房面积
		personPopulation = (TextView) layout
				.findViewById(R.id.txt_pc_population);// 人口
		personPovertyAttribute = (TextView) layout
				.findViewById(R.id.txt_pc_pa);// 贫困属性
		personMainCause = (TextView) layout
				.findViewById(R.id.txt_pc_mainreason);// 主要
		personOtherCause = (TextView) layout
				.findViewById(R.id.txt_pc_otherreason);// 其他

		buildName = (TextView) layout.findViewById(R.id.txt_pc_name2);// 姓名
		buildIdNumber = (TextView) layout.findViewById(R.id.txt_pc_idno2);// 身份证号
		buildSex = (TextView) layout.findViewById(R.id.txt_pc_sex2);// 性别
		buildDangerous = (TextView) layout
				.findViewById(R.id.txt_pc_dangerous2);// 是否危房
		buildDangerType = (TextView) layout
				.findViewById(R.id.txt_pc_dangerType2);// 危房类型
		buildArea = (TextView) layout.findViewById(R.id.txt_pc_area2);// 房屋面积
		buildPopulation = (TextView) layout
				.findViewById(R.id.txt_pc_population2);// 人口
		buildCommercialHousing = (TextView) layout
				.findViewById(R.id.txt_pc_housedengji);// 是否商品房
		buildBuyer = (TextView) layout
				.findViewById(R.id.txt_pc_housepowner);// 所有者
		buildDisabledFamily = (TextView) layout
				.findViewById(R.id.txt_pc_is_disabled_family);// 是否残疾家庭
		buildConstructionMode = (TextView) layout
				.findViewById(R.id.txt_pc_construction_mode);// 建造方式
		buildHouseAreaAfter = (TextView) layout
				.findViewById(R.id.txt_pc_house_area_after_transforming);// 改造后房屋面积
		buildStructureAfter = (TextView) layout
				.findViewById(R.id.txt_pc_structure_after_transforming);// 改造后房屋结构
        buildPropertyAfter = (TextView) layout.findViewById(R.id.txt_pc_after_transforming_house_property);// 改造后房屋产权
        buildYearsPlan = (TextView) layout.findViewById(R.id.txt_pc_years_included_plan);// 纳入计划年度
        buildAccepted = (TextView) layout.findViewById(R.id.txt_pc_is_accepted);// 是否纳入
        buildApprovalDate = (TextView) layout.findViewById(R.id.txt_pc_date_approval);// 批准日期
        buildStartDate = (TextView) layout.findViewById(R.id.txt_pc_start_date);// 开工日期
        buildCompletionDate = (TextView) layout.findViewById(R.id.txt_pc_completion_date);// 完工日期
        buildFundType = (TextView) layout.findViewById(R.id.txt_pc_assistance_fund_type);// 补贴类型
        buildTotalInvestment = (TextView) layout.findViewById(R.id.txt_pc_total_investment);// 总投资
        buildSubsidyFunds = (TextView) layout.findViewById(R.id.txt_pc_government_subsidy_funds);// 补贴资金
        buildFarmersFunds = (TextView) layout.findViewById(R.id.txt_pc_farmers_raised_funds);// 自筹资金

        //颜色主题色
		if (ThemeConfig.themeMode == 1) {
			// Theme mode 1 swaps the background color and whitens all text; the cast requires the
			// layout's root view to be a LinearLayout.
			layout.setBackgroundColor(this.getResources().getColor(
					R.color.commom_b));
			ViewUtils.setTextWhiteRecursive((LinearLayout) layout);
		}
		// Must follow the view lookups, since the callbacks write to those views, and must precede
		// setIdnumber, because it creates queryVO.
		initLoaders();
		initViews();
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		// The ID goes into the shared query before either start(), so both requests carry it.
		queryVO.setIdnumber(idNumber);
		// Both requests run at the same time and either may finish first; the person* and build*
		// columns are filled on their own.
		buildLoader.start();
		buildListLoader.start();
		return layout;
	}


	@Override
	public void onResume() {
		super.onResume();
	}

}
