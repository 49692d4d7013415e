/*
 * Shows a fixed six-entry menu of indicator sections and opens the matching screen when a row is
 * tapped. onCreate fills items in a set order and MenuAdapter draws each one as an icon and a
 * title. setupListeners maps the tapped position to an open method, so the two orders must stay
 * aligned. Theme mode 1 sets the container background to the commom_b color and the row text to
 * white.
 */
package com.gartavo.fupin.Zhibiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartavo.fupin.Company.CompanyMainpageActivity;
import com.gartavo.fupin.EduInfo.EduInfoActivity;
import com.gartavo.fupin.R;
import com.gartavo.fupin.ThemeConfig;

import java.util.ArrayList;
import java.util.List;

public class ZBMainActivity extends Activity {
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Resolved once in onCreate and used only for the theme 1 background.
	 */
	private int themeColor;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * A row's position in this list is the index the click switch acts on.
	 */
	private List<MenuItem2> items;
	
	private MenuAdapter adapter;
	private LinearLayout container;
	private ListView menuList;
	
	/**
	 * Holds one menu row: its title and the drawable resource id for its icon.
	 */
	class MenuItem2{
		private String title;
		private int iconRes;

		public MenuItem2(String title, int iconRes) {
			this.title = title;
			this.iconRes = iconRes;
		}

		public String getTitle() {
			return title;
		}

		public int getIconRes() {
			return iconRes;
		}
	}
	
	private void initContainer(){
		
	}
	
	private void setupListeners(){
		// Positions 0 to 5 follow the order in which onCreate adds items; reordering one side
		// without the other opens the wrong screen. Any other position does nothing.
		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position){
					case 0:
						openZhongLan();
						break;
					case 1:
						openJingZhunArea();
						break;
					case 2:
						openBaoZhang();
						break;
					case 3:
						openBanQianShi();
						break;
					case 4:
						openJiaoYu();
						break;
					case 5:
						openWanQi();
						break;
				}
			}
		});
	}
	
	private void openZhongLan() {
		ZhongLanActivity.start(activity);
	}

	private void openJingZhunArea() {
		JingZhunAreaActivity.launch(activity);
	}
	
	private void openBaoZhang(){
		JiChuMainActivity.open(activity);
	}
	
	private void openBanQianShi(){
		BanQianShiActivity.launch(activity);
	}
	
	private void openJiaoYu(){
		EduInfoActivity.start(activity);
	}
	
	private void openWanQi(){
		CompanyMainpageActivity.start(activity);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhibiao_main);
		activity = this;
		inflater = LayoutInflater.from(activity);
		themeColor = getResources().getColor(R.color.commom_b);
		ImageView btnBack = (ImageView) findViewById(R.id.img_back);
		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		txtTitle.setText("重点指标");
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				finish();
			}
		});
		container = (LinearLayout) findViewById(R.id.ll_zhibiao);
		menuList = (ListView) findViewById(R.id.lv_main);

		initContainer();
		setupListeners();
		
		items = new ArrayList<MenuItem2>();
		adapter = new MenuAdapter();
		
		if(getIntent().getExtras() != null){
			
		}
		// theme mode 1 uses the dark background
		if (ThemeConfig.themeMode == 1) {
			container.setBackgroundColor(themeColor);
		}
		// This order fixes the click mapping: position 3, the fourth entry, opens
		// BanQianShiActivity.
		items.add(new MenuItem2("数据总览", R.mipmap.zb_zhonglan));
		items.add(new MenuItem2("精准识别", R.mipmap.zb_jingzhun));
		items.add(new MenuItem2("基本保障", R.mipmap.zb_baozhang));
		items.add(new MenuItem2("易地搬迁", R.mipmap.zb_banqian));
		items.add(new MenuItem2("教育扶贫", R.mipmap.zb_jiaoyu));
		items.add(new MenuItem2("万企万村", R.mipmap.zb_wanqi));
		
		// The adapter is attached after all six entries are added, so the first layout already
		// sees the full list.
		menuList.setAdapter(adapter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Plays the reverse slide only when the screen is really closing.
		if(isFinishing()){
			activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();

	}
	
	private class MenuAdapter extends BaseAdapter{

		public MenuAdapter() {
			super();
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
			MenuItem2 item = items.get(position);
			View view ;
			// Reuses a recycled row when one is given; the icon and title are set on every call,
			// so a reused row shows the current entry.
			if(convertView != null){
				view = convertView;
			}else{
				view = inflater.inflate(R.layout.zhibiao_main_item, null);
			}
			ImageView img = (ImageView) view.findViewById(R.id.img_itemname);
			TextView txt = (TextView) view.findViewById(R.id.txt_itemname);
			img.setImageResource(item.getIconRes());
			txt.setText(item.getTitle());
			// Only theme 1 overrides the text color; otherwise the color from the row layout
			// stands.
			if (ThemeConfig.themeMode == 1) {
				txt.setTextColor(0xFFFFFFFF);
			}
			return view;
		}
		
	}
	
}
