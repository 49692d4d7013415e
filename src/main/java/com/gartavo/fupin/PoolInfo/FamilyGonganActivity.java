/*
 * Shows a horizontal strip of family members for the idnumber passed to start, and puts a
 * CompareGonganFragment for the tapped member into fl_body. onCreate builds the query and the
 * WarningPersonDiffTask in initRequest, fills the query with the id, the family flag and
 * WarningType.gongan, and then starts the task. On success the callback refills personList and
 * calls populateList, which inflates one name item per person and selects the first. personList,
 * nameViews and lineViews stay in step by index, and selectedIndex records which entry is
 * highlighted.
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
 * 公安数据对比 对个人家庭所有人的预警信息进行对比
 * 
 */
public class FamilyGonganActivity extends Activity {

	/**
	 * Set to this in onCreate before initRequest, because initRequest passes it to the task;
	 * onPause also uses it for the exit animation.
	 */
	private Activity activity;
	private LinearLayout itemContainer;
	private LayoutInflater inflater;
	private FragmentManager fragmentManager;
	/**
	 * 人员数据
	 */
	private List<WarningPersonListVO> personList = new ArrayList<>();
	private WarningPersonDiffTask request;
	/**
	 * Created in initRequest and given to the task there. onCreate fills in its id, family flag
	 * and type afterwards, but before request.start().
	 */
	private WarningPersonQueryVO queryVO;
	private HorizontalScrollView scrollView;
	private LinearLayout bgLayout;
	/**
	 * 控件缓存
	 */
	private List<TextView> nameViews = new ArrayList<>();
	/**
	 * Runs parallel to nameViews and personList, so index i in all three refers to the same
	 * person. populateList rebuilds both caches whenever the list changes.
	 */
	private List<LinearLayout> lineViews = new ArrayList<>();
	/**
	 * 当前选中
	 */
	private int selectedIndex = -1;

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
						// Clearing first means a new response replaces the earlier people instead
						// of adding to them. A null or empty content list leaves personList empty,
						// and populateList then just empties the strip.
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
		// selectedIndex starts at -1, so the first selectItem(0) passes this check. Tapping the
		// name that is already highlighted does nothing and does not rebuild the fragment.
		if (selectedIndex != position) {
			selectedIndex = position;
			// 更新名字
			for (TextView nameText : nameViews) {
				// Every name is greyed and every underline hidden before the chosen one is styled.
				// With three people and a tap on index 2, items 0 to 2 turn grey with hidden
				// lines, then item 2 turns black and its line shows.
				nameText.setTextColor(Color.parseColor("#cccccc"));
			}
			// 更新按钮下划线
			for (LinearLayout lineTextView : lineViews) {
				lineTextView.setVisibility(View.INVISIBLE);
			}
			// 更新选中项的颜色和下划线
			nameViews.get(position).setTextColor(Color.BLACK);
			// Runs after the black color is set, so in theme mode 1 the themed title color wins.
			if (ThemeConfig.themeMode == 1) {
				nameViews.get(position).setTextColor(
						this.getResources().getColor(R.color.title_t));
			}
			lineViews.get(position).setVisibility(View.VISIBLE);

			// 更新fragment
			WarningPersonListVO model = personList.get(position);
			FragmentTransaction transaction = fragmentManager
					.beginTransaction();
			// replace drops whatever fragment is in fl_body, so only the chosen member's
			// comparison is shown, built from that member's idnumber and diffs.
			transaction.replace(R.id.fl_body, CompareGonganFragment
					.newInstance(model.getIdnumber(), model.getDiffs()));
			// Commits even if the activity state was already saved, for example when the response
			// arrives late, instead of throwing. The change may then be lost when the state is
			// restored.
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * 启动FamilyGonganActivity
	 * idnumber用于控制获取对应人员家庭信息
	 */
	public static void start(Activity act, String idnumber) {
		// The idnumber extra is read back in onCreate. The slide-in animation played here is
		// reversed in onPause when the screen finishes.
		Intent intent = new Intent(act, FamilyGonganActivity.class);
		//当前选中的人员相关信息idnumber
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
		// The old items and both caches are cleared together so that positions keep matching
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
			// Copied to a final local so that each click listener keeps its own index.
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
			// For an empty list nothing is selected and no fragment is placed.
			selectItem(0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.data_comp_family);

		activity = this;
		inflater = LayoutInflater.from(activity);

		ImageView backImg = (ImageView) this.findViewById(R.id.img_back);
		TextView titleTextView = (TextView) this.findViewById(R.id.txt_title);
		// 设置标题
		titleTextView.setText("公安数据对比");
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
		if (ThemeConfig.themeMode == 1) {
			titleTextView.setTextColor(this.getResources().getColor(
					R.color.title_t));
			itemContainer.setBackgroundColor(this.getResources().getColor(
					R.color.commom_b));
			scrollView.setBackgroundColor(this.getResources().getColor(
					R.color.commom_b));
			bgLayout.setBackgroundColor(this.getResources().getColor(
					R.color.commom_b));
		}
		// Must run before the extras block, because it creates the queryVO that the setters below
		// write to.
		initRequest();
		setupViews();
		// 获取intent传值
		Bundle extras = getIntent().getExtras();
		// Without extras the setters are skipped, yet the task is still started.
		if (extras != null) {
			WarningType WarningBelong = WarningType.gongan;
			String idnumber = extras.getString("idnumber");
			queryVO.setId(idnumber);
			queryVO.setFamily(true);
			queryVO.setType(WarningBelong);
		}
		request.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The reverse slide plays only when the screen is really closing, for example after the
		// back image calls finish().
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
