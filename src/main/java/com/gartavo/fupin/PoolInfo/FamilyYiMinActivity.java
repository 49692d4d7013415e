/*
 * Loads the yimin comparison for one person and shows it in a single CompareYiminFragment.
 * onCreate creates the query and loader through loadPerson, sets the id from the "idnumber" extra
 * with family off and the yimin type, and starts the loader. On success only the first content
 * entry is used; empty or missing content still shows the fragment, built from the queried id with
 * null diffs. The error and expiry callbacks are empty, so on failure the body stays blank.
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

import com.gartavo.fupin.Data.VO.WarningPersonListVO;
import com.gartavo.fupin.Data.VO.WarningPersonQueryVO;
import com.gartavo.fupin.Data.VO.WarningPersonResultVO;
import com.gartavo.fupin.Data.VO.WarningType;
import com.gartavo.fupin.Data.department.WarningPersonDiffTask;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;

import java.util.List;

public class FamilyYiMinActivity extends Activity {

	private Activity activity;
	
	private WarningPersonQueryVO query;
	private WarningPersonDiffTask loader;
	
	private LayoutInflater inflater;
	
	private FragmentManager fragmentManager;
	
	/**
	 * Only builds the query and the loader; onCreate fills the query afterwards and then starts
	 * it, so this must run first.
	 */
	private void loadPerson() {
		query = new WarningPersonQueryVO();
		loader = new WarningPersonDiffTask(activity, query, new VoCallback<WarningPersonResultVO>() {
			@Override
			public void onError(int code, String message) {
			}
			
			@Override
			public void onSuccess(ResultVO<WarningPersonResultVO> vo) {
				List<WarningPersonListVO> list = vo.getData().getContent();
				// For example, three entries show only the first; zero entries take the null path
				// below.
				if (list != null && list.size()>0) {
					showComparison(list.get(0));
				} else {
					showComparison(null);
				}
			}
			
			@Override
			public void onExpired() {
			}
		});
	}
	
	public static void start(Activity activity, String idnumber) {
		Intent intent = new Intent(activity, FamilyYiMinActivity.class);
		intent.putExtra("idnumber", idnumber);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.anim_right_in,R.anim.anim_left_out);
	}
	
	/**
	 * Each call replaces whatever fragment the body held before.
	 */
	private void showComparison(WarningPersonListVO person) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// With no person, the fragment still gets the id set on the query in onCreate, so it knows
		// whom to show, just without diffs.
		if (person != null)
			ft.replace(R.id.fl_body, CompareYiminFragment.newInstance(person.getIdnumber(), person.getDiffs()));
		else
			ft.replace(R.id.fl_body, CompareYiminFragment.newInstance(query.getId(), null));
		ft.commit();
	}
	
	private void initData() {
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
		tv.setText("移民数据对比");
		iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		fragmentManager = getFragmentManager();
		
		if (ThemeConfig.themeMode==1) {
			tv.setTextColor(getResources().getColor(R.color.title_t));
		}
		
		loadPerson();
		
		initData();

		// Read from the extras under the key that start writes.
		String id = getIntent().getExtras().getString("idnumber");
		query.setId(id);
		// Family mode is off, so the query covers this one person, unlike the renshe screen, which
		// sets it on.
		query.setFamily(false);
		query.setType(WarningType.yimin);
		// Must come after the setters above, because loadPerson only prepared the loader.
		loader.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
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
