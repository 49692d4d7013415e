/*
 * Shows the causes for one id as coloured tags in rows that wrap. onCreate builds views, creates
 * the request, fills a fixed catalogue of twelve cause labels, sets the id and starts the request.
 * On success the main cause is shown alone as a highlighted tag and removed from the catalogue.
 * The comma-separated other causes then decide which of the remaining catalogue labels fillTags
 * highlights. An error shows a dialog whose button closes the screen; an expired session opens
 * re-login.
 */
package com.gartavo.fupin.PoolInfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.PoolInfo.VO.BaseInfoQueryVO;
import com.gartavo.fupin.PoolInfo.VO.ReasonResultVO;
import com.gartavo.fupin.PoolInfo.fetch.PoorFamilyPoorCausesRequest;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.View.MessageAlertDialog;
import com.gartavo.fupin.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ReasonActivity extends Activity {

	private PoorFamilyPoorCausesRequest reasonRequest;
	/**
	 * Created in loadReasons and given the id in onCreate before start(); onActivityResult reuses
	 * it when it starts the request again.
	 */
	private BaseInfoQueryVO queryVO;

	private Activity activity;

	private LayoutInflater inflater;

	private LinearLayout reasonBg, reasonBg1, mainReasonLayout, reasonBg2, otherReasonLayout;
	private TextView reasonText1, reasonText2;

	/**
	 * Fixed label catalogue filled in onCreate. onSuccess removes the main cause from it, and
	 * fillTags walks this list rather than its own parameter.
	 */
	private List<String> reasons = new ArrayList<String>();
	/**
	 * ----------------- 初始化致贫原因请求 --------------------
	 */
	private void loadReasons() {
		queryVO = new BaseInfoQueryVO();
		reasonRequest = new PoorFamilyPoorCausesRequest(activity, queryVO, new VoCallback<ReasonResultVO>() {

			@Override
			public void onExpired() {
				ReLoginActivity.startFromActivity(activity);
			}

			@Override
			public void onError(int errorCode, String message) {
				MessageAlertDialog.show(activity, message, new MessageAlertDialog.OnButtonClickListener() {
					
					@Override
					public void onClick() {
						finish();
					}
				});
			}

			@Override
			public void onSuccess(ResultVO<ReasonResultVO> resultVO) {
				ReasonResultVO reasonVO = resultVO.getData();
				//判断数据是否为空
				if (reasonVO != null) {
					List<String> mainReasons = new ArrayList<String>();
					// Wrapped in a list so the main cause can reuse the same row layout as the
					// other tags.
					mainReasons.add(reasonVO.getMainCauses());
					//移除主要原因
					reasons.remove(reasonVO.getMainCauses());
					fillMainTags(mainReasonLayout, mainReasons);
					// With null or empty other causes, fillTags is skipped and otherReasonLayout
					// keeps whatever it already held.
					if (reasonVO.getOtherCauses() != null && !reasonVO.getOtherCauses().isEmpty()) {
						// Split on commas with no trimming: "因学,缺水" gives two labels that match
						// the catalogue, but a space after a comma would stop that label from
						// matching in fillTags.
						String[] otherReasonArray = reasonVO.getOtherCauses().split(",");
						List<String> otherReasons = new ArrayList<String>();
						for (String reason : otherReasonArray) {
							otherReasons.add(reason);
						}
						fillTags(otherReasonLayout, otherReasons);
					}
				} else {
					Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}



	public static void start(Activity activity, String id) {
		Intent intent = new Intent(activity,ReasonActivity.class);
		intent.putExtra("id", id);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
	}

	/**
	 * Lays tags into horizontal rows and starts a new row when the next tag would not fit. Example
	 * with an available width of 1000 px: itemMargin is 50. A first tag of 200 passes (0+0+200+60
	 * < 1000) and groupWidth becomes 250. A second tag of 300 passes (50+250+300+60 = 660), gets a
	 * spacer and makes groupWidth 600. A third tag of 350 fails (1060), so the row is committed
	 * and a new row starts at 350.
	 */
	private void fillTags(LinearLayout layout, List<String> reasons) {
		layout.removeAllViews();
		if (reasons != null && reasons.size() > 0) {
			int screenWidth = ViewUtils.getScreenWidth(activity) - ViewUtils.dp2px(activity, 40.0F);
			int itemMargin = screenWidth / 20;
			// 当前线性容器
			int groupWidth = 0;
			LinearLayout group = new LinearLayout(activity);
			group.setOrientation(LinearLayout.HORIZONTAL);
			group.setPadding(0, 20, 0, 10);
			group.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			// Walks the whole remaining catalogue in its field order; the parameter only decides
			// which labels are highlighted.
			for (String tag : this.reasons) {
				TextView tagView = new TextView(activity);
				tagView.setPadding(30, 10, 30, 10);
				tagView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				tagView.setText(tag);
				// Exact string match, so a label is highlighted only if it equals an entry from
				// the split exactly.
				if (reasons.contains(tag)) {
					tagView.setBackgroundResource(R.drawable.corner_main);
					tagView.setTextColor(Color.WHITE);
				} else {
					tagView.setBackgroundResource(R.drawable.corner_sub);
					tagView.setTextColor(Color.BLACK);
				}
				// Measured text width plus the 30 px of left and right padding set above.
				int tagViewWidth = ViewUtils.measureTextWidth(tagView, tag) + (30 * 2);
				int itemWidth = itemMargin;
				
				// 预留宽度
				int groupExtraMargin = 60;
				// The 60 px reserve keeps a small gap at the row end; the margin counts only once
				// the row already holds a tag.
				if ((groupWidth > 0 ? itemWidth : 0) + groupWidth + tagViewWidth + groupExtraMargin < screenWidth) {
					if (groupWidth > 0) {
						// tags间距
						LinearLayout empty = new LinearLayout(activity);
						empty.setOrientation(LinearLayout.HORIZONTAL);
						empty.setLayoutParams(new LinearLayout.LayoutParams(itemWidth,
								ViewGroup.LayoutParams.WRAP_CONTENT));
						group.addView(empty);
					}
					group.addView(tagView);
					// The first row adds itemWidth for its first tag too, while rows opened in the
					// else branch start at only the tag width.
					groupWidth += itemWidth + tagViewWidth;
				} else {
					// 新的线性容器，当前线性容器固定
					layout.addView(group);

					group = new LinearLayout(activity);
					group.setOrientation(LinearLayout.HORIZONTAL);
					group.setPadding(0, 20, 0, 10);
					group.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));

					groupWidth = 0;
					group.addView(tagView);
					groupWidth += tagViewWidth;
				}
			}

			// The last row is never committed inside the loop, so it is added here.
			if (groupWidth > 0) {
				layout.addView(group);
			}
		}
	}

	private void initData() {

	}

	/**
	 * Uses the same wrapping as fillTags, but it walks its own parameter, always uses the
	 * highlighted style and has a smaller top padding.
	 */
	private void fillMainTags(LinearLayout layout, List<String> reasons) {
		layout.removeAllViews();
		if (reasons != null && reasons.size() > 0) {
			int screenWidth = ViewUtils.getScreenWidth(activity) - ViewUtils.dp2px(activity, 40.0F);
			int itemMargin = screenWidth / 20;
			// 当前线性容器
			int groupWidth = 0;
			LinearLayout group = new LinearLayout(activity);
			group.setOrientation(LinearLayout.HORIZONTAL);
			group.setPadding(0, 10, 0, 10);
			group.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			for (String tag : reasons) {
				TextView tagView = new TextView(activity);
				tagView.setPadding(30, 10, 30, 10);
				tagView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				tagView.setText(tag);
				tagView.setBackgroundResource(R.drawable.corner_main);
				tagView.setTextColor(Color.WHITE);
				int tagViewWidth = ViewUtils.measureTextWidth(tagView, tag) + (30 * 2);
				int itemWidth = itemMargin;
				
				// 预留宽度
				int groupExtraMargin = 60;
				if ((groupWidth > 0 ? itemWidth : 0) + groupWidth + tagViewWidth + groupExtraMargin < screenWidth) {
					if (groupWidth > 0) {
						// tags间距
						LinearLayout empty = new LinearLayout(activity);
						empty.setOrientation(LinearLayout.HORIZONTAL);
						empty.setLayoutParams(new LinearLayout.LayoutParams(itemWidth,
								ViewGroup.LayoutParams.WRAP_CONTENT));
						group.addView(empty);
					}
					group.addView(tagView);
					groupWidth += itemWidth + tagViewWidth;
				} else {
					// 新的线性容器，当前线性容器固定
					layout.addView(group);

					group = new LinearLayout(activity);
					group.setOrientation(LinearLayout.HORIZONTAL);
					group.setPadding(0, 10, 0, 10);
					group.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));

					groupWidth = 0;
					group.addView(tagView);
					groupWidth += tagViewWidth;
				}
			}

			if (groupWidth > 0) {
				layout.addView(group);
			}
		}
	}

	private void initViews() {
		setContentView(R.layout.poorinfo_reason);

		ImageView backImg = (ImageView) findViewById(R.id.img_back);
		TextView title = (TextView) findViewById(R.id.txt_title);

		title.setText("致贫原因");

		backImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();            
			}
		});

		reasonBg = (LinearLayout) findViewById(R.id.ll_poorinfo_reasonbg);
		reasonBg1 = (LinearLayout) findViewById(R.id.ll_poorinfo_reasonbg1);
		reasonText1 = (TextView) findViewById(R.id.txt_poorinfo_reason1);
		mainReasonLayout = (LinearLayout) findViewById(R.id.ll_reason_main);
		reasonBg2 = (LinearLayout) findViewById(R.id.ll_poorinfo_reasonbg2);
		reasonText2 = (TextView) findViewById(R.id.txt_poorinfo_reason2);
		otherReasonLayout = (LinearLayout) findViewById(R.id.ll_reason_other);

		// Theme mode 1 recolours the title, the backgrounds and the section headings; any other
		// value keeps the colours from the layout.
		if (ThemeConfig.themeMode == 1) {
			title.setTextColor(getResources().getColor(R.color.title_t));
			reasonBg.setBackgroundColor(getResources().getColor(R.color.commom_b));
			reasonBg1.setBackgroundColor(getResources().getColor(R.color.commom_b));
			reasonBg2.setBackgroundColor(getResources().getColor(R.color.commom_b));
			mainReasonLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
			otherReasonLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));

			reasonText1.setTextColor(getResources().getColor(R.color.white));
			reasonText2.setTextColor(getResources().getColor(R.color.white));
		}

		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// With request code 4 and RESULT_OK, the causes request runs again with the same query
		// object.
		if (resultCode == Activity.RESULT_OK && requestCode == 4) {
			reasonRequest.start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		inflater = LayoutInflater.from(activity);

		initViews();

		// This must come before the extras are read, because it creates queryVO.
		loadReasons();

		// The catalogue is filled before the request starts, since onSuccess removes from it and
		// fillTags reads it.
		reasons.add("因病");
		reasons.add("因残");
		reasons.add("因学");
		reasons.add("因灾");
		reasons.add("缺土地");
		reasons.add("缺水");
		reasons.add("缺技术");
		reasons.add("缺劳力");
		reasons.add("缺资金");
		reasons.add("交通落后");
		reasons.add("自身发展动力不足");
		reasons.add("其它");

		Bundle bundle = getIntent().getExtras();
		//判断Bundle中是否有数据
		if (bundle != null) {
			String id = bundle.getString("id");
			queryVO.setId(id);
		}

		reasonRequest.start();
	}



	@Override
	protected void onPause() {
		super.onPause();
		// The reverse slide plays only when the screen is really closing, matching the animation
		// used in start().
		if (isFinishing()) {
			activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
