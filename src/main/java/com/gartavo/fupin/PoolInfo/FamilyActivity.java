/*
 * Shows the people of one household: the head of household's name and photo in a header, and a
 * list of members below, loaded by the id from the "id" extra. onCreate runs initView, which
 * builds the member list with one placeholder row, then loadData, which builds the query and
 * FamilyMemberListTask; the id is then set on the query and the task started. On success the
 * callback fills the header and replaces the list contents that the inner adapter reads directly.
 * Tapping the header or any row opens FamilyMemberActivity with that person's id.
 */
package com.gartavo.fupin.PoolInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.PoolInfo.VO.BaseInfoQueryVO;
import com.gartavo.fupin.PoolInfo.VO.FamilyListSubVO;
import com.gartavo.fupin.PoolInfo.VO.FamilyListVO;
import com.gartavo.fupin.PoolInfo.fetch.FamilyMemberListTask;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * FamilyActivity
 * 贫困户--人口
 * */
public class FamilyActivity extends Activity {

    private LayoutInflater inflater;
    /**
     * Set at the start of onCreate and used as the context for image loading, the task, re-login
     * and launching member screens.
     */
    private Activity hostActivity;

    private ImageView headImage;
    private TextView relationText;
    private TextView nameText;
    private ListView listView;

    private FamilyListAdapter adapter;
    private List<FamilyListSubVO> members;

    private LinearLayout bgLayout1;
    private LinearLayout bgLayout2;
    private LinearLayout bgLayout3;
    private TextView mainText;

    /**
     * Stays null until a successful load returns a head of household; until then the header click
     * does nothing.
     */
    private FamilyListSubVO head = null;
    private BaseInfoQueryVO query;
    private FamilyMemberListTask loader;
    private String id;

    public static void start(Activity activity,String id) {
        Intent intent = new Intent(activity, FamilyActivity.class);
        intent.putExtra("id",id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    /**
     * Reads the outer members list on every call instead of keeping its own copy, so changes to
     * members show up after notifyDataSetChanged.
     */
    private class FamilyListAdapter extends BaseAdapter {
        public FamilyListAdapter() {
        }

        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public Object getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final FamilyListSubVO member = members.get(position);
            // A new row is inflated on every call and convertView is not reused, so each row gets
            // its own click listener bound to its own member.
            View view = inflater.inflate(R.layout.family_list_sub, null);

            ImageView head = (ImageView) view.findViewById(R.id.img_fl_head);
            TextView name = (TextView) view.findViewById(R.id.txt_fl_name);
            TextView relation = (TextView) view.findViewById(R.id.txt_fl_relation);
            TextView nation = (TextView) view.findViewById(R.id.txt_fl_nation);

            // Theme mode 1 turns all three row texts white to suit the darker background.
            if(ThemeConfig.themeMode==1){
                name.setTextColor(getResources().getColor(R.color.white));
                relation.setTextColor(getResources().getColor(R.color.white));
                nation.setTextColor(getResources().getColor(R.color.white));
            }

            ViewUtils.loadImage(hostActivity, head, member.getHeadurl());
            name.setText(member.getFullName());
            relation.setText(member.getRelationship());
            nation.setText(member.getEthnic());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FamilyMemberActivity.launch(hostActivity, member.getId());
                }
            });

            return view;
        }

    }

    private void bindListeners() {
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards taps made before the first successful load, when head is still null.
                if (head != null) {
                    FamilyMemberActivity.launch(hostActivity, head.getId());

                }
            }
        });
    }

    private void initView() {
        setContentView(R.layout.family_main);
        ImageView backButton = (ImageView) findViewById(R.id.img_back);
        final TextView titleText = (TextView) findViewById(R.id.txt_title);
        titleText.setText("人口");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyActivity.this.finish();
            }
        });

        headImage = (ImageView) findViewById(R.id.img_fm_head);
        relationText = (TextView) findViewById(R.id.txt_fm_relation);
        nameText = (TextView) findViewById(R.id.txt_fm_name);
        listView = (ListView) findViewById(R.id.lv_fm);

        bgLayout1 = (LinearLayout) findViewById(R.id.ll_family_mainbg1);
        bgLayout2 = (LinearLayout) findViewById(R.id.ll_family_mainbg2);
        bgLayout3 = (LinearLayout) findViewById(R.id.ll_family_mainbg3);
        mainText = (TextView) findViewById(R.id.txt_family_main1);

        if(ThemeConfig.themeMode==1){
            titleText.setTextColor(getResources().getColor(R.color.title_t));
            bgLayout1.setBackgroundColor(getResources().getColor(R.color.commom_b));
            bgLayout2.setBackgroundColor(getResources().getColor(R.color.commom_b));
            bgLayout3.setBackgroundColor(getResources().getColor(R.color.commom_b));
            listView.setBackgroundColor(getResources().getColor(R.color.commom_b));
            mainText.setTextColor(getResources().getColor(R.color.white));
        }
        bindListeners();

        members = new ArrayList<FamilyListSubVO>();
        // One empty entry is added so the list shows a single row before data arrives; a non-null
        // member list from the server clears it.
        members.add(new FamilyListSubVO());
        adapter = new FamilyListAdapter();
        listView.setAdapter(adapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 with RESULT_OK reloads the same household.
        if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            loader.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = this;
        inflater = LayoutInflater.from(hostActivity);

        initView();
        loadData();
        // Extras are read after loadData because the query object only exists from then on.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            query.setId(id);
        }

        loader.start();
    }

    private void loadData() {
        query = new BaseInfoQueryVO();
        loader = new FamilyMemberListTask(hostActivity, query, new VoCallback<FamilyListVO>() {
            @Override
            public void onExpired() {
                ReLoginActivity.startFromActivity(hostActivity);
            }

            @Override
            public void onError(int code, String msg) {
                // Errors only show a toast; the screen stays open with whatever it showed before.
                Toast.makeText(hostActivity, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<FamilyListVO> result) {
                // Only name and photo are filled from the head entry; the name goes through
                // valueOrDash, and relationText is left as the layout set it.
                head = result.getData().getHuzhu();
                if (head != null) {
                    nameText.setText(ViewUtils.valueOrDash(head.getFullName()));
                    ViewUtils.loadImage(hostActivity, headImage, head.getHeadurl());
                }
                List<FamilyListSubVO> contents = result.getData().getMembers();
                // A null member list keeps the current rows, placeholder included; a non-null one
                // replaces them, so an empty list leaves no rows.
                if (contents != null) {
                    members.clear();
                    members.addAll(contents);
                }
                // Called on every success, even when only the header changed.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Plays the reverse of the slide used in start, only when the screen is really closing.
        if (isFinishing()) {
            hostActivity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
