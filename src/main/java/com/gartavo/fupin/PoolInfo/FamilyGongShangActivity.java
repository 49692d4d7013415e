/*
 * Shows the business registration (工商) comparison for a whole family, one tab per person. onCreate
 * fills a WarningPersonQueryVO with the "idnumber" extra, family true and type gongshang, then
 * starts WarningPersonDiffTask. On success the returned people replace items, renderTabs rebuilds
 * a horizontal strip of name tabs and selects the first, and selectTab highlights the chosen tab
 * and shows an EnterpriseCompareFragment with that person's differences in fl_body. items,
 * tabTitles and tabLines are kept in step, so one index names the same person in all three.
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

/**
 * FamilyGongShangActivity
 * 工商数据对比
 */
public class FamilyGongShangActivity extends Activity {

    private Activity activity;
    private LayoutInflater inflater;
    private FragmentManager fragmentManager;

    private LinearLayout bgLayout;
    private HorizontalScrollView scrollView;
    private LinearLayout tabContainer;

    private WarningPersonDiffTask loader;
    private WarningPersonQueryVO query;

    /**
     * Index i in items, tabTitles and tabLines always refers to the same person, because
     * renderTabs rebuilds all three in one loop.
     */
    private List<WarningPersonListVO> items = new ArrayList<WarningPersonListVO>();
    private List<TextView> tabTitles = new ArrayList<TextView>();
    private List<LinearLayout> tabLines = new ArrayList<LinearLayout>();
    /**
     * -1 means no tab has been selected yet.
     */
    private int selectedIndex = -1;

    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, FamilyGongShangActivity.class);
        intent.putExtra("idnumber", id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    private void selectTab(int index) {
        // Tapping the tab that is already selected does nothing, so its fragment is not rebuilt.
        if (selectedIndex == index) {
            return;
        }
        selectedIndex = index;

        // Every tab is first reset to light grey with a hidden underline, then only the chosen one
        // is highlighted.
        for (TextView i : tabTitles) {
            i.setTextColor(Color.LTGRAY);
        }
        for (LinearLayout i : tabLines) {
            i.setVisibility(View.INVISIBLE);
        }

        tabTitles.get(index).setTextColor(Color.BLACK);
        if(ThemeConfig.themeMode==1){
            // Theme mode 1 overrides the black set just above with the theme's title colour.
            tabTitles.get(index).setTextColor(getResources().getColor(R.color.title_t));
        }
        tabLines.get(index).setVisibility(View.VISIBLE);

        // The index always comes from a tab built over items, so it lies within the list.
        WarningPersonListVO item = items.get(index);

        FragmentTransaction tx = fragmentManager.beginTransaction();
        tx.replace(R.id.fl_body, EnterpriseCompareFragment.newInstance(item.getIdnumber(), item.getDiffs()));
        tx.commitAllowingStateLoss();
    }

    private void setupViews() {
    }

    /**
     * Old views and both lookup lists are emptied first so stale tabs cannot be selected; each new
     * tab captures its loop index in a final local for its listener. For example, three people
     * give tabs 0, 1 and 2, and tab 0 is selected at the end.
     */
    private void renderTabs() {
        tabContainer.removeAllViews();
        tabTitles.clear();
        tabLines.clear();

        for (int i = 0; i < items.size(); i++) {
            WarningPersonListVO item = items.get(i);

            View view = inflater.inflate(R.layout.data_comp_name, null);
            TextView tabTitle = (TextView) view.findViewById(R.id.textView);
            LinearLayout tabLine = (LinearLayout) view.findViewById(R.id.ll_buttonline);
            tabTitle.setText(item.getFull_name());
            tabTitles.add(tabTitle);
            tabLines.add(tabLine);
            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            tabContainer.addView(view);
        }

        // With no people the strip stays empty and fl_body keeps whatever it showed.
        if (items.size() > 0) {
            selectTab(0);
        }
    }

    private void loadData() {
        query = new WarningPersonQueryVO();
        loader = new WarningPersonDiffTask(activity, query, new VoCallback<WarningPersonResultVO>() {
            @Override
            public void onExpired() {

            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(ResultVO<WarningPersonResultVO> result) {
                // Cleared before adding, so a null or empty content list ends with zero tabs.
                items.clear();
                List<WarningPersonListVO> contents = result.getData().getContent();
                if (contents != null && contents.size() > 0) {
                    items.addAll(contents);
                }
                renderTabs();
            }
        });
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

        ImageView backButton = (ImageView) findViewById(R.id.img_back);
        TextView titleText = (TextView) findViewById(R.id.txt_title);
        titleText.setText("工商数据对比");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyGongShangActivity.this.finish();
            }
        });

        // Must be set before loader.start, since selectTab commits fragments through it.
        fragmentManager = getFragmentManager();

        tabContainer = (LinearLayout) findViewById(R.id.ll_family);
        scrollView = (HorizontalScrollView) findViewById(R.id.hsvbg);
        bgLayout=(LinearLayout)findViewById(R.id.ll_data_comp_familybg);

        if(ThemeConfig.themeMode==1){
            titleText.setTextColor(getResources().getColor(R.color.title_t));
            tabContainer.setBackgroundColor(getResources().getColor(R.color.commom_b));
            scrollView.setBackgroundColor(getResources().getColor(R.color.commom_b));
            bgLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
        }

        loadData();
        setupViews();

        Bundle bundle = getIntent().getExtras();

        // Without extras the query keeps its default values and the request is still started.
        if (bundle != null) {
            String id = bundle.getString("idnumber");

            query.setId(id);
            // Family true asks for the whole household, so several people can return, each getting
            // a tab.
            query.setFamily(true);
            query.setType(WarningType.gongshang);
        }

        loader.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
