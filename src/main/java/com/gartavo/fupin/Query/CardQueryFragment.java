/*
 * Looks up one record by the idnumber typed into a search box and, on a hit, opens
 * PoorMainActivity for the first returned entry. onCreateView wires the views, builds a single
 * reusable SearchByIdnoTask around a shared PoorListQueryByIdnoVO, and attaches the listeners.
 * doSearch writes the cleaned input into that query object and starts the task. The searching flag
 * and the busy indicator tie the input handlers to the callbacks, so a new search cannot begin
 * while one is running.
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

public class CardQueryFragment extends android.support.v4.app.Fragment {

    private EditText searchInput;
    private ImageView searchIcon;
    private Activity activity;
    private BusyView busyView = new BusyView();
    /**
     * The task is built with this instance, and doSearch updates its idnumber in place before each
     * start rather than creating a new query.
     */
    private PoorListQueryByIdnoVO queryVO;
    private SearchByIdnoTask queryTask;
    /**
     * Blocks a second search while one is running. It is cleared by every callback, by empty
     * input, and in onResume().
     */
    private boolean searching = false;
    private LinearLayout resultLayout;
    private LinearLayout innerLayout;

    public static CardQueryFragment newInstance() {
        CardQueryFragment fragment = new CardQueryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.querycard_fragment,
                null);
        searchInput = (EditText) view.findViewById(R.id.et_input);
        searchIcon = (ImageView) view.findViewById(R.id.img_search);
        resultLayout = (LinearLayout) view.findViewById(R.id.ll_querycard_fragmentbd);
        innerLayout = (LinearLayout) view.findViewById(R.id.ll_querycard_fragmentbd1);

        if (ThemeConfig.themeMode == 1){//夜间模式
            searchIcon.setImageResource(R.mipmap.icon_search_1);
            searchInput.setTextColor(getResources().getColor(R.color.white));
            resultLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            innerLayout.setBackgroundResource(R.drawable.search_rect_1);
        }

        // Must run before setListeners, because the listeners call doSearch, which uses queryVO
        // and queryTask.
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
        // Also clears the flag after returning from another screen, such as PoorMainActivity or
        // the re-login screen, even if no callback cleared it.
        searching = false;
    }

    private void initRequest() {
        queryVO = new PoorListQueryByIdnoVO();
        // Each callback first hides the busy indicator and clears searching, so a new search is
        // allowed after any outcome.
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

                // Every level is null-checked before use, and only the first entry of content is
                // opened. For example, three matches open the first match's id, fid and idnumber,
                // and zero matches show the not-found toast.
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
                doSearch();
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean handled = false;
                // Runs on the keyboard's send action or on an Enter key event. For IME actions the
                // event argument is null, which is why it is checked before getKeyCode.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        ) {

                    doSearch();
                    handled = true;
                }
                // Returning true consumes the action. Any other action returns false and is left
                // to the default editor handling.
                return handled;
            }
        });
    }

    /**
     * The click and editor-action listeners both lead here, and the flag check ensures only one of
     * them starts a search.
     */
    private synchronized void doSearch() {
        if (!searching) {
            searching = true;
            ViewUtils.hideKeyboard(activity);
            String idno = ViewUtils.cleanInput(searchInput);
            // When the cleaned input is empty, the flag is reset right away, so no request starts
            // and no busy indicator is shown.
            if (idno.isEmpty()) {
                searching = false;
                return;
            } else {
                queryVO.setIdnumber(idno);
                busyView.show(getActivity());
                queryTask.start();
            }
        }
    }
}
