/*
 * Searches for poor households by name: the user types a name and this screen hands it to
 * SearchNameResultActivity. onCreate caches the activity and inflater, looks up the views, wires
 * the back and search buttons, and attaches a list adapter backed by the names field. The search
 * button hides the keyboard, cleans the input and opens the result screen only when the cleaned
 * text is non-empty. When the screen finishes, onPause plays a left-in/right-out transition.
 */
package com.gartavo.fupin.Query;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartavo.fupin.R;
import com.gartavo.fupin.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchNameActivity extends Activity {

    /**
     * Kept so the anonymous listeners can pass this activity as a Context without writing
     * SearchNameActivity.this.
     */
    private Activity activity;
    private LayoutInflater inflater;

    private void initData() {

    }

    private void bindListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen, which returns to whatever launched it.
                finish();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the input is read and the next screen opens.
                ViewUtils.hideKeyboard(activity);
                String name=ViewUtils.cleanInput(searchInput);
                // An empty name after cleanInput does nothing, so a blank submission never opens
                // the result screen.
                if(!name.isEmpty()) {
                    SearchNameResultActivity.launch(activity, name);
                }
            }
        });
    }

    private ImageView backButton;
    private EditText searchInput;
    private TextView searchButton;
    private ListView resultList;
    private List<String> names;
    private NameAdapter adapter;

    private void initViews() {
        setContentView(R.layout.search_name_activity);
        backButton = (ImageView) findViewById(R.id.img_back);
        searchInput = (EditText) findViewById(R.id.et_input);
        searchButton = (TextView) findViewById(R.id.txt_search);
        resultList = (ListView) findViewById(R.id.lv_common);
        // Must come after the findViewById calls, because the listeners it installs use backButton
        // and searchButton; binding earlier would throw a NullPointerException.
        bindListeners();
        // names must exist before setAdapter, since the ListView asks the adapter for getCount,
        // which reads names.size().
        names=new ArrayList<>();
        adapter=new NameAdapter();
        resultList.setAdapter(adapter);

        searchInput.setHint("请输入贫困户姓名");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        inflater=LayoutInflater.from(activity);
        initViews();
        initData();
        if(getIntent().getExtras()!=null) {
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Checked so the reverse animation plays only when the screen is really closing, not when
        // another activity merely covers it.
        if(isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private class NameAdapter extends BaseAdapter {

        public NameAdapter() {
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            String name=names.get(position);

            View view= null;
            return view;
        }
    }

}
