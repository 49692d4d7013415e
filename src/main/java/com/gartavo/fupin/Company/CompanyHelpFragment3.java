/*
 * Shows enterprise poverty-relief statistics as two pie charts, each with a legend list of colored
 * rows: one chart per region and one per help method. onCreateView binds the views; loadData then
 * builds three requests whose callbacks feed bindCityCompanyCount, bindHelpwayData and
 * bindInfoAggregation, and initListeners wires the type picker and the slice taps. The city-count
 * and help-method requests start at once. The info-aggregation request starts only after a type is
 * picked, and its result replaces the region chart through the same views and the same cityTotal
 * field. A slice tap divides by cityTotal or helpwayTotal to show a percentage in the centre of
 * its chart.
 */
package com.gartavo.fupin.Company;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartavo.fupin.Company.VO.CityCompanyCountResultVO;
import com.gartavo.fupin.Company.VO.CompanyHelpwayResultVO;
import com.gartavo.fupin.Company.VO.CompanyHelpwayVO;
import com.gartavo.fupin.Company.VO.GetCityCompanyCountVO;
import com.gartavo.fupin.Company.VO.InfoAggregationResultVO;
import com.gartavo.fupin.Company.VO.InfoAggregationVO;
import com.gartavo.fupin.Company.request.CityCompanyCountRequest;
import com.gartavo.fupin.Company.request.CompanyHelpwayRequest;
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

/**
 * 企业帮扶
 */
public class CompanyHelpFragment3 extends Fragment {

    private LayoutInflater inflater;
    private Activity activity;
    private TextView totalCountText;
    private TextView typeText;
    private RelativeLayout noCompanyDataLayout;
    private LinearLayout companyChartLayout;
    private PieChartView companyChart;
    private LinearLayout companyCellContainer;
    private RelativeLayout helpwayNoDataLayout;
    private TextView dataAnalysisText;
    private LinearLayout helpwayLayout;
    private LinearLayout helpwayCellContainer;
    private PieChartView helpwayChart;
    private TextView helpwayCenterText;
    private TextView helpCenterText;

    /**
     * Sum of the counts now drawn in the region chart, used as the divisor by the region slice
     * listener. Both region bind methods reset it to 0 before recomputing, so after an empty or
     * failed result a tap shows no percentage.
     */
    private int cityTotal = 0;
    /**
     * Plays the same role as cityTotal for the help-method chart, and only bindHelpwayData sets
     * it.
     */
    private int helpwayTotal = 0;

    /**
     * Labels for the type picker, filled by initListeners; a label's position is the index that
     * reloadByType sends as the type.
     */
    private List<String> typeOptions = new ArrayList<String>();
    /**
     * Index of the picked entry in typeOptions, from 0 to 5; it stays 0 until the user picks a
     * type.
     */
    private int selectedType;

    /**
     * Created once in loadData and reused on every type pick, so each pick changes this same VO
     * before the request is restarted.
     */
    private InfoAggregationVO infoAggregationVO;
    private InfoAggregationRequest infoAggregationRequest;

    private GetCityCompanyCountVO cityCompanyCountVO;
    private CityCompanyCountRequest cityCompanyCountRequest;

    private CompanyHelpwayVO helpwayVO;
    private CompanyHelpwayRequest helpwayRequest;

    /**
     * Creates the fragment with an empty arguments Bundle; no values are put in it.
     */
    public static CompanyHelpFragment3 newInstance() {
        CompanyHelpFragment3 fragment = new CompanyHelpFragment3();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds the region chart and its legend from per-city counts. It clears the old rows and
     * the centre text first, so a second result never stacks on the first. Null or empty input
     * shows the no-data layout with a total of 0. Otherwise it sums the counts, so cities with 3,
     * 0 and 5 give a total of 8. If the sum is 0 it shows the no-data layout instead of the chart.
     */
    private void bindCityCompanyCount(List<CityCompanyCountResultVO> dataList) {
        companyCellContainer.removeAllViews();
        helpCenterText.setText("");
        cityTotal = 0;
        if (dataList == null || dataList.size() == 0) {
            companyChartLayout.setVisibility(View.GONE);
            noCompanyDataLayout.setVisibility(View.VISIBLE);
            totalCountText.setText("0");
            return;
        }
        cityTotal = 0;
        for (int i = 0; i < dataList.size(); i++) {
            cityTotal = cityTotal + dataList.get(i).getCount();
        }
        totalCountText.setText("" + cityTotal);
        if (cityTotal == 0) {
            companyChartLayout.setVisibility(View.GONE);
            noCompanyDataLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            companyChartLayout.setVisibility(View.VISIBLE);
            noCompanyDataLayout.setVisibility(View.GONE);
        }
        int count = dataList.size();
        int[] chartColors = new int[count];
        List<SliceValue> values = new ArrayList<SliceValue>();
        for (int i = 0; i < dataList.size(); i++) {
            // Slice i and legend row i share the color ChartColors.regionColor(i), which keeps the
            // list and the chart matched by position.
            int color = ChartColors.regionColor(i);
            SliceValue value = new SliceValue((float) dataList.get(i).getCount(), color);
            value.setLabel("" + dataList.get(i).getCount());
            values.add(value);
            chartColors[i] = color;
            // Each legend row is a fresh data_cell_arrow view inflated without a parent, then
            // appended to companyCellContainer in data order.
            View cellView = inflater.inflate(R.layout.data_cell_arrow, null);
            LinearLayout cellHelpLayout = (LinearLayout) cellView.findViewById(R.id.ll_cell_help);
            LinearLayout chartmakerLayout = (LinearLayout) cellView.findViewById(R.id.ll_chartmaker_cell);
            TextView nameText = (TextView) cellView.findViewById(R.id.txt_chartmake_name);
            TextView countText = (TextView) cellView.findViewById(R.id.txt_num_help);
            nameText.setText(dataList.get(i).getCity());
            ImageView img = (ImageView) cellView.findViewById(R.id.img_arrowright);
            img.setVisibility(View.GONE);
            countText.setText("" + dataList.get(i).getCount());
            // Outside theme 1 the white layout is in use, so the text is forced to black; theme 1
            // keeps the layout's own text color.
            if (ThemeConfig.themeMode != 1) {
                nameText.setTextColor(Color.BLACK);
                countText.setTextColor(Color.BLACK);
            }
            // A zero-count row keeps its place in the list but is greyed out; in theme 1 its text
            // turns white instead of grey. Its slice has the value 0, so it takes no arc.
            if (dataList.get(i).getCount() == 0) {
                chartmakerLayout.setBackgroundColor(Color.LTGRAY);
                nameText.setTextColor(Color.LTGRAY);
                countText.setTextColor(Color.LTGRAY);
                if (ThemeConfig.themeMode == 1) {
                    nameText.setTextColor(getResources().getColor(R.color.white));
                    countText.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                chartmakerLayout.setBackgroundColor(color);
            }
            companyCellContainer.addView(cellView);
        }
        // A slice label shows only while that slice is selected, drawn inside it at size 10. The
        // centre circle leaves room for the percentage that initListeners writes. The pie fills
        // 80% of the view.
        PieChartData data = new PieChartData(values);
        data.setHasLabels(false);
        data.setHasLabelsOnlyForSelected(true);
        data.setValueLabelTextSize(10);
        data.setHasLabelsOutside(false);
        data.setHasCenterCircle(true);
        companyChart.setValueSelectionEnabled(true);
        companyChart.setCircleFillRatio(0.8f);
        companyChart.setPieChartData(data);
    }

    /**
     * Shows a list dialog of the given strings; the listener receives the tapped index, which
     * equals the position in the list. A null or empty list shows nothing, so the listener is
     * never called.
     */
    private void showOptionDialog(List<String> list, DialogInterface.OnClickListener onClickListener) {
        if (list == null || list.size() == 0) {
            return;
        }
        String[] itemList = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            itemList[i] = list.get(i);
        }
        new AlertDialog.Builder(activity).setTitle("").setItems(itemList, onClickListener).show();
    }

    /**
     * Only builds the three requests and their callbacks and starts none of them, so callers must
     * set the table and then call start. Each onError binds null, which shows the matching no-data
     * layout; onExpired does nothing.
     */
    private void loadData() {

        cityCompanyCountVO = new GetCityCompanyCountVO();
        // City-count results go to bindCityCompanyCount; a failure resets the region chart to the
        // no-data state with a total of 0.
        cityCompanyCountRequest = new CityCompanyCountRequest(activity, cityCompanyCountVO, new TvoCallback<CityCompanyCountResultVO>() {
            @Override
            public void onExpired() {

            }

            @Override
            public void onError(int supportErrorCode, String loadErrorMsg) {
                bindCityCompanyCount(null);
            }

            @Override
            public void onSuccess(ResultTVO<CityCompanyCountResultVO> result) {
                bindCityCompanyCount(result.getData());
            }
        });


        helpwayVO = new CompanyHelpwayVO();
        // Help-method results go to bindHelpwayData; a failure shows helpwayNoDataLayout and
        // leaves the total text unchanged.
        helpwayRequest = new CompanyHelpwayRequest(activity, helpwayVO, new TvoCallback<CompanyHelpwayResultVO>() {
            @Override
            public void onExpired() {

            }

            @Override
            public void onError(int supportErrorCode, String loadErrorMsg) {
                bindHelpwayData(null);
            }

            @Override
            public void onSuccess(ResultTVO<CompanyHelpwayResultVO> result) {
                bindHelpwayData(result.getData());
            }
        });

        infoAggregationVO = new InfoAggregationVO();
        // Region results for the picked type. Unlike the other two callbacks, onSuccess first
        // removes the summary row before binding.
        infoAggregationRequest = new InfoAggregationRequest(activity, infoAggregationVO, new TvoCallback<InfoAggregationResultVO>() {
            @Override
            public void onExpired() {

            }

            @Override
            public void onError(int supportErrorCode, String loadErrorMsg) {
                bindInfoAggregation(null);
            }

            @Override
            public void onSuccess(ResultTVO<InfoAggregationResultVO> result) {

                // Sums every row except the summary row, so that row's figure is not counted
                // twice. For rows A 5, 合计 12 and B 7, the total is 12.
                int totalCount = 0;
                for (int i = 0; i < result.getData().size(); i++) {
                    if (!result.getData().get(i).getDistrict().equals("合计")) {
                        totalCount = totalCount + result.getData().get(i).getICount();
                    }
                }
                totalCountText.setText("" + totalCount);

                // Works on a copy, so the received result list is left unchanged.
                List<InfoAggregationResultVO> dataList = new ArrayList<InfoAggregationResultVO>();
                dataList.addAll(result.getData());

                // drop the summary row from the chart data
                for (int i = dataList.size() - 1; i >= 0; i--) {
                    // Walking backwards means a removal never shifts a row that has not been
                    // visited yet, so adjacent summary rows are all dropped. For the rows above,
                    // the list becomes A, B.
                    if (dataList.get(i).getDistrict().equals("合计")) {
                        dataList.remove(i);
                    }
                }

                // bindInfoAggregation sums the filtered list, so the total it shows matches the
                // one set above.
                bindInfoAggregation(dataList);

            }
        });
    }

    /**
     * Rebuilds the help-method chart and legend in the same way as bindCityCompanyCount, using
     * ChartColors.helpwayColor for colors and the type as the row name. It never touches
     * totalCountText. When there is no data or the sum is zero, it shows helpwayNoDataLayout.
     */
    private void bindHelpwayData(List<CompanyHelpwayResultVO> dataList) {
        helpwayCellContainer.removeAllViews();
        helpwayCenterText.setText("");
        helpwayTotal = 0;
        if (dataList == null || dataList.size() == 0) {
            helpwayLayout.setVisibility(View.GONE);
            helpwayNoDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        helpwayTotal = 0;
        for (int i = 0; i < dataList.size(); i++) {
            helpwayTotal = helpwayTotal + dataList.get(i).getCount();
        }

        if (helpwayTotal == 0) {
            helpwayLayout.setVisibility(View.GONE);
            helpwayNoDataLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            helpwayLayout.setVisibility(View.VISIBLE);
            helpwayNoDataLayout.setVisibility(View.GONE);
        }

        int count = dataList.size();
        int[] chartColors = new int[count];
        List<SliceValue> values = new ArrayList<SliceValue>();
        for (int i = 0; i < dataList.size(); i++) {
            int color = ChartColors.helpwayColor(i);
            SliceValue value = new SliceValue((float) dataList.get(i).getCount(), color);
            value.setLabel("" + dataList.get(i).getCount());
            values.add(value);
            chartColors[i] = color;
            View cellView = inflater.inflate(R.layout.data_cell_arrow, null);
            LinearLayout chartmakerLayout = (LinearLayout) cellView.findViewById(R.id.ll_chartmaker_cell);
            LinearLayout cellHelpLayout = (LinearLayout) cellView.findViewById(R.id.ll_cell_help);
            TextView nameText = (TextView) cellView.findViewById(R.id.txt_chartmake_name);
            TextView countText = (TextView) cellView.findViewById(R.id.txt_num_help);
            ImageView arrowImage = (ImageView) cellView.findViewById(R.id.img_arrowright);
            arrowImage.setVisibility(View.GONE);
            nameText.setText(dataList.get(i).getType());
            // Help-method rows show no number; a count is seen only as the selected slice's label
            // and as its percentage.
            countText.setText("");
            // This later call overrides the GONE above: the arrow is hidden but still takes its
            // space, so these rows keep arrow-width spacing, unlike the region rows.
            arrowImage.setVisibility(View.INVISIBLE);
            if (ThemeConfig.themeMode != 1) {
                nameText.setTextColor(Color.BLACK);
                countText.setTextColor(Color.BLACK);
            }
            // Zero-count rows follow the same grey, or theme-1 white, styling as in the region
            // legend.
            if (dataList.get(i).getCount() == 0) {
                chartmakerLayout.setBackgroundColor(Color.LTGRAY);
                nameText.setTextColor(Color.LTGRAY);
                countText.setTextColor(Color.LTGRAY);
                if (ThemeConfig.themeMode == 1) {
                    nameText.setTextColor(getResources().getColor(R.color.white));
                    countText.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                chartmakerLayout.setBackgroundColor(color);
            }
            helpwayCellContainer.addView(cellView);
        }
        PieChartData data = new PieChartData(values);
        data.setHasLabels(false);
        data.setHasLabelsOnlyForSelected(true);
        data.setValueLabelTextSize(10);
        data.setHasLabelsOutside(false);
        data.setHasCenterCircle(true);
        helpwayChart.setValueSelectionEnabled(true);
        helpwayChart.setCircleFillRatio(0.8f);
        helpwayChart.setPieChartData(data);
    }

    /**
     * Builds the type options and the touch handlers for both charts. Each call replaces the six
     * labels.
     */
    private void initListeners() {
        typeOptions.clear();
        typeOptions.add("参与帮扶企业数");
        typeOptions.add("企业实施项目数");
        typeOptions.add("企业投入总金额（万元）");
        typeOptions.add("受帮扶村数");
        typeOptions.add("受帮扶扶贫人数");
        typeOptions.add("扶贫人口数");
        // Tapping the type label opens the picker. A pick updates the label, records its index and
        // reloads the region chart for that type.
        typeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionDialog(typeOptions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        typeText.setText(typeOptions.get(which));
                        selectedType = which;
                        reloadByType();
                    }
                });
            }
        });
        // Shows the tapped slice's share of cityTotal in the centre, rounded to a whole percent.
        // For example, 10 of 40 gives 25.0, shown as 25%, and 2 of 3 gives 66.67, shown as 67%.
        // The cityTotal check keeps a zero total from producing a percentage.
        companyChart.setOnValueTouchListener(new PieChartOnValueSelectListener() {

            @Override
            public void onValueSelected(int i, SliceValue value) {
                if (cityTotal > 0) {
                    double per = value.getValue() * 100f / cityTotal;
                    helpCenterText.setText(String.format("%.0f%%", per));
                    if (ThemeConfig.themeMode == 1) {
                        // Only theme 1 tints the centre text with value.getColor(). Other themes keep the
                        // layout's own color.
                        helpCenterText.setTextColor(value.getColor());
                    }
                } else {
                    helpCenterText.setText("");
                }
            }

            // Deselecting leaves the last percentage in place; the centre text is cleared only
            // when the chart is bound again.
            @Override
            public void onValueDeselected() {
            }
        });
        // Same percentage display for the help-method chart, measured against helpwayTotal.
        helpwayChart.setOnValueTouchListener(new PieChartOnValueSelectListener() {

            @Override
            public void onValueSelected(int i, SliceValue value) {
                if (helpwayTotal > 0) {
                    double per = value.getValue() * 100f / helpwayTotal;
                    helpwayCenterText.setText(String.format("%.0f%%", per));
                    if (ThemeConfig.themeMode == 1) {
                        helpwayCenterText.setTextColor(value.getColor());
                    }
                } else {
                    helpwayCenterText.setText("");
                }
            }

            @Override
            public void onValueDeselected() {
            }
        });

    }

    /**
     * Sends the region query again with table 2 and the picked index as type_. The city-count
     * callback and every region callback write to the same views, so whichever response arrives
     * last decides what the region chart shows.
     */
    private void reloadByType() {
        infoAggregationVO.setTable("2");
        infoAggregationVO.setType_(selectedType);
        infoAggregationRequest.start();
    }

    /**
     * Does the same layout work as bindCityCompanyCount but reads getICount and getDistrict from
     * the aggregation rows, so after any type pick the region chart and the total come from this
     * query.
     */
    private void bindInfoAggregation(List<InfoAggregationResultVO> dataList) {
        companyCellContainer.removeAllViews();
        helpCenterText.setText("");
        cityTotal = 0;
        if (dataList == null || dataList.size() == 0) {
            companyChartLayout.setVisibility(View.GONE);
            noCompanyDataLayout.setVisibility(View.VISIBLE);
            totalCountText.setText("0");
            return;
        }
        cityTotal = 0;
        for (int i = 0; i < dataList.size(); i++) {
            cityTotal = cityTotal + dataList.get(i).getICount();
        }
        totalCountText.setText("" + cityTotal);
        if (cityTotal == 0) {
            companyChartLayout.setVisibility(View.GONE);
            noCompanyDataLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            companyChartLayout.setVisibility(View.VISIBLE);
            noCompanyDataLayout.setVisibility(View.GONE);
        }
        int count = dataList.size();
        int[] chartColors = new int[count];
        List<SliceValue> values = new ArrayList<SliceValue>();
        for (int i = 0; i < dataList.size(); i++) {
            int color = ChartColors.regionColor(i);
            SliceValue value = new SliceValue((float) dataList.get(i).getICount(), color);
            value.setLabel("" + dataList.get(i).getICount());
            values.add(value);
            chartColors[i] = color;
            View cellView = inflater.inflate(R.layout.data_cell_arrow, null);
            LinearLayout cellHelpLayout = (LinearLayout) cellView.findViewById(R.id.ll_cell_help);
            LinearLayout chartmakerLayout = (LinearLayout) cellView.findViewById(R.id.ll_chartmaker_cell);
            TextView nameText = (TextView) cellView.findViewById(R.id.txt_chartmake_name);
            TextView countText = (TextView) cellView.findViewById(R.id.txt_num_help);
            ImageView img = (ImageView) cellView.findViewById(R.id.img_arrowright);
            nameText.setText(dataList.get(i).getDistrict());
            countText.setText("" + dataList.get(i).getICount());
            img.setVisibility(View.GONE);
            if (ThemeConfig.themeMode != 1) {
                nameText.setTextColor(Color.BLACK);
                countText.setTextColor(Color.BLACK);
            }
            if (dataList.get(i).getICount() == 0) {
                chartmakerLayout.setBackgroundColor(Color.LTGRAY);
                nameText.setTextColor(Color.LTGRAY);
                countText.setTextColor(Color.LTGRAY);
                if (ThemeConfig.themeMode == 1) {
                    nameText.setTextColor(getResources().getColor(R.color.white));
                    countText.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                chartmakerLayout.setBackgroundColor(color);
            }
            companyCellContainer.addView(cellView);
        }
        PieChartData data = new PieChartData(values);
        data.setHasLabels(false);
        data.setHasLabelsOnlyForSelected(true);
        data.setValueLabelTextSize(10);
        data.setHasLabelsOutside(false);
        data.setHasCenterCircle(true);
        companyChart.setValueSelectionEnabled(true);
        companyChart.setCircleFillRatio(0.8f);
        companyChart.setPieChartData(data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getArguments() != null) {
        }
    }

    /**
     * The root view is inflated with the inflater passed in, while the legend rows later use
     * this.inflater, which is built from the activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        this.inflater = LayoutInflater.from(activity);
        View view;
        // theme mode 1 uses the dark layout, any other the white one
        if (ThemeConfig.themeMode == 1) {
            view = inflater.inflate(R.layout.local_companyhelp_fragment, null);
        } else {
            view = inflater.inflate(R.layout.local_companyhelp_fragment_white, null);
        }
        totalCountText = (TextView) view.findViewById(R.id.txt_total_count);
        typeText = (TextView) view.findViewById(R.id.txt_type);
        noCompanyDataLayout = (RelativeLayout) view.findViewById(R.id.ll_help_nodata);
        companyChartLayout = (LinearLayout) view.findViewById(R.id.ll_help);
        companyChart = (PieChartView) view.findViewById(R.id.chart_help);
        companyCellContainer = (LinearLayout) view.findViewById(R.id.ll_help_cell);
        helpwayNoDataLayout = (RelativeLayout) view.findViewById(R.id.ll_helpway_nodata);
        dataAnalysisText = (TextView) view.findViewById(R.id.txt_data_fenxi1);
        helpwayLayout = (LinearLayout) view.findViewById(R.id.ll_helpway);
        helpwayCellContainer = (LinearLayout) view.findViewById(R.id.ll_helpway_cell);
        helpwayChart = (PieChartView) view.findViewById(R.id.chart_helpway);
        helpwayCenterText = (TextView) view.findViewById(R.id.txt_helpway_center);
        helpCenterText = (TextView) view.findViewById(R.id.txt_help_center);

        // The label starts at the first option, matching the initial selectedType of 0 and the
        // first entry in typeOptions.
        typeText.setText("参与帮扶企业数");
        // loadData must run before the setTable and start calls below, because it creates the VO
        // and request objects they use. It must also run before any type pick, since reloadByType
        // reuses infoAggregationVO and infoAggregationRequest.
        loadData();
        initListeners();
        // Both startup queries use table 2, the same value that reloadByType sends. They fill
        // separate charts, so their responses may arrive in either order.
        cityCompanyCountVO.setTable("2");
        cityCompanyCountRequest.start();
        helpwayVO.setTable("2");
        helpwayRequest.start();

        // Fills the parent in both directions; the root was inflated without a parent and so has
        // no layout params of its own.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
