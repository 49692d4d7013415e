/*
 * Shows a two-button confirm dialog built on the message_two_view layout. The five-argument show
 * supplies two fixed button labels and delegates to the full version. bCancleable controls both
 * back-key and outside-touch cancellation, and a dialog cancelled that way closes without calling
 * either listener method. Each button dismisses the dialog first, then the left one calls onLeft
 * and the right one calls onRight on the optional listener.
 */
package com.gartavo.fupin.View;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gartavo.fupin.R;

public class MessageConfirmDialog {
    public static void show(final Activity act, String title, String msg, final OnConfirmClickListener listener, boolean bCancleable) {
        show(act, title, msg, "\u786e\u5b9a", "\u53d6\u6d88", listener, bCancleable);
    }

    public static void show(final Activity act, String title, String msg, String lbl1, String lbl2, final OnConfirmClickListener listener, boolean bCancleable) {
        // The dialog is shown before setContentView, because AlertDialog builds its own content on
        // first show and would replace a layout set earlier.
        final AlertDialog dialog = new AlertDialog.Builder(act).setCancelable(bCancleable).create();
        dialog.setCanceledOnTouchOutside(bCancleable);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.message_two_view);
        TextView txttitle = (TextView) window.findViewById(R.id.txt_message_title);
        TextView txtmsg = (TextView) window.findViewById(R.id.txt_message_text);
        TextView txtcancel = (TextView) window.findViewById(R.id.txt_message_btnleft);
        TextView txtok = (TextView) window.findViewById(R.id.txt_message_btnright);

        if (title != null && title.length() > 0) txttitle.setText(title);
        if (msg != null) {
            txtmsg.setText(msg);
        } else {
            txtmsg.setText(R.string.app_name);
        }

        // lbl1 labels the left button and lbl2 the right one, despite the field names; a null
        // label keeps the layout's text.
        if (lbl1 != null) txtcancel.setText(lbl1);
        if (lbl2 != null) txtok.setText(lbl2);

        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        Point outSize = new Point();
        d.getSize(outSize);
        // The width is 80% of the display, e.g. 864 pixels on a 1080-pixel screen.
        p.width = (int) (outSize.x * 0.8);
        window.setAttributes(p);     //设置生效

        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The left button always reports onLeft and the right button onRight, whatever
                // their labels say.
                if (listener != null) listener.onLeft();
            }
        });

        txtok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) listener.onRight();
            }
        });
    }

    public interface OnConfirmClickListener {
        void onLeft();

        void onRight();
    }
}
