package com.gartavo.fupin.View;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A modal, non-cancellable progress dialog. dismiss() may be called when nothing is shown.
 */
public class BusyView {
    private ProgressDialog dialog;

    public void show(Activity activity) {
        dismiss();
        dialog = ProgressDialog.show(activity, null, "正在加载...", true, false);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
