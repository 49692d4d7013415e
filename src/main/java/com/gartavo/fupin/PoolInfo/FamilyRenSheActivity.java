/*
 * Shows a horizontal strip of family members' names with a comparison fragment below it for the
 * member that is selected. onCreate calls loadPersons to create the query and loader, then fills
 * the query from the "idnumber" extra (family mode, renshe type) and starts the loader. On success
 * the callback replaces persons, and renderPersonList builds one name view and one underline per
 * person, in the same order, then selects the first. selectPerson looks up persons, nameViews and
 * lineViews by the same index, so all three lists must be rebuilt together.
 */
package com.gartavo.fupin.PoolInfo;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.List;

public class FamilyRenSheActivity extends Activity {

	private Activity activity;
	
	private WarningPersonQueryVO query;
	private WarningPersonDiffTask loader;
	
	
	private LayoutInflater inflater;
	private LinearLayout listContainer;
	/**
	 * Latest server result; entry i matches entry i of nameViews and lineViews.
	 */
	private List<WarningPersonListVO> persons = new ArrayList<WarningPersonListVO>();
	private List<TextView> nameViews = new ArrayList<TextView>();
	private List<LinearLayout> lineViews = new ArrayList<LinearLayout>();
	/**
	 * Starts at -1 so the first selectPerson call for any index passes the change check.
	 */
	private int selectedIndex = -1;
	
	private FragmentManager fragmentManager;
	private HorizontalScrollView scrollView;
	private LinearLayout rootLayout;
	
	/**
	 * Only builds the query and the loader; nothing is sent until loader.start(). This lets
	 * onCreate fill the query in between, but it also means this must run before the query is
	 * touched.
	 */
	private void loadPersons() {
		query = new WarningPersonQueryVO();
		loader = new WarningPersonDiffTask(activity, query, new VoCallback<WarningPersonResultVO>() {
			@Override
			public void onError(int code, String message) {
			}
			
			@Override
			public void onSuccess(ResultVO<WarningPersonResultVO> vo) {
				// Cleared first so a repeated success replaces the list instead of appending to
				// it.
				persons.clear();
				
				List<WarningPersonListVO> list = vo.getData().getContent();
				// Null or empty content leaves persons empty, so renderPersonList empties the
				// strip and selects nobody.
				if (list != null && list.size()>0) {
					persons.addAll(list);
				}
				renderPersonList();
			}
			
			@Override
			public void onExpired() {
			}
		});
	}
	
	private void selectPerson(int index) {
		// Tapping the name that is already selected does nothing, so the fragment is not rebuilt.
		if (selectedIndex != index) {
			selectedIndex = index;
			// Greys every name and hides every underline, then highlights only the chosen one:
			// black, or title_t in theme mode 1.
			for (TextView tv : nameViews)
				tv.setTextColor(0xffcccccc);
			for (LinearLayout ll : lineViews)
				ll.setVisibility(View.INVISIBLE);
			
			nameViews.get(index).setTextColor(0xff000000);
		    if (ThemeConfig.themeMode == 1)
			nameViews.get(index).setTextColor(getResources().getColor(R.color.title_t));
			lineViews.get(index).setVisibility(View.VISIBLE);
			
			WarningPersonListVO person = persons.get(index);
			
			FragmentTransaction ft = fragmentManager.beginTransaction();
			// The fragment gets this person's id number and diff data.
			ft.replace(R.id.fl_body, CompareRenSheFragment.newInstance(person.getIdnumber(), person.getDiffs()));
			// This runs from the network callback, possibly after state was saved;
			// commitAllowingStateLoss does not throw there, but the change may be lost on restore.
			ft.commitAllowingStateLoss();
		}
	}
	
	/**
	 * The "idnumber" key must match the one onCreate reads.
	 */
	public static void start(Activity activity, String idnumber) {
		Intent intent = new Intent(activity, FamilyRenSheActivity.class);
		intent.putExtra("idnumber", idnumber);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.anim_right_in,R.anim.anim_left_out);
	}
	
	private void initData() {
	}
	
	private void renderPersonList() {
		// Clears the views and both view lists together so that their indices line up with persons
		// again.
		listContainer.removeAllViews();
		nameViews.clear();
		lineViews.clear();
		
		for (int i=0; i<persons.size(); ++i) {
			WarningPersonListVO person = persons.get(i);
			View one = inflater.inflate(R.layout.data_comp_name, null);
			TextView textView = (TextView) one.findViewById(R.id.textView);
			LinearLayout buttonLine = (LinearLayout) one.findViewById(R.id.ll_buttonline);
			
			textView.setText(person.getFull_name());
			nameViews.add(textView);
			lineViews.add(buttonLine);

			// Copied to a final local for the listener; for example, the third name captures 2.
			final int position = i;
			one.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectPerson(position);
				}
			});
			listContainer.addView(one);
		}

		// For example, three persons give three names, with the first highlighted and its fragment
		// shown.
		if (persons.size() > 0) {
			selectPerson(0);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_comp_family);
		activity = this;
		
		inflater = LayoutInflater.from(activity);
		ImageView iv = (ImageView) findViewById(R.id.img_back);
		TextView tv = (TextView) findViewById(R.id.txt_title);
		tv.setText("人社数据对比");
		iv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		fragmentManager = getFragmentManager();
		
		listContainer = (LinearLayout) findViewById(R.id.ll_family);
		scrollView = (HorizontalScrollView) findViewById(R.id.hsvbg);
		rootLayout=(LinearLayout) findViewById(R.id.ll_data_comp_familybg);
		if (ThemeConfig.themeMode==1) {
			tv.setTextColor(getResources().getColor(R.color.title_t));
			listContainer.setBackgroundColor(getResources().getColor(R.color.commom_b));
			scrollView.setBackgroundColor(getResources().getColor(R.color.commom_b));
			rootLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
		}
		
		// Must come before the extras block, because query is created here.
		loadPersons();
		
		initData();

		Bundle extras = getIntent().getExtras();
		// Without extras the query is sent with its default fields.
		if (extras != null) {
			String id = extras.getString("idnumber");
			query.setId(id);
			query.setFamily(true);
			query.setType(WarningType.renshe);
		}
		loader.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The reverse slide plays only when the screen is closing, not when it is merely paused.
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
