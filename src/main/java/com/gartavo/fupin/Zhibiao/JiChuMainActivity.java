/*
 * Shows a table of six guarantee-shortfall rates per sub-area and lets the user narrow it by area,
 * county and township and by year. onCreate wires the views and builds two requests in
 * initLoaders. It then starts the table request for the stored manager's district, or the fixed
 * province code, and the full area-list request. When the area list arrives, the rows are renamed,
 * the top-level picker list is filled and restoreSelection fixes the levels the manager is limited
 * to and attaches pickers to the others. Each pick rebuilds the next level's list and reloads the
 * table through loadDistrict, and tapping a rate cell opens the matching people-list screen.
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
import com.gartavo.fupin.Remote.TokenStorage;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.Sys.VO.AreaAllListSubVO;
import com.gartavo.fupin.Sys.request.AreaAllListTask;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.User.VO.ManagerVO;
import com.gartavo.fupin.Zhibiao.VO.JiChuMainListSubVO;
import com.gartavo.fupin.Zhibiao.VO.JiChuMainQueryVO;
import com.gartavo.fupin.Zhibiao.request.GuaranteeAreaListRequest;
import com.gartavo.fupin.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class JiChuMainActivity extends Activity {
	/**
	 * Holds this activity for use inside anonymous listeners, where `this` would mean the listener
	 * itself.
	 */
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Shares the query object, so a year or district code set on query takes effect on the next
	 * start().
	 */
	private GuaranteeAreaListRequest loader;

	private ListView listView;
	private JiChuMainQueryVO query;
	/**
	 * Rows shown by the adapter; each table response replaces them and an error clears them.
	 */
	private List<JiChuMainListSubVO> items;
	private JiChuMainAdapter adapter;

	private TextView areaView; // 地区
	private TextView cityView; // 县
	private TextView townView; // 乡
	private TextView villageView; // 村

	private PopupMenu popupMenu;
	private Menu menu;

	/**
	 * Whether a real entry (not index 0) is chosen or fixed at each level. cityView's picker opens
	 * only when hasArea is true, and townView's only when hasArea and hasCity are both true.
	 */
	private boolean hasArea = false;
	private boolean hasCity = false;
	private boolean hasTown = false;

	/**
	 * Flat list of every area from areaLoader. All name lookups and all four picker lists are
	 * derived from it.
	 */
	private List<AreaAllListSubVO> areas;
	/**
	 * Picker lists: countyList feeds areaView's dialog, cityList cityView's and townList
	 * townView's, and loadTowns fills villageList. Each is cleared and refilled in place, so the
	 * dialog listeners keep reading the same list objects.
	 */
	private List<AreaAllListSubVO> countyList;
	private List<AreaAllListSubVO> cityList;
	private List<AreaAllListSubVO> townList;
	private List<AreaAllListSubVO> villageList;
	/**
	 * Logged-in manager from TokenStorage. A level code of -1 means that level is not fixed by the
	 * manager.
	 */
	private ManagerVO manager;
	private AreaAllListTask areaLoader;

	/**
	 * Builds both requests without starting them. The callbacks use items, adapter and areas,
	 * which onCreate assigns only after this call, so neither request may start before those
	 * exist.
	 */
	private void initLoaders() {
		query = new JiChuMainQueryVO();

		loader = new GuaranteeAreaListRequest(activity, query,
				new TvoCallback<JiChuMainListSubVO>() {

					@Override
					public void onExpired() {
					}

					@Override
					public void onError(int errorCode, String message) {
						showToast(message);
						// Clears the rows so a failed reload does not leave the previous
						// district's figures on screen.
						items.clear();
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onSuccess(ResultTVO<JiChuMainListSubVO> tvo) {
						// 清空原来数据
						items.clear();

						// 区域名称转换
						List<JiChuMainListSubVO> list = tvo.getData();
						// Area names are looked up in the areas list as it stands when the
						// response arrives, and again when the areas arrive.
						for (JiChuMainListSubVO o : list) {
							String area = AreaHelper.getAreaName(areas,
									o.getDistrict_code());
							o.setArea(area);
						}

						items.addAll(list);
						adapter.notifyDataSetChanged();
						// The toast fires only when this response had no rows, since items was
						// cleared first.
						if (items.size() == 0) {
							Toast.makeText(activity, "没有查找到相应的数据",
									Toast.LENGTH_SHORT).show();
						}
					}
				});

		areaLoader = new AreaAllListTask(activity, "",
				new TvoCallback<AreaAllListSubVO>() {

					@Override
					public void onExpired() {

						ReLoginActivity.startFromActivity(activity);
					}

					@Override
					public void onError(int errorCode, String message) {
						showToast(message);
					}

					@Override
					public void onSuccess(ResultTVO<AreaAllListSubVO> tvo) {

						// Replaces rather than appends, so a repeated load cannot duplicate
						// entries; null data leaves areas empty.
						areas.clear();
						if (tvo.getData() != null) {
							areas.addAll(tvo.getData());
						}

						for (JiChuMainListSubVO o : items) {
							o.setArea(AreaHelper.getAreaName(areas,
									o.getDistrict_code()));
						}
						adapter.notifyDataSetChanged();

						// Both steps read the freshly replaced areas. loadProvinces builds
						// countyList under the fixed province code, and restoreSelection resolves
						// the manager's level names and fills the lists below them.
						loadProvinces();
						restoreSelection();
					}
				});
	}

	/**
	 * Points the table at one district code and refetches. The initial load and every picker
	 * choice go through here, while the year stays as last set.
	 */
	private void loadDistrict(long districtCode) {
		query.setDistrict_code(districtCode);
		loader.start();
	}

	/**
	 * Starts this screen with a slide-in animation; onPause plays the mirrored pair when it
	 * finishes.
	 */
	public static void open(Activity activity) {
		Intent it = new Intent(activity, JiChuMainActivity.class);
		activity.startActivity(it);
		activity.overridePendingTransition(R.anim.anim_right_in,
				R.anim.anim_left_out);
	}

	private void showToast(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Trace: a manager with shi=X, xian=Y, xiang=-1 gets areaView and cityView fixed to the names
	 * of X and Y. cityList and townList are filled with their children, and only townView stays
	 * clickable.
	 */
	private void restoreSelection() {
		// 管理员已限定的级别直接显示其名称且不可再选，其余级别可点击选择

		boolean processArea = true;
		boolean processCity = true;
		boolean processTown = true;

		// These stay 0 when there is no manager, in which case no level is fixed and all three
		// pickers are attached.
		long shi = 0;
		long xian = 0;
		long xiang = 0;

		if (manager != null) {
			shi = manager.getShiCode();
			xian = manager.getXianCode();
			xiang = manager.getXiangCode();

			if (shi != -1) {
				String areaStr = AreaHelper.getAreaName(areas, shi);
				areaView.setText(areaStr);
				hasArea = true;
				processArea = false;
				// A fixed area still needs cityList filled with its children so the county picker
				// works at once.
				loadCounties(shi);
			}
			if (xian != -1) {

				String areaStr = AreaHelper.getAreaName(areas, xian);
				cityView.setText(areaStr);
				hasCity = true;
				processCity = false;

				loadCities(xian);
			}
			if (xiang != -1) {

				String areaStr = AreaHelper.getAreaName(areas, xiang);
				townView.setText(areaStr);
				hasTown = true;
				processTown = false;

				loadTowns(xiang);
			}
		}

		if (processArea) {
			areaView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// countyList is read when the dialog opens, so it reflects the latest
					// loadProvinces.
					AreaHelper.showAreaDialog(activity, countyList,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									AreaAllListSubVO selected = countyList
											.get(which);

									// A new top-level choice invalidates everything below it, so
									// the lower labels return to their placeholders and right
									// alignment.
									cityView.setText("县");
									townView.setText("乡/镇");
									villageView.setText("社区/村");

									cityView.setGravity(Gravity.CENTER_VERTICAL
											| Gravity.RIGHT);
									townView.setGravity(Gravity.CENTER_VERTICAL
											| Gravity.RIGHT);
									villageView
											.setGravity(Gravity.CENTER_VERTICAL
													| Gravity.RIGHT);

									// Index 0 is handled as the entry clearing this level: the
									// label returns to 贵州省 and hasArea becomes false, which keeps
									// the county picker closed.
									if (which == 0) {
										hasArea = false;
										areaView.setText("贵州省");
									} else {
										areaView.setText(selected.getName());
										hasArea = true;
									}

									hasCity = false;
									hasTown = false;

									// Both calls use the chosen entry's id, including for index 0,
									// so the table reloads for whatever id that entry carries.
									loadCounties(selected.getId());
									loadDistrict(selected.getId());
								}
							});
				}
			});
		}

		if (processCity) {
			cityView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps do nothing until hasArea is true.
					if (hasArea) {

						AreaHelper.showAreaDialog(activity, cityList,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										AreaAllListSubVO selected = cityList
												.get(which);

										townView.setText("乡/镇");
										villageView.setText("社区/村");

										townView.setGravity(Gravity.CENTER_VERTICAL
												| Gravity.RIGHT);
										villageView
												.setGravity(Gravity.CENTER_VERTICAL
														| Gravity.RIGHT);
										// Index 0 clears the county choice and restores its
										// placeholder.
										if (which == 0) {
											hasCity = false;
											cityView.setText("县");
											cityView.setGravity(Gravity.CENTER_VERTICAL
													| Gravity.RIGHT);
										} else {
											// A real county is shown left-aligned and ellipsized
											// at the end so long names fit.
											hasCity = true;
											cityView.setGravity(Gravity.CENTER_VERTICAL
													| Gravity.LEFT);
											cityView.setEllipsize(TextUtils.TruncateAt.END);
											cityView.setText(selected.getName());
										}

										// The township chosen before no longer belongs to this
										// county, so its flag resets.
										hasTown = false;
										loadCities(selected.getId());
										loadDistrict(selected.getId());
									}
								});
					}
				}
			});
		}

		if (processTown) {
			townView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both upper levels must be chosen; a manager-fixed level counts because
					// restoreSelection set its flag.
					if (hasArea && hasCity) {

						AreaHelper.showAreaDialog(activity, townList,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										AreaAllListSubVO selected = townList
												.get(which);

										villageView.setText("社区/村");
										villageView
												.setGravity(Gravity.CENTER_VERTICAL
														| Gravity.RIGHT);
										if (which == 0) {
											hasTown = false;
											townView.setText("乡/镇");
											townView.setGravity(Gravity.CENTER_VERTICAL
													| Gravity.RIGHT);
										} else {
											hasTown = true;
											townView.setText(selected.getName());
											townView.setGravity(Gravity.CENTER_VERTICAL
													| Gravity.LEFT);
											townView.setEllipsize(TextUtils.TruncateAt.END);
										}

										// loadTowns fills villageList for the chosen township, and
										// the table reloads for the same id.
										loadTowns(selected.getId());
										loadDistrict(selected.getId());
									}
								});
					}
				}
			});
		}

	}

	/**
	 * Rebuilds cityList, the county picker's list, from areas under parentId via prependAreaOption
	 * with an empty label, whereas loadProvinces passes 贵州省.
	 */
	private void loadCounties(long parentId) {
		List<AreaAllListSubVO> areaItems = AreaHelper.prependAreaOption(areas,
				parentId, "");
		cityList.clear();
		cityList.addAll(areaItems);
	}

	/**
	 * Builds countyList from areas under 520000000000, the same code onCreate falls back to
	 * without a manager. The 贵州省 label matches the text areaView shows when index 0 is picked.
	 */
	private void loadProvinces() {
		List<AreaAllListSubVO> combined = AreaHelper.prependAreaOption(areas,
				520000000000l, "贵州省");

		countyList.clear();
		countyList.addAll(combined);
	}

	/**
	 * Same pattern one level down: townList from the children of parentId.
	 */
	private void loadCities(long parentId) {

		List<AreaAllListSubVO> area = AreaHelper
				.prependAreaOption(areas, parentId, "");

		townList.clear();
		townList.addAll(area);
	}

	/**
	 * Item ids 2 and 3 map to years 2017 and 2016. Picking one sets the query year and refetches
	 * the current district. Returning false reports the click as not consumed, though the year has
	 * already changed.
	 */
	private void initYearMenu() {
		popupMenu = new PopupMenu(this, findViewById(R.id.img_sub));
		menu = popupMenu.getMenu();
		menu.add(0, 2, 1, "2017");
		menu.add(0, 3, 2, "2016");

		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {

				switch (item.getItemId()) {

				case 2:

					query.setYear("2017");
					loader.start();
					break;
				case 3:

					query.setYear("2016");
					loader.start();
					break;
				}
				return false;
			}
		});

	}

	/**
	 * Same pattern again: villageList from the children of parentId.
	 */
	private void loadTowns(long parentId) {

		List<AreaAllListSubVO> area = AreaHelper
				.prependAreaOption(areas, parentId, "");

		villageList.clear();
		villageList.addAll(area);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// themeMode 1 picks the dark layouts, here and for each row in the adapter.
		if (ThemeConfig.themeMode == 1) {
			setContentView(R.layout.jichu_main_list_black);
		} else {
			setContentView(R.layout.jichu_main_list);
		}
		activity = this;
		inflater = LayoutInflater.from(activity);

		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		TextView tv_title = (TextView) findViewById(R.id.txt_title);
		tv_title.setText("基本保障");
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});

		// 年份选择
		ImageView imgSub = (ImageView) findViewById(R.id.img_sub);
		imgSub.setImageResource(R.mipmap.edu_popdate);
		imgSub.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupMenu.show();
			}
		});

		areaView = (TextView) findViewById(R.id.txt_area);
		cityView = (TextView) findViewById(R.id.txt_city);
		townView = (TextView) findViewById(R.id.txt_town);
		villageView = (TextView) findViewById(R.id.txt_village);
		listView = (ListView) findViewById(R.id.lv_jichu);
		initYearMenu();

		// Runs before items, adapter and the area lists are created. The callbacks touch them only
		// once a request completes, and both requests start after those assignments below.
		initLoaders();

		// 初始化list
		items = new ArrayList<JiChuMainListSubVO>();
		adapter = new JiChuMainAdapter();
		listView.setAdapter(adapter);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
		}

		// 初始化地区对象
		countyList = new ArrayList<AreaAllListSubVO>();
		cityList = new ArrayList<AreaAllListSubVO>();
		townList = new ArrayList<AreaAllListSubVO>();
		villageList = new ArrayList<AreaAllListSubVO>();
		areas = new ArrayList<AreaAllListSubVO>();

		// Without a stored manager the table opens at 520000000000, and restoreSelection later
		// fixes no level.
		manager = TokenStorage.getManager(activity);

		if (manager != null) {
			long district_code = manager.getCode();
			loadDistrict(district_code);
		} else {
			long district_code = 520000000000l;
			loadDistrict(district_code);
		}

		// Started after the table request, so rows may first show names looked up in an empty
		// areas list until this response renames them.
		areaLoader.start();

		// villageView gets no click listener in this file; it is only drawn gray.
		villageView.setTextColor(Color.GRAY);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Only when the screen is leaving for good, play the reverse of open()'s slide.
		if (isFinishing()) {
			activity.overridePendingTransition(R.anim.anim_left_in,
					R.anim.anim_right_out);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 列表适配器
	private class JiChuMainAdapter extends BaseAdapter {

		public JiChuMainAdapter() {

		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return items.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Inflates a new row on every call instead of reusing convertView. It binds a listener
		 * that captures this row's item, so each cell opens data for that row's district_code.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view;
			final JiChuMainListSubVO item = items.get(position);
			if (ThemeConfig.themeMode == 1) {
				view = inflater.inflate(R.layout.jichu_main_item_black, null);
			} else {
				view = inflater.inflate(R.layout.jichu_main_item, null);
			}
			TextView tvareaName = (TextView) view
					.findViewById(R.id.txt_areaname);
			LinearLayout ll_jiaoyu = (LinearLayout) view
					.findViewById(R.id.ll_jiaoyu);
			TextView tv_jiaoyu = (TextView) view.findViewById(R.id.txt_jiaoyu);

			LinearLayout ll_yiliao = (LinearLayout) view
					.findViewById(R.id.ll_yiliao);
			TextView tv_yiliao = (TextView) view.findViewById(R.id.txt_yiliao);

			LinearLayout ll_zhufang = (LinearLayout) view
					.findViewById(R.id.ll_zhufang);
			TextView tv_zhufang = (TextView) view.findViewById(R.id.txt_zhufang);

			LinearLayout ll_yinshui = (LinearLayout) view
					.findViewById(R.id.ll_yinshui);
			TextView tv_yinshui = (TextView) view.findViewById(R.id.txt_yinshui);

			LinearLayout ll_daolu = (LinearLayout) view
					.findViewById(R.id.ll_daolu);
			TextView tv_daolu = (TextView) view.findViewById(R.id.txt_daolu);

			LinearLayout ll_tongxun = (LinearLayout) view
					.findViewById(R.id.ll_tongxun);
			TextView tv_tongxun = (TextView) view.findViewById(R.id.txt_tongxun);

			tv_jiaoyu.setText(ViewUtils.formatDecimal(item
					.getNo_education_rate()));
			tv_yiliao.setText(ViewUtils.formatDecimal(item.getNo_medical_rate()));
			tv_zhufang.setText(ViewUtils.formatDecimal(item.getNo_house_rate()));
			tv_yinshui
					.setText(ViewUtils.formatDecimal(item.getNo_water_rate()));
			tv_daolu.setText(ViewUtils.formatDecimal(item.getNo_road_rate()));
			tv_tongxun.setText(ViewUtils.formatDecimal(item
					.getNo_communication_rate()));

			tvareaName.setText(item.getArea());

			// A rate equal to exactly 0 is grayed after its formatted text is set.
			if (item.getNo_road_rate() == 0) {
				ViewUtils.setTextGray(tv_daolu);
			}
			if (item.getNo_water_rate() == 0) {
				ViewUtils.setTextGray(tv_yinshui);
			}
			if (item.getNo_communication_rate() == 0) {
				ViewUtils.setTextGray(tv_tongxun);
			}
			if (item.getNo_education_rate() == 0) {
				ViewUtils.setTextGray(tv_jiaoyu);
			}
			if (item.getNo_medical_rate() == 0) {
				ViewUtils.setTextGray(tv_yiliao);
			}
			if (item.getNo_house_rate() == 0) {
				ViewUtils.setTextGray(tv_zhufang);
			}

			// Each of the six cells opens the list of people lacking that guarantee.
			// The header joins the picked levels' names with "-" and appends the row's own area,
			// e.g. area C, county B, row A gives "C-B-A"; with nothing picked below the top level
			// it gives "贵州省-A". The year stays at the query's default until one is chosen.
			View.OnClickListener subListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String areaSb = areaView.getText().toString();
					// Only the exact placeholder is stripped from the county label (regex ^县$), so
					// a county name containing 县 is kept. The town and village placeholders are
					// removed as substrings by replace.
					String cityName = cityView.getText().toString()
							.replaceAll("^县$", "");
					String townName = townView.getText().toString()
							.replace("乡/镇", "");
					String villageName = villageView.getText().toString()
							.replace("社区/村", "");
					if (!cityName.equals("")) {
						areaSb = areaSb + "-" + cityName;
					}
					if (!townName.equals("")) {
						areaSb = areaSb + "-" + townName;
					}
					if (!villageName.equals("")) {
						areaSb = areaSb + "-" + villageName;
					}
					areaSb += "-" + item.getArea();

					// The tongxun cell reaches the else branch, as would any other id.
					if (v.getId() == R.id.ll_yiliao) {
						JiChuYiLiaoActivity.start(activity, query.getYear(), areaSb, item.getDistrict_code());
					} else if (v.getId() == R.id.ll_zhufang) {
						JiChuZhuFangActivity.start(activity, query.getYear(), areaSb, item.getDistrict_code());
					} else if (v.getId() == R.id.ll_jiaoyu) {
						JiChuJiaoYuActivity.start(activity, query.getYear(), areaSb, item.getDistrict_code());
					} else if (v.getId() == R.id.ll_yinshui) {
						JiChuYinShuiActivity.start(activity, query.getYear(), areaSb, item.getDistrict_code());
					} else if (v.getId() == R.id.ll_daolu) {
						JiChuDaoLuActivity.start(activity, query.getYear(), areaSb, item.getDistrict_code());
					} else {
						JiChuTongXunActivity.start(activity, query.getYear(), areaSb, item.getDistrict_code());
					}
				}
			};
			ll_yiliao.setOnClickListener(subListener);
			ll_zhufang.setOnClickListener(subListener);
			ll_jiaoyu.setOnClickListener(subListener);
			ll_yinshui.setOnClickListener(subListener);
			ll_daolu.setOnClickListener(subListener);
			ll_tongxun.setOnClickListener(subListener);

			return view;
		}
	}
}
