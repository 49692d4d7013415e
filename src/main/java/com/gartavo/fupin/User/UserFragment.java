/*
 * Tab that shows the user's name, links to four other screens and lets the user pick a light or
 * dark skin. onCreateView finds the views, paints the skin for the current ThemeConfig.themeMode
 * through onResult, shows the stored user name and binds the clicks. A skin button saves its
 * choice under "skintype" in the "login" preferences, sets ThemeConfig.themeMode and asks the host
 * MainActivity to notify its fragments. onResult repaints only when the requested skin differs
 * from the one recorded in isLightSkin.
 */
package com.gartavo.fupin.User;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavo.fupin.Home.OnResultListener;
import com.gartavo.fupin.MainActivity;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.TokenStorage;
import com.gartavo.fupin.Sys.SuggestActivity;
import com.gartavo.fupin.Sys.VersionActivity;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.util.ViewUtils;

public class UserFragment extends Fragment implements OnResultListener {

    private Activity activity;
    private ImageView headerImage;
    private TextView userName;

    private LinearLayout settingLayout;
    private LinearLayout objManagerLayout;
    private LinearLayout suggestLayout;
    private LinearLayout versionLayout;

    private View rootView;

    private void initData() {
    }

    /**
     * Only the direct children of the layout are recoloured; a TextView nested inside a child
     * group keeps its colour. The same holds for setChildTextBlack.
     */
    private void setChildTextWhite(LinearLayout layout) {
        int count = layout.getChildCount();
        View view;
        for (int i = 0; i < count; i++) {
            view = layout.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(Color.WHITE);
            }
        }
    }

    private LinearLayout transLayout;
    private LinearLayout topLayout;
    private ImageView skinOneButton;
    private ImageView skinTwoButton;
    private ImageView arrowImage1;
    private ImageView arrowImage2;
    private ImageView arrowImage3;
    private ImageView arrowImage4;
    private SharedPreferences prefs;
    /**
     * Dark background colour, read once in onCreateView from commom_b and reused for each dark
     * repaint.
     */
    private int bgColor;
    private void bindClicks() {
        objManagerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjManagerActivity.start(activity, true);
            }
        });
        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSettingActivity.start(activity);
            }
        });

        suggestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuggestActivity.start(activity);
            }
        });

        versionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VersionActivity.start(activity);
            }
        });

        skinOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is stored as the string "1". commit() writes it at once, so the
                // choice is already saved when the fragments are told to repaint.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("skintype", "1");
                editor.commit();
                ThemeConfig.themeMode = 1;
                ((MainActivity)activity).notifyFragments(false);

            }
        });

        skinTwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = prefs.edit();
                // "0" and themeMode 0 mean the light skin, and true is the value that onResult
                // treats as light.
                editor.putString("skintype", "0");
                editor.commit();
                ThemeConfig.themeMode = 0;
                ((MainActivity)activity).notifyFragments(true);
            }
        });

    }

    private void setChildTextBlack(LinearLayout layout) {
        int count = layout.getChildCount();
        View view;
        for (int i = 0; i < count; i++) {
            view = layout.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(Color.BLACK);
            }
        }
    }

    /**
     * Records which skin is painted now, so onResult can skip a repaint that would change nothing.
     */
    private boolean isLightSkin=true;
    @Override
    public void onResult(boolean isNoFirst1) {
        // A repeat call with the same value does nothing. For example, with isLightSkin true,
        // onResult(true) returns at once, while onResult(false) paints bgColor with white text and
        // sets the flag to false.
        if(isLightSkin!=isNoFirst1)
        {
            if(isNoFirst1)
            {
                isLightSkin=true;
                rootView.setBackgroundColor(Color.WHITE);
                transLayout.setBackgroundColor(Color.WHITE);
                objManagerLayout.setBackgroundColor(Color.WHITE);
                settingLayout.setBackgroundColor(Color.WHITE);
                suggestLayout.setBackgroundColor(Color.WHITE);
                versionLayout.setBackgroundColor(Color.WHITE);
                topLayout.setBackgroundColor(Color.WHITE);
                setChildTextBlack(transLayout);
                setChildTextBlack(objManagerLayout);
                setChildTextBlack(settingLayout);
                setChildTextBlack(suggestLayout);
                setChildTextBlack(versionLayout);
                setChildTextBlack(topLayout);
                // The four row arrows switch between the light and dark icons together with the
                // text colour.
                arrowImage1.setImageResource(R.mipmap.arrow_right);
                arrowImage2.setImageResource(R.mipmap.arrow_right);
                arrowImage3.setImageResource(R.mipmap.arrow_right);
                arrowImage4.setImageResource(R.mipmap.arrow_right);

            }
            else {
                // The flag is set before painting, so a later call that asks for dark again is
                // skipped.
                isLightSkin=false;
                rootView.setBackgroundColor(bgColor);
                transLayout.setBackgroundColor(bgColor);
                objManagerLayout.setBackgroundColor(bgColor);
                settingLayout.setBackgroundColor(bgColor);
                suggestLayout.setBackgroundColor(bgColor);
                versionLayout.setBackgroundColor(bgColor);
                topLayout.setBackgroundColor(bgColor);
                setChildTextWhite(transLayout);
                setChildTextWhite(objManagerLayout);
                setChildTextWhite(settingLayout);
                setChildTextWhite(suggestLayout);
                setChildTextWhite(versionLayout);
                setChildTextWhite(topLayout);
                arrowImage1.setImageResource(R.mipmap.arrow_right_1);
                arrowImage2.setImageResource(R.mipmap.arrow_right_1);
                arrowImage3.setImageResource(R.mipmap.arrow_right_1);
                arrowImage4.setImageResource(R.mipmap.arrow_right_1);

            }



        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The activity is fetched here, before anything that needs a Context: the preferences, the
        // colour lookup and the click handlers.
        this.activity = getActivity();
        // The same "login" preferences hold the username and pwd keys that logout in
        // UserSettingActivity removes; "skintype" is not removed there.
        prefs = ViewUtils.getPreferences(activity, "login");
        bgColor=getResources().getColor(R.color.commom_b);
        // Inflating with no parent drops the layout parameters of the root view, so they are set
        // in code before the view is returned.
        rootView = inflater.inflate(R.layout.user_fragment, null);


        final ImageView backButton = (ImageView) rootView.findViewById(R.id.img_back);
        TextView titleText = (TextView) rootView.findViewById(R.id.txt_title);
        titleText.setText("个人中心");
        // The back arrow is hidden but still takes up its space, which keeps the title where it
        // would be on screens that have one.
        backButton.setVisibility(View.INVISIBLE);

        headerImage = (ImageView) rootView.findViewById(R.id.img_user_header);
        userName = (TextView) rootView.findViewById(R.id.txt_user_name);
        settingLayout = (LinearLayout) rootView.findViewById(R.id.ll_user_setting);
        objManagerLayout = (LinearLayout) rootView.findViewById(R.id.ll_user_objmanager);
        suggestLayout = (LinearLayout) rootView.findViewById(R.id.ll_user_suggest);
        versionLayout = (LinearLayout) rootView.findViewById(R.id.ll_user_version);
        transLayout= (LinearLayout) rootView.findViewById(R.id.ll_trans);
        topLayout= (LinearLayout) rootView.findViewById(R.id.ll_top);
        arrowImage1= (ImageView) rootView.findViewById(R.id.userfragmentimg1);
        arrowImage2= (ImageView) rootView.findViewById(R.id.userfragmentimg2);
        arrowImage3= (ImageView) rootView.findViewById(R.id.userfragmentimg3);
        arrowImage4= (ImageView) rootView.findViewById(R.id.userfragmentimg4);
        skinOneButton= (ImageView) rootView.findViewById(R.id.skinone);
        skinTwoButton= (ImageView) rootView.findViewById(R.id.skintwo);
        // Theme mode 0 is the light skin; any other value is treated as dark here.
        isLightSkin=ThemeConfig.themeMode==0;

        // Invert the flag first so that onResult always applies the current skin
        if(isLightSkin)
        {
            isLightSkin=false;
            onResult(true);
        }
        else
        {
            isLightSkin=true;
            onResult(false);
        }


        // The header shows the name kept by TokenStorage, not data fetched here.
        userName.setText(TokenStorage.getUsername(activity));

        initData();
        bindClicks();


        // Both sizes are MATCH_PARENT so the root fills the container, because the inflation above
        // gave it no parameters.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        rootView.setLayoutParams(lp);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
