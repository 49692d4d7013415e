/*
 * Hosts one of four fragments in the frament_main container, chosen through a full-screen popup
 * menu. Each of the two header buttons records in countryMode which side was pressed and then
 * toggles the popup. The popup's list and info entries combine that flag into a tab index (company
 * side: 0 list, 1 info; country side: 2 list, 3 info) and pass it to showTab. onCreate builds the
 * popup before binding the buttons, then gets the fragment manager and opens tab 0.
 */
package com.gartavo.fupin.Company;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartavo.fupin.R;
import com.gartavo.fupin.ThemeConfig;

public class CompanyMainpageActivity  extends Activity
{

	private LinearLayout popAnchor; 
	private ImageView companyHelpIcon;
	private ImageView countryHelpIcon;
	private LinearLayout localCompanyButton;
	private LinearLayout localCountryButton;
	private LinearLayout fragmentContainer;
	private FragmentManager fragmentManager;
	/**
	 * Starts at -1 so that the first showTab(0) from onCreate is never skipped as a repeat.
	 */
	private int currentTab=-1;
	private LayoutInflater inflater;
	private Activity activity;
	private PopupWindow typePopup;
	/**
	 * Set by the header button just before the popup opens, then read by the popup entries to
	 * choose the country or company tabs.
	 */
	private boolean countryMode;
	
	private void setupViews()
	{
	
	}
	/**
	 * Picking the tab already shown does nothing. Indexes 0 to 3 each replace the container's
	 * fragment and commit. Any other index commits nothing and leaves currentTab unchanged.
	 */
	private void showTab(int index)
    {
        if(index==this.currentTab)
        {
            return;
        }

        FragmentTransaction transaction = this.fragmentManager
                .beginTransaction();
        switch(index)
        {
	        case 0:{
	        	transaction.replace(R.id.frament_main,CompanyHelpFragment4.newInstance());
	        	transaction.commit();
	        	this.currentTab = index;
        	}break;
	        case 1:{
	        	transaction.replace(R.id.frament_main,CompanyHelpFragment.newInstance());
	        	transaction.commit();
	        	this.currentTab = index;
        	}break;
	        case 2:{
	        	transaction.replace(R.id.frament_main,CompanyHelpFragment2.newInstance());
	        	transaction.commit();
	        	this.currentTab = index;
        	}break;
	        case 3:{
	        	transaction.replace(R.id.frament_main,CompanyHelpFragment3.newInstance());
	        	transaction.commit();
	        	this.currentTab = index;
        	}break;
                
        }
    }
	
	/**
	 * Uses the same slide-in transition as the other screens; onPause plays the reverse.
	 */
	public static void start(Activity activity)
	{
		Intent intent=new Intent(activity, CompanyMainpageActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.anim_right_in,R.anim.anim_left_out);
	}
	
	private void bindClicks()
	{
		localCompanyButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				countryMode=false;
				togglePopup();
			}
		});
		
		localCountryButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				countryMode=true;
				togglePopup();
			}
		});
		
	}
	
	/**
	 * Each entry closes the popup before switching tabs, so the new fragment is not left under an
	 * open menu.
	 */
	private void createPopup()
	{
		View popupView = this.inflater.inflate(R.layout.pop_type, null);
		TextView tv_list = (TextView) popupView.findViewById(R.id.txt_pop_list);
		TextView tv_info = (TextView) popupView.findViewById(R.id.txt_pop_info);

		tv_list.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CompanyMainpageActivity.this.typePopup.dismiss();
				if(countryMode)
				{
					showTab(2);
				}
				else
				{
					showTab(0);
				}
			}
		});
		tv_info.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CompanyMainpageActivity.this.typePopup.dismiss();
				if(countryMode)
				{
					showTab(3);
				}
				else 
				{
					showTab(1);
				}
				
			}
		});
		// The popup fills the screen and is focusable, so it takes touches and key events while it
		// is shown.
		this.typePopup = new PopupWindow(popupView,  
                ViewGroup.LayoutParams.MATCH_PARENT,   
                ViewGroup.LayoutParams.MATCH_PARENT,true);
		this.typePopup.setAnimationStyle(R.style.pop_top_no_anim);
		this.typePopup.setOutsideTouchable(false);
		this.typePopup.setFocusable(true);
		this.typePopup.update();
	}
	
	/**
	 * Opens the popup below popAnchor when it is hidden and closes it when it is showing; the same
	 * button therefore works as an open and close toggle.
	 */
	private void togglePopup()
	{
		if(this.typePopup ==null||!this.typePopup .isShowing()) 
		{
			typePopup.showAsDropDown(this.popAnchor);
			
		}
		else
		{
			this.typePopup.dismiss();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * While the popup is showing, back only closes it; otherwise the activity handles back as
	 * usual.
	 */
	@Override
	public void onBackPressed()
	{
		if(this.typePopup==null)
    	{
    		super.onBackPressed();
    	}
    	else if(!this.typePopup.isShowing())
    	{
    		super.onBackPressed();
    	}
    	else
    	{
    		this.typePopup.dismiss();
    	}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		if(ThemeConfig.themeMode==1)
		{
			setContentView(R.layout.company_main_activity);
		}
		else
		{
			setContentView(R.layout.company_main_activity_white);
		}
		this.activity=this;
		inflater = LayoutInflater.from(this.activity);
		
		//标题栏
		RelativeLayout t=(RelativeLayout)this.findViewById(R.id.commmon_top_rl);
		ImageView i=(ImageView)this.findViewById(R.id.img_back);
		TextView tt=(TextView)this.findViewById(R.id.txt_title);
		tt.setText("万企万村");
		i.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				CompanyMainpageActivity.this.finish();
			}
		});
		
		this.popAnchor=(LinearLayout)this.findViewById(R.id.ll_pop);
		this.companyHelpIcon=(ImageView)this.findViewById(R.id.img_company_help);
		this.countryHelpIcon=(ImageView)this.findViewById(R.id.img_countryget_help);
		this.localCompanyButton=(LinearLayout)this.findViewById(R.id.ll_localcompany_help);
		this.localCountryButton=(LinearLayout)this.findViewById(R.id.ll_localcountry_help);
		this.fragmentContainer=(LinearLayout)this.findViewById(R.id.frament_main);
		
		this.setupViews();
		
		this.createPopup();
		this.bindClicks();
		
		Intent intent=this.getIntent();
		Bundle extras = intent.getExtras();
		if(extras!=null)
		{
			
		}
		// Must be assigned before showTab, which begins its transaction on this manager.
		this.fragmentManager = this.getFragmentManager();
		this.showTab(0);
	}
	
	/**
	 * Plays the exit transition only when the activity is finishing, not when another screen
	 * covers it.
	 */
	@Override
	protected void onPause() 
	{
		super.onPause();
		if(!this.isFinishing())
		{
			return;
		}
		this.activity.overridePendingTransition(R.anim.anim_left_in,R.anim.anim_right_out);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
	}
}
