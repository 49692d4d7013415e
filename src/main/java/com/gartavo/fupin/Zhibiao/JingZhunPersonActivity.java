/*
 * Shows a paged, pull-to-refresh list of people loaded from the server, using a query built from
 * the launching intent's extras (type, year, district code). Each row lets the user add or cancel
 * attention on that person, or open their poverty record by ID number. onCreate wires the views,
 * the year popup menu and four request tasks, then starts the first page load. Click handlers fill
 * a reused commit or query object before calling start on its task. The callbacks then update the
 * shared persons list and notify the adapter, or show a toast or the re-login screen.
 */
package com.gartavo.fupin.Zhibiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.PoolInfo.PoorMainActivity;
import com.gartavo.fupin.Query.VO.PoorListQueryByIdnoVO;
import com.gartavo.fupin.Query.VO.PoorListResultVO;
import com.gartavo.fupin.Query.VO.PoorListSubVO;
import com.gartavo.fupin.Query.lookup.SearchByIdnoTask;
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
import com.gartavo.fupin.Zhibiao.VO.JingZhunPersonListQueryVO;
import com.gartavo.fupin.Zhibiao.VO.JingZhunPersonListResultVO;
import com.gartavo.fupin.Zhibiao.VO.JingZhunPersonListSubVO;
import com.gartavo.fupin.Zhibiao.request.IdentificationPeopleListRequest;
import com.gartavo.fupin.library.PullToRefreshBase;
import com.gartavo.fupin.library.PullToRefreshListView;
import com.gartavo.fupin.util.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JingZhunPersonActivity extends Activity{

    /**
     * Holds this activity so the anonymous callbacks and listeners can use it as their Context
     * without the qualified outer reference.
     */
    private Activity activity;
    private LayoutInflater inflater;
    private LinearLayout bodyLayout;
    private PullToRefreshListView personListView;
    private TextView cityText;

    /**
     * Paging and filter state for the list request; the refresh listener, the year menu and the
     * failure callbacks all move or reset it, so it must be created before any of them run.
     */
    private JingZhunPersonListQueryVO query;
    private IdentificationPeopleListRequest personListRequest;
    private PersonAdapter adapter;
    /**
     * Backing list shared by the adapter and every callback; it is assigned in onCreate after
     * initRequests, which works because no request is started until the end of onCreate.
     */
    private List<JingZhunPersonListSubVO> persons;

    private int personType;

    /**
     * Reused for every attention request; onSuccess matches rows against the id stored here, so
     * the id must be set just before careRequest.start().
     */
    private CareCommitVO careCommit;
    private AttentionAddTask careRequest;

    /**
     * Shown by row and attention clicks and dismissed by every callback of the three click-driven
     * tasks, so a failed or expired request still clears it.
     */
    private BusyView busyView = new BusyView();

    private CancelAttentionTask unCareRequest;
    private UnCareCommitVO unCareCommit;

    private SearchByIdnoTask poorQueryRequest;
    private PoorListQueryByIdnoVO poorQuery;

    /**
     * Builds the four tasks, each bound to a query or commit object it owns; the callbacks read
     * persons and adapter only when they fire, not at construction.
     */
    private void initRequests(){
        query = new JingZhunPersonListQueryVO();
        personListRequest = new IdentificationPeopleListRequest(activity, query, new VoCallback<JingZhunPersonListResultVO>() {
            @Override
            public void onExpired() {
                personListView.onRefreshComplete();
                query.prevPage();
            }

            @Override
            public void onError(int code, String errorText) {
                personListView.onRefreshComplete();
                query.prevPage();
                showToast(errorText);
            }

            @Override
            public void onSuccess(ResultVO<JingZhunPersonListResultVO> resultVO) {
                personListView.onRefreshComplete();
                // A first-page result replaces the list while later pages append, so pull-down
                // shows fresh data and pull-up extends it.
                if(query.isFirstPage()){
                    persons.clear();
                }
                // A missing payload leaves the list unchanged, but the adapter is still notified
                // and the empty check still runs.
                if(resultVO.getData()!=null&&resultVO.getData().getData()!=null){
                    persons.addAll(resultVO.getData().getData());
                }
                adapter.notifyDataSetChanged();
                // The toast appears only when the whole list is empty, not when an extra page
                // simply returns nothing.
                if(persons.size()==0){
                    Toast.makeText(activity,"没有查找到相应的数据",Toast.LENGTH_SHORT).show();
                }
            }
        });

        careCommit = new CareCommitVO();
        careRequest = new AttentionAddTask(activity, careCommit, new VoCallback<String>() {
            @Override
            public void onExpired() {
                busyView.dismiss();
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int code, String errorText) {
                busyView.dismiss();
                Toast.makeText(activity,errorText,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<String> resultVO) {
                busyView.dismiss();
                // Finds the first person whose peopleid equals the committed id, sets their
                // attention flag and stops; the adapter is refreshed only on a match. The redraw
                // makes getView bind that row's attention button to the cancel action.
                boolean changed = false;
                Iterator<JingZhunPersonListSubVO> iterator = persons.iterator();
                while(iterator.hasNext()){
                    JingZhunPersonListSubVO person = iterator.next();
                    if(person.getPeopleid().equals(careCommit.getId())){
                        person.setAttention(true);
                        changed = true;
                        break;
                    }
                }
                if(changed){
                    adapter.notifyDataSetChanged();
                }
            }
        });

        unCareCommit = new UnCareCommitVO();
        unCareRequest = new CancelAttentionTask(activity, unCareCommit, new VoCallback<String>() {
            @Override
            public void onExpired() {
                busyView.dismiss();
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int code, String errorText) {
                busyView.dismiss();
                Toast.makeText(activity,errorText,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<String> resultVO) {
                busyView.dismiss();
                // Mirror of the add-attention success path: the matching person's flag is cleared,
                // so the redrawn row's button issues an add request next time.
                boolean changed = false;
                Iterator<JingZhunPersonListSubVO> iterator = persons.iterator();
                while(iterator.hasNext()){
                    JingZhunPersonListSubVO person = iterator.next();
                    if(person.getPeopleid().equals(unCareCommit.getId())){
                        person.setAttention(false);
                        changed = true;
                        break;
                    }
                }
                if(changed){
                    adapter.notifyDataSetChanged();
                }
            }
        });

        poorQuery = new PoorListQueryByIdnoVO();
        poorQueryRequest = new SearchByIdnoTask(activity, poorQuery, new VoCallback<PoorListResultVO>() {
            @Override
            public void onExpired() {
                busyView.dismiss();
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int code, String errorText) {
                busyView.dismiss();
                Toast.makeText(activity,errorText,Toast.LENGTH_SHORT).show();
            }

            // A null payload or an empty content list gives a toast; otherwise only the first
            // returned record is opened, using its id, fid and ID number.
            @Override
            public void onSuccess(ResultVO<PoorListResultVO> resultVO) {
                busyView.dismiss();
                PoorListResultVO resultVO1 = resultVO.getData();
                if(resultVO1==null){
                    Toast.makeText(activity,"没有找到相应的数据",Toast.LENGTH_SHORT).show();
                    return;
                }
                List<PoorListSubVO> list = resultVO1.getContent();
                if(list==null||list.size()==0){
                    Toast.makeText(activity,"没有找到相应的数据",Toast.LENGTH_SHORT).show();
                    return;
                }
                PoorListSubVO poorListSubVO = list.get(0);
                PoorMainActivity.start(activity,poorListSubVO.getId(),poorListSubVO.getFid(),poorListSubVO.getIdnumber());
            }
        });
    }

    /**
     * The extra keys written here ("type", "year", "city", "code") must match the keys onCreate
     * reads; the slide animation is reversed in onPause when the screen finishes.
     */
    public static void start(Activity activity,int personType,String year,String city,long city_code){
        Intent intent = new Intent(activity,JingZhunPersonActivity.class);
        intent.putExtra("type",personType);
        intent.putExtra("year",year);
        intent.putExtra("city",city);
        intent.putExtra("code",city_code);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_right_in,R.anim.anim_left_out);
    }

    private void showToast(String message){
        Toast.makeText(activity,message,Toast.LENGTH_SHORT).show();
    }

    private void initPlaceholder(){

    }

    private Menu menu;
    private PopupMenu popupMenu;

    /**
     * Item ids 2 and 3 are the switch keys below, and order values 1 and 2 list 2017 above 2016.
     * Each choice sets the year and resets paging before reloading, so onSuccess clears the old
     * rows instead of appending to them.
     */
    private void setupPopupMenu(){
        popupMenu = new PopupMenu(this,findViewById(R.id.img_sub));
        menu = popupMenu.getMenu();
        menu.add(Menu.NONE,2,1,"2017");
        menu.add(Menu.NONE,3,2,"2016");
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case 2:
                        query.setYear("2017");
                        query.resetPage();
                        personListRequest.start();
                        break;
                    case 3:
                        query.setYear("2016");
                        query.resetPage();
                        personListRequest.start();
                        break;
                }
                return false;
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
        // theme mode 1 uses the dark layouts
        if(ThemeConfig.themeMode==1){
            setContentView(R.layout.jingzhun_person_list_black);
        }else {
            setContentView(R.layout.jingzhun_person_list);
        }

        activity = this;
        inflater = LayoutInflater.from(activity);

        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        TextView titleText = (TextView) findViewById(R.id.txt_title);
        titleText.setText("精准识别");
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This button only opens the year menu; popupMenu is created by setupPopupMenu later in
        // onCreate, before the user can tap it.
        ImageView actionView = (ImageView) findViewById(R.id.img_sub);
        actionView.setImageResource(R.mipmap.edu_popdate);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.show();
            }
        });

        bodyLayout = (LinearLayout) findViewById(R.id.ll_body);
        personListView = (PullToRefreshListView) findViewById(R.id.lv_person);

        cityText = (TextView) findViewById(R.id.txt_current);

        // setupPopupMenu anchors to img_sub, so it must follow setContentView; initRequests must
        // precede the extras block below, which writes into query.
        setupPopupMenu();
        initRequests();
        initPlaceholder();


        persons = new ArrayList<>();
        adapter = new PersonAdapter();
        personListView.setAdapter(adapter);

        // Without extras the query keeps its defaults. A type other than 1, 2 or 3 leaves type_
        // unset, a missing year falls back to "2017", a missing city to null and a missing code to
        // 0.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            personType = bundle.getInt("type");
            switch (personType){
                case 1:
                    query.setType_("is_house");
                    break;
                case 2:
                    query.setType_("is_vehicle");
                    break;
                case 3:
                    query.setType_("is_company");
                    break;
            }
            String year = bundle.getString("year","2017");
            String city = bundle.getString("city",null);
            long city_code = bundle.getLong("code",0L);
            cityText.setText(city);
            query.setYear(year);
            query.setDistrict_code(city_code);
        }


        // BOTH enables both gestures: pull-down resets to the first page and reloads, pull-up
        // advances one page and appends.
        personListView.setMode(PullToRefreshBase.Mode.BOTH);
        personListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                query.resetPage();
                personListRequest.start();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                query.nextPage();
                personListRequest.start();
            }
        });

        // Initial load; it runs last so persons, adapter and the query filters are all in place
        // when the callback fires.
        personListRequest.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Plays the reverse of the entry animation from start, but only when the activity is
        // actually finishing rather than being covered.
        if(isFinishing()){
            activity.overridePendingTransition(R.anim.anim_left_in,R.anim.anim_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Renders each person as a row; getView inflates a fresh layout on every call, choosing the
     * dark layout when themeMode is 1, and convertView is not reused.
     */
    private class PersonAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return persons.size();
        }

        @Override
        public Object getItem(int position) {
            return persons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final JingZhunPersonListSubVO person = persons.get(position);
            View view;
            if(ThemeConfig.themeMode==1){
                view = inflater.inflate(R.layout.jingzhun_person_item_black,null);
            }else {
                view = inflater.inflate(R.layout.jingzhun_person_item,null);
            }
            ImageView headerImg = (ImageView) view.findViewById(R.id.img_header);
            TextView nameText = (TextView) view.findViewById(R.id.txt_name);
            ImageView houseIcon = (ImageView) view.findViewById(R.id.img_house);
            TextView houseText = (TextView) view.findViewById(R.id.txt_house);
            ImageView orgIcon = (ImageView) view.findViewById(R.id.img_org);
            TextView orgText = (TextView) view.findViewById(R.id.txt_org);
            ImageView carIcon = (ImageView) view.findViewById(R.id.img_car);
            TextView carText = (TextView) view.findViewById(R.id.txt_car);
            TextView idText = (TextView) view.findViewById(R.id.txt_sfz);
            TextView stateText = (TextView) view.findViewById(R.id.txt_state);
            TextView remarkText = (TextView) view.findViewById(R.id.txt_remark);
            LinearLayout careLayout = (LinearLayout) view.findViewById(R.id.ll_obj_item_care);
            final LinearLayout rowsLayout = (LinearLayout) view.findViewById(R.id.ll_rows);

            final ImageView careIcon = (ImageView) view.findViewById(R.id.img_obj_item_care);


            idText.setText(ViewUtils.valueOrDash(person.getIdnumber()));
            nameText.setText(ViewUtils.valueOrDash(person.getFull_name()));
            remarkText.setText(ViewUtils.valueOrDash(person.getCheck_situation()));
            // Any positive is_not_check value shows the not-verified label; zero or negative shows
            // the verified label.
            if(person.getIs_not_check()>0){
                stateText.setText("未核实");
            }else {
                stateText.setText("核实");
            }

            ViewUtils.loadImage(activity,headerImg,person.getPic());
            // Car, house and company counts are shown as numbers; each icon uses its coloured
            // image when the count is above zero and the gray one otherwise. For example,
            // car_count 0 shows "0" with the gray car icon.
            carText.setText(""+person.getCar_count());
            if(person.getCar_count()>0){
                carIcon.setImageResource(R.mipmap.jingzhun_car);
            }else {
                carIcon.setImageResource(R.mipmap.jingzhun_car_gray);
            }
            houseText.setText(""+person.getIs_house());
            if(person.getIs_house()>0){
                houseIcon.setImageResource(R.mipmap.jingzhun_house);
            }else {
                houseIcon.setImageResource(R.mipmap.jingzhun_house_gray);
            }
            orgText.setText(""+person.getCompany_count());
            if(person.getCompany_count()>0){
                orgIcon.setImageResource(R.mipmap.jingzhun_org);
            }else {
                orgIcon.setImageResource(R.mipmap.jingzhun_org_gray);
            }

            // Tapping the row body or the header image runs the same lookup: the person's ID
            // number is copied into the shared poorQuery and the busy view stays up until the
            // lookup callback dismisses it.
            rowsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    poorQuery.setIdnumber(person.getIdnumber());
                    busyView.show(activity);
                    poorQueryRequest.start();
                }
            });
            headerImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    poorQuery.setIdnumber(person.getIdnumber());
                    busyView.show(activity);
                    poorQueryRequest.start();
                }
            });

            // The attention button's action is chosen from the current flag at bind time: a
            // followed person gets a cancel request, any other gets an add request, both keyed by
            // peopleid.
            if(person.isAttention()){
                careIcon.setImageResource(R.mipmap.care_yes_1);
                careLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unCareCommit.setId(person.getPeopleid());
                        busyView.show(activity);
                        unCareRequest.start();
                    }
                });
            }else {
                careIcon.setImageResource(R.mipmap.care_no_1);
                careLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        careCommit.setId(person.getPeopleid());
                        busyView.show(activity);
                        careRequest.start();
                    }
                });
            }

            return view;
        }
    }
}
