/*
 * Loads the records for an fid passed in by start() and shows them as a row of horizontal tabs,
 * with a fragment body for the selected tab. onCreate builds the request, reads the fid extra into
 * the request object and starts the load. The success callback fills the static resultList,
 * renderList builds one tab per record, and selectTab swaps the fragment under R.id.fl_body. An
 * empty response shows a message dialog that closes the screen when its button is pressed. The tab
 * title and underline views are kept in two lists indexed like resultList.
 */
package com.gartavo.fupin.Company;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.Company.VO.BangfuListResultVO;
import com.gartavo.fupin.Company.VO.BangfuListVO;
import com.gartavo.fupin.Company.request.BangfuListRequest;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.View.MessageAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class BangfuListAcitvity extends Activity {
    private Activity activity;
    private LayoutInflater layoutInflater;
    private FragmentManager fragmentManager;
    private HorizontalScrollView tabScroll;
    private LinearLayout companyContainer;
    private FrameLayout bodyContainer;
    private BangfuListRequest listLoader;
    private BangfuListVO requestVO;
    /**
     * Static, so it is shared by every instance of this screen and outlives it; each successful
     * load clears and refills it, and tab indexes point into it.
     */
    public static List<BangfuListResultVO> resultList = new ArrayList<>();
    /**
     * Parallel with tabButtons: entry i is the title of tab i and matches resultList.get(i).
     */
    private List<TextView> tabTitles = new ArrayList<>();
    private List<LinearLayout> tabButtons = new ArrayList<>();
    /**
     * Starts at -1 so the first selectTab call always runs, whatever its index.
     */
    private int selectedIndex = -1;
    private String fid;

    private void initRequest() {
        requestVO = new BangfuListVO();
        listLoader = new BangfuListRequest(activity, requestVO, new TvoCallback<BangfuListResultVO>() {
            @Override
            public void onExpired() {

            }

            @Override
            public void onError(int status, String msg) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultTVO<BangfuListResultVO> result) {
                // An empty result ends in a dialog whose button finishes the activity, so the user
                // is not left on a screen with no tabs.
                if (result.getData().size() == 0) {
                    MessageAlertDialog.show(activity, "暂无相关数据", new MessageAlertDialog.OnButtonClickListener() {
                        @Override
                        public void onClick() {
                            finish();
                        }
                    });
                } else {
                    // Replaced rather than appended to, so records from an earlier load are not
                    // kept in the static list.
                    resultList.clear();
                    resultList.addAll(result.getData());
                    if (resultList.size() == 0) {
                        MessageAlertDialog.show(activity, "暂无相关数据", new MessageAlertDialog.OnButtonClickListener() {
                            @Override
                            public void onClick() {
                                finish();
                            }
                        });
                    } else {
                        renderList();
                    }
                }
            }
        });
    }

    private void selectTab(int index) {
        // Tapping the tab that is already selected does nothing, so its fragment is not rebuilt.
        if (selectedIndex != index) {
            selectedIndex = index;
            // Every tab is reset to grey with a hidden underline first, then only the chosen one
            // is highlighted; INVISIBLE keeps each underline's space, so the tab row does not
            // shift.
            for (TextView t : tabTitles) {
                t.setTextColor(Color.LTGRAY);
            }
            for (LinearLayout b : tabButtons) {
                b.setVisibility(View.INVISIBLE);
            }
            tabTitles.get(index).setTextColor(Color.BLACK);
            // In theme mode 1 the title_t colour replaces the black set just above.
            if (ThemeConfig.themeMode == 1) {
                tabTitles.get(index).setTextColor(getResources().getColor(R.color.title_t));
            }
            tabButtons.get(index).setVisibility(View.VISIBLE);
            BangfuListResultVO rv = resultList.get(index);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The new fragment is given only the tab index, not the record;
            // commitAllowingStateLoss lets the swap go ahead even if the activity state was
            // already saved, e.g. when the reply arrives after the activity went to the
            // background.
            transaction.replace(R.id.fl_body, CompanyInfoFragment.newInstance(index));
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Opens the screen with the fid extra and plays the slide-in-from-right animation; onPause
     * plays the reverse when the screen finishes.
     */
    public static void start(Activity a, String fid) {
        Intent intent = new Intent(a, BangfuListAcitvity.class);
        intent.putExtra("fid", fid);
        a.startActivity(intent);
        a.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    private void initData() {
    }

    private void renderList() {
        // Removes the old tab views and clears both lists, so on a reload their indexes stay
        // aligned with resultList.
        companyContainer.removeAllViews();
        tabTitles.clear();
        tabButtons.clear();
        for (int i = 0; i < resultList.size(); i++) {
            BangfuListResultVO rv = resultList.get(i);
            View cv = layoutInflater.inflate(R.layout.data_comp_name, null);
            TextView titleText = (TextView) cv.findViewById(R.id.textView);
            LinearLayout bottomButton = (LinearLayout) cv.findViewById(R.id.ll_buttonline);
            // Tabs are numbered from one: index 0 shows "帮扶1" and index 2 shows "帮扶3".
            titleText.setText("帮扶" + (i + 1));
            tabTitles.add(titleText);
            tabButtons.add(bottomButton);
            // Copied to a final local so each click listener keeps its own tab number instead of
            // the loop counter.
            final int index = i;
            cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            companyContainer.addView(cv);
        }
        // Selects the first tab so a body shows at once; skipped for an empty list, where get(0)
        // would throw.
        if (resultList.size() > 0) {
            selectTab(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ThemeConfig.themeMode == 1) {
            setContentView(R.layout.poorget_help_list_activity);
        } else {
            setContentView(R.layout.poorget_help_list_activity_white);
        }
        activity = this;
        layoutInflater = LayoutInflater.from(activity);
        RelativeLayout titlelayout = (RelativeLayout) findViewById(R.id.commmon_top_rl);
        ImageView titleimg = (ImageView) findViewById(R.id.img_back);
        TextView titletext = (TextView) findViewById(R.id.txt_title);
        titletext.setText("万企万村");
        titleimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fragmentManager = getFragmentManager();
        tabScroll = (HorizontalScrollView) findViewById(R.id.hsvbg);
        companyContainer = (LinearLayout) findViewById(R.id.ll_company);
        bodyContainer = (FrameLayout) findViewById(R.id.fl_body);
        // initRequest must run before the extras are read, since it creates the requestVO that
        // setFid writes into; fid stays null if the intent has no extras.
        initRequest();
        initData();
        Bundle b = getIntent().getExtras();
        if (b != null) {
            fid = b.getString("fid", "");
        }
        requestVO.setFid(fid);
        // The request starts only after fid is set, and its callback relies on the views found
        // above.
        listLoader.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Plays the exit animation only when the activity is closing, the reverse of the one used
        // in start().
        if (isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
