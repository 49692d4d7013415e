/*
 * Provides a search box whose non-empty keyword is handed to SearchNameResultActivity. Tapping the
 * search icon, pressing send or pressing Enter all call searchByName. That method hides the
 * keyboard, cleans the input and launches the result screen. initRequest also builds a
 * SearchByIdnoTask around a shared PoorListQueryByIdnoVO, with callbacks that hide the busy
 * indicator, clear searching and open PoorMainActivity for the first result.
 */
package com.gartavo.fupin.Query;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartavo.fupin.PoolInfo.PoorMainActivity;
import com.gartavo.fupin.Query.VO.PoorListQueryByIdnoVO;
import com.gartavo.fupin.Query.VO.PoorListResultVO;
import com.gartavo.fupin.Query.lookup.SearchByIdnoTask;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.View.BusyView;
import com.gartavo.fupin.util.ViewUtils;

public class NameQueryFragment extends android.support.v4.app.Fragment {

    private EditText searchInput;
    private ImageView searchIcon;
    private Activity activity;
    private BusyView busyView = new BusyView();
    /**
     * The query object passed to queryTask when initRequest builds it.
     */
    private PoorListQueryByIdnoVO queryVO;
    private SearchByIdnoTask queryTask;
    /**
     * Blocks repeat searches. searchByName leaves it set after launching the result screen, and
     * onResume() clears it.
     */
    private boolean searching = false;
    private LinearLayout bgLayout;
    private LinearLayout jumpLayout;

    public static NameQueryFragment newInstance() {
        NameQueryFragment fragment = new NameQueryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.queryname_fragment,
                null);
        searchInput = (EditText) view.findViewById(R.id.et_input);
        searchIcon = (ImageView) view.findViewById(R.id.img_search);
        bgLayout= (LinearLayout) view.findViewById(R.id.ll_queryname_fragmentbg1);
        jumpLayout= (LinearLayout) view.findViewById(R.id.ll_jump_name);

        // Theme mode is read once while the view is built, so these colours stay as set if the
        // mode changes later.
        if (ThemeConfig.themeMode == 1) {//夜间模式
            searchIcon.setImageResource(R.mipmap.icon_search_1);
            searchInput.setTextColor(getResources().getColor(R.color.white));
            bgLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            jumpLayout.setBackgroundResource(R.drawable.search_rect_1);
        }

        // Runs before setListeners, so the task and query object exist before any input can
        // arrive.
        initRequest();
        setListeners();
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, after coming back from SearchNameResultActivity, typing a new name and
        // tapping search starts a new search again.
        searching = false;
    }

    private void initRequest() {
        queryVO = new PoorListQueryByIdnoVO();
        // Each callback hides the busy indicator and clears searching before handling its outcome,
        // so the flag is released on expiry, error and success alike.
        queryTask = new SearchByIdnoTask(activity, queryVO, new VoCallback<PoorListResultVO>() {
            @Override
            public void onExpired() {
                busyView.dismiss();
                searching = false;
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int code, String message) {
                busyView.dismiss();
                searching = false;
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResultVO<PoorListResultVO> resultVO) {
                busyView.dismiss();
                searching = false;

                // Every level is null-checked, and only the first entry of content is opened. An
                // empty or missing list shows the not-found toast instead.
                if (resultVO.getData() != null && resultVO.getData().getContent() != null && resultVO.getData().getContent().size() > 0) {
                    PoorMainActivity.start(activity, resultVO.getData().getContent().get(0).getId(),
                            resultVO.getData().getContent().get(0).getFid(),resultVO.getData().getContent().get(0).getIdnumber());
                } else {
                    Toast.makeText(activity, "没有找到相应的数据", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void setListeners() {
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchByName();
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean handled = false;
                // Runs on the keyboard's send action or on an Enter key event. The event argument
                // is null for IME actions, so it is checked before getKeyCode.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        ) {

                    searchByName();
                    handled = true;
                }
                // Returning true consumes the action. Any other action returns false and is left
                // to the default editor handling.
                return handled;
            }
        });
    }

    /**
     * The icon click and the editor action both lead here, and the flag check lets only the first
     * of them launch the result screen.
     */
    private synchronized void searchByName() {
        if (!searching) {
            searching = true;
            ViewUtils.hideKeyboard(activity);
            String keyword = ViewUtils.cleanInput(searchInput);
            // When the cleaned keyword is empty, the flag is reset and nothing is launched, so the
            // user can simply type again.
            if (keyword.isEmpty()) {//空字符
                searching = false;
                return;
            } else {//搜索名字
                // Only the keyword is passed to the result screen. Any taps made before onResume
                // runs are ignored because searching is still true.
                SearchNameResultActivity.launch(activity, keyword);
            }
        }
    }

}
