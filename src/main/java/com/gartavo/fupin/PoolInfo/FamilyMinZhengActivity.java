/*
 * Compares a family's records for the minzheng warning type. launch passes an idnumber, and
 * onCreate builds a WarningPersonQueryVO marked as family with that id and starts a
 * WarningPersonDiffTask. Each returned person becomes a tappable name in a horizontal list.
 * Selecting a name greys the others, hides their underline layouts and replaces fl_body with a
 * CompareMinZhengFragment built from that person's idnumber and diffs. personList, nameViews and
 * buttonLayouts are kept index-aligned, and selectedIndex records the current choice.
 */
package com.gartavo.fupin.PoolInfo;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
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

public class FamilyMinZhengActivity extends Activity
{
	private Activity activity;
	private LayoutInflater inflater;
	/**********搜索参数**********/
	private WarningPersonQueryVO queryVO;

	/**********界面逻辑操作对象**********/
	private WarningPersonDiffTask loader;
	private FragmentManager fragmentManager;

	/**********界面元素**********/
	private LinearLayout listContainer;
	private HorizontalScrollView scrollView;
	private LinearLayout backgroundLayout;
	/**********补充数据**********/
	private List<WarningPersonListVO> personList = new ArrayList<WarningPersonListVO>();
	/**
	 * Parallel to personList: entry i holds the name view and underline layout inflated for person
	 * i, which selectPerson indexes directly.
	 */
	private List<TextView> nameViews = new ArrayList<TextView>();
	private List<LinearLayout> buttonLayouts=new ArrayList<LinearLayout>();

	/**
	 * -1 means nothing is selected yet, so the first selectPerson(0) passes its change check.
	 */
	private int selectedIndex=-1;

	public static void launch(Activity activity, String idnumber)
	{
		Intent intent = new Intent(activity, FamilyMinZhengActivity.class);
		intent.putExtra("idnumber", idnumber);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
	}

	private void initData()
	{

	}

	private void loadPersonList()
	{
		queryVO = new WarningPersonQueryVO();
		loader = new WarningPersonDiffTask(activity, queryVO, new VoCallback<WarningPersonResultVO>()
		{
			@Override
			public void onExpired()
			{

			}

			@Override
			public void onError(int code, String message)
			{

			}

			@Override
			public void onSuccess(ResultVO<WarningPersonResultVO> resultVO)
			{
				// Clearing first makes each success replace the list; a null or empty content list
				// leaves it empty, and renderPersonList then shows no names.
				personList.clear();
				List<WarningPersonListVO> recordList = resultVO.getData().getContent();
				if (recordList != null && recordList.size() > 0)
				{
					personList.addAll(recordList);
				}
				renderPersonList();
			}
		});
	}

	//渲染人名列表
	private void renderPersonList()
	{
		// All three are cleared together so their indices stay aligned with personList.
		listContainer.removeAllViews();
		nameViews.clear();
		buttonLayouts.clear();
		for (int i=0;i<personList.size();i++)
		{
			// A final copy of i for the click listener, which runs after the loop has ended.
			final int index=i;
			WarningPersonListVO personVO = personList.get(i);
			View nameRow = inflater.inflate(R.layout.data_comp_name, null);
			TextView nameText = (TextView) nameRow.findViewById(R.id.textView);
			LinearLayout buttonLayout= (LinearLayout) nameRow.findViewById(R.id.ll_buttonline);

			nameText.setText(personVO.getFull_name());

			nameViews.add(nameText);
			buttonLayouts.add(buttonLayout);
			nameRow.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					selectPerson(index);
				}
			});

			listContainer.addView(nameRow);
		}
		// With at least one person the first is selected automatically; with none, no fragment is
		// placed.
		if(personList.size()>0)
		{
			selectPerson(0);
		}
	}

	private void selectPerson(int index)
	{
		// Selecting the current index again does nothing, so a repeated tap does not rebuild the
		// fragment.
		if(selectedIndex!=index)
		{
			//更新列表数据
			selectedIndex=index;
			for (TextView tv:nameViews)
			{
				tv.setTextColor(Color.LTGRAY);
			}
			for (LinearLayout line:buttonLayouts)
			{
				line.setVisibility(View.INVISIBLE);
			}
			// Black is the default highlight; theme mode 1 then overrides it with title_t.
			nameViews.get(index).setTextColor(Color.BLACK);
			//主题处理
			if(ThemeConfig.themeMode == 1)
			{
				nameViews.get(index).setTextColor(getResources().getColor(R.color.title_t));
			}
			buttonLayouts.get(index).setVisibility(View.VISIBLE);
			//更新界面
			WarningPersonListVO personVO = personList.get(index);
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			CompareMinZhengFragment fragment = CompareMinZhengFragment.newInstance(personVO.getIdnumber(), personVO.getDiffs());
			transaction.replace(R.id.fl_body, fragment);
			// commitAllowingStateLoss still commits if the activity state has already been saved,
			// which an asynchronous result can arrive after; in that case the replacement may be
			// lost on restore.
			transaction.commitAllowingStateLoss();
		}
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
		setContentView(R.layout.data_comp_family);
		activity = this;
		inflater = LayoutInflater.from(activity);


		ImageView imgBack = (ImageView) findViewById(R.id.img_back);
		TextView titleText = (TextView) findViewById(R.id.txt_title);
		titleText.setText("民政数据对比");
		imgBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		// Must be set before loader.start, because selectPerson uses it once results arrive.
		fragmentManager = getFragmentManager();
		listContainer = (LinearLayout) findViewById(R.id.ll_family);
		scrollView = (HorizontalScrollView) findViewById(R.id.hsvbg);
		backgroundLayout = (LinearLayout) findViewById(R.id.ll_data_comp_familybg);
		//主题处理
		if(ThemeConfig.themeMode == 1)
		{
			titleText.setTextColor(getResources().getColor(R.color.title_t));
			listContainer.setBackgroundColor(getResources().getColor(R.color.commom_b));
			scrollView.setBackgroundColor(getResources().getColor(R.color.commom_b));
			backgroundLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
		}
		// Must run before the extras are read, which write into the queryVO created here, and
		// before loader.start().
		loadPersonList();
		initData();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			String idnumber = bundle.getString("idnumber");
			// The same idnumber serves as the query id, scoped to the family by setFamily(true);
			// without extras the query starts with none of these set.
			queryVO.setId(idnumber);
			queryVO.setFamily(true);
			queryVO.setType(WarningType.minzheng);
		}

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
}
