/*
 * Hosts a single CompareShuiliFragment for the id number passed in the "idnumber" extra, under a
 * title bar with a back button. It loads nothing itself: onCreate sets the layout and theme
 * colours, then commits the fragment directly. start and onPause pair opposite slide animations
 * for entering and leaving.
 */
package com.gartavo.fupin.PoolInfo;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavo.fupin.R;
import com.gartavo.fupin.ThemeConfig;

public class FamilyShuiliActivity extends Activity {

	private Activity activity;
	
	private LayoutInflater inflater;
	
	private FragmentManager fragmentManager;
	
	private void initViews() {
		
	}
	
	private void initData() {
	}

	/**
	 * Puts the id under "idnumber", the key onCreate reads back, then plays the slide-in
	 * animation.
	 */
	public static void start(Activity activity, String idnumber) {
		Intent intent = new Intent(activity, FamilyShuiliActivity.class);
		intent.putExtra("idnumber", idnumber);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.anim_right_in,R.anim.anim_left_out);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_comp_family_whole);
		activity = this;
		
		inflater = LayoutInflater.from(activity);
		ImageView iv = (ImageView) findViewById(R.id.img_back);
		TextView tv = (TextView) findViewById(R.id.txt_title);
		tv.setText("饮水安全");
		iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		fragmentManager = getFragmentManager();
		
		// Theme mode 1 only recolours the title here; the fragment handles its own body.
		if (ThemeConfig.themeMode==1) {
			tv.setTextColor(getResources().getColor(R.color.title_t));
		}
		
		initViews();
		
		initData();

		// Read straight from the extras that start always fills.
		String id = getIntent().getExtras().getString("idnumber");
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.fl_body, CompareShuiliFragment.newInstance(id));
		// A plain commit fits here because it runs inside onCreate, before any state is saved.
		ft.commit();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The reverse slide plays only when the screen is closing.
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
