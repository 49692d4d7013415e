/*
 * Shows two pie charts, each with colour-keyed legend rows, for the city passed in the launching
 * intent. onCreate picks a layout by theme, binds the views and builds three requests in loadData.
 * It then sets the city and table "1" on the count and help-way params and starts those two
 * requests. The aggregation request starts only after the user picks a type from the dialog opened
 * by typeText. The upper chart, its legend container, centerText and totalCount are shared:
 * showCompanyCount fills them first, and each later aggregation result replaces that content with
 * per-district figures for the chosen type. The help-way result fills the lower chart, and the
 * chart selection listeners turn a touched slice into a percentage of the matching total.
 */
package com.gartavo.fupin.Company;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartavo.fupin.Company.VO.GetCountryCompanyCountResultVO;
import com.gartavo.fupin.Company.VO.GetCountryCompanyCountVO;
import com.gartavo.fupin.Company.VO.GetCountryCompanyHelpwayResultVO;
import com.gartavo.fupin.Company.VO.GetCountryCompanyHelpwayVO;
import com.gartavo.fupin.Company.VO.InfoAggregationResultVO;
import com.gartavo.fupin.Company.VO.InfoAggregationVO;
import com.gartavo.fupin.Company.request.CountryCompanyCountRequest;
import com.gartavo.fupin.Company.request.CountryCompanyHelpwayRequest;
import com.gartavo.fupin.Company.request.InfoAggregationRequest;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultTVO;
import com.gartavo.fupin.Remote.TvoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.util.ChartColors;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class CompanyHelpInfoActivity  extends Activity
{

	private TextView typeText;
	private TextView totalCountText;
	private RelativeLayout noDataLayout;
	/**
	 * Shows the selected slice's percentage for the upper chart; it is bound to the same view id
	 * as helpInfoCenterText.
	 */
	private TextView centerText;
	private LinearLayout helpLayout;
	private PieChartView helpChart;
	private TextView helpInfoCenterText;
	private LinearLayout helpCellContainer;
	private RelativeLayout helpwayNoDataLayout;
	private TextView analysisText;
	private LinearLayout helpwayLayout;
	private LinearLayout helpwayCellContainer;
	private PieChartView helpwayChart;
	private TextView helpwayCenterText;
	private LayoutInflater inflater;
	private Activity activity;
	/**
	 * The list order matters: the index of the picked entry is sent as the aggregation type and
	 * becomes selectedType.
	 */
	private List<String> typeOptions = new ArrayList<String>();
	/**
	 * Index into typeOptions; it stays 0, matching the initial typeText, until the user picks an
	 * entry.
	 */
	private int selectedType;
	/**
	 * Stays null when the intent carries no extras; otherwise it is the "city" extra, or "" if
	 * that extra is absent.
	 */
	private String city;
	private InfoAggregationVO aggregationParams;
	private InfoAggregationRequest aggregationTask;
	private CountryCompanyHelpwayRequest helpwayTask;
	private GetCountryCompanyHelpwayVO helpwayParams;
	private CountryCompanyCountRequest countTask;
	private GetCountryCompanyCountVO countParams;
	/**
	 * Sum of the slices now in the upper chart, written by whichever of showCompanyCount or
	 * showAggregation ran last; the upper chart's selection listener divides by it.
	 */
	private int totalCount;
	/**
	 * Sum of the help-way slices; 0 makes the lower chart's listener clear its centre text.
	 */
	private int helpwayTotalCount;

	/**
	 * Only builds the three requests, each holding its own params object and callback; nothing is
	 * sent here. An error hands null to the matching show method, which shows that section's
	 * no-data panel.
	 */
	private void loadData() {
		countParams = new GetCountryCompanyCountVO();
		countTask = new CountryCompanyCountRequest(this.activity, countParams,
				new TvoCallback<GetCountryCompanyCountResultVO>() {
					@Override
					public void onExpired() {
					}

					@Override
					public void onError(int i, String message) {
						CompanyHelpInfoActivity.this.showCompanyCount(null);
					}

					@Override
					public void onSuccess(
							ResultTVO<GetCountryCompanyCountResultVO> tvo) {
						CompanyHelpInfoActivity.this.showCompanyCount(tvo.getData());
					}
				});

		helpwayParams = new GetCountryCompanyHelpwayVO();
		helpwayTask = new CountryCompanyHelpwayRequest(this.activity,
				helpwayParams,
				new TvoCallback<GetCountryCompanyHelpwayResultVO>() {
					@Override
					public void onExpired() {
					}

					@Override
					public void onError(int i, String message) {
						CompanyHelpInfoActivity.this.showHelpwayChart(null);
					}

					@Override
					public void onSuccess(
							ResultTVO<GetCountryCompanyHelpwayResultVO> tvo) {
						CompanyHelpInfoActivity.this.showHelpwayChart(tvo.getData());
					}
				});

		aggregationParams = new InfoAggregationVO();
		aggregationTask = new InfoAggregationRequest(this.activity,
				aggregationParams, new TvoCallback<InfoAggregationResultVO>() {
					@Override
					public void onExpired() {
					}

					@Override
					public void onError(int i, String message) {
						CompanyHelpInfoActivity.this.showAggregation(null);
					}

					@Override
					public void onSuccess(ResultTVO<InfoAggregationResultVO> tvo) {

						// Adds up every row except the summary row whose district is 合计. Example:
						// rows 3, 5 and 合计 8 give iCount = 8.
						int iCount=0;
						for(int i=0;i<tvo.getData().size();i++)
						{
							if(!tvo.getData().get(i).getDistrict().equals("合计"))
							{
								iCount+=tvo.getData().get(i).getICount();
							}
						}

						// totalCountText is written only here, so it reflects the latest
						// aggregation result and never the company-count result.
						totalCountText.setText(""+iCount);
									// A copy of the rows is made so the summary row can be removed
									// before charting; otherwise it would become a slice and
									// double the chart total.
									List<InfoAggregationResultVO> list=new ArrayList<>();
							list.addAll(tvo.getData());
							// Walks backwards so that removing an element does not shift the next
							// unchecked index.
							for(int i=list.size()-1;i>=0;i--)
							{
								if(list.get(i).getDistrict().equals("合计"))
								{
									list.remove(i);
								}
							}

						CompanyHelpInfoActivity.this.showAggregation(list);
					}
				});
	}

	/**
	 * Passes the city under the "city" key that onCreate reads, and slides the new screen in from
	 * the right.
	 */
	public static void start(Activity activity,String city) {
		Intent intent = new Intent(activity, CompanyHelpInfoActivity.class);
		intent.putExtra("city", city);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.anim_right_in,
				R.anim.anim_left_out);
	}

	/**
	 * Renders per-county company counts into the upper chart and legend. The same views are
	 * overwritten by showAggregation.
	 */
	private void showCompanyCount(List<GetCountryCompanyCountResultVO> list) {
		// Clears the old rows, percentage and total before the empty check, so a null or empty
		// result leaves nothing stale behind the no-data panel.
		helpCellContainer.removeAllViews();
		centerText.setText("");
		totalCount = 0;
		if (list == null || list.size() == 0) {
			helpLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			return;
		}
		totalCount = 0;
		for (int i = 0; i < list.size(); i++) {
			totalCount = totalCount + list.get(i).getCount();
		}

		// A list whose counts are all zero is treated the same as no data, which also keeps the
		// selection listener from dividing by zero.
		if (totalCount == 0) {
			helpLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			return;
		}
		helpLayout.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
		int[] chartColors = new int[list.size()];
		List<SliceValue> values = new ArrayList<SliceValue>();
		for (int i = 0; i < list.size(); i++) {
			// The colour is chosen by index, so slice i and legend row i always share a colour.
			int color = ChartColors.colorAt(i);
			
			SliceValue value = new SliceValue(list.get(i).getCount(),color);
			value.setLabel("" + list.get(i).getCount());
			values.add(value);
			chartColors[i] = color;
			
			View cellView = inflater.inflate(R.layout.data_cell_arrow, null);
			LinearLayout top = (LinearLayout) cellView
					.findViewById(R.id.ll_cell_help);
			LinearLayout cellColor = (LinearLayout) cellView
					.findViewById(R.id.ll_chartmaker_cell);
			TextView name = (TextView) cellView
					.findViewById(R.id.txt_chartmake_name);
			TextView num = (TextView) cellView.findViewById(R.id.txt_num_help);
			ImageView imgRight = (ImageView) cellView
					.findViewById(R.id.img_arrowright);
			imgRight.setVisibility(View.GONE);
			name.setText(list.get(i).getCounty());
			num.setText("" + list.get(i).getCount());
			// Any theme other than 1 uses the white layout, so the legend text is forced to black
			// there.
			if(ThemeConfig.themeMode!=1)
			{
				name.setTextColor(Color.BLACK);
				num.setTextColor(Color.BLACK);
				
			}
			
			// A zero-count row gets a grey swatch and grey text, because its slice has no visible
			// area.
			if(list.get(i).getCount()==0)
			{
				cellColor.setBackgroundColor(Color.LTGRAY);
				name.setTextColor(Color.LTGRAY);
				num.setTextColor(Color.LTGRAY);
				
			}
			else
			{
				cellColor.setBackgroundColor(color);
			}
			helpCellContainer.addView(cellView);
			
		}

		PieChartData data = new PieChartData(
				values);
		// Labels appear only on the selected slice, and the centre circle leaves a hole in the
		// middle of the chart.
		data.setHasLabels(false);
		data.setHasLabelsOnlyForSelected(true);
		data.setHasLabelsOutside(false);
		data.setHasCenterCircle(true);
		
		this.helpChart.setValueSelectionEnabled(true);
		this.helpChart.setCircleFillRatio(0.80f);
		this.helpChart.setPieChartData(data);
	}

	/**
	 * Shows nothing for a null or empty list. The listener's `which` is the position in the copied
	 * array, which equals the index in options.
	 */
	private void showOptionDialog(List<String> options,
			DialogInterface.OnClickListener onClick) {
		if (options == null || options.size() == 0)
			return;
		String[] args = new String[options.size()];
		for (int i = 0; i < options.size(); i++) {
			args[i] = options.get(i);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setTitle("").setItems(args, onClick).show();
	}

	/**
	 * Entries are appended without clearing first, so this runs once, from onCreate, to keep
	 * typeOptions at six items.
	 */
	private void bindListeners() {
		this.typeOptions.add("参与帮扶企业数");
		this.typeOptions.add("企业实施项目数");
		this.typeOptions.add("企业投入总金额（万元）");
		this.typeOptions.add("受帮扶村数");
		this.typeOptions.add("受帮扶扶贫人数");
		this.typeOptions.add("扶贫人口数");
		this.typeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CompanyHelpInfoActivity.this.showOptionDialog(CompanyHelpInfoActivity.this.typeOptions,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int which) {
								// The picked label, the stored index and the new request stay in
								// step: reloadAggregation reads selectedType as soon as it is set.
								CompanyHelpInfoActivity.this.typeText
										.setText(CompanyHelpInfoActivity.this.typeOptions.get(which));
								CompanyHelpInfoActivity.this.selectedType = which;
								CompanyHelpInfoActivity.this.reloadAggregation();
							}
						});
			}
		});
		this.helpChart.setOnValueTouchListener(new  PieChartOnValueSelectListener() {
			@Override
			public void onValueDeselected() {
			}

			@Override
			public void onValueSelected(int index, SliceValue arg2) {
				if (CompanyHelpInfoActivity.this.totalCount > 0) {
					// Percentage of the current total. Example: arg2.getValue() = 3 with totalCount = 8
					// gives 37.5, which "%.0f" shows as "38%".
					double v = arg2.getValue() * 100.0f / CompanyHelpInfoActivity.this.totalCount;
					CompanyHelpInfoActivity.this.centerText.setText(String.format("%.0f%%", v));
					// In theme 1 the percentage takes the slice's colour; other themes keep the
					// layout's text colour.
					if(ThemeConfig.themeMode==1)
					{
						centerText.setTextColor(arg2.getColor());
					}
				}
				else {
					CompanyHelpInfoActivity.this.centerText.setText("");
				}
			}
		});

		this.helpwayChart.setOnValueTouchListener(new  PieChartOnValueSelectListener() {
			@Override
			public void onValueDeselected() {
			}

			@Override
			public void onValueSelected(int index, SliceValue arg2) {
				if (CompanyHelpInfoActivity.this.helpwayTotalCount > 0) {
					// Example: a slice of 1 out of helpwayTotalCount = 3 gives 33.33, shown as
					// "33%".
					double v = arg2.getValue() * 100.0f / CompanyHelpInfoActivity.this.helpwayTotalCount;
					CompanyHelpInfoActivity.this.helpwayCenterText.setText(String.format("%.0f%%", v));
					if(ThemeConfig.themeMode==1)
					{
						helpwayCenterText.setTextColor(arg2.getColor());
					}
				}
				else {
					CompanyHelpInfoActivity.this.helpwayCenterText.setText("");
				}
				
			}

		});
		
		
		

	}

	/**
	 * Renders help-way types into the lower chart and its legend, with the same empty and
	 * zero-total rules as the upper chart, using altColorAt for its colours.
	 */
	private void showHelpwayChart(List<GetCountryCompanyHelpwayResultVO> list) {
		try
		{
			helpwayCellContainer.removeAllViews();
			helpwayCenterText.setText("");
			helpwayTotalCount = 0;
			if (list == null || list.size() == 0) {
				helpwayLayout.setVisibility(View.GONE);
				helpwayNoDataLayout.setVisibility(View.VISIBLE);
				return;
			}
			helpwayTotalCount = 0;
			for (int i = 0; i < list.size(); i++) {
				helpwayTotalCount = helpwayTotalCount + list.get(i).getCount();
			}
			
			if (helpwayTotalCount == 0) {
				helpwayLayout.setVisibility(View.GONE);
				helpwayNoDataLayout.setVisibility(View.VISIBLE);
				return;
			}
			helpwayLayout.setVisibility(View.VISIBLE);
			helpwayNoDataLayout.setVisibility(View.GONE);
			int[] chartColors = new int[list.size()];
			List<SliceValue> values = new ArrayList<SliceValue>();
			for (int i = 0; i < list.size(); i++) {
				int color = ChartColors.altColorAt(i);
				SliceValue value = new SliceValue(list.get(i).getCount(),
						color);
				value.setLabel("" + list.get(i).getCount());
				values.add(value);
				chartColors[i] = color;
				View cellView = inflater.inflate(R.layout.data_cell_arrow, null);
				LinearLayout cellColor = (LinearLayout) cellView
						.findViewById(R.id.ll_chartmaker_cell);
				LinearLayout top = (LinearLayout) cellView
						.findViewById(R.id.ll_cell_help);
				TextView name = (TextView) cellView
						.findViewById(R.id.txt_chartmake_name);
				TextView num = (TextView) cellView
						.findViewById(R.id.txt_num_help);
				ImageView imgRight = (ImageView) cellView
						.findViewById(R.id.img_arrowright);
				imgRight.setVisibility(View.GONE);
				name.setText(list.get(i).getType());
				// The legend rows show only the type name; the counts appear only as slice sizes
				// and labels.
				num.setText("");
				num.setMaxLines(1);
				num.setEllipsize(null);
				if(ThemeConfig.themeMode!=1)
				{
					name.setTextColor(Color.BLACK);
					num.setTextColor(Color.BLACK);
					
				}

				if(list.get(i).getCount()==0)
				{
					cellColor.setBackgroundColor(Color.LTGRAY);
					name.setTextColor(Color.LTGRAY);
					num.setTextColor(Color.LTGRAY);

				}
				else
				{
					cellColor.setBackgroundColor(color);
				}
				helpwayCellContainer.addView(cellView);
			}

			PieChartData data = new PieChartData(
					values);
			data.setHasLabels(false);
			data.setHasLabelsOnlyForSelected(true);
			data.setHasLabelsOutside(false);
			data.setHasCenterCircle(true);
			
			this.helpwayChart.setValueSelectionEnabled(true);
			this.helpwayChart.setCircleFillRatio(0.80f);
			this.helpwayChart.setPieChartData(data);

			return;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Reuses the shared params and request object for every pick: the table, the chosen type index
	 * and the city are set before each start.
	 */
	private void reloadAggregation() {
		aggregationParams.setTable("1");
		aggregationParams.setType_(selectedType);
		aggregationParams.setCity(city);
		aggregationTask.start();
	}

	/**
	 * Receives the rows without the summary row, so totalCount here equals the figure that
	 * onSuccess wrote to totalCountText.
	 */
	private void showAggregation(List<InfoAggregationResultVO> list) {
		helpCellContainer.removeAllViews();
		centerText.setText("");
		totalCount = 0;
		if (list == null || list.size() == 0) {
			helpLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			return;
		}
		totalCount = 0;
		for (int i = 0; i < list.size(); i++) {
			totalCount = totalCount + list.get(i).getICount();
		}
		if (totalCount == 0) {
			helpLayout.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
			return;
		}
		helpLayout.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
		int[] chartColors = new int[list.size()];
		List<SliceValue> values = new ArrayList<SliceValue>();
		for (int i = 0; i < list.size(); i++) {
			int color = ChartColors.altColorAt(i);
			SliceValue value = new SliceValue(list.get(i).getICount(), color);
			value.setLabel("" + list.get(i).getICount());

			values.add(value);
			chartColors[i] = color;
			View cellView = inflater.inflate(R.layout.data_cell_arrow, null);
			LinearLayout top = (LinearLayout) cellView
					.findViewById(R.id.ll_cell_help);
			LinearLayout cellColor = (LinearLayout) cellView
					.findViewById(R.id.ll_chartmaker_cell);
			TextView name = (TextView) cellView
					.findViewById(R.id.txt_chartmake_name);
			TextView num = (TextView) cellView.findViewById(R.id.txt_num_help);
			name.setText(list.get(i).getDistrict());
			ImageView imgRight = (ImageView) cellView
					.findViewById(R.id.img_arrowright);
			imgRight.setVisibility(View.GONE);
			if(ThemeConfig.themeMode!=1)
			{
				name.setTextColor(Color.BLACK);
				num.setTextColor(Color.BLACK);

			}
			num.setText("" + list.get(i).getICount());
			num.setMaxLines(1);
			num.setEllipsize(null);
			top.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

				}
			});
			if(list.get(i).getICount()==0)
			{
				cellColor.setBackgroundColor(Color.LTGRAY);
				name.setTextColor(Color.LTGRAY);
				num.setTextColor(Color.LTGRAY);

			}
			else
			{
				cellColor.setBackgroundColor(color);
			}
			helpCellContainer.addView(cellView);
		}
		PieChartData data = new PieChartData(
				values);

		data.setHasLabels(false);
		data.setHasLabelsOnlyForSelected(true);
		// The label size is set only for this chart's data, not in showCompanyCount.
		data.setValueLabelTextSize(10);
		data.setHasLabelsOutside(false);
		data.setHasCenterCircle(true);
		
		this.helpChart.setValueSelectionEnabled(true);
		this.helpChart.setCircleFillRatio(0.80f);
		this.helpChart.setPieChartData(data);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Theme 1 uses the default layout; any other value uses the white variant.
		if(ThemeConfig.themeMode==1)
		{
		setContentView(R.layout.company_help_activity);
		}
		else
		{
			setContentView(R.layout.company_help_activity_white);
		}
		this.activity = this;
		inflater = LayoutInflater.from(this.activity);

		// 标题栏
		RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.commmon_top_rl);
		ImageView backButton = (ImageView) findViewById(R.id.img_back);
		((TextView) findViewById(R.id.txt_title)).setText("万企万村");
		backButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CompanyHelpInfoActivity.this.finish();
					}
				});

		
		this.typeText = (TextView) findViewById(R.id.txt_type);
		this.totalCountText=(TextView) findViewById(R.id.txt_total_count);
		this.noDataLayout = (RelativeLayout) findViewById(R.id.ll_help_nodata);
		this.centerText = (TextView) findViewById(R.id.txt_helpinfo_center);
		this.helpLayout = (LinearLayout) findViewById(R.id.ll_help);
		this.helpChart = (PieChartView) findViewById(R.id.chart_help);
		this.helpInfoCenterText = (TextView) findViewById(R.id.txt_helpinfo_center);
		this.helpCellContainer = (LinearLayout) findViewById(R.id.ll_help_cell);
		this.helpwayNoDataLayout = (RelativeLayout) findViewById(R.id.ll_helpway_nodata);

		this.analysisText = (TextView) findViewById(R.id.txt_data_fenxi1);
		this.helpwayLayout = (LinearLayout) findViewById(R.id.ll_helpway);
		this.helpwayCellContainer = (LinearLayout) findViewById(R.id.ll_helpway_cell);
		this.helpwayChart = (PieChartView) findViewById(R.id.chart_helpway);
		this.helpwayCenterText = (TextView) findViewById(R.id.txt_helpway_center);
		// Matches typeOptions[0], which the default selectedType of 0 points to.
		this.typeText.setText("参与帮扶企业数");

		// loadData must run before the params setters below, because it creates the params objects
		// they use.
		this.loadData();
		this.bindListeners();

		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			this.city = extras.getString("city", "");
		}

		// The city is set on the same params objects that the requests were built with, just
		// before each start.
		this.countParams.setCity(city);
		this.countParams.setTable("1");
		this.countTask.start();

		this.helpwayParams.setCity(city);
		this.helpwayParams.setTable("1");
		this.helpwayTask.start();
	}

	/**
	 * Plays the reverse of start's transition, but only when the screen is really closing rather
	 * than just being covered.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (!this.isFinishing()) {
			return;
		}
		this.activity.overridePendingTransition(R.anim.anim_left_in,
				R.anim.anim_right_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
