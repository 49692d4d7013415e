/*
 * A fragment that shows two donut charts with colour-keyed legend rows. The upper chart shows
 * per-city counts, or per-district counts for the type picked in a dialog; the lower chart shows
 * counts per help way. onCreateView inflates a layout chosen by ThemeConfig.themeMode, builds the
 * three requests in loadAllData, wires listeners, then starts the city-count and help-way
 * requests. Results reach renderCityCounts, renderHelpways or renderInfoAggregation through
 * callbacks. The upper renderers share helpChart, helpCellContainer, totalCountText and helpTotal,
 * so whichever response arrives last decides what the upper area shows.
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

public class  CompanyHelpFragment extends Fragment {
    private Activity activity;
    private CityCompanyCountRequest cityCountLoader;
    private GetCityCompanyCountVO cityCountParams;
    private RelativeLayout helpEmptyLayout;
    private RelativeLayout helpwayEmptyLayout;
    private LinearLayout helpwayLayout;
    private LinearLayout helpLayout;
    private PieChartView helpChart;
    private LinearLayout helpCellContainer;
    private LinearLayout helpwayCellContainer;
    private PieChartView helpwayChart;
    private TextView helpwayCenterText;
    private TextView helpCenterText;
    private TextView typeText;
    private LayoutInflater inflater;
    /**
     * Position in typeOptions of the type picked in the dialog, sent as type_ with the aggregation
     * request; it starts at 0, matching the initial label set in onCreateView.
     */
    private int selectedTypeIndex;
    private InfoAggregationVO infoAggregationParams;
    private InfoAggregationRequest infoAggregationLoader;
    /**
     * Sum of the slice values now drawn in helpChart, reset by each upper renderer and read by the
     * slice listener to turn a slice value into a percentage.
     */
    private int helpTotal = 0;
    private TextView totalCountText;
    /**
     * Sum of the slice values now drawn in helpwayChart; it plays the same role for the lower
     * chart's percentage that helpTotal plays for the upper one.
     */
    private int helpwayTotal = 0;
    private CompanyHelpwayVO helpwayParams;
    private CompanyHelpwayRequest helpwayLoader;
    /**
     * Labels offered in the type dialog; a label's index is the value sent as type_, so reordering
     * the list changes which type each label requests.
     */
    private List<String> typeOptions = new ArrayList<>();

    /**
     * Attaches an empty Bundle, so getArguments() in onAttach is non-null even though nothing is
     * read from it.
     */
    public static CompanyHelpFragment newInstance() {
        CompanyHelpFragment fragment = new CompanyHelpFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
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
        // The arguments check has an empty body, so attaching reads nothing from the Bundle.
        super.onAttach(activity);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // Kept in a field because the render callbacks inflate one legend cell per data row long
        // after this method returns; the parameter of the same name shadows it inside this method.
        this.inflater = LayoutInflater.from(activity);
        View view;
        // theme mode 1 uses the dark layout, any other value the white one
        if(ThemeConfig.themeMode == 1){
            view = inflater.inflate(R.layout.local_companyhelp_fragment, null);
        } else{
            view = inflater.inflate(R.layout.local_companyhelp_fragment_white, null);
        }
        // Every view reference below must be set before loadAllData and bindListeners, since the
        // callbacks and listeners use these fields.
        typeText = (TextView) view.findViewById(R.id.txt_type);
        totalCountText= (TextView)view.findViewById(R.id.txt_total_count);
        helpEmptyLayout = (RelativeLayout) view.findViewById(R.id.ll_help_nodata);
        helpLayout = (LinearLayout) view.findViewById(R.id.ll_help);
        helpChart = (PieChartView) view.findViewById(R.id.chart_help);
        helpCellContainer = (LinearLayout) view.findViewById(R.id.ll_help_cell);
        helpwayEmptyLayout= (RelativeLayout)view.findViewById(R.id.ll_helpway_nodata);
        helpwayLayout= (LinearLayout)view.findViewById(R.id.ll_helpway);
        helpwayCellContainer = (LinearLayout)view.findViewById(R.id.ll_helpway_cell);
        helpwayChart = (PieChartView)view.findViewById(R.id.chart_helpway);
        helpwayCenterText = (TextView)view.findViewById(R.id.txt_helpway_center);
        helpCenterText = (TextView) view.findViewById(R.id.txt_help_center);
        // Matches typeOptions index 0, but the first data shown here comes from the city-count
        // request, not from the type-based aggregation request.
        typeText.setText("参与帮扶企业数");
        // Must run before the start() calls below: it creates cityCountParams, cityCountLoader,
        // helpwayParams and helpwayLoader, which would still be null otherwise.
        loadAllData();
        // Comes after the view lookups because it attaches listeners to typeText, helpChart and
        // helpwayChart.
        bindListeners();

        // The params objects are held in fields, so their values are set here just before the
        // matching request is started; results arrive later in the callbacks built by loadAllData.
        cityCountParams.setTable("1");
        cityCountLoader.start();
        helpwayParams.setTable("1");
        helpwayLoader.start();
        view.setLayoutParams(new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }
    /**
     * Rebuilds the upper chart and its legend from per-city counts. Each call first clears old
     * cells, the centre percentage and helpTotal, so nothing from an earlier render or an
     * aggregation render is left behind. A null or empty list shows the empty layout with total
     * "0". Counts 3, 5 and 0 give helpTotal 8 and one slice per city; the zero city gets a slice
     * of value 0 and a grey legend row.
     */
    private void renderCityCounts(List<CityCompanyCountResultVO> list) {
        helpCellContainer.removeAllViews();
        helpCenterText.setText("");
        helpTotal = 0;
        if (list == null || list.size() == 0) {
            helpLayout.setVisibility(View.GONE);
            helpEmptyLayout.setVisibility(View.VISIBLE);
            totalCountText.setText("0");
            return;
        }
        // Counts are summed with int arithmetic; the total is shown even when it is 0.
        helpTotal = 0;
        for (int i = 0; i < list.size(); i++) {
            helpTotal = helpTotal + list.get(i).getCount();
        }
        totalCountText.setText(helpTotal + "");
        // A non-empty list whose counts are all zero is treated like no data, so an empty pie is
        // never drawn.
        if (helpTotal == 0) {
            helpLayout.setVisibility(View.GONE);
            helpEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            helpLayout.setVisibility(View.VISIBLE);
            helpEmptyLayout.setVisibility(View.GONE);
            // Colours come from ChartColors.getHelpColor by row index, so slice i and legend row i
            // share a colour.
            int[] colorArray = new int[list.size()];
            List<SliceValue> data = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                int color = ChartColors.getHelpColor(i);
                SliceValue point = new SliceValue(list.get(i).getCount(), color);
                point.setLabel(list.get(i).getCount() + "");

                data.add(point);
                colorArray[i] = color;

                View cellView = inflater.inflate(R.layout.data_cell_arrow, null);
                LinearLayout llCellHelp = (LinearLayout) cellView.findViewById(R.id.ll_cell_help);
                LinearLayout llCellChartMaker = (LinearLayout) cellView.findViewById(R.id.ll_chartmaker_cell);
                TextView txtCellName = (TextView) cellView.findViewById(R.id.txt_chartmake_name);
                TextView txtCellNum = (TextView) cellView.findViewById(R.id.txt_num_help);
                if(ThemeConfig.themeMode != 1){
                    txtCellName.setTextColor(Color.BLACK);
                    txtCellNum.setTextColor(Color.BLACK);
                }
                // Single line with no ellipsis, so long numbers are cut off instead of being
                // replaced with an ellipsis.
                txtCellNum.setMaxLines(1);
                txtCellNum.setEllipsize(null);
                txtCellName.setText(list.get(i).getCity());
                txtCellNum.setText(list.get(i).getCount() + "");

                // Final copy of this row, so each anonymous click listener opens
                // CompanyHelpInfoActivity with its own city and not the last one in the loop.
                final CityCompanyCountResultVO city=list.get(i);
                llCellHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CompanyHelpInfoActivity.start(activity,city.getCity());
                    }    //市名称
                });
                // Zero-count rows are greyed in the marker, name and number; this overrides the
                // black text set above for the white theme.
                if (list.get(i).getCount() == 0) {
                    llCellChartMaker.setBackgroundColor(Color.LTGRAY);
                    txtCellName.setTextColor(Color.LTGRAY);
                    txtCellNum.setTextColor(Color.LTGRAY);
                } else {
                    llCellChartMaker.setBackgroundColor(color);
                }
                helpCellContainer.addView(cellView);
            }

            final PieChartData pieChartData = new PieChartData(data);

            // Labels appear only on the slice the user selects; the percentage itself is written
            // into helpCenterText by the listener in bindListeners.
            pieChartData.setHasLabels(false);
            pieChartData.setHasLabelsOnlyForSelected(true);
            pieChartData.setValueLabelTextSize(10);
            pieChartData.setHasLabelsOutside(false);
            pieChartData.setHasCenterCircle(true);

            helpChart.setValueSelectionEnabled(true);
            // The pie fills 80% of the view, leaving a margin around it.
            helpChart.setCircleFillRatio(0.8f);
            helpChart.setPieChartData(pieChartData);
        }

    }
    /**
     * Fills the type list and attaches the dialog and slice-selection listeners. Clearing first
     * keeps repeated calls from duplicating entries.
     */
    private void bindListeners(){
        typeOptions.clear();
        typeOptions.add("参与帮扶企业数");
        typeOptions.add("企业实施项目数");
        typeOptions.add("企业投入总金额（万元）");
        typeOptions.add("受帮扶村数");
        typeOptions.add("受帮扶扶贫人数");
        typeOptions.add("扶贫人口数");
        typeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionDialog(typeOptions,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog's which is an index into the array built in order from
                        // typeOptions, so it maps straight back to the same label and type index.
                        typeText.setText(typeOptions.get(which));
                        selectedTypeIndex=which;
                        requestInfoByType();
                    }
                });
            }
        });
        helpChart.setOnValueTouchListener(new PieChartOnValueSelectListener() {
            @Override
            public void onValueDeselected() {
            }

            @Override
            public void onValueSelected(int arcIndex, SliceValue value) {

                // Guards the division below; with helpTotal 0 the centre text is just cleared.
                if (helpTotal > 0) {
                    // Uses the total from whichever renderer last filled helpChart. A slice of 5
                    // out of 8 gives 62.5, which "%.0f%%" formats as "63%".
                    double percentage = value.getValue() * 100 / (float) helpTotal;
                    helpCenterText.setText(String.format("%.0f%%", percentage));
                    // Only the dark theme tints the centre text with the slice colour; the white
                    // theme keeps the layout's text colour.
                    if(ThemeConfig.themeMode == 1) {
                        helpCenterText.setTextColor(value.getColor());
                    }
                } else {
                    helpCenterText.setText("");
                }
            }
        });
        helpwayChart.setOnValueTouchListener(new PieChartOnValueSelectListener() {
            @Override
            public void onValueDeselected() {
            }

            @Override
            public void onValueSelected(int arcIndex, SliceValue value) {

                // Same percentage logic as the upper chart, but over helpwayTotal.
                if (helpwayTotal> 0) {
                    double percentage = value.getValue() * 100 / (float) helpwayTotal;
                    helpwayCenterText.setText(String.format("%.0f%%", percentage));
                    if(ThemeConfig.themeMode == 1) {
                        helpwayCenterText.setTextColor(value.getColor());
                    }
                } else {
                    helpwayCenterText.setText("");
                }
            }
        });
    }
    /**
     * Shows a plain item list and passes the chosen position to listener; a null or empty list
     * returns without any dialog. The list is copied into an array because setItems takes an
     * array.
     */
    private void showOptionDialog(List<String> options, DialogInterface.OnClickListener listener) {
        if (options == null || options.size() == 0)
            return;
        String[] arr = new String[options.size()];
        for (int i = 0; i < options.size(); i++) {
            arr[i] = options.get(i);
        }
        new AlertDialog.Builder(activity)
                .setTitle("")
                .setItems(arr, listener)
                .show();
    }
    /**
     * Creates the three params objects and the requests bound to them. It does not start anything:
     * onCreateView starts the first two and requestInfoByType starts the third. Each error
     * callback renders null, which shows that chart's empty layout. onExpired does nothing for any
     * request.
     */
    private void loadAllData(){
        cityCountParams = new GetCityCompanyCountVO();
        cityCountLoader = new CityCompanyCountRequest(activity, cityCountParams
                , new TvoCallback<CityCompanyCountResultVO>() {
            @Override
            public void onExpired() {
            }

            @Override
            public void onError(int code, String msg) {
                renderCityCounts(null);
            }

            @Override
            public void onSuccess(ResultTVO<CityCompanyCountResultVO> result) {
                renderCityCounts(result.getData());
            }
        });
        helpwayParams = new CompanyHelpwayVO();
        helpwayLoader = new CompanyHelpwayRequest(activity,helpwayParams,new TvoCallback<CompanyHelpwayResultVO>(){
            @Override
            public void onExpired() {
                // unused
            }

            @Override
            public void onError(int code, String msg) {
                renderHelpways(null);
            }

            @Override
            public void onSuccess(ResultTVO<CompanyHelpwayResultVO> result) {
                renderHelpways(result.getData());
            }
        });
        infoAggregationParams = new InfoAggregationVO();
        infoAggregationLoader = new InfoAggregationRequest(activity, infoAggregationParams, new TvoCallback<InfoAggregationResultVO>() {
            @Override
            public void onExpired() {
                // unused
            }

            @Override
            public void onError(int code, String msg) {
                renderInfoAggregation(null);
            }

            @Override
            public void onSuccess(ResultTVO<InfoAggregationResultVO> result) {
                // Sums every row except the one whose district is "合计" (total), so the summary row
                // is not counted twice.
                int sum=0;
                for (int i=0;i<result.getData().size();i++){
                  if (!result.getData().get(i).getDistrict().equals("合计")){
                      sum=sum+result.getData().get(i).getICount();
                  }
                }
                // renderInfoAggregation recomputes and overwrites this text from the filtered
                // list, which gives the same sum.
                totalCountText.setText(""+sum);
                // Filters a copy, so the list inside the result object is left unchanged.
                List<InfoAggregationResultVO> list=new ArrayList<InfoAggregationResultVO>();
                list.addAll(result.getData());
                // Walks backwards so removing a row does not shift the next unchecked row into the
                // current index.
                for (int i=list.size()-1;i>=0;i--){
                    if (list.get(i).getDistrict().equals("合计")){
                        list.remove(i);
                    }
                }
                renderInfoAggregation(list);
            }
        });
    }
    /**
     * Rebuilds the lower chart and its legend from per-way counts. Null or empty data shows the
     * empty layout, as does a total of zero. Unlike the upper renderers it does not touch
     * totalCountText, and its legend rows show only the way's name: the number is blank, the arrow
     * is hidden, and no click listener is attached.
     */
    private void renderHelpways(List<CompanyHelpwayResultVO> data) {
        helpwayCellContainer.removeAllViews();
        helpwayCenterText.setText("");
        helpwayTotal = 0;
        if (data == null || data.size() == 0) {
            helpwayLayout.setVisibility(View.GONE);
            helpwayEmptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        helpwayTotal = 0;
        for (int i = 0; i < data.size(); i++) {
            helpwayTotal += data.get(i).getCount();
        }
        if (helpwayTotal == 0) {
            helpwayLayout.setVisibility(View.GONE);
            helpwayEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            helpwayLayout.setVisibility(View.VISIBLE);
            helpwayEmptyLayout.setVisibility(View.GONE);
            int[] colorArray = new int[data.size()];
            List<SliceValue> curvData = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                // Uses getHelpwayColor rather than getHelpColor, so this chart's colours follow
                // their own sequence by row index.
                int color = ChartColors.getHelpwayColor(i);
                SliceValue slide = new SliceValue(data.get(i).getCount(), color);
                slide.setLabel(data.get(i).getCount() + "");

                curvData.add(slide);
                colorArray[i] = color;

                View cellView = inflater.inflate(R.layout.data_cell_arrow, null);
                LinearLayout cellChartMaker = (LinearLayout) cellView.findViewById(R.id.ll_chartmaker_cell);
                LinearLayout llcellhelp = (LinearLayout)cellView.findViewById(R.id.ll_cell_help);
                TextView txtChartMakerName = (TextView) cellView.findViewById(R.id.txt_chartmake_name);
                TextView txtCellNum = (TextView) cellView.findViewById(R.id.txt_num_help);
                ImageView imgArrow= (ImageView)cellView.findViewById(R.id.img_arrowright);
                txtChartMakerName.setText(data.get(i).getType());
                // The count is left blank in the legend; it is still the slice's value and label,
                // and the selection listener shows it as a percentage.
                txtCellNum.setText("");

                imgArrow.setVisibility(View.GONE);
                if(ThemeConfig.themeMode != 1) {
                    txtChartMakerName.setTextColor(Color.BLACK);
                    txtCellNum.setTextColor(Color.BLACK);
                }

                if (data.get(i).getCount() == 0) {
                    cellChartMaker.setBackgroundColor(Color.LTGRAY);
                    txtChartMakerName.setTextColor(Color.LTGRAY);
                    txtCellNum.setTextColor(Color.LTGRAY);
                } else {
                    cellChartMaker.setBackgroundColor(color);
                }
                helpwayCellContainer.addView(cellView);
            }

            final PieChartData lineChartData = new PieChartData(curvData);

            lineChartData.setHasLabels(false);
            lineChartData.setHasLabelsOnlyForSelected(true);
            lineChartData.setValueLabelTextSize(10);
            lineChartData.setHasLabelsOutside(false);
            lineChartData.setHasCenterCircle(true);

            helpwayChart.setValueSelectionEnabled(true);
            helpwayChart.setCircleFillRatio(0.8f);
            helpwayChart.setPieChartData(lineChartData);
        }

    }
    /**
     * Table "1" plus the chosen type index are set on the shared params object before the request
     * starts; the result replaces whatever the upper chart currently shows.
     */
    private void requestInfoByType(){
        infoAggregationParams.setTable("1");
        infoAggregationParams.setType_(selectedTypeIndex);
        infoAggregationLoader.start();
    }
    /**
     * Same flow as renderCityCounts but keyed by district and getICount. It writes into the same
     * upper views and helpTotal, so slice percentages are taken against this data's total after it
     * renders. Its legend rows hide the arrow and have no click listener. It expects the "合计" row
     * to be removed already, since every row it gets becomes a slice and a legend row.
     */
    private void renderInfoAggregation(List<InfoAggregationResultVO> data){

        helpCellContainer.removeAllViews();
        helpCenterText.setText("");
        helpTotal =0;
        if (data==null || data.size()==0){
            helpLayout.setVisibility(View.GONE);
            helpEmptyLayout.setVisibility(View.VISIBLE);
            // The empty case resets the headline to "0", overwriting any sum written by the
            // success callback.
            totalCountText.setText("0");
            return;
        }
        helpTotal=0;
        for (int i=0;i<data.size();i++){
            helpTotal=helpTotal+data.get(i).getICount();
        }
        totalCountText.setText(helpTotal+"");
        if (helpTotal==0){
            helpLayout.setVisibility(View.GONE);
            helpEmptyLayout.setVisibility(View.VISIBLE);
        }else {
            helpLayout.setVisibility(View.VISIBLE);
            helpEmptyLayout.setVisibility(View.GONE);
            int[] colorArray=new int[data.size()];
            List<SliceValue> data1 = new ArrayList<SliceValue>();
            for (int i=0;i<data.size();i++){
                int color= ChartColors.getHelpColor(i);
                SliceValue curvTmp = new SliceValue(data.get(i).getICount(), color);
                curvTmp.setLabel(data.get(i).getICount()+"");
                data1.add(curvTmp);
                colorArray[i]=color;

                View cellView = inflater.inflate(R.layout.data_cell_arrow, null);
                LinearLayout cellHelp=(LinearLayout)cellView.findViewById(R.id.ll_cell_help);
                LinearLayout cellChartMaker = (LinearLayout) cellView.findViewById(R.id.ll_chartmaker_cell);
                TextView txtChartMakerName = (TextView) cellView.findViewById(R.id.txt_chartmake_name);
                TextView txtCellNum = (TextView) cellView.findViewById(R.id.txt_num_help);
                ImageView imgArrow=(ImageView) cellView.findViewById(R.id.img_arrowright);
                if(ThemeConfig.themeMode != 1) {
                    txtChartMakerName.setTextColor(Color.BLACK);
                    txtCellNum.setTextColor(Color.BLACK);
                }
                txtChartMakerName.setText(data.get(i).getDistrict());   //区域
                txtCellNum.setText(data.get(i).getICount() + "");       //数量
                txtCellNum.setMaxLines(1);
                txtCellNum.setEllipsize(null);

                imgArrow.setVisibility(View.GONE);
                // Zero-count districts keep a value-0 slice but get grey legend text and marker.
                if (data.get(i).getICount() == 0) {
                    cellChartMaker.setBackgroundColor(Color.LTGRAY);
                    txtChartMakerName.setTextColor(Color.LTGRAY);
                    txtCellNum.setTextColor(Color.LTGRAY);
                } else {
                    cellChartMaker.setBackgroundColor(color);
                }
                helpCellContainer.addView(cellView);
            }

            final PieChartData lineChartData = new PieChartData(data1);

            lineChartData.setHasLabels(false);
            lineChartData.setHasLabelsOnlyForSelected(true);
            lineChartData.setValueLabelTextSize(10);
            lineChartData.setHasLabelsOutside(false);
            lineChartData.setHasCenterCircle(true);

            helpChart.setValueSelectionEnabled(true);
            helpChart.setCircleFillRatio(0.8f);
            helpChart.setPieChartData(lineChartData);
        }
    }
    /**
     * Only delegates to super; nothing is reloaded on resume, so data is fetched only in
     * onCreateView and when a type is picked.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
