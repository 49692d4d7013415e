/*
 * Shows relocation figures for each placement site in one district and year, with a district
 * picker and a year menu that both re-run the query. start() packs the year, area and city names
 * and codes into the Intent. onCreate reads them back, fills cityAreas for the area code, puts the
 * city code and year into the shared query and starts the loader. The loader's callback refills
 * the areas list that AreaAdapter draws, and each row opens BanQianHuActivity with the query's
 * current year and district. The picker and the menu each change one query field and reload, so
 * the other field is kept.
 */
package com.gartavo.fupin.Zhibiao;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.Query.AreaHelper;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.Sys.VO.AreaAllListSubVO;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.Zhibiao.VO.BanQianAreaListQueryVO;
import com.gartavo.fupin.Zhibiao.VO.BanQianAreaListSubVO;
import com.gartavo.fupin.Zhibiao.request.RelocationCountyListRequest;
import com.gartavo.fupin.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class BanQianXianActivity extends Activity {
    /**
     * The extra keys written here, "year", "area", "areacode", "city" and "citycode", are the keys
     * onCreate reads back. The slide set after startActivity is reversed in onPause.
     */
    public static void start(Activity context, String year, String area, long areaCode, String city, long cityCode) {
        Intent intent = new Intent(context, BanQianXianActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("area", area);
        intent.putExtra("areacode", areaCode);
        intent.putExtra("city", city);
        intent.putExtra("citycode", cityCode);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    private Activity activity;
    private LayoutInflater inflater;
    private ListView listView;

    private TextView textArea;
    private TextView textCity;
    private TextView textTown;
    private TextView textVillage;

    /**
     * The full area list from AreaHelper. cityAreas is the subset offered in the district picker,
     * and areas holds the rows the adapter draws.
     */
    private List<AreaAllListSubVO> allAreas;
    private List<BanQianAreaListSubVO> areas;
    private List<AreaAllListSubVO> cityAreas;
    private AreaAdapter adapter;
    /**
     * The one query object handed to the loader in setupLoader. Its year and district_code are set
     * on it before every start().
     */
    private BanQianAreaListQueryVO query;
    private RelocationCountyListRequest loader;

    private PopupMenu popupMenu;
    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // themeMode 1 selects the dark layouts. The same check picks the row layout in
        // AreaAdapter.
        if (ThemeConfig.themeMode == 1) {
            setContentView(R.layout.banqianarea_list_black);
        } else {
            setContentView(R.layout.banqianarea_list);
        }

        activity = this;
        inflater = LayoutInflater.from(activity);

        ImageView img_back = (ImageView) findViewById(R.id.img_back);

        TextView textTitle = (TextView) findViewById(R.id.txt_title);
        textTitle.setText("易地搬迁");

        img_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView img_sub = (ImageView) findViewById(R.id.img_sub);
        img_sub.setImageResource(R.mipmap.edu_popdate);

        img_sub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.show();
            }
        });

        textArea = (TextView) findViewById(R.id.txt_area);
        textCity = (TextView) findViewById(R.id.txt_city);
        textTown = (TextView) findViewById(R.id.txt_town);
        textVillage = (TextView) findViewById(R.id.txt_village);
        listView = (ListView) findViewById(R.id.lv_area);

        // setupLoader must run before the extras are read below, because it creates query, which
        // that block writes into.
        setupYearMenu();

        setupLoader();

        bindTownPicker();

        areas = new ArrayList<>();
        adapter = new AreaAdapter();
        cityAreas = new ArrayList<>();
        // Loaded here because filterAreas, called in the extras block, reads allAreas.
        allAreas = AreaHelper.getAreaList(activity);

        Bundle args = getIntent().getExtras();
        if (args != null) {
            String year = args.getString("year", "");
            String area = args.getString("area", "");
            String city = args.getString("city", "");
            long areaCode = args.getLong("areacode");
            long cityCode = args.getLong("citycode");
            // The picker choices are built from the area code, while the query starts on the city
            // code, so the first load shows the city passed to start().
            filterAreas(areaCode);
            query.setDistrict_code(cityCode);
            query.setYear(year);
            textArea.setText(area);
            textCity.setText(city);
        }

        // Only textCity gets a click listener, so the town and village labels start out grayed.
        textTown.setTextColor(Color.GRAY);
        textVillage.setTextColor(Color.GRAY);

        listView.setAdapter(adapter);
        // The adapter is attached before the first load, so notifyDataSetChanged in onSuccess
        // reaches the list.
        loader.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Plays the reverse of start()'s slide only when the activity is closing, not when another
        // screen merely covers it.
        if (isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Tapping the city label opens a dialog over cityAreas. The chosen entry replaces the city
     * label and reloads the list for that entry's id.
     */
    private void bindTownPicker() {
        textCity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AreaHelper.showAreaDialog(activity, cityAreas, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped entry in cityAreas, the same list given
                        // to the dialog.
                        AreaAllListSubVO area = cityAreas.get(which);
                        // A new district voids any lower-level choice, so the town and village
                        // labels go back to their placeholder text.
                        textTown.setText("乡/镇");
                        textVillage.setText("社区/村");
                        textTown.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        textVillage.setGravity( Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                        textCity.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        textCity.setEllipsize(TextUtils.TruncateAt.END);
                        textCity.setText(area .getName());
                        // Only district_code changes here, so a year picked from the menu is kept.
                        reloadByDistrict(area.getId());
                    }
                });
            }
        });
    }

    private void filterAreas(long cityCode) {

        // Takes the list that AreaHelper.prependAreaOption returns for cityCode and drops its
        // first element. The rest is copied into cityAreas in place, and the picker listener reads
        // that field each time it opens.
        List<AreaAllListSubVO> list = AreaHelper.prependAreaOption(allAreas, cityCode, "");
        list.remove(0);
        cityAreas.clear();
        cityAreas.addAll(list);
    }

    private void setupYearMenu() {
        popupMenu = new PopupMenu(this, findViewById(R.id.img_sub));
        menu = popupMenu.getMenu();
        // Item id 2 maps to "2017" and id 3 to "2016". The order argument lists 2017 first.
        menu.add(Menu.NONE, 2, 1, "2017");
        menu.add(Menu.NONE, 3, 2, "2016");
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case 2:
                        query.setYear("2017");
                        reloadByDistrict(query.getDistrict_code());
                        break;
                    case 3:
                        query.setYear("2016");
                        reloadByDistrict(query.getDistrict_code());
                        break;
                }
                // Returning false leaves the click unconsumed. The reload has already started
                // above.
                return false;
            }
        });
    }

    private void setupLoader() {
        query = new BanQianAreaListQueryVO();
        loader = new RelocationCountyListRequest(activity, query, new TvoCallback<BanQianAreaListSubVO>() {
            @Override
            public void onExpired() {

            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
                // Clearing on error keeps rows from an earlier district or year off the screen
                // under the new selection.
                areas.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(ResultTVO<BanQianAreaListSubVO> vo) {
                areas.clear();
                // A null payload counts as an empty result, which then triggers the no-data toast
                // below.
                if (vo.getData() != null) {
                    areas.addAll(vo.getData());
                }
                adapter.notifyDataSetChanged();
                if (areas.size() == 0) {
                    Toast.makeText(activity,"没有查找到相应的数据",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void reloadByDistrict(long cityCode) {
        query.setDistrict_code(cityCode);
        loader.start();
    }

    /**
     * Draws one row per entry in areas. getItemId is just the position.
     */
    private class AreaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return areas.size();
        }

        @Override
        public Object getItem(int position) {
            return areas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final BanQianAreaListSubVO area = areas.get(position);
            View view;
            // Inflates a new row view on every call, using the current theme's layout.
            if (ThemeConfig.themeMode == 1) {
                view = inflater.inflate(R.layout.banqianarea_item_xian_black, null);
            } else {
                view = inflater.inflate(R.layout.banqianarea_item_xian, null);
            }
            TextView textAreaName = (TextView) view.findViewById(R.id.txt_areaname);
            LinearLayout layoutAnzhihu = (LinearLayout) view.findViewById(R.id.ll_anzhihu);

            TextView textAnzhihu = (TextView) view.findViewById(R.id.txt_anzhihu);
            TextView textRenshu = (TextView) view.findViewById(R.id.txt_renshu);
            TextView textAnzhilv = (TextView) view.findViewById(R.id.txt_anzhilv);
            TextView textRuzhulv = (TextView) view.findViewById(R.id.txt_ruzhulv);
            TextView textJiuyelv = (TextView) view.findViewById(R.id.txt_jiuyelv);
            TextView textMoney = (TextView) view.findViewById(R.id.txt_money);

            textAnzhihu.setText(ViewUtils.formatDecimal(area.getCount_fid()));
            textRenshu.setText(ViewUtils.formatDecimal(area.getCount()));
            textAnzhilv.setText(ViewUtils.formatDecimal(area.getPlace_rate()));
            textRuzhulv.setText(ViewUtils.formatDecimal(area.getCheck_in_rate()));
            textJiuyelv.setText(ViewUtils.formatDecimal(area.getEmployment_rate()));
            textMoney.setText(ViewUtils.formatDecimal(area.getFamily_income()));
            textAreaName.setText(area.getPlace_location());

            // Rates of exactly 0.0 are drawn gray. Any other rate keeps the layout's color.
            if (area.getPlace_rate() == 0.0) {
                ViewUtils.setTextGray(textAnzhilv);
            }
            if (area.getCheck_in_rate() == 0.0) {
                ViewUtils.setTextGray(textRuzhulv);
            }
            if (area.getEmployment_rate() == 0.0) {
                ViewUtils.setTextGray(textJiuyelv);
            }

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the query's year and district when the row is clicked, so the new
                    // screen follows whatever the menu or picker last set.
                    BanQianHuActivity.start(activity, query.getYear(), area.getPlace_location(), query.getDistrict_code());
                }
            });
            return view;
        }
    }
}
