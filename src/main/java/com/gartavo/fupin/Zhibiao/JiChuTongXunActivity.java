/*
 * Lists, page by page, the people in one district who match the is_not_communication type for one
 * year, as opened from a cell of the main guarantee table. start() passes the year, a header name
 * and a district code as extras; onCreate copies them into the query, enables pull-to-refresh in
 * both directions and makes the first request. Pulling down resets the page and pulling up
 * advances it. The callback clears the list only for the first page, so later pages append, and
 * steps the page back when a request fails or expires.
 */
package com.gartavo.fupin.Zhibiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.Zhibiao.VO.JiChuSubListQueryVO;
import com.gartavo.fupin.Zhibiao.VO.JiChuSubListResultVO;
import com.gartavo.fupin.Zhibiao.VO.JiChuSubListSubVO;
import com.gartavo.fupin.Zhibiao.request.GuaranteePeopleListRequest;
import com.gartavo.fupin.library.PullToRefreshBase;
import com.gartavo.fupin.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class JiChuTongXunActivity extends Activity
{
	private Activity activity;
	private LayoutInflater inflater;
	private TextView cityText;
	private PullToRefreshListView listView;
	private JiChuSubListQueryVO query;
	/**
	 * Shares query, so the page, year and district set before start() decide what is fetched.
	 */
	private GuaranteePeopleListRequest loader;
	private List<JiChuSubListSubVO> items;
	private JiChuTongXunAdapter adapter;

	private void initLoader()
	{
		query = new JiChuSubListQueryVO();
		query.setType_("is_not_communication");

		loader = new GuaranteePeopleListRequest(activity, query, new VoCallback<JiChuSubListResultVO>()
		{
			@Override
			public void onExpired()
			{
				// Every outcome first ends the refresh indicator. prevPage pairs with the nextPage
				// call in onPullUpToRefresh, so a retry asks for the same page.
				listView.onRefreshComplete();
				query.prevPage();
			}

			@Override
			public void onError(int errorCode, String message)
			{
				listView.onRefreshComplete();
				query.prevPage();
				showToast(message);
			}

			@Override
			public void onSuccess(ResultVO<JiChuSubListResultVO> vo)
			{
				listView.onRefreshComplete();
				// Only a first-page response replaces the list; later pages are appended to it.
				if (query.isFirstPage())
				{
					items.clear();
				}

				// Either level of data may be null. The list is then left as is, and the
				// empty-result toast can still fire.
				if (vo.getData() != null && vo.getData().getData() != null)
				{
					items.addAll(vo.getData().getData());
				}
				adapter.notifyDataSetChanged();
				if (items.size() == 0)
				{
					Toast.makeText(activity, "没有查找到相应的数据", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * The keys year, city and code are read back in onCreate; name becomes the header text above
	 * the list.
	 */
	public static void start(Activity activity, String year, String name, long code)
	{
		Intent intent = new Intent(activity, JiChuTongXunActivity.class);
		intent.putExtra("year", year);
		intent.putExtra("city", name);
		intent.putExtra("code", code);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
	}

	private void showToast(String text)
	{
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	private void initList()
	{

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (ThemeConfig.themeMode == 1)
		{
			setContentView(R.layout.jichu_common_list_black);
		}
		else
		{
			setContentView(R.layout.jichu_common_list);
		}
		activity = this;
		inflater = LayoutInflater.from(activity);
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		TextView tv_title = (TextView) findViewById(R.id.txt_title);
		tv_title.setText("通讯");
		img_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				activity.finish();
			}
		});

		cityText = (TextView) findViewById(R.id.txt_current);
		listView = (PullToRefreshListView) findViewById(R.id.lv_common);

		initLoader();
		initList();

		// 初始化listview
		items = new ArrayList<JiChuSubListSubVO>();
		adapter = new JiChuTongXunAdapter();
		listView.setAdapter(adapter);

		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			// Defaults when a key is missing: no header text, code 0 and year 2017.
			String city = extras.getString("city", null);
			long cityCode = extras.getLong("code", 0);
			String year = extras.getString("year", "2017");
			cityText.setText(city);
			query.setYear(year);
			query.setDistrict_code(cityCode);
		}

		// BOTH enables pull-down and pull-up, handled by the two callbacks below.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				query.resetPage();
				loader.start();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				query.nextPage();
				loader.start();
			}
		});

		// The initial load runs after the extras are copied, so it uses the passed year and
		// district.
		loader.start();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		if (isFinishing())
		{
			activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	// 列表适配器
	private class JiChuTongXunAdapter extends BaseAdapter
	{

		public JiChuTongXunAdapter()
		{
		}

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem(int arg0)
		{
			return items.get(arg0);
		}

		@Override
		public long getItemId(int arg0)
		{
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A fresh row is inflated on every call, and only the person's name and family size
			// are filled in.
			final JiChuSubListSubVO item = items.get(position);
			View view;
			if (ThemeConfig.themeMode == 1)
			{
				view = inflater.inflate(R.layout.jichu_tongxun_item_black, null);
			}
			else
			{
				view = inflater.inflate(R.layout.jichu_tongxun_item, null);
			}
			TextView txtCun = (TextView) view.findViewById(R.id.txt_cun);
			TextView txtHuzhuName = (TextView) view.findViewById(R.id.txt_huzhuname);
			TextView txtAnzhuang = (TextView) view.findViewById(R.id.txt_anzhuang);
			TextView txtFamilyCount = (TextView) view.findViewById(R.id.txt_familycount);
			txtHuzhuName.setText(item.getFull_name());
			txtFamilyCount.setText(item.getFamily_size());

			return view;
		}
	}
}
