/*
 * Shows a cancelable dialog that asks for the current password and passes a non-empty entry to a
 * listener. The left button checks the input, closes the dialog and then calls the listener; the
 * right button, a tap outside or back only close it.
 */
package com.gartavo.fupin.User;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartavo.fupin.R;
import com.gartavo.fupin.util.ViewUtils;

public class OldPwdDialog {
    public static void show(final Activity activity, final OnPwdInputListener listener) {

        final AlertDialog dlg = new AlertDialog.Builder(activity).setCancelable(true).create();
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.alert_oldpwd_view, null);

        final EditText oldPwdInput = (EditText) layout.findViewById(R.id.et_oldpwd);

        TextView txtLeft = (TextView) layout.findViewById(R.id.txt_message_btnleft);
        TextView txtRight = (TextView) layout.findViewById(R.id.txt_message_btnright);
        txtLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = ViewUtils.cleanInput(oldPwdInput);
                // An empty entry leaves the dialog open with no message, so the user can type
                // again or cancel.
                if (pwd.equals(""))
                    return;

                // The dialog closes before the listener runs, so a listener that opens a busy view
                // or another screen does not sit under this dialog.
                dlg.dismiss();

                if (listener != null) {
                    listener.onInput(pwd);
                }
            }
        });

        txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        dlg.setCanceledOnTouchOutside(true);

        dlg.setView(layout);
        dlg.show();
    }

    public interface OnPwdInputListener {
        void onInput(String pwd);
    }
}
