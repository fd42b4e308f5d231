/*
 * Inflates the dialog layout, wires both buttons to a PermissionListener, and offers chainable
 * setters for its texts.
 */
package com.webank.faceaction.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.webank.faceaction.R;

/** The SDK's two-button dialog (title, text, confirm and an optional cancel button). */
public class PermissionDialog extends Dialog {
    private final TextView titleView, contentView, confirmView, cancelView;
    private PermissionListener listener;

    public interface PermissionListener {
        void onConfirm();

        void onCancel();
    }

    public PermissionDialog(Context context) {
        super(context);
        setContentView(R.layout.wbcfmid_dialog_layout);
        // Back and outside touches cannot dismiss it, and the buttons only call the listener, so
        // the listener must dismiss the dialog itself.
        setCancelable(false);
        titleView = (TextView) findViewById(R.id.wbcf_mid_dialog_title);
        contentView = (TextView) findViewById(R.id.wbcf_mid_dialog_tip);
        confirmView = (TextView) findViewById(R.id.wbcf_mid_button_yes);
        cancelView = (TextView) findViewById(R.id.wbcf_mid_button_no);
        // The cancel button stays hidden until setCancelText shows it, so by default the dialog
        // has one button.
        cancelView.setVisibility(View.GONE);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a listener is set do nothing.
                if (listener != null) listener.onConfirm();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onCancel();
            }
        });
    }

    /**
     * Each setter returns this, so the calls chain before show().
     */
    public PermissionDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    public PermissionDialog setContentText(String text) {
        contentView.setText(text);
        return this;
    }

    public PermissionDialog setConfirmText(String text) {
        confirmView.setText(text);
        return this;
    }

    public PermissionDialog setCancelText(String text) {
        cancelView.setText(text);
        cancelView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Replaces any previous listener; passing null makes both buttons inert.
     */
    public void setOnButtonClickListener(PermissionListener listener) {
        this.listener = listener;
    }
}
