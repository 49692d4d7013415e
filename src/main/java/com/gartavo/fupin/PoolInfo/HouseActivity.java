/*
 * Shows housing information for one id passed as the id extra: a grid of entries built from
 * HouseResultVO.createList and a detail image loaded with ViewUtils.loadImageWithToken. onCreate
 * builds the views and the grid adapter, creates the request with a fresh query, sets the id on
 * it, then starts the request. A null payload shows a no-data toast, an expired session opens the
 * re-login screen, and any error shows a dialog whose button closes this activity.
 */
package com.gartavo.fupin.PoolInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.PoolInfo.VO.BaseInfoQueryVO;
import com.gartavo.fupin.PoolInfo.VO.HouseResultVO;
import com.gartavo.fupin.PoolInfo.VO.InfoListSubVO;
import com.gartavo.fupin.PoolInfo.fetch.PoorFamilyHousingRequest;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.View.MessageAlertDialog;
import com.gartavo.fupin.View.MessageAlertDialog.OnButtonClickListener;
import com.gartavo.fupin.View.XGridView;
import com.gartavo.fupin.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class HouseActivity extends Activity{

	private Activity activity;
	private LayoutInflater inflater;
	private BaseInfoQueryVO queryVO;
	private TextView typeName;
	private XGridView gridView;
	private ImageView detailImage;
	/**
	 * Backing list handed to PoorInfoAdapter; the success callback appends to it with addAll.
	 */
	private List<InfoListSubVO> items;
	private PoorInfoAdapter adapter;
	private PoorFamilyHousingRequest request;

	private LinearLayout headerBg1;
	private LinearLayout headerBg2;
	
	private void initRequest()
    {
    	queryVO = new BaseInfoQueryVO();
    	// The query is created here, and onCreate sets the id extra on it before start is called.
    	request = new PoorFamilyHousingRequest(activity, queryVO, new VoCallback<HouseResultVO>() {
			
			@Override
			public void onExpired() {
				ReLoginActivity.startFromActivity(activity);
			}
			
			@Override
			public void onSuccess(ResultVO<HouseResultVO> vo) {
				// A null payload shows a no-data toast and leaves the grid and image unchanged.
				if(vo.getData()!=null)
				{
					items.addAll(vo.getData().createList());
					adapter.clear();
					adapter.notifyDataSetChanged();
					// The house image goes into detailImage through ViewUtils.loadImageWithToken,
					// with this activity as context.
					ViewUtils.loadImageWithToken(activity, detailImage, vo.getData().getHouseImg());
				}
				else
				{
					Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onError(int code, String msg) {
			    // Any error ends this screen: the dialog's button calls finish.
			    MessageAlertDialog.show(activity, msg, new OnButtonClickListener() {
					
					@Override
					public void onClick() {
						finish();
					}
				});
			}
		});
    }
	
	/**
	 * Passes the household id as the id extra and plays the slide-in transition that onPause
	 * reverses when finishing.
	 */
	public static void start(Activity activity, String id) {
		Intent intent = new Intent(activity, HouseActivity.class);
		intent.putExtra("id", id);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
	}
	
	private void initHeader()
	{
		
	}
	private void initViews()
    {
    	setContentView(R.layout.poorinfo_gridview);
    	
    	ImageView img_back = (ImageView)findViewById(R.id.img_back);
    	TextView txt_title = (TextView)findViewById(R.id.txt_title);
    	txt_title.setText("住房");
    	img_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    	
    	typeName = (TextView)findViewById(R.id.txt_infotype_name);
    	gridView = (XGridView)findViewById(R.id.gv_infotype);
    	detailImage = (ImageView)findViewById(R.id.img_detail);
   

    	
    	headerBg1 = (LinearLayout)findViewById(R.id.poorinfo_gridviewbg1);
    	headerBg2 = (LinearLayout)findViewById(R.id.poorinfo_gridviewbg2);
    	 initHeader();
    	
    	typeName.setText("住房");
    	items = new ArrayList<InfoListSubVO>();
    	// The adapter is given the same items list that the request callback fills.
    	adapter = new PoorInfoAdapter(activity, items); 
    	gridView.setAdapter(adapter);
    	
    	// Theme mode 1 recolors the title, both header backgrounds and the grid; other modes keep
    	// the layout colors.
    	if(ThemeConfig.themeMode==1)
    	{
    		txt_title.setTextColor(getResources().getColor(R.color.title_t));	
    	
    		headerBg1.setBackgroundColor(getResources().getColor(R.color.commom_b));
    		headerBg2.setBackgroundColor(getResources().getColor(R.color.commom_b));
    		gridView.setBackgroundColor(getResources().getColor(R.color.commom_b));
    	}
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK together with request code 4 sends the request again.
		if(resultCode==RESULT_OK&&requestCode==4)
		{
			request.start();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		inflater = LayoutInflater.from(activity);
		
		initViews();
		// initRequest must run before setId because it creates queryVO; initViews runs earlier so
		// items and adapter exist before any callback.
		initRequest();
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null)
		{
			String id = bundle.getString("id");
			queryVO.setId(id);
		}
		request.start();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (this.isFinishing()) {
			activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
