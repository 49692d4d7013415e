/*
 * Shows the production-conditions list for one record in a grid, on the same layout as the
 * living-conditions screen. start() passes the record id as the "id" extra. onCreate builds the
 * views and an empty infoList bound to a PoorInfoAdapter, creates the production request around a
 * fresh queryVO, sets the id on it and starts the request. A successful response becomes list
 * entries through createList(), which are appended to infoList before the adapter refreshes. An
 * error shows a dialog that closes the screen, and an expired session opens re-login.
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
import com.gartavo.fupin.PoolInfo.VO.InfoListSubVO;
import com.gartavo.fupin.PoolInfo.VO.ProduceResultVO;
import com.gartavo.fupin.PoolInfo.fetch.PoorFamilyProductionRequest;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.View.MessageAlertDialog;
import com.gartavo.fupin.View.XGridView;

import java.util.ArrayList;
import java.util.List;

//生产条件Activity
public class ProduceActivity extends Activity {

    /**
     * Holds this instance for use as the Context inside the anonymous callbacks and click
     * listeners.
     */
    private Activity activity;
    //列表适配器
    private PoorInfoAdapter adapter;
    private LayoutInflater inflater;
    //信息列表
    private List<InfoListSubVO> infoList;
    //查询参数
    private BaseInfoQueryVO queryVO;

    //网格
    private XGridView gridView;
    //资料类别名称
    private TextView infoTypeNameView;
    //明细图片
    private ImageView detailImage;
    //网格背景
    private LinearLayout bgLayout1;
    private LinearLayout bgLayout2;

    /**
     * Created once in initLoader with a reference to queryVO, so setting the id afterwards still
     * reaches the request.
     */
    private PoorFamilyProductionRequest loader;
    /**
     * Needs initView to have run first, since the success callback uses infoList and adapter.
     * onCreate can set the id only after this method, because queryVO is created here.
     */
    private void initLoader(){
        queryVO = new BaseInfoQueryVO();
        loader = new PoorFamilyProductionRequest(activity,
                queryVO, new VoCallback<ProduceResultVO>() {
            @Override
            public void onExpired() {
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int code, String msg) {
                // Pressing the dialog's button finishes the activity, so a failed load closes the
                // screen.
                MessageAlertDialog.show(activity,msg,new MessageAlertDialog.OnButtonClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(ResultVO<ProduceResultVO> result) {
                if(result.getData()!=null){
                    // infoList is the list passed to the adapter's constructor in initView. New
                    // entries are appended, so a reload adds to what a previous success already
                    // put there.
                    infoList.addAll(result.getData().createList());
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                else {
                    //提示无信息
                    Toast.makeText(activity, "暂无数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 启动此Activity
     * @param activity 源Activity
     * @param id ID
     */
    public static void start(Activity activity,String id) {
        Intent intent = new Intent(activity, ProduceActivity.class);
        // The "id" key must match what onCreate reads back from the extras.
        intent.putExtra("id",id);
        activity.startActivity(intent);
        // Plays the slide-in pair on entry; onPause plays the reverse pair when finishing.
        activity.overridePendingTransition(R.anim.anim_right_in,
                R.anim.anim_left_out);
    }

    private void initExtras(){
    }

    private void initView(){

        setContentView(R.layout.poorinfo_gridview);

        ImageView backImage = (ImageView) findViewById(R.id.img_back);

        TextView titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setText("生产条件");
        backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ProduceActivity.this.finish();
            }
        });

        infoTypeNameView = (TextView) findViewById(R.id.txt_infotype_name);
        gridView = (XGridView) findViewById(R.id.gv_infotype);
        detailImage = (ImageView) findViewById(R.id.img_detail);
        bgLayout1 = (LinearLayout) findViewById(R.id.poorinfo_gridviewbg1);
        bgLayout2 = (LinearLayout) findViewById(R.id.poorinfo_gridviewbg2);

        initExtras();

        infoTypeNameView.setText("生产条件");

        infoList = new ArrayList<>();
        adapter = new PoorInfoAdapter(activity,infoList);
        gridView.setAdapter(adapter);

        // Theme mode 1 recolours the title, both background layouts and the grid; other modes keep
        // the layout's colours.
        if(ThemeConfig.themeMode==1){
            titleView.setTextColor(getResources().getColor(R.color.title_t));
            bgLayout1.setBackgroundColor(getResources().getColor(R.color.commom_b));
            bgLayout2.setBackgroundColor(getResources().getColor(R.color.commom_b));
            gridView.setBackgroundColor(getResources().getColor(R.color.commom_b));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK return with request code 4 restarts the request with the queryVO and id
        // already set.
        if(resultCode==RESULT_OK) {
            switch (requestCode) {
                case 4:
                    loader.start();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        inflater = LayoutInflater.from(activity);
        initView();
        initLoader();

        // Without extras the id stays unset and the request goes out with queryVO as constructed.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            String id = bundle.getString("id");
            queryVO.setId(id);
        }
        loader.start();
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Applies the exit slide only while the activity is finishing, so pausing under another
        // screen does not trigger it.
        if(isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in,
                    R.anim.anim_right_out);
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
    }
}
