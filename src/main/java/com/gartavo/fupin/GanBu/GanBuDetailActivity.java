/*
 * Screen for one list entry handed in by start(): a header shows that entry's fields, and below it
 * a pull-to-refresh list shows rows loaded page by page. Loading uses one GanBuDetailRequest whose
 * queryVO carries the entry id as pid and the current page. Pulling down resets the page and
 * pulling up advances it; callbacks undo that step when a page fails or comes back empty. Each
 * row's icon starts an add or cancel attention task. Their callbacks find the row by the id stored
 * in careVO or unCareVO, flip its flag and redraw. items, adapter and listView are shared by all
 * three tasks and the adapter.
 */
package com.gartavo.fupin.GanBu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.GanBu.VO.GanBuDetailListSubVO;
import com.gartavo.fupin.GanBu.VO.GanBuDetailQueryVO;
import com.gartavo.fupin.GanBu.VO.GanBuListSubVO;
import com.gartavo.fupin.GanBu.VO.GanbuDetailListResultVO;
import com.gartavo.fupin.GanBu.data.GanBuDetailRequest;
import com.gartavo.fupin.PoolInfo.PoorMainActivity;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.User.VO.CareCommitVO;
import com.gartavo.fupin.User.VO.UnCareCommitVO;
import com.gartavo.fupin.User.care.AttentionAddTask;
import com.gartavo.fupin.User.care.CancelAttentionTask;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.util.ViewUtils;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.library.PullToRefreshBase;
import com.gartavo.fupin.library.PullToRefreshBase.Mode;
import com.gartavo.fupin.library.PullToRefreshBase.OnRefreshListener2;
import com.gartavo.fupin.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GanBuDetailActivity extends  Activity{
	/**
	 * Set to this activity in onCreate so anonymous callbacks and the adapter can use it as
	 * Context and Activity.
	 */
	private Activity context;
	private LayoutInflater inflater;
	private GanBuDetailQueryVO queryVO;
	private GanBuDetailRequest request;

	// 帮扶人员列表
	private List<GanBuDetailListSubVO> items;
	private GanBuAdapter adapter;

	// 列表 头部
	private TextView nameText, phoneText, jobText, orgText, label1, label2,
			label3, label4,tagLabel1,tagLabel2;
	private LinearLayout listLayout;
	private RelativeLayout emptyLayout;

	private PullToRefreshListView listView;
	// 关注，取消关注功能
	private AttentionAddTask careRequest;
	private CancelAttentionTask unCareRequest;
	private CareCommitVO careVO;
	private UnCareCommitVO unCareVO;
	/**
	 * The entry from the "obj" extra; only onCreate reads it, to fill the header and the pid.
	 */
	private GanBuListSubVO gVideo;
	/**
	 * One BusyView serves both attention tasks: each click shows it, and every callback branch of
	 * those tasks dismisses it.
	 */
	private BusyView busyView = new BusyView();

	/**
	 * Each task is built once around its own VO; callers change that VO and call start() again. The
	 * callbacks read items, adapter and listView only when they run, so those can be assigned
	 * after this.
	 */
	private void initRequests() {
		queryVO = new GanBuDetailQueryVO();
		request = new GanBuDetailRequest(context, queryVO,
				new VoCallback<GanbuDetailListResultVO>() {

					// Here onExpired stops the refresh indicator and opens ReLoginActivity.
					@Override
					public void onExpired() {
						listView.onRefreshComplete();
						ReLoginActivity.startFromActivity(context);
					}

					@Override
					public void onError(int code, String msg) {
						listView.onRefreshComplete();
						// A failed load steps queryVO back one page, so the next pull-up asks for
						// the same page instead of skipping past it.
						queryVO.prevPage();
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(
							ResultVO<GanbuDetailListResultVO> vo) {

						listView.onRefreshComplete();
						if (vo.getData() != null
								&& vo.getData().getContent() != null) {
							// On the first page the old rows are dropped, so a pull-down refresh
							// replaces the list while later pages append.
							if (queryVO.isFirstPage()) {
								items.clear();
							}
							items.addAll(vo.getData().getContent());
							adapter.notifyDataSetChanged();
							// The empty view replaces the list only when the list is still empty
							// after this page's rows are added.
							if (items.size() == 0) {
								emptyLayout.setVisibility(View.VISIBLE);
								listLayout.setVisibility(View.GONE);
							}

						}
						// A missing or empty page also undoes the nextPage() step. For example, on
						// page 3 with no page 4, a pull-up calls nextPage, the reply is empty, and
						// prevPage returns the index to 3.
						if (vo.getData() == null || vo.getData().getContent() == null
								|| vo.getData().getContent().isEmpty()) {
							queryVO.prevPage();
						}

					}

				});
		// 关注部分
		careVO = new CareCommitVO();
		careRequest = new AttentionAddTask(context, careVO,
				new VoCallback<String>() {

					@Override
					public void onExpired() {
						busyView.dismiss();
						ReLoginActivity.startFromActivity(context);
					}

					@Override
					public void onError(int code, String msg) {
						busyView.dismiss();
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResultVO<String> vo) {
						busyView.dismiss();

						// The reply carries no row data, so the row is found by the id the click
						// stored in careVO, which this shared VO still holds. Only the first match
						// is flagged, and the adapter redraws only when a match was found.
						boolean isDirty = false;
						for (GanBuDetailListSubVO item : items) {
							if (item.getId().equals(careVO.getId())) {
								item.setAttention(true);
								isDirty = true;
								break;
							}
						}
						if (isDirty) {
							adapter.notifyDataSetChanged();
						}
					}

				});

		// 取消关注部分
		unCareVO = new UnCareCommitVO();
		unCareRequest = new CancelAttentionTask(context, unCareVO,
				new VoCallback<String>() {

					@Override
					public void onExpired() {
						busyView.dismiss();
						ReLoginActivity.startFromActivity(context);
					}

					@Override
					public void onError(int code, String msg) {
						busyView.dismiss();
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResultVO<String> vo) {
						busyView.dismiss();

						// Mirror of the add-attention handler, clearing the flag on the first row
						// whose id matches unCareVO.
						boolean isDirty = false;
						for (GanBuDetailListSubVO item : items) {
							if (item.getId().equals(unCareVO.getId())) {
								item.setAttention(false);
								isDirty = true;
								break;
							}
						}
						if (isDirty) {
							adapter.notifyDataSetChanged();
						}
					}

				});

	}

	/**
	 * The entry travels as a Serializable extra under "obj", the key onCreate reads back. The
	 * screen slides in from the right.
	 */
	public static void start(final Activity context, GanBuListSubVO video) {

		Intent intent = new Intent(context, GanBuDetailActivity.class);
		intent.putExtra("obj", video);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.anim_right_in,
				R.anim.anim_left_out);
	}

	private void initViews() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	    // Only RESULT_OK with request code 4 reloads. The reload sends queryVO unchanged, so it
	    // refetches the current page, and on the first page it replaces the list.
	    if (resultCode == Activity.RESULT_OK) {
	        if (requestCode == 4) {
	            request.start();
	        }
	    }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ganbu_detail_activity);

		// Must be set before initRequests, because the three tasks are constructed with it.
		context = this;
		inflater = LayoutInflater.from(context);

		ImageView back = (ImageView) findViewById(R.id.img_back);
		TextView titleText = (TextView) findViewById(R.id.txt_title);
		titleText.setText("帮扶详情");
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		label1 = (TextView) findViewById(R.id.txt_ganbu_1);
		nameText = (TextView) findViewById(R.id.txt_ganbu_name);
		label2 = (TextView) findViewById(R.id.txt_ganbu_2);
		phoneText = (TextView) findViewById(R.id.txt_ganbu_phone);
		label3 = (TextView) findViewById(R.id.txt_ganbu_3);
		jobText = (TextView) findViewById(R.id.txt_ganbu_job);
		label4 = (TextView) findViewById(R.id.txt_ganbu_4);
		orgText = (TextView) findViewById(R.id.txt_ganbu_org);
		tagLabel1 = (TextView) findViewById(R.id.txt_lb1);
		tagLabel2 = (TextView) findViewById(R.id.txt_lb2);

		listView = (PullToRefreshListView) findViewById(R.id.lv_person);
		emptyLayout = (RelativeLayout) findViewById(R.id.ll_list_nodata);
		listLayout = (LinearLayout) findViewById(R.id.ll_list_lv);

		// initRequests runs before items and adapter exist. That works only because no task starts
		// until the end of onCreate, after both are assigned.
		initRequests();
		initViews();

		items = new ArrayList<GanBuDetailListSubVO>();

		adapter = new GanBuAdapter();
		Bundle bundle = getIntent().getExtras();
		// Without extras or an "obj" value the header stays blank and setPid is never called, yet
		// the list request below still starts.
		if (bundle != null) {
			gVideo = (GanBuListSubVO) bundle.getSerializable("obj");
			if (gVideo != null) {
				jobText.setText(gVideo.getPosition());
				phoneText.setText(gVideo.getLinkPhone());
				nameText.setText(gVideo.getFullName());
				orgText.setText(gVideo.getDepartment());

				queryVO.setPid(gVideo.getId());
			}

		}
		// Any themeMode other than 1 gives the header labels and section title black text on
		// white; with mode 1 the layout's own colours remain.
		if(ThemeConfig.themeMode != 1) {
			label1.setTextColor(Color.BLACK);
			label2.setTextColor(Color.BLACK);
			label3.setTextColor(Color.BLACK);
			label4.setTextColor(Color.BLACK);
			tagLabel1.setTextColor(Color.BLACK);
			tagLabel2.setTextColor(Color.BLACK);
			nameText.setTextColor(Color.BLACK);
			phoneText.setTextColor(Color.BLACK);
			jobText.setTextColor(Color.BLACK);
			orgText.setTextColor(Color.BLACK);	
			this.findViewById(R.id.ll_ganbu_detail).setBackgroundColor(Color.WHITE);
			TextView mTitle =(TextView) this.findViewById(R.id.txt_data_fenxi4);
			mTitle.setBackgroundColor(Color.WHITE);
			mTitle.setTextColor(Color.BLACK);
		}
		listView.setAdapter(adapter);
		// BOTH enables both gestures. Pull down resets queryVO to the first page; pull up advances
		// one page. Each then restarts the same task.
		listView.setMode(Mode.BOTH);
		
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				queryVO.resetPage();
				request.start();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				queryVO.nextPage();
				request.start();

			}
		});
		// First load, begun only once items, adapter and the pid are in place, since the callbacks
		// read them.
		request.start();

	}

	/**
	 * Reads the activity's items list directly, so every change to items must be followed by
	 * notifyDataSetChanged, as the callbacks do.
	 */
	private class GanBuAdapter extends BaseAdapter {

		public GanBuAdapter() {

		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {

			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final GanBuDetailListSubVO detailVideo = items.get(position);
			// Each call inflates a fresh row, so the listeners set below always bind to this
			// position's detailVideo.
			convertView = inflater.inflate(R.layout.ganbu_detail_item, null);

			ImageView headerImg = (ImageView) convertView
					.findViewById(R.id.img_header);
			TextView nameText = (TextView) convertView
					.findViewById(R.id.txt_ganbufor_name);
			TextView label1 = (TextView) convertView
					.findViewById(R.id.txt_ganbufor_lb1);
			TextView descText = (TextView) convertView
					.findViewById(R.id.txt_ganbufor_idcard);
			LinearLayout careLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_ganbufor_care);
			ImageView carImg = (ImageView) convertView
					.findViewById(R.id.img_ganbufor_care);
			ViewUtils.loadImage(context, headerImg, detailVideo.getHeadurl());

			nameText.setText(detailVideo.getFullName());
			descText.setText(detailVideo.getIdnumber());

			// The icon and its click action follow the row's attention flag: a followed row sends
			// a cancel, any other row sends an add. The task's callback flips the flag and
			// redraws.
			if (detailVideo.isAttention()) {
				carImg.setImageResource(R.mipmap.care_yes_1);

				careLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Writing the id into the shared VO before start() is how both the request
						// and its callback learn which row was clicked.
						unCareVO.setId(detailVideo.getId());
						busyView.show(context);
						unCareRequest.start();
					}
				});
			} else {
				carImg.setImageResource(R.mipmap.care_no_1);
				careLayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						careVO.setId(detailVideo.getId());
						busyView.show(context);
						careRequest.start();
					}
				});
			}
			if(ThemeConfig.themeMode != 1) {
				nameText.setTextColor(Color.BLACK);
				label1.setTextColor(Color.BLACK);
				descText.setTextColor(Color.BLACK);
				convertView.setBackgroundColor(Color.WHITE);
			}

			// A tap on the row outside the attention area opens PoorMainActivity with this row's
			// id, fid and idnumber.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					PoorMainActivity.start(context,detailVideo.getId(),detailVideo.getFid(),detailVideo.getIdnumber());
					
				}

			});
			return convertView;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

		// Only a closing screen plays the reverse slide, matching the transition start() uses on
		// the way in.
		if (isFinishing()) {
			context.overridePendingTransition(R.anim.anim_left_in,
					R.anim.anim_right_out);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	

}
