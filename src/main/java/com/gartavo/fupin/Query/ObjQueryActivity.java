/*
 * Shows three query fragments in a swipeable pager under a title bar whose back button finishes
 * the activity. onCreate calls initView to inflate the layout and find the indicator and pager. It
 * then attaches a TabPagerAdapter, whose getItem builds each page through createFragment, and
 * links the ViewPagerIndicator to the pager with the first tab highlighted. start and onPause set
 * matching slide animations for entering and leaving.
 */
package com.gartavo.fupin.Query;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavo.fupin.R;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.View.ViewPagerIndicator;

import java.util.Arrays;
import java.util.List;

public class ObjQueryActivity extends FragmentActivity {
	
	private Activity activity;
	private LayoutInflater inflater;
	
	private ViewPagerIndicator tabIndicator;
    private ViewPager viewPager;
    
    /**
     * The adapter's page count is this list's size, so createFragment must handle each index from
     * 0 to size minus 1.
     */
    private List<String> tabTitles = Arrays.asList( "身份证查询","姓名查询","地域查询");
   
    /**
     * Builds a new fragment for each page index; any index other than 0, 1 or 2 returns null.
     */
    private android.support.v4.app.Fragment createFragment(int position) {
    	android.support.v4.app.Fragment fragment=null;
    	switch (position) {
		case 0:
			fragment = CardQueryFragment.newInstance();
			break;
		case 1:
			fragment = NameQueryFragment.newInstance();
			break;
		case 2:
			fragment = AreaQueryFragment.newInstance();
			break;

		}
    	return fragment;
    }

	public static void start(Activity context){
		Intent starter=new Intent(context, ObjQueryActivity.class);
		context.startActivity(starter);
		// Called right after startActivity so it replaces the default enter transition; the
		// reverse slide is set in onPause.
		context.overridePendingTransition(R.anim.anim_right_in,
				R.anim.anim_left_out);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initData() {
	}

	private void initListeners() {
	}

	private void initView() {
		this.setContentView(R.layout.objquery_activity);
		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		TextView txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText("扶贫对象查询");
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tabIndicator=(ViewPagerIndicator) findViewById(R.id.individual_share_indicator);
		viewPager=(ViewPager) findViewById(R.id.individual_share_vp);
		// Only themeMode 1 recolors the title, indicator and pager to dark colors; any other value
		// keeps the layout's colors.
		if (ThemeConfig.themeMode==1) {
			txt_title.setTextColor(getResources().getColor(R.color.title_t));
			tabIndicator.setBackgroundColor(getResources().getColor(
					R.color.black));
			viewPager.setBackgroundColor(getResources().getColor(R.color.black));
		}

		initListeners();
	}

	// Supplies one query fragment per tab.
	public class TabPagerAdapter extends FragmentPagerAdapter {


		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Parcelable saveState(){

			return null;
		}

		@Override
		public android.support.v4.app.Fragment getItem(int arg0) {
			return createFragment(arg0);
		}

		@Override
		public int getCount() {
			return tabTitles.size();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = ObjQueryActivity.this;
		inflater = LayoutInflater.from(activity);
		initView();
		initData();
		if (getIntent().getExtras() != null) {
		}

		// viewPager is only assigned in initView, so the adapter must be attached after that call.
		TabPagerAdapter  adapter = new TabPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);

		// The count 3 is fixed here and matches the size of tabTitles; it is set before the
		// indicator's initView runs.
		tabIndicator.setTabNum(3);
		tabIndicator.initView();

		tabIndicator.setViewPager(viewPager, 0);
		tabIndicator.setTabItemTitles(tabTitles);
		tabIndicator.highLightTextView(0);
		tabIndicator.resetTextViewColor();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// isFinishing is true only when the activity is closing, as after finish from the back
		// button, so the reverse slide does not play when the activity is just paused.
		if (isFinishing()) {
			activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
