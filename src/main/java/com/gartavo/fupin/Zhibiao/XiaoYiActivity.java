/*
 * Shows five category figures for each area under a chosen region, plus their column totals. start
 * packs the region names into the intent; onCreate reads them back, fills the query and the header
 * label, and starts one list request. On success the rows replace the shared items list, the
 * adapter redraws them and updateStats writes the totals into the summary row. The level derived
 * from how many region names were given decides which area name each row shows. Query and loader
 * must exist before onCreate fills the query, and items and adapter must exist before the request
 * starts.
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
import com.gartavo.fupin.Zhibiao.VO.XiaoYiListQueryVO;
import com.gartavo.fupin.Zhibiao.VO.XiaoYiListResultVO;
import com.gartavo.fupin.Zhibiao.VO.XiaoYiListSubVO;
import com.gartavo.fupin.Zhibiao.request.XiaoYiListRequest;
import com.gartavo.fupin.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class XiaoYiActivity extends Activity {
	/**
	 * Same object as this; used as the Context for the request, the toasts and the transitions.
	 */
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Depth derived in onCreate from the count of region names and read by the adapter; it stays 0
	 * when the intent has no extras.
	 */
	private int level;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Shared by the request callback, updateStats and the adapter; it is created in onCreate
	 * before loader.start, which the callback relies on.
	 */
	private List<XiaoYiListSubVO> items;
	
	/**
	 * Only builds the request and an empty query; nothing is sent until loader.start at the end of
	 * onCreate. It must run before the bundle handling, which writes into query.
	 */
	private void loadData(){
		query = new XiaoYiListQueryVO();
		// onExpired and onError are empty, so a failed load leaves the list and totals as they
		// were.
		loader = new XiaoYiListRequest(activity, query, new VoCallback<XiaoYiListResultVO>() {
			@Override
			public void onExpired() {
				
			}
			
			@Override
			public void onError(int errorCode, String message) {
				
			}
			
			@Override
			public void onSuccess(ResultVO<XiaoYiListResultVO> vo) {
				// Replaces rather than appends, so each response shows only its own rows; a null
				// data or content leaves the list empty.
				items.clear();
				if(vo.getData() != null && vo.getData().getContent() != null){
					items.addAll(vo.getData().getContent());
				}
				adapter.notifyDataSetChanged();
				// Totals are recomputed from the new rows right after the list is refreshed.
				updateStats();
				if(items.size() == 0){
					Toast.makeText(activity, "没有查找到相应的数据", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	}
	

	
	// Sums each category over all rows; values that fail to parse are skipped
	private void updateStats(){
		// Float.parseFloat throws on null or non-numeric text, and each field has its own try, so
		// one bad value drops only itself. For example, rows with "1.5" and "2" in the first field
		// total 3.5.
		float zhongzhi = 0 , yangzhi = 0 ,nongjiagong = 0 ,nongliutong = 0 , other =0 ;
		for(XiaoYiListSubVO vo: items){
			try{
				zhongzhi += Float.parseFloat(vo.getZz());
			}catch(Exception e){
			}
			try{
				yangzhi += Float.parseFloat(vo.getYz());
			}catch(Exception e){
			}
			try{
				nongjiagong += Float.parseFloat(vo.getNcpjg());
			}catch(Exception e){
			}
			try{
				nongliutong += Float.parseFloat(vo.getNcplt());
			}catch(Exception e){
			}
			try{
				other += Float.parseFloat(vo.getQtcy());
			}catch(Exception e){
			}
		}
		
		// A total of zero or below shows "-"; otherwise it gets two decimals and a percent sign,
		// so 3.5 shows "3.50%".
		if(zhongzhi > 0){
			tvZhongzhi.setText(String.format("%.2f%%", zhongzhi));
		}else{
			tvZhongzhi.setText("-");
		}
		if(yangzhi > 0){
			tvYangzhi.setText(String.format("%.2f%%", yangzhi));
		}else{
			tvYangzhi.setText("-");
		}
		if(nongliutong > 0){
			tvNongliutong.setText(String.format("%.2f%%", nongliutong));
		}else{
			tvNongliutong.setText("-");
		}
		if(nongjiagong > 0){
			tvNongjiagong.setText(String.format("%.2f%%", nongjiagong));
		}else{
			tvNongjiagong.setText("-");
		}
		if(other > 0){
			tvOther.setText(String.format("%.2f%%", other));
		}else{
			tvOther.setText("-");
		}
	}
	
	/**
	 * These extra keys must match the ones read in onCreate; the slide transition set here is
	 * reversed in onPause.
	 */
	public static void start(Activity activity, String year, String city, String country, String town, String village) {
		Intent intent = new Intent(activity, XiaoYiActivity.class);
		intent.putExtra("year", year);
		intent.putExtra("city", city);
		intent.putExtra("country", country);
		intent.putExtra("town", town);
		intent.putExtra("village", village);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
	}
	
	private void initViews(){
		
	}
	
	private XiaoYiListQueryVO query;
	private XiaoYiListRequest loader;

	private TextView tvZhongzhi ;
	private TextView tvYangzhi ;
	private TextView tvNongjiagong;
	private TextView tvNongliutong ;
	private TextView tvOther ;
	/**
	 * Shows the region path built in onCreate.
	 */
	private TextView tvCurrent ;
	private ListView listNong ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// theme mode 1 uses the dark layouts
		if (ThemeConfig.themeMode == 1){
			setContentView(R.layout.xiaoyi_list_black);
		}else {
			setContentView(R.layout.xiaoyi_list);
		}
		activity = this;
		inflater = LayoutInflater.from(activity);
		ImageView btnBack = (ImageView) findViewById(R.id.img_back);
		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		txtTitle.setText("精准统计");
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tvZhongzhi  = (TextView) findViewById(R.id.txt_zhongzhi); 
		tvYangzhi  = (TextView) findViewById(R.id.txt_yangzhi); 
		tvNongjiagong = (TextView) findViewById(R.id.txt_nongjiagong);
		tvNongliutong  = (TextView) findViewById(R.id.txt_nongliutong); 
		tvOther  = (TextView) findViewById(R.id.txt_other); 
		tvCurrent = (TextView) findViewById(R.id.txt_current);
		listNong = (ListView) findViewById(R.id.lv_nong);
		
		// Runs before the bundle is read, because that code writes into the query this creates.
		loadData();
		initViews();
		
		// Both exist before loader.start, since the success callback clears items and notifies the
		// adapter.
		items = new ArrayList<XiaoYiListSubVO>();
		adapter = new XiaoYiAdapter();
		listNong.setAdapter(adapter);
		
	
		
		// Without extras the query keeps no filters, level stays 0 and the label keeps its layout
		// text.
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null){
			String city = bundle.getString("city", null);
			String country = bundle.getString("country", null);
			String town = bundle.getString("town",null);
			String village = bundle.getString("village",null);	
			
			// A missing year falls back to the default given here.
			String year = bundle.getString("year","2017");
			// Builds "city-county-town-village" from the non-empty parts
			String viewTitle ="";
			if(city != null && !city.isEmpty()){
				viewTitle +="-"+city;
			}
			if(country != null && !country.isEmpty()){
				viewTitle +="-"+country;
			}
			if(town != null && !town.isEmpty()){
				viewTitle +="-"+town;
			}
			if(village != null && !village.isEmpty()){
				viewTitle +="-"+village;
			}
			// Drops the leading "-", so city "A" and town "B" give "A-B". With no parts the label
			// is empty.
			// One name lists the counties under it (level 0); each further name goes one level down.
			level = viewTitle.split("-").length - 2;
			if(viewTitle.length()>0){
				tvCurrent.setText(viewTitle.substring(1));
			}else{
				tvCurrent.setText(viewTitle);
			}
			query.setYear(year);
			// The country extra fills the county field of the query.
			query.setCounty(country);
			query.setVillage(village);
			query.setCity(city);
			query.setTown(town);
		}
		// Starts the request last, so items, adapter and query are all ready when the callback
		// runs.
		loader.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Plays the reverse of start's transition only when the screen is really closing, not when
		// another screen covers it.
		if(isFinishing()){
			activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();

	}
	
	private XiaoYiAdapter adapter;
	
	
	private class XiaoYiAdapter extends BaseAdapter{

		public XiaoYiAdapter() {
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
			// A fresh row is inflated on each call, choosing the layout by theme; each cell shows
			// valueOrDash of the raw string.
			XiaoYiListSubVO vo = items.get(position);
			View view;
			if (ThemeConfig.themeMode == 1){
				view = inflater.inflate(R.layout.xiaoyi_item_black, null);
			}else{
				view = inflater.inflate(R.layout.xiaoyi_item, null);
			}
			TextView txtAreaName = (TextView) view.findViewById(R.id.txt_areaname);
			TextView tvZhongzhi  = (TextView) view.findViewById(R.id.txt_zhongzhi); 
			TextView tvYangzhi  = (TextView) view.findViewById(R.id.txt_yangzhi); 
			TextView tvNongjiagong= (TextView) view.findViewById(R.id.txt_nongjiagong);
			TextView tvNongliutong  = (TextView) view.findViewById(R.id.txt_nongliutong); 
			TextView tvOther  = (TextView) view.findViewById(R.id.txt_other);
			
			tvOther.setText(ViewUtils.valueOrDash(vo.getQtcy()));
			tvNongliutong.setText(ViewUtils.valueOrDash(vo.getNcplt()));
			tvNongjiagong.setText(ViewUtils.valueOrDash(vo.getNcpjg()));
			tvYangzhi.setText(ViewUtils.valueOrDash(vo.getYz()));
			tvZhongzhi.setText(ViewUtils.valueOrDash(vo.getZz()));
			
			// For example, city and county given makes "-A-B" split into three parts, so level 1
			// and each row shows its town. Levels 2 and 3 both show the village; with no names
			// level is -1, no case matches and the name keeps its layout text.
			switch(level){
				case 0:
					txtAreaName.setText(vo.getCounty());
					break;
				case 1:
					txtAreaName.setText(vo.getTown());
					break;
				case 2:
					txtAreaName.setText(vo.getVillage());
					break;
				case 3:
					txtAreaName.setText(vo.getVillage());
					break;
			}
			
			return view;
		}
		
	}
}
