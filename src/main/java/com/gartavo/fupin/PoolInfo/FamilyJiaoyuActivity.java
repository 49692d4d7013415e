/*
 * Presents one family's members, found from the idnumber passed to start, as names in a horizontal
 * strip, and fills fl_body with a JiaoyuCompareFragment for the selected one. onCreate calls
 * initRequest to create the query and WarningPersonDiffTask, sets the id, family true and
 * WarningType.jiaoyu on the query, then starts the task. When it succeeds, personList is replaced
 * and populateList builds the strip and selects the first person. The nameViews and lineViews
 * caches, personList and selectedIndex are shared state that selectItem reads to restyle the strip
 * and swap the fragment.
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
 * 教育数据对比
 * 
 */
public class FamilyJiaoyuActivity extends Activity {

	private LinearLayout itemContainer;
	private LayoutInflater inflater;
	/**
	 * Holds this once onCreate assigns it, before initRequest hands it to the task; onPause uses
	 * it for the exit animation.
	 */
	private Activity activity;
	private FragmentManager fragmentManager;
	private HorizontalScrollView scrollView;
	private LinearLayout bgLayout;
	/**
	 * 人员数据
	 */
	private List<WarningPersonListVO> personList = new ArrayList<>();
	private WarningPersonDiffTask request;
	/**
	 * The task is constructed with this object before its fields are set; onCreate fills them in
	 * before calling request.start().
	 */
	private WarningPersonQueryVO queryVO;
	/**
	 * 控件缓存
	 */
	private List<TextView> nameViews = new ArrayList<>();
	/**
	 * 控件缓存
	 */
	private List<LinearLayout> lineViews = new ArrayList<>();
	/**
	 * 当前选中
	 */
	private int selectedIndex = -1;

	/**
	 * 初始化数据请求 适用于家庭
	 */
	private void initRequest() {

		queryVO = new WarningPersonQueryVO();
		request = new WarningPersonDiffTask(activity,
				queryVO, new VoCallback<WarningPersonResultVO>() {
					
					@Override
					public void onSuccess(ResultVO<WarningPersonResultVO> result) {
						// Clear-then-add replaces the previous people on a repeated reply. If
						// content is null or empty, personList stays empty and the strip is
						// emptied.
						personList.clear();
						List<WarningPersonListVO> list = result.getData().getContent();
						if(list != null && list.size() >0){
							personList.addAll(list);
						}
						populateList();
					}
					
					@Override
					public void onExpired() {
						
					}
					
					@Override
					public void onError(int code, String message) {
						
					}
				});

	}

	/**
	 * 选中对应的项目
	 */
	private void selectItem(int position) {
		// The -1 starting value lets the initial selectItem(0) pass. A tap on the already selected
		// name changes nothing.
		if (selectedIndex != position) {
			selectedIndex = position;
			// 更新名字
			for (TextView nameText : nameViews) {
				// Greys every name and hides every underline so that only one entry ends up
				// highlighted. With four people and a tap on index 3, all four reset, then name 3
				// darkens and its line shows.
				nameText.setTextColor(Color.parseColor("#cccccc"));
			}
			// 更新按钮下划线
			for (LinearLayout lineTextView : lineViews) {
				lineTextView.setVisibility(View.INVISIBLE);
			}
			// 更新选中项的颜色和下划线
			nameViews.get(position).setTextColor(Color.BLACK);
			// Comes after setting black, so theme mode 1 replaces it with the themed title color.
			if (ThemeConfig.themeMode == 1) {
				nameViews.get(position).setTextColor(
						this.getResources().getColor(R.color.title_t));
			}
			lineViews.get(position).setVisibility(View.VISIBLE);// 下划线显示

			// 更新fragment
			WarningPersonListVO model = personList.get(position);
			// 更新fragment
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			// replace swaps out the fragment currently in fl_body for one built from this person's
			// idnumber and diffs.
			transaction.replace(R.id.fl_body, JiaoyuCompareFragment
					.newInstance(model.getIdnumber(), model.getDiffs()));// 传递诊断信息
			// Used so the commit is not refused when the response arrives after the state is
			// saved; the fragment change may then not survive a restore.
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * 启动
	 */
	public static void start(Activity act,String idnumber) {
		// Passes the idnumber that onCreate reads back into the query and slides the screen in;
		// onPause slides it out.
		Intent intent = new Intent(act, FamilyJiaoyuActivity.class);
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
		// Views and caches are cleared together to keep their positions equal to those in
		// personList.
		itemContainer.removeAllViews();
		nameViews.clear();
		lineViews.clear();
		for (int i = 0; i < personList.size(); i++) {
			final WarningPersonListVO object = personList.get(i);
			View itemView = inflater.inflate(R.layout.data_comp_name, null);
			TextView nameText = (TextView) itemView.findViewById(R.id.textView);
			LinearLayout ndline = (LinearLayout) itemView
					.findViewById(R.id.ll_buttonline);
			nameText.setText(object.getFull_name());
			// Each listener needs its own final index rather than the changing loop counter.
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
			// An empty list selects nothing, so no comparison fragment is added.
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
		// Must come before the findViewById calls, which search this layout.
		setContentView(R.layout.data_comp_family);

		activity = this;
		inflater = LayoutInflater.from(activity);
		ImageView backImg = (ImageView) this.findViewById(R.id.img_back);
		TextView titleTextView = (TextView) this.findViewById(R.id.txt_title);
		// 设置标题
		titleTextView.setText("教育数据对比");
		backImg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		fragmentManager = getFragmentManager();
		itemContainer = (LinearLayout) findViewById(R.id.ll_family);
		scrollView = (HorizontalScrollView)findViewById(R.id.hsvbg);
		bgLayout = (LinearLayout)findViewById(R.id.ll_data_comp_familybg);
		// Theme mode 1 applies the themed title color and background; other modes use the layout's
		// colors.
		if (ThemeConfig.themeMode == 1) {
			titleTextView.setTextColor(this.getResources().getColor(
					R.color.title_t));
			itemContainer.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
			scrollView.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
			bgLayout.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
		}
		// Runs first so that queryVO exists before the setters below use it.
		initRequest();
		setupViews();

		// 获取intent传值
		Bundle extras = getIntent().getExtras();
		// The setters are skipped when there are no extras, but request.start() is still called.
		if (extras != null) {
			String idnumber = extras.getString("idnumber");
			queryVO.setId(idnumber);
			//是否是家庭（是）
			queryVO.setFamily(true);
			//诊断数据为教育
			queryVO.setType(WarningType.jiaoyu);
		}
		request.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Plays the reverse slide only when the activity is closing, for example through finish()
		// on the back image.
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
