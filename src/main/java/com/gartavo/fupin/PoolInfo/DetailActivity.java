/*
 * Screen that loads one record's details for an id and shows them as twelve labelled rows.
 * onCreate builds and themes the views, loadData creates a fresh query and the FamilyDetailTask,
 * then the id extra is copied into that query and the task started. On success showDetail writes
 * each value through ViewUtils.valueOrDash into its TextView. An error shows a toast, expiry opens
 * the re-login screen, and a RESULT_OK result for request code 4 restarts the task. No busy
 * indicator is shown, so the layout's initial text remains until a response arrives.
 */
package com.gartavo.fupin.PoolInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.PoolInfo.VO.BaseInfoQueryVO;
import com.gartavo.fupin.PoolInfo.VO.DetailVO;
import com.gartavo.fupin.PoolInfo.fetch.FamilyDetailTask;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.util.ViewUtils;

public class DetailActivity extends Activity {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The grid background plus twelve row backgrounds; they are only looked up and recolored for
     * theme mode 1 and get no content.
     */
    private LinearLayout gridBgLayout, detailBg1Layout, detailBg2Layout, detailBg3Layout, detailBg4Layout, detailBg5Layout, detailBg6Layout, detailBg7Layout, detailBg8Layout, detailBg9Layout, detailBg10Layout, detailBg11Layout, detailBg12Layout;
    /**
     * The twelve row label TextViews; this class only recolors them and never sets their text.
     */
    private TextView detail1Text, detail2Text, detail3Text, detail4Text, detail5Text, detail6Text, detail7Text, detail8Text, detail9Text, detail10Text, detail11Text, detail12Text;
    /**
     * The twelve value TextViews that showDetail fills, one per row, also turned white under theme
     * mode 1.
     */
    private TextView provinceText, cityText, areaText, townText, villageText, nameText, phoneText, bankNameText, bankNumText, helpTypeText, standardText, povertyAttributeText;

    /**
     * Replaced whenever loadData runs, so onCreate writes the id into it only after loadData
     * returns.
     */
    private BaseInfoQueryVO query;
    /**
     * Kept as a field so onActivityResult can start it again with the same query.
     */
    private FamilyDetailTask detailLoader;

    private void loadData() {
        query = new BaseInfoQueryVO();
        detailLoader = new FamilyDetailTask(activity, query, new VoCallback<DetailVO>() {
            @Override
            public void onExpired() {
                // Opens the re-login screen without touching the current values; onActivityResult
                // restarts the loader for request code 4 with RESULT_OK.
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int errorCode, String message) {
                // Only a short toast appears, so the screen stays open showing whatever text the
                // rows already had.
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<DetailVO> result) {
                // The data object goes to showDetail unchanged; the wrapper's other contents are
                // not used here.
                showDetail(result.getData());
            }
        });
    }

    /**
     * Stores the id under "id", the key onCreate reads, and plays the right-in and left-out
     * transition; onPause plays the reverse pair on finish.
     */
    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_right_in,
                R.anim.anim_left_out);
    }

    /**
     * Every value passes through ViewUtils.valueOrDash before display, so each TextView receives
     * that helper's output rather than the raw field. The calls are independent, each writing its
     * own TextView, so their order does not matter.
     */
    private void showDetail(DetailVO data) {
        standardText.setText(ViewUtils.valueOrDash(data.getIdentificationStandard()));
        phoneText.setText(ViewUtils.valueOrDash(data.getLinkPhone()));
        villageText.setText(ViewUtils.valueOrDash(data.getCun()));
        townText.setText(ViewUtils.valueOrDash(data.getXiang()));
        cityText.setText(ViewUtils.valueOrDash(data.getShi()));
        areaText.setText(ViewUtils.valueOrDash(data.getXian()));
        provinceText.setText(ViewUtils.valueOrDash(data.getSheng()));
        nameText.setText(ViewUtils.valueOrDash(data.getHuZhuName()));
        bankNameText.setText(ViewUtils.valueOrDash(data.getAccountBankname()));
        bankNumText.setText(ViewUtils.valueOrDash(data.getAccountNumber()));
        // The help-type row is always given valueOrDash of an empty string, whatever the response
        // contains.
        helpTypeText.setText(ViewUtils.valueOrDash(""));
        povertyAttributeText.setText(ViewUtils.valueOrDash(data.getPovertyAttribute()));
    }

    private void initDefaults() {
    }

    private void initView() {
        // Every id below must exist in this layout; findViewById returns null for a missing id,
        // and the first use of that field would then fail.
        setContentView(R.layout.poorinfo_detail);
        final ImageView backBtn = (ImageView) findViewById(R.id.img_back);
        final TextView titleText = (TextView) findViewById(R.id.txt_title);
        titleText.setText("详细信息");
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each row is looked up as a background layout, a label TextView and a value TextView, in
        // row order one to twelve.
        gridBgLayout = (LinearLayout) findViewById(R.id.ll_poorinfo_gridviewbg);
        detailBg1Layout = (LinearLayout) findViewById(R.id.ll_poorinfo_detailbg1);
        detail1Text = (TextView) findViewById(R.id.txt_poorinfo_detail1);
        provinceText = (TextView) findViewById(R.id.txt_pd_provin);
        detailBg2Layout = (LinearLayout) findViewById(R.id.ll_poorinfo_detailbg2);
        detail2Text = (TextView) findViewById(R.id.txt_poorinfo_detail2);
        cityText = (TextView) findViewById(R.id.txt_pd_city);
        detailBg3Layout = (LinearLayout) findViewById(R.id.ll_poorinfo_detailbg3);
        detail3Text = (TextView) findViewById(R.id.txt_poorinfo_detail3);
        areaText = (TextView) findViewById(R.id.txt_pd_area);
        detailBg4Layout = (LinearLayout) findViewById(R.id.ll_poorinfo_detailbg4);
        detail4Text = (TextView) findViewById(R.id.txt_poorinfo_detail4);
        townText = (TextView) findViewById(R.id.txt_pd_town);
        detailBg5Layout = (LinearLayout) findViewById(R.id.ll_poorinfo_detailbg5);
        detail5Text = (TextView) findViewById(R.id.txt_poorinfo_detail5);
        villageText = (TextView) findViewById(R.id.txt_pd_village);
        detailBg6Layout = (LinearLayout) findViewById(R.id.ll_poorinfo_detailbg6);
        detail6Text = (TextView) findViewById(R.id.txt_poorinfo_detail6);
        nameText = (TextView) findViewById(R.id.txt_pd_name);
        detailBg7Layout = (LinearLayout) findViewById(R.id.ll_poorinfo_detailbg7);
        detail7Text = (TextView) findViewById(R.id.txt_poorinfo_detail7);
        phoneText = (TextView) findViewById(R.id.txt_pd_phone);
        detailBg8Layout = (LinearLayout) findViewById(R.id.ll_poorinfo_detailbg8);
        detail8Text = (TextView) findViewById(R.id.txt_poorinfo_detail8);
        bankNameText = (TextView) findViewById(R.id.txt_pd_bankname);
        detailBg9Layout = (LinearLayout) findViewById(R.id.ll_poorinfo_detailbg9);
        detail9Text = (TextView) findViewById(R.id.txt_poorinfo_detail9);
        bankNumText = (TextView) findViewById(R.id.txt_pd_banknum);
        detailBg10Layout = (LinearLayout) findViewById(R.id.ll_poorinfo_detailbg10);
        detail10Text = (TextView) findViewById(R.id.txt_poorinfo_detail10);
        helpTypeText = (TextView) findViewById(R.id.txt_pd_helptype);
        detailBg11Layout = (LinearLayout) findViewById(R.id.ll_poorinfo_detailbg11);
        detail11Text = (TextView) findViewById(R.id.txt_poorinfo_detail11);
        standardText = (TextView) findViewById(R.id.txt_pd_standar);
        detailBg12Layout = (LinearLayout) findViewById(R.id.ll_poorinfo_detailbg12);
        detail12Text = (TextView) findViewById(R.id.txt_poorinfo_detail12);
        povertyAttributeText = (TextView) findViewById(R.id.txt_pd_a2);
        
        // Theme mode 1 sets the title to the title color, all thirteen background layouts to the
        // common background, and all twenty-four row TextViews to white; any other mode keeps the
        // layout's colors.
        if (ThemeConfig.themeMode == 1)
        {
        	titleText.setTextColor(this.getResources().getColor(R.color.title_t));
        	
        	gridBgLayout.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
        	detailBg1Layout.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
        	detailBg2Layout.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
        	detailBg3Layout.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
        	detailBg4Layout.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
        	detailBg5Layout.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
        	detailBg6Layout.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
        	detailBg7Layout.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
        	detailBg8Layout.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
        	detailBg9Layout.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
        	detailBg10Layout.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
        	detailBg11Layout.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
        	detailBg12Layout.setBackgroundColor(this.getResources().getColor(R.color.commom_b));
        	
        	detail1Text.setTextColor(this.getResources().getColor(R.color.white));
        	detail2Text.setTextColor(this.getResources().getColor(R.color.white));
        	detail3Text.setTextColor(this.getResources().getColor(R.color.white));
        	detail4Text.setTextColor(this.getResources().getColor(R.color.white));
        	detail5Text.setTextColor(this.getResources().getColor(R.color.white));
        	detail6Text.setTextColor(this.getResources().getColor(R.color.white));
        	detail7Text.setTextColor(this.getResources().getColor(R.color.white));
        	detail8Text.setTextColor(this.getResources().getColor(R.color.white));
        	detail9Text.setTextColor(this.getResources().getColor(R.color.white));
        	detail10Text.setTextColor(this.getResources().getColor(R.color.white));
        	detail11Text.setTextColor(this.getResources().getColor(R.color.white));
        	detail12Text.setTextColor(this.getResources().getColor(R.color.white));
        	povertyAttributeText.setTextColor(this.getResources().getColor(R.color.white));
        	areaText.setTextColor(this.getResources().getColor(R.color.white));
        	bankNameText.setTextColor(this.getResources().getColor(R.color.white));
        	cityText.setTextColor(this.getResources().getColor(R.color.white));
        	bankNumText.setTextColor(this.getResources().getColor(R.color.white));
        	helpTypeText.setTextColor(this.getResources().getColor(R.color.white));
        	nameText.setTextColor(this.getResources().getColor(R.color.white));
        	phoneText.setTextColor(this.getResources().getColor(R.color.white));
        	provinceText.setTextColor(this.getResources().getColor(R.color.white));
        	standardText.setTextColor(this.getResources().getColor(R.color.white));
        	townText.setTextColor(this.getResources().getColor(R.color.white));
        	villageText.setTextColor(this.getResources().getColor(R.color.white));
        }
        

        initDefaults();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4) {
                detailLoader.start();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        inflater = LayoutInflater.from(this.activity);

        // initView must run before any response can arrive, because showDetail writes into the
        // TextViews that it looks up.
        initView();
        loadData();
        Bundle extra = this.getIntent().getExtras();
        // Without extras the query keeps no id, yet the request is still sent.
        if (extra != null) {
            String id = extra.getString("id");
            query.setId(id);
        }
        detailLoader.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The closing transition runs only while the screen is finishing, not when another
        // activity merely covers it.
        if (isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in,
                    R.anim.anim_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
