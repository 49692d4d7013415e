/*
 * Loads every member of one family, keyed by the idnumber given to start, into a horizontal strip
 * of names, and shows a JiweiCompareFragment for the picked member in fl_body. In onCreate,
 * initRequest creates the query object and the WarningPersonDiffTask. The query is then given the
 * id, family true and WarningType.weiji before request.start(). The success callback refreshes
 * personList and calls populateList, which inflates the name items and selects the first.
 * selectItem uses the index-aligned nameViews and lineViews caches plus selectedIndex to mark one
 * member and replace the fragment.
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
 * 卫计数据对比 对个人家庭所有人的预警信息进行对比
 * 
 */
public class FamilyJiweiActivity extends Activity {

	private LinearLayout itemContainer;
	private LayoutInflater inflater;
	/**
	 * Set in onCreate ahead of initRequest, because the task is built with it; onPause uses it
	 * again.
	 */
	private Activity activity;
	private FragmentManager fragmentManager;
	private HorizontalScrollView scrollView;
	private LinearLayout bgLayout;
	// 人员数据
	private List<WarningPersonListVO> personList = new ArrayList<>();
	private WarningPersonDiffTask request;
	/**
	 * Given to the task when it is created; onCreate sets its id, family flag and type afterwards,
	 * before start.
	 */
	private WarningPersonQueryVO queryVO;
	// 控件缓存
	private List<TextView> nameViews = new ArrayList<>();
	// 控件缓存
	private List<LinearLayout> lineViews = new ArrayList<>();
	// 当前选中
	private int selectedIndex = -1;

	/**
	 * 初始化数据请求 适用于家庭调用接口
	 */
	private void initRequest() {

		queryVO = new WarningPersonQueryVO();
		request = new WarningPersonDiffTask(activity,
				queryVO, new VoCallback<WarningPersonResultVO>() {
					
					@Override
					public void onSuccess(ResultVO<WarningPersonResultVO> result) {
						// A later reply replaces the old people instead of appending. Null or
						// empty content ends with an empty list and an empty strip.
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
		// Starting at -1 means the first selectItem(0) is never skipped. Repeated taps on the
		// highlighted name are ignored.
		if (selectedIndex != position) {
			selectedIndex = position;
			// 更新名字
			for (TextView nameText : nameViews) {
				// The whole strip is reset before one entry is marked. With three people and index
				// 1 tapped, all three go grey with hidden lines, then name 1 turns black and its
				// line appears.
				nameText.setTextColor(Color.parseColor("#cccccc"));
			}
			// 更新按钮下划线
			for (LinearLayout lineTextView : lineViews) {
				lineTextView.setVisibility(View.INVISIBLE);
			}
			// 更新选中项的颜色和下划线
			nameViews.get(position).setTextColor(Color.BLACK);
			// Follows the black color so theme mode 1 can override it.
			if(ThemeConfig.themeMode == 1){
				nameViews.get(position).setTextColor(this.getResources().getColor(R.color.title_t));
			}
			lineViews.get(position).setVisibility(View.VISIBLE);

			// 更新fragment
			WarningPersonListVO model = personList.get(position);
			// 更新fragment
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			// replace keeps just one comparison in fl_body, built from the picked person's
			// idnumber and diffs.
			transaction.replace(R.id.fl_body, JiweiCompareFragment
					.newInstance(model.getIdnumber(), model.getDiffs()));// 传递诊断信息
			// Avoids an exception when the reply lands after the state is saved, at the cost that
			// this change may not be restored.
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * 启动
	 */
	public static void start(Activity act,String idnumber) {
		// Puts the idnumber used by onCreate into the intent and plays the slide-in; onPause plays
		// the reverse on finish.
		Intent intent = new Intent(act, FamilyJiweiActivity.class);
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
		// Emptying the container and both caches together keeps the indices consistent with
		// personList.
		itemContainer.removeAllViews();
		nameViews.clear();
		lineViews.clear();
		for (int i = 0; i < personList.size(); i++) {
			final WarningPersonListVO object = personList.get(i);
			View itemView = inflater.inflate(R.layout.data_comp_name, null);
			TextView nameText = (TextView) itemView.findViewById(R.id.textView);
			LinearLayout ndline = (LinearLayout) itemView.findViewById(R.id.ll_buttonline);
			nameText.setText(object.getFull_name());
			// A final copy so each item's listener passes its own position.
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
			// With no people no item is selected and no fragment is shown.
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
		// Needed before the findViewById lookups below.
		setContentView(R.layout.data_comp_family);

		activity = this;
		inflater = LayoutInflater.from(activity);
		ImageView backImg = (ImageView) this.findViewById(R.id.img_back);
		TextView titleTextView = (TextView) this.findViewById(R.id.txt_title);
		//设置标题
		titleTextView.setText("卫计数据对比");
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
		// Theme mode 1 recolors the title and the three backgrounds; other modes leave the layout
		// colors.
		if (ThemeConfig.themeMode == 1) {
			titleTextView.setTextColor(this.getResources().getColor(
					R.color.title_t));
			itemContainer.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
			scrollView.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
			bgLayout.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
		}
		// Has to run before the extras block, because it creates the queryVO written below.
		initRequest();
		setupViews();
		//获取intent传值
		Bundle extras = getIntent().getExtras();
		// When extras are absent the query fields stay unset, and request.start() still runs.
		if (extras != null) {
			String idnumber = extras.getString("idnumber");
			queryVO.setId(idnumber);
			//是否是家庭（是）
			queryVO.setFamily(true);
			//诊断数据为卫计
			queryVO.setType(WarningType.weiji);
		}
		request.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The exit slide plays only when the activity is finishing, as after the back image's
		// finish().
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
