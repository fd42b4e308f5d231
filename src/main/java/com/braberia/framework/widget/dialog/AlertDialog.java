/*
 * Keeps one shared alert in a static field, tied to the context it was made for. Callers get it
 * with getInstance, chain the setters, which only store values, and then call showAlert. showAlert
 * closes any previous dialog and builds a new Dialog from those values each time. Both buttons
 * dismiss before calling their listener, and release dismisses the dialog and clears the static
 * field.
 */
package com.braberia.framework.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.braberia.inletsys.R;

/**
 * The app's alert: a title, a message and an OK button (style 1) or OK and cancel buttons (style 2,
 * the default). One instance per context: getInstance hands back the same dialog, set afresh while
 * it is not showing, and release drops it when the screen goes away.
 */
public class AlertDialog {
    public interface OkListener {
        void onConfirm();
    }

    public interface CancelListener {
        void onCancel();
    }

    private static AlertDialog instance;

    private final Context context;
    private Dialog dialog;
    private int style;
    private String title;
    private CharSequence message;
    private String okText;
    private String cancelText;
    private OkListener okListener;
    private CancelListener cancelListener;
    private boolean cancelOnTouchOutside;
    private boolean cancelable;

    private AlertDialog(Context context) {
        this.context = context;
        reset();
    }

    public static AlertDialog getInstance(Context context) {
        // Contexts are compared by identity, so a different one replaces the shared instance. For
        // the same context, settings go back to defaults only when no dialog is up; a caller
        // reaching it while an alert shows keeps the shown values, and its setters affect only the
        // next showAlert.
        if (instance == null || instance.context != context) {
            instance = new AlertDialog(context);
        } else if (instance.dialog == null || !instance.dialog.isShowing()) {
            instance.reset();
        }
        return instance;
    }

    private void reset() {
        // Any style other than 1 also shows the cancel button, so style 2 here means two buttons.
        style = 2;
        title = null;
        message = null;
        okText = "确定";
        cancelText = "取消";
        okListener = null;
        cancelListener = null;
        cancelOnTouchOutside = true;
        cancelable = true;
    }

    public AlertDialog setStyle(int style) {
        this.style = style;
        return this;
    }

    public AlertDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public AlertDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * The Spanned is kept as it is in the CharSequence field, so its styling reaches the message
     * view.
     */
    public AlertDialog setSpannedMessage(Spanned message) {
        this.message = message;
        return this;
    }

    public AlertDialog setOkText(String okText) {
        this.okText = okText;
        return this;
    }

    public AlertDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public AlertDialog setOkListener(OkListener okListener) {
        this.okListener = okListener;
        return this;
    }

    public AlertDialog setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public AlertDialog setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        return this;
    }

    public AlertDialog setCancelableFlag(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** Builds the dialog from the values set and shows it; either button closes it. */
    public void showAlert() {
        // The field is about to point at a new Dialog, so an old one left showing here could no
        // longer be closed through this object.
        dismiss();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.setCancelable(cancelable);
        TextView titleView = (TextView) dialog.findViewById(R.id.alert_dialog_title);
        titleView.setText(title);
        // Only a null title hides the title row; an empty string still shows an empty one.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        ((TextView) dialog.findViewById(R.id.alert_dialog_message)).setText(message);
        TextView ok = (TextView) dialog.findViewById(R.id.alert_dialog_ok);
        ok.setText(okText);
        // The listener is captured at build time, so a later setOkListener or a reset by
        // getInstance does not change what this dialog's button calls.
        final OkListener onOk = okListener;
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes first because dismiss acts on whatever dialog the field holds; if
                // the listener opens a new alert through showAlert, dismissing afterwards would
                // close that new one.
                dismiss();
                if (onOk != null) {
                    onOk.onConfirm();
                }
            }
        });
        TextView cancel = (TextView) dialog.findViewById(R.id.alert_dialog_cancel);
        cancel.setText(cancelText);
        cancel.setVisibility(style == 1 ? View.GONE : View.VISIBLE);
        final CancelListener onCancel = cancelListener;
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onCancel != null) {
                    onCancel.onCancel();
                }
            }
        });
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before the first showAlert or once the dialog is closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Closes the dialog and forgets the instance, so the context it holds can go. */
    public void release() {
        dismiss();
        // An older instance made for another context must not clear the one now in use.
        if (instance == this) {
            instance = null;
        }
    }
}
