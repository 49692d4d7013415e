/*
 * Shows one company's details by reading the entry at a given index of the static
 * BangfuListAcitvity.resultList. newInstance stores the index in the arguments under "i", and
 * onAttach copies it into position. onCreateView inflates a theme-dependent layout, looks up the
 * text views and then calls refresh, which fills them through bindCompany. The views must be found
 * before refresh runs, since bindCompany writes into every one of them.
 */
package com.gartavo.fupin.Company;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavo.fupin.R;
import com.gartavo.fupin.ThemeConfig;

public class CompanyInfoFragment extends Fragment {
	private Activity activity;

	// 公司名称
	private TextView companyNameText;
	// 公司类型
	private TextView companyTypeText;
	// 公司类型代码
	private TextView companyTypeCodeText;
	// 企业全称
	private TextView companyNameAllText;
	// 区域
	private TextView areaText;
	// 分类
	private TextView categoryText;
	// 成立时间
	private TextView buildTimeText;
	// 企业法人
	private TextView personNameText;
	// 手机号码
	private TextView phoneNumText;
	// 注册金额
	private TextView companyMoneyText;
	/**
	 * Index into BangfuListAcitvity.resultList; it stays 0 when the fragment has no arguments.
	 */
	private int position;

	/**
	 * Saves the list index in the arguments, so a fragment recreated by the system keeps the same
	 * index; for example newInstance(3) later binds resultList entry 3.
	 */
	public static CompanyInfoFragment newInstance(int i) {
		CompanyInfoFragment jobinfor = new CompanyInfoFragment();

		Bundle args = new Bundle();
		args.putInt("i", i);
		jobinfor.setArguments(args);

		return jobinfor;
	}

	private void initViews() {

	}

	private void refresh() {
		bindCompany(position);
	}

	/**
	 * Copies each field of resultList entry pos into its text view; both the short-name view and
	 * the full-name view show getCompanyName. It must run after onCreateView has assigned the
	 * views, because until then the fields are null.
	 */
	private void bindCompany(int pos) {
		companyNameText.setText(BangfuListAcitvity.resultList.get(pos).getCompanyName());
		// 公司类型
		companyTypeText.setText(BangfuListAcitvity.resultList.get(pos).getCompanyCodeType());
		// 公司类型代码
		companyTypeCodeText.setText(BangfuListAcitvity.resultList.get(pos).getCompanyCode());
		// 企业名称
		companyNameAllText.setText(BangfuListAcitvity.resultList.get(pos).getCompanyName());
		// 注册地址
		areaText.setText(BangfuListAcitvity.resultList.get(pos).getRegisterLocation());
		// 分类
		categoryText.setText(BangfuListAcitvity.resultList.get(pos).getClassification());
		// 法人代表
		personNameText.setText(BangfuListAcitvity.resultList.get(pos).getContacts());
		// 注册金额
		companyMoneyText.setText(BangfuListAcitvity.resultList.get(pos).getRegisterdFund());

		phoneNumText.setText(BangfuListAcitvity.resultList.get(pos).getPhoneNumber());
		// 成立时间
		buildTimeText.setText(BangfuListAcitvity.resultList.get(pos).getFoundingTime());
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
		// onAttach runs before onCreateView, so position is already set when refresh binds the
		// data.
		Bundle args = getArguments();

		if (null != args) {
			position = args.getInt("i");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		activity = this.getActivity();
		View view = null;
		// Theme mode 1 uses the default layout; any other value uses the white variant.
		if (ThemeConfig.themeMode == 1) {
			view = inflater.inflate(R.layout.poorget_help_list_fragment, null);
		} else {
			view = inflater.inflate(R.layout.poorget_help_list_fragment_white, null);
		}

		companyNameText = (TextView) view.findViewById(R.id.txt_company_name);
		// 公司类型
		companyTypeText = (TextView) view.findViewById(R.id.txt_company_type);
		// 企业全称
		companyNameAllText = (TextView) view.findViewById(R.id.txt_company_fullname);
		// 企业注册区域
		areaText = (TextView) view.findViewById(R.id.txt_company_area);
		// 公司类型代码
		companyTypeCodeText = (TextView) view.findViewById(R.id.txt_company_typecode);
		// 企业分类
		categoryText = (TextView) view.findViewById(R.id.txt_categary);
		// 法人代表
		personNameText = (TextView) view.findViewById(R.id.txt_person_name);
		// 手机号码
		phoneNumText = (TextView) view.findViewById(R.id.txt_phone_num);
		// 成立时间
		buildTimeText = (TextView) view.findViewById(R.id.txt_build_time);
		// 注册金额
		companyMoneyText = (TextView) view.findViewById(R.id.txt_company_money);

		initViews();

		refresh();

		// Inflating with a null parent drops the root's XML layout parameters, so fill-the-parent
		// parameters are set here by hand.
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
