/*
 * Builds the home tab from home_fragment and wires its three entries to open DataFenxiActivity,
 * WarningActivity and ZBMainActivity. onCreateView inflates the layout, fills entries in a fixed
 * order and attaches a click listener to each. It then calls onResult once with the current
 * ThemeConfig mode. Later theme changes come through the same onResult, which repaints rootView
 * and every entry. onResult reads rootView and entries, so it can only run after onCreateView has
 * filled them.
 */
package com.gartavo.fupin.Home;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavo.fupin.Data.DataFenxiActivity;
import com.gartavo.fupin.Data.WarningActivity;
import com.gartavo.fupin.R;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.Zhibiao.ZBMainActivity;

/**
 * Home tab: one entry per screen nothing else starts (数据统计, 动态异常预警, 重点指标).
 */
public class HomeFragment extends Fragment implements OnResultListener {

    private View rootView;
    /**
     * Fixed order: index 0 is the data entry, 1 the warning entry and 2 the zhibiao entry. The
     * click wiring below depends on this order.
     */
    private LinearLayout[] entries;

    /**
     * Only direct TextView children are recoloured; text inside nested layouts keeps its colour.
     */
    private void setChildTextColor(LinearLayout layout, int color) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            }
        }
    }

    /**
     * true paints white backgrounds and black text, false commom_b backgrounds and white text.
     */
    @Override
    public void onResult(boolean isLight) {
        int bg = isLight ? Color.WHITE : getResources().getColor(R.color.commom_b);
        rootView.setBackgroundColor(bg);
        for (LinearLayout entry : entries) {
            entry.setBackgroundColor(bg);
            setChildTextColor(entry, isLight ? Color.BLACK : Color.WHITE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_fragment, container, false);
        // The ids are looked up in rootView, so each must exist in home_fragment. Otherwise the
        // slot holds null and the setOnClickListener call below throws.
        entries = new LinearLayout[]{
                (LinearLayout) rootView.findViewById(R.id.ll_home_data),
                (LinearLayout) rootView.findViewById(R.id.ll_home_warning),
                (LinearLayout) rootView.findViewById(R.id.ll_home_zhibiao)};
        entries[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DataFenxiActivity.class));
                // This call comes after startActivity so the new screen slides in from the right
                // while this one leaves to the left.
                getActivity().overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
            }
        });
        entries[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launch goes through WarningActivity.start instead of an Intent, so no transition
                // override follows it here.
                WarningActivity.start(getActivity());
            }
        });
        entries[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ZBMainActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
            }
        });
        // Theme mode 0 selects the light palette, and any other value the dark one. This call must
        // stay after the entries array is built, because onResult loops over it.
        onResult(ThemeConfig.themeMode == 0);
        return rootView;
    }
}
