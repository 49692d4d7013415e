/*
 * Shows paged results of a name search for poor households, with sex, age and poverty-status
 * filters and a follow toggle on each row. launch passes the name as the "name" extra, and
 * onCreate builds the views, the three request tasks and the three filter popups, then sends the
 * first query. Every query reuses one mutable queryVO: filter clicks write fields into it,
 * resetPage or nextPage move its paging, and poorListRequest.start() sends it. The follow and
 * unfollow tasks likewise reuse one commit VO each, whose id a row click sets just before the
 * request. On success they flip the matching row's attention flag.
 */
package com.gartavo.fupin.Query;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.PoolInfo.PoorMainActivity;
import com.gartavo.fupin.Query.VO.PoorListQueryByNameVO;
import com.gartavo.fupin.Query.VO.PoorListResultVO;
import com.gartavo.fupin.Query.VO.PoorListSubVO;
import com.gartavo.fupin.Query.lookup.SearchByNameTask;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.User.VO.CareCommitVO;
import com.gartavo.fupin.User.VO.UnCareCommitVO;
import com.gartavo.fupin.User.care.AttentionAddTask;
import com.gartavo.fupin.User.care.CancelAttentionTask;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.util.ViewUtils;
import com.gartavo.fupin.library.PullToRefreshBase;
import com.gartavo.fupin.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SearchNameResultActivity extends Activity {

    /**
     * The name travels under the extra key "name", which onCreate reads back. The
     * right-in/left-out transition here is mirrored by the left-in/right-out one that onPause
     * plays when this screen finishes.
     */
    public static void launch(Activity from,String name) {
        Intent intent=new Intent(from,SearchNameResultActivity.class);
        intent.putExtra("name",name);
        from.startActivity(intent);
        from.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    private Activity activity;
    private LayoutInflater inflater;
    private LinearLayout backgroundLayout;
    private LinearLayout sexFilterLayout;
    private LinearLayout ageFilterLayout;
    private LinearLayout poorFilterLayout;

    private LinearLayout menuLayout;

    private TextView sexFilterText;
    private ImageView sexFilterArrow;
    private PopupWindow sexFilterPopup;

    private TextView ageFilterText;
    private ImageView ageFilterArrow;
    private PopupWindow ageFilterPopup;
    private EditText startAgeInput;
    private EditText endAgeInput;

    private TextView poorFilterText;
    private ImageView poorFilterArrow;
    private PopupWindow poorFilterPopup;

    private PullToRefreshListView resultListView;

    private List<PoorListSubVO> results;

    private PoorListQueryByNameVO queryVO;
    private SearchByNameTask poorListRequest;
    /**
     * Each VO and task is created once and reused, so each later start() sends whatever the shared
     * VO holds at that moment. The callbacks read results, resultListView and resultAdapter, which
     * initViews sets up first.
     */
    private void initRequests() {
        queryVO=new PoorListQueryByNameVO();
        poorListRequest=new SearchByNameTask(activity,queryVO,new VoCallback<PoorListResultVO>() {
            @Override
            public void onExpired() {
                // Every branch of every list callback calls onRefreshComplete, so the pull
                // indicator stops whether the request expired, failed or succeeded.
                resultListView.onRefreshComplete();
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int errorCode, String message) {
                resultListView.onRefreshComplete();
                // prevPage pairs with the nextPage done before a pull-up. If a pull-up from page 1
                // to page 2 fails, the page is stepped back, so the next pull-up asks for page 2
                // again instead of skipping it.
                queryVO.prevPage();
                Toast.makeText(activity,message,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<PoorListResultVO> vo) {
                resultListView.onRefreshComplete();
                PoorListResultVO poorList=vo.getData();
                // A first-page response (new search, filter change or pull-down) replaces the
                // list; any later page is appended, so pull-ups accumulate rows.
                if(queryVO.isFirstPage()) {
                    results.clear();
                }
                // A null content list adds nothing. The empty toast depends on the whole list, so
                // an empty later page raises no toast while earlier rows are still shown.
                if(poorList.getContent()!=null) {
                    results.addAll(poorList.getContent());
                }
                resultAdapter.notifyDataSetChanged();
                if(results.size()==0) {
                    Toast.makeText(activity,"没有查找到相应的数据",Toast.LENGTH_SHORT).show();
                }
            }
        });

        careVO=new CareCommitVO();
        careRequest=new AttentionAddTask(activity, careVO, new VoCallback<String>() {
            @Override
            public void onExpired() {
                // Each branch of both follow callbacks dismisses the busy view that the row click
                // showed before starting the request.
                busyView.dismiss();
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int errorCode, String message) {
                busyView.dismiss();
                Toast.makeText(activity,message,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<String> vo) {
                busyView.dismiss();
                boolean updated=false;
                // Finds the first row whose id equals the id sent in careVO and marks it followed.
                // If that row is gone, for example after the list was reloaded, nothing changes
                // and the adapter is not refreshed.
                for(PoorListSubVO datum:results) {
                    if(datum.getId().equals(careVO.getId())) {
                        datum.setAttention(true);
                        updated=true;
                        break;
                    }
                }
                if(updated) {
                    resultAdapter.notifyDataSetChanged();
                }
            }
        });

        unCareVO=new UnCareCommitVO();
        unCareRequest=new CancelAttentionTask(activity, unCareVO, new VoCallback<String>() {
            @Override
            public void onExpired() {
                busyView.dismiss();
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int errorCode, String message) {
                busyView.dismiss();
                Toast.makeText(activity,message,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<String> vo) {
                busyView.dismiss();
                boolean updated=false;
                // Mirror of the follow case: the row matching unCareVO's id is marked as not
                // followed, and the list is redrawn only when a match was found.
                for(PoorListSubVO datum:results) {
                    if(datum.getId().equals(unCareVO.getId())) {
                        datum.setAttention(false);
                        updated=true;
                        break;
                    }
                }
                if(updated) {
                    resultAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Each filter header toggles its own popup, and each toggle first closes the other two.
     */
    private void bindFilterClicks() {
        ageFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAgePopup();
            }
        });

        sexFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSexPopup();
            }
        });

        poorFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePoorPopup();
            }
        });
    }

    private void initViews() {
        setContentView(R.layout.search_name_result);
        ImageView backButton;
        TextView title;
        backButton=(ImageView) findViewById(R.id.img_back);
        title=(TextView) findViewById(R.id.txt_title);
        title.setText("贫困户");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap only closes any open filter popup; the screen finishes only when
                // none was showing.
                if(dismissPopups()) {
                    finish();
                }
            }
        });

        sexFilterLayout=(LinearLayout) findViewById(R.id.ll_filter_sex);
        menuLayout=(LinearLayout) findViewById(R.id.ll_menu);
        sexFilterText=(TextView)findViewById(R.id.txt_filter_sex);
        sexFilterArrow=(ImageView)findViewById(R.id.img_filter_sex);
        ageFilterLayout=(LinearLayout) findViewById(R.id.ll_filter_age);
        ageFilterText=(TextView)findViewById(R.id.txt_filter_age);
        ageFilterArrow=(ImageView)findViewById(R.id.img_filter_age);
        poorFilterLayout=(LinearLayout) findViewById(R.id.ll_filter_poor);
        poorFilterText=(TextView)findViewById(R.id.txt_filter_poor);
        poorFilterArrow=(ImageView)findViewById(R.id.img_filter_poor);
        resultListView =(PullToRefreshListView)findViewById(R.id.lv_result);
        backgroundLayout=(LinearLayout) findViewById(R.id.ll_search_nameresultbg1);
        bindFilterClicks();

        // results must exist before setAdapter, because getCount reads results.size() as soon as
        // the adapter is attached.
        results=new ArrayList<>();
        resultAdapter=new ResultAdapter();
        resultListView.setAdapter(resultAdapter);

        // Theme mode 1 recolours the background and list and gives the inner ListView, reached
        // through getRefreshableView, a coloured 2-pixel divider.
        if(ThemeConfig.themeMode == 1) {
            backgroundLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            resultListView.setBackgroundColor(getResources().getColor(R.color.commom_b));
            ListView listView=resultListView.getRefreshableView();
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.line1)));
            listView.setDividerHeight(2);
        }

        // BOTH enables both gestures. Pull-down resets to the first page and reloads, which
        // replaces the list. Pull-up advances a page, which appends to it.
        resultListView.setMode(PullToRefreshBase.Mode.BOTH);
        resultListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                queryVO.resetPage();
                poorListRequest.start();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                queryVO.nextPage();
                poorListRequest.start();
            }
        });

    }

    /**
     * Builds the age popup once; toggleAgePopup shows and hides the same instance. Its content
     * fills the screen (MATCH_PARENT both ways), so a tap on the popup's root view closes it.
     */
    private void initAgePopup() {
        View view=inflater.inflate(R.layout.pop_age,null);
        startAgeInput=(EditText)view.findViewById(R.id.et_popage_start);
        endAgeInput=(EditText)view.findViewById(R.id.et_popage_end);
        TextView confirmButton=(TextView)view.findViewById(R.id.txt_age_query);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ages are stored as the cleaned strings with no numeric or range check, so
                // either may be empty or non-numeric. The popup is closed through toggleAgePopup,
                // since it is showing. resetPage then makes the reply replace the list rather than
                // extend it.
                ViewUtils.hideKeyboard(activity);
                String startAge=ViewUtils.cleanInput(startAgeInput);
                String endAge=ViewUtils.cleanInput(endAgeInput);
                queryVO.setStartage(startAge);
                queryVO.setEndage(endAge);
                toggleAgePopup();
                queryVO.resetPage();
                poorListRequest.start();

            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ageFilterPopup.dismiss();
                ageFilterArrow.setImageResource(R.mipmap.arrow_down);
            }
        });
        // Unlike the sex and status popups, this one stays focusable, so its two EditTexts can
        // take keyboard input.
        ageFilterPopup=new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        ageFilterPopup.setAnimationStyle(R.style.pop_top_no_anim);
        ageFilterPopup.setOutsideTouchable(false);
        ageFilterPopup.setFocusable(true);
        ageFilterPopup.update();
        // Resets the arrow for every dismissal, including those that do not go through the toggle
        // methods.
        ageFilterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ageFilterArrow.setImageResource(R.mipmap.arrow_down);
            }
        });

    }

    /**
     * Closes the sex and status popups first, so at most one filter popup is open. It then flips
     * the age popup, anchored under menuLayout, and points the arrow up while it shows. Unlike the
     * other two toggles, a null age popup leaves its arrow untouched.
     */
    private void toggleAgePopup() {
        if(sexFilterPopup !=null && sexFilterPopup.isShowing()) {
            sexFilterArrow.setImageResource(R.mipmap.arrow_down);
            sexFilterPopup.dismiss();
        }
        if(poorFilterPopup!=null && poorFilterPopup.isShowing()) {
            poorFilterArrow.setImageResource(R.mipmap.arrow_down);
            poorFilterPopup.dismiss();
        }
        if(ageFilterPopup!=null) {
            if (ageFilterPopup.isShowing()) {
                ageFilterArrow.setImageResource(R.mipmap.arrow_down);
                ageFilterPopup.dismiss();
            } else {
                ageFilterArrow.setImageResource(R.mipmap.arrow_up);
                ageFilterPopup.showAsDropDown(menuLayout,0,0);
            }
        }
    }

    /**
     * Builds the sex popup once. Each option closes it, relabels the header, stores a gender code
     * and reloads from the first page.
     */
    private void initSexPopup() {
        View view=inflater.inflate(R.layout.pop_sex,null);
        LinearLayout manButton=(LinearLayout)view.findViewById(R.id.ll_popsex_man);
        LinearLayout womanButton=(LinearLayout)view.findViewById(R.id.ll_popsex_woman);

        manButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSexPopup();
                sexFilterText.setText("男");
                // Gender code "1" goes with the first label and "2" with the second. The value
                // stays in queryVO and combines with the age and status filters on every later
                // request, including pulls.
                queryVO.setGender("1");
                queryVO.resetPage();
                poorListRequest.start();
            }
        });

        womanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSexPopup();
                sexFilterText.setText("女");
                queryVO.setGender("2");
                queryVO.resetPage();
                poorListRequest.start();
            }
        });

        // A tap on the popup's full-screen root view closes it without changing the filter.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexFilterPopup.dismiss();
                sexFilterArrow.setImageResource(R.mipmap.arrow_down);
            }
        });

        sexFilterPopup=new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        sexFilterPopup.setAnimationStyle(R.style.pop_top_no_anim);
        sexFilterPopup.setOutsideTouchable(false);
        sexFilterPopup.setFocusable(false);
        sexFilterPopup.update();
        sexFilterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sexFilterArrow.setImageResource(R.mipmap.arrow_down);
            }
        });
    }

    private void toggleSexPopup() {
        if(ageFilterPopup !=null && ageFilterPopup.isShowing()) {
            ageFilterArrow.setImageResource(R.mipmap.arrow_down);
            ageFilterPopup.dismiss();
        }
        if(poorFilterPopup!=null && poorFilterPopup.isShowing()) {
            poorFilterArrow.setImageResource(R.mipmap.arrow_down);
            poorFilterPopup.dismiss();
        }
        if(sexFilterPopup!=null) {
            if (sexFilterPopup.isShowing()) {
                sexFilterArrow.setImageResource(R.mipmap.arrow_down);
                sexFilterPopup.dismiss();
            } else {
                sexFilterArrow.setImageResource(R.mipmap.arrow_up);
                sexFilterPopup.showAsDropDown(menuLayout);
            }
        } else {
            sexFilterArrow.setImageResource(R.mipmap.arrow_down);
        }
    }


    private void initPoorPopup() {
        View view=inflater.inflate(R.layout.pop_tuo,null);
        LinearLayout tuoButton=(LinearLayout)view.findViewById(R.id.ll_poppoor_tuo);
        LinearLayout notTuoButton=(LinearLayout)view.findViewById(R.id.ll_poppoor_nottuo);

        tuoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePoorPopup();
                poorFilterText.setText("已脱贫");
                // Status code "1" goes with the first label and "0" with the second, and stays in
                // queryVO for all later requests until another option is chosen.
                queryVO.setStatus("1");
                queryVO.resetPage();
                poorListRequest.start();
            }
        });

        notTuoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePoorPopup();
                poorFilterText.setText("未脱贫");
                queryVO.setStatus("0");
                queryVO.resetPage();
                poorListRequest.start();
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poorFilterPopup.dismiss();
                poorFilterArrow.setImageResource(R.mipmap.arrow_down);
            }
        });

        poorFilterPopup=new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        poorFilterPopup.setAnimationStyle(R.style.pop_top_no_anim);
        poorFilterPopup.setOutsideTouchable(false);
        poorFilterPopup.setFocusable(false);
        poorFilterPopup.update();
        poorFilterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                poorFilterArrow.setImageResource(R.mipmap.arrow_down);
            }
        });

    }

    /**
     * Same one-at-a-time rule as the other toggles. If the status popup does not exist yet, the
     * arrow is forced down.
     */
    private void togglePoorPopup() {
        if(ageFilterPopup !=null && ageFilterPopup.isShowing()) {
            ageFilterArrow.setImageResource(R.mipmap.arrow_down);
            ageFilterPopup.dismiss();
        }
        if(sexFilterPopup !=null && sexFilterPopup.isShowing()) {
            sexFilterArrow.setImageResource(R.mipmap.arrow_down);
            sexFilterPopup.dismiss();
        }
        if(poorFilterPopup!=null) {
            if (poorFilterPopup.isShowing()) {
                poorFilterArrow.setImageResource(R.mipmap.arrow_down);
                poorFilterPopup.dismiss();
            } else {
                poorFilterArrow.setImageResource(R.mipmap.arrow_up);
                poorFilterPopup.showAsDropDown(menuLayout);
            }
        } else {
            poorFilterArrow.setImageResource(R.mipmap.arrow_down);
        }
    }

    /**
     *
     * @return false: The popup is shown before
     *         true:  The popup is not shown
     */
    boolean dismissPopups() {
        // All three popups are checked without stopping early, so any mix of open popups is closed
        // in one call, and each arrow is reset.
        boolean dismissed=true;
        if(ageFilterPopup !=null && ageFilterPopup.isShowing()) {
            ageFilterArrow.setImageResource(R.mipmap.arrow_down);
            ageFilterPopup.dismiss();
            dismissed=false;
        }
        if(sexFilterPopup !=null && sexFilterPopup.isShowing()) {
            sexFilterArrow.setImageResource(R.mipmap.arrow_down);
            sexFilterPopup.dismiss();
            dismissed=false;
        }
        if(poorFilterPopup!=null && poorFilterPopup.isShowing()) {
            poorFilterArrow.setImageResource(R.mipmap.arrow_down);
            poorFilterPopup.dismiss();
            dismissed=false;
        }
        return dismissed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK reply with request code 4 re-sends the shared query unchanged, keeping its
        // current filters and page.
        if(resultCode==Activity.RESULT_OK && requestCode==4) {
            poorListRequest.start();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key follows the same rule as the back button: close open popups first, then
        // leave on the next press.
        if(dismissPopups()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        inflater= LayoutInflater.from(activity);
        initViews();
        // initRequests creates queryVO and poorListRequest, which the block below needs. The
        // popups only use queryVO when clicked, so it is created before any of them can be used.
        initRequests();
        initSexPopup();
        initAgePopup();
        initPoorPopup();;

        Bundle bundle=getIntent().getExtras();
        if(bundle!=null) {
            // A missing name falls back to an empty string and the query is still sent. Without
            // any extras, nothing is requested until the user pulls.
            String name=bundle.getString("name","");
            queryVO.setName(name);
            poorListRequest.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private ResultAdapter resultAdapter;
    private CareCommitVO careVO;
    private UnCareCommitVO unCareVO;
    private CancelAttentionTask unCareRequest;
    private AttentionAddTask careRequest;
    /**
     * One busy view is shared by both follow tasks, and only their callbacks dismiss it.
     */
    private BusyView busyView=new BusyView();
    private class ResultAdapter extends BaseAdapter {

        public ResultAdapter() {
        }

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A new row is inflated on every call and convertView is ignored. Each listener captures
         * the final item, so every row acts on its own record.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final PoorListSubVO item=results.get(position);

            View view=inflater.inflate(R.layout.object_list_item,null);

            ImageView header=(ImageView)view.findViewById(R.id.img_header);
            TextView idCardEditor=(TextView)view.findViewById(R.id.txt_objlistidcard);
            TextView nameView=(TextView)view.findViewById(R.id.txt_obj_item_name);
            TextView idCardView=(TextView)view.findViewById(R.id.txt_obj_item_idcard);
            ImageView careImage=(ImageView)view.findViewById(R.id.img_obj_item_care);
            LinearLayout careBtn=(LinearLayout)view.findViewById(R.id.ll_obj_item_care);
            ViewUtils.loadImage(activity,header,item.getHeadurl());
            nameView.setText(item.getFullName());
            idCardView.setText(item.getIdnumber());

            // In theme mode 1, all three text views are switched to white.
            if(ThemeConfig.themeMode == 1) {
                idCardEditor.setTextColor(getResources().getColor(R.color.white));
                idCardView.setTextColor(getResources().getColor(R.color.white));
                nameView.setTextColor(getResources().getColor(R.color.white));
            }

            // The follow state picks both the icon and which task the button starts. The row's id
            // is written into the shared VO just before start(), so the success callback matches
            // against this id.
            if(item.isAttention()) {
                careImage.setImageResource(R.mipmap.care_yes_1);
                careBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unCareVO.setId(item.getId());
                        busyView.show(activity);
                        unCareRequest.start();
                    }
                });
            } else {
                careImage.setImageResource(R.mipmap.care_no_1);
                careBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        careVO.setId(item.getId());
                        busyView.show(activity);
                        careRequest.start();
                    }
                });
            }


            // The header image and the ll_jump area both open PoorMainActivity with the row's id,
            // fid and id number.
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PoorMainActivity.start(activity,item.getId(),item.getFid(),item.getIdnumber());
                }
            });

            View jump=view.findViewById(R.id.ll_jump);
            jump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PoorMainActivity.start(activity,item.getId(),item.getFid(),item.getIdnumber());
                }
            });

            return view;
        }
    }

}
