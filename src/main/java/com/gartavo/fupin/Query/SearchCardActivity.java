/*
 * Sets up a screen with a back button, an input hinted for an ID card number, a search button and
 * a list whose CardAdapter is backed by an in-memory string list. The search button hides the
 * keyboard and reads the cleaned input, returning when the key is empty. When the screen finishes,
 * onPause plays the reverse slide transition.
 */
package com.gartavo.fupin.Query;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

/**
 * 卡片查询Activity
 */
public class SearchCardActivity extends Activity {

	private Activity activity;
	private LayoutInflater inflater;
	
	/**
	 * Looked up in initViews; bindListeners dereferences it, so lookups must come first.
	 */
	private ImageView backButton;
	private EditText searchInput;
	private TextView searchButton;
	private ListView resultList;
	
	/**
	 * List read directly by CardAdapter; it starts empty, so the list shows no rows.
	 */
	private List<String> items;
	private CardAdapter adapter;
	
	
	private void initData() {
		
	}
	
	private void bindListeners() {
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		searchButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The keyboard is hidden before the empty check, so even an empty search closes
				// it.
				ViewUtils.hideKeyboard(activity);
				String key = ViewUtils.cleanInput(searchInput);
				if (key.isEmpty())
					return;
			}
		});
	}
	
	/**
	 * Views are looked up before listeners are bound and before the adapter is attached; the hint
	 * is set in code, not in the layout.
	 */
	private void initViews() {
		setContentView(R.layout.search_card_activity);
		backButton = (ImageView) findViewById(R.id.img_back);
		searchInput = (EditText) findViewById(R.id.et_input);
		searchButton = (TextView) findViewById(R.id.txt_search);
		resultList = (ListView) findViewById(R.id.lv_common);
		
		bindListeners();
		
		items = new ArrayList<String>();
		adapter = new CardAdapter();
		resultList.setAdapter(adapter);
		
		searchInput.setHint("请输入贫困户身份证号");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		inflater = LayoutInflater.from(activity);
		initViews();
		initData();
		if (getIntent().getExtras() != null) {
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The reverse animation plays only while the screen finishes, not when it is merely
		// covered.
		if (isFinishing()) {
			activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
		}
	}
	
	private class CardAdapter extends BaseAdapter {
		
		public CardAdapter() {}
		
		@Override
		public int getCount() {
			// The row count follows items directly, so the list stays empty until items gains
			// entries.
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String item = items.get(position);
			return null;
		}
		
	}

}
