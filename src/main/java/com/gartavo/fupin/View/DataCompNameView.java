/*
 * A tab-style label control that inflates data_comp_name into itself, keeping the label text and
 * an underline strip. Every constructor funnels into init, so both children exist before any
 * setter runs, and the view starts deselected. setState switches between black text with a visible
 * underline and grey text with a hidden one; setText changes only the label.
 */
package com.gartavo.fupin.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavo.fupin.R;

public class DataCompNameView extends LinearLayout {
    private TextView textView;
    private LinearLayout llButtonline;

    public DataCompNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DataCompNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DataCompNameView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The layout is inflated without a parent, so it is given explicit WRAP_CONTENT params before
     * being added. The two fields must be found here because setState and setText dereference
     * them.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.data_comp_name, null);
        textView = (TextView) view.findViewById(R.id.textView);
        llButtonline = (LinearLayout) view.findViewById(R.id.ll_buttonline);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        addView(view);

        setState(false);
    }

    public void setState(boolean bselect) {
        if (bselect) {
            textView.setTextColor(0xff000000);
            llButtonline.setVisibility(LinearLayout.VISIBLE);
        } else {
            textView.setTextColor(0xffcccccc);
            // INVISIBLE rather than GONE keeps the underline's space, so the label does not shift
            // when the selection changes.
            llButtonline.setVisibility(LinearLayout.INVISIBLE);
        }
    }

    public void setText(String label) {
        textView.setText(label);
    }

}
