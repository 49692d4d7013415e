/*
 * Lists the members of a family for the idnumber given to start as tappable names in a horizontal
 * strip, and shows a CompareGuotuFragment for whichever member is chosen. In onCreate, initRequest
 * builds a WarningPersonQueryVO and a WarningPersonDiffTask. The query then gets the id, family
 * set to true and WarningType.guotu, and request.start() sends it. The success callback copies the
 * returned people into personList and calls populateList, which creates the name items and selects
 * index 0. selectItem restyles the strip from the nameViews and lineViews caches and swaps the
 * fragment.
 */
package com.gartavo.fupin.PoolInfo;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavo.fupin.Data.VO.WarningPersonListVO;
import com.gartavo.fupin.Data.VO.WarningPersonQueryVO;
import com.gartavo.fupin.Data.VO.WarningPersonResultVO;
import com.gartavo.fupin.Data.VO.WarningType;
import com.gartavo.fupin.Data.department.WarningPersonDiffTask;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 国土数据对比
 * 
 */
public class FamilyGuotuActivity extends Activity {

	private LinearLayout itemContainer;
	private LayoutInflater inflater;
	/**
	 * Assigned in onCreate before initRequest runs, since the task is built with it; also used in
	 * onPause.
	 */
	private Activity activity;
	private FragmentManager fragmentManager;
	private HorizontalScrollView scrollView;
	private LinearLayout bgLayout;
	// 人员数据
	private List<WarningPersonListVO> personList = new ArrayList<>();
	// 控件缓存
	private List<TextView> nameViews = new ArrayList<>();
	// 控件缓存
	private List<LinearLayout> lineViews = new ArrayList<>();
	// 当前选中
	private int selectedIndex = -1;
	/**
	 * Built once per onCreate around queryVO, and started only after the query fields are set.
	 */
	private WarningPersonDiffTask request;
	private WarningPersonQueryVO queryVO;

	/**
	 * 初始化数据请求 适用于家庭
	 */
	private void initRequest() {

		queryVO = new WarningPersonQueryVO();
		request = new WarningPersonDiffTask(activity, queryVO,
				new VoCallback<WarningPersonResultVO>() {

					@Override
					public void onExpired() {
					}

					@Override
					public void onError(int code, String message) {
					}

					@Override
					public void onSuccess(ResultVO<WarningPersonResultVO> result) {
						// A repeated response replaces the people rather than adding to them. Null
						// or empty content leaves the list empty, so populateList shows no names.
						personList.clear();
						List<WarningPersonListVO> list = result.getData()
								.getContent();
						if (list != null && list.size() > 0) {
							personList.addAll(list);
						}
						populateList();
					}
				});

	}

	/**
	 * 选中对应的项目
	 */
	private void selectItem(int position) {
		// Because selectedIndex begins at -1, the first automatic selection of 0 goes through.
		// Re-tapping the current name skips all the work below.
		if (selectedIndex != position) {
			selectedIndex = position;
			// 更新名字
			for (TextView nameText : nameViews) {
				nameText.setTextColor(Color.parseColor("#cccccc"));
			}
			// 更新按钮下划线
			for (LinearLayout lineTextView : lineViews) {
				lineTextView.setVisibility(View.INVISIBLE);
			}
			// 更新选中项的颜色和下划线
			nameViews.get(position).setTextColor(Color.BLACK);
			// Placed after Color.BLACK so that theme mode 1 overrides it with its own title color.
			if (ThemeConfig.themeMode == 1) {
				nameViews.get(position).setTextColor(
						this.getResources().getColor(R.color.title_t));
			}
			lineViews.get(position).setVisibility(View.VISIBLE);

			// 更新fragment
			WarningPersonListVO model = personList.get(position);
			// 更新fragment
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			// Replacing keeps a single comparison fragment in fl_body, created from the chosen
			// person's idnumber and diffs.
			transaction.replace(R.id.fl_body, CompareGuotuFragment
					.newInstance(model.getIdnumber(), model.getDiffs()));// 传递诊断信息
			// Does not throw if the state has already been saved, which can happen when the
			// network reply comes after the activity is stopped.
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * 启动
	 */
	public static void start(Activity act,String idnumber) {
		// Carries the idnumber read in onCreate and plays the enter animation; onPause plays the
		// reverse on exit.
		Intent intent = new Intent(act, FamilyGuotuActivity.class);
		intent.putExtra("idnumber", idnumber);
		act.startActivity(intent);
		act.overridePendingTransition(R.anim.anim_right_in,
				R.anim.anim_left_out);
	}

	/**
	 * 设置页面
	 */
	private void setupViews() {
	}

	/**
	 * 填充列表项目
	 */
	private void populateList() {
		// Clearing the views and both caches together keeps indices aligned with personList.
		itemContainer.removeAllViews();
		nameViews.clear();
		lineViews.clear();
		for (int i = 0; i < personList.size(); i++) {
			final WarningPersonListVO object = personList.get(i);
			View itemView = inflater.inflate(R.layout.data_comp_name, null);
			TextView nameText = (TextView) itemView.findViewById(R.id.textView);
			LinearLayout ndline = (LinearLayout)itemView.findViewById(R.id.ll_buttonline);
			nameText.setText(object.getFull_name());
			// A final per-iteration copy, so each listener selects its own row.
			final int position = i;
			nameViews.add(nameText);
			lineViews.add(ndline);
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selectItem(position);
				}
			});
			itemContainer.addView(itemView);
		}
		// 初始默认选中第一项
		if (personList.size() > 0) {
			// With no people nothing is selected, so fl_body gets no fragment.
			selectItem(0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before the findViewById calls that follow.
		setContentView(R.layout.data_comp_family);

		activity = this;
		inflater = LayoutInflater.from(activity);
		ImageView backImg = (ImageView) this.findViewById(R.id.img_back);
		TextView titleTextView = (TextView) this.findViewById(R.id.txt_title);
		// 设置标题
		titleTextView.setText("国土数据对比");
		backImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		fragmentManager = getFragmentManager();
		itemContainer = (LinearLayout) findViewById(R.id.ll_family);
		scrollView = (HorizontalScrollView) findViewById(R.id.hsvbg);
		bgLayout = (LinearLayout)findViewById(R.id.ll_data_comp_familybg);
		// Only theme mode 1 recolors the title and backgrounds; otherwise the layout's colors
		// stay.
		if (ThemeConfig.themeMode == 1) {
			titleTextView.setTextColor(this.getResources().getColor(
					R.color.title_t));
			itemContainer.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
			scrollView.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
			bgLayout.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
		}
		// Has to precede the extras block, because queryVO is created here and written to just
		// below.
		initRequest();
		setupViews();
		// 获取intent传值
		Bundle extras = getIntent().getExtras();
		// If there are no extras, the query is left unfilled but still sent by request.start().
		if (extras != null) {
			String idnumber = extras.getString("idnumber");
			queryVO.setId(idnumber);
			//是否是家庭（是）
			queryVO.setFamily(true);
			//诊断数据为国土
			queryVO.setType(WarningType.guotu);
			
		}
		request.start();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// isFinishing is true when closing, as after the back image's finish(), and only then does
		// the exit slide play.
		if (this.isFinishing()) {
			activity.overridePendingTransition(R.anim.anim_left_in,
					R.anim.anim_right_out);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
