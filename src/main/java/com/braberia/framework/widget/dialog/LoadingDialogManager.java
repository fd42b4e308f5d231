package com.braberia.framework.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The one loading dialog of the app: a progress bar and a message. A new showLoading replaces the
 * dialog that is up; hide dismisses it.
 */
public class LoadingDialogManager {

    private static final LoadingDialogManager instance = new LoadingDialogManager();

    private Dialog dialog;

    public static LoadingDialogManager getInstance() {
        return instance;
    }

    /**
     * Builds the dialog on the activity; showDialog shows it. Nothing is built for a missing or
     * finishing activity.
     */
    public LoadingDialogManager showLoading(Activity activity, Context context, String message) {
        hide();
        if (activity == null || activity.isFinishing() || context == null) {
            return this;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        return this;
    }

    public LoadingDialogManager setCancelOnTouchOutside(boolean cancel) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
        return this;
    }

    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hide() {
        if (dialog != null) {
            Dialog shown = dialog;
            dialog = null;
            if (shown.isShowing()) {
                shown.dismiss();
            }
        }
    }
}
