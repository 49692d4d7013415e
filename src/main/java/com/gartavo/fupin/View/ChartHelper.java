/*
 * Builds a small legend view for one chart entry by inflating the chart_mark layout and filling it
 * with a background color, a name and a value shown to two decimals after a fixed prefix symbol. A
 * value of zero greys out the text and the background. Any other value keeps the caller's color,
 * and theme mode 1 turns the text white.
 */
package com.gartavo.fupin.View;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavo.fupin.R;
import com.gartavo.fupin.ThemeConfig;

public class ChartHelper {
    // 创建remark信息
    public static View createRemark(Activity act, int color, String name, double value) {
        View view = LayoutInflater.from(act).inflate(R.layout.chart_mark, null);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_chartmake);
        TextView txt_name = (TextView) view.findViewById(R.id.txt_chartmake_name);
        TextView txt_value = (TextView) view.findViewById(R.id.txt_chartmake_value);
        ll.setBackgroundColor(color);
        txt_name.setText(name);
        // %.2f rounds to two decimals, so 3.456 is shown as 3.46, formatted with the default
        // locale.
        txt_value.setText(String.format("\uffe5%.2f", value));

        // The comparison is exact, so only 0.0 takes the grey branch; an amount like 0.001 keeps
        // the caller's color.
        if (value == 0) {
            txt_name.setTextColor(0xffcccccc);
            txt_value.setTextColor(0xffcccccc);
            // This replaces the color set above, so for a zero entry the passed color is never
            // seen.
            ll.setBackgroundColor(0xffcccccc);
        } else {
            if (ThemeConfig.themeMode == 1) {
                txt_name.setTextColor(Color.WHITE);
                txt_value.setTextColor(Color.WHITE);
            }
        }
        return view;
    }
}
