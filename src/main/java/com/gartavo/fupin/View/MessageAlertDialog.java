/*
 * Shows a one-button message dialog built on AlertDialog with the message_one_view layout. The two
 * shorter show overloads pass a fixed default title and delegate to the four-argument version. The
 * back key and outside touches cannot close the dialog, so the OK button is the only way out. That
 * button dismisses the dialog and then calls the optional listener. The width is set to 80% of the
 * display.
 */
package com.gartavo.fupin.View;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gartavo.fupin.R;
import com.gartavo.fupin.ThemeConfig;

public class MessageAlertDialog {
    public static void show(final Activity act, String msg) {
        show(act, "\u63d0\u793a", msg, null);
    }

    public static void show(final Activity act, String msg, final OnButtonClickListener listener) {
        show(act, "\u63d0\u793a", msg, listener);
    }

    public static void show(Activity act, String title, String msg, final OnButtonClickListener listener) {
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own content when it is first shown and would overwrite an earlier setContentView.
        final AlertDialog dialog = new AlertDialog.Builder(act).setCancelable(false).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.message_one_view);
        TextView txttitle = (TextView) window.findViewById(R.id.txt_message_title);
        TextView txtmsg = (TextView) window.findViewById(R.id.txt_message_text);
        // The message starts red, and theme mode 1 then overrides it to white together with the
        // title and the button.
        txtmsg.setTextColor(0xffff0000);
        TextView txtok = (TextView) window.findViewById(R.id.txt_message_ok);

        if (ThemeConfig.themeMode == 1) {
            txttitle.setTextColor(Color.WHITE);
            txtmsg.setTextColor(Color.WHITE);
            txtok.setTextColor(Color.WHITE);
        }

        // A null or empty title leaves the layout's own title text, and a null message falls back
        // to the app name string.
        if (title != null && title.length() > 0) txttitle.setText(title);
        if (msg != null) {
            txtmsg.setText(msg);
        } else {
            txtmsg.setText(R.string.app_name);
        }

        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        Point outSize = new Point();
        d.getSize(outSize);
        // On a display 1080 pixels wide this gives 864 pixels; the height stays as the window set
        // it.
        p.width = (int) (outSize.x * 0.8);
        window.setAttributes(p);     //设置生效

        txtok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs, so a listener that opens another
                // dialog does not stack it over this one.
                dialog.dismiss();
                if (listener != null) listener.onClick();
            }
        });
    }

    public interface OnButtonClickListener {
        void onClick();
    }
}
