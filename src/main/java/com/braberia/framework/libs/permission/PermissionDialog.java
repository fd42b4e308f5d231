/*
 * Collects a title, a message and up to two buttons through chained setters; show() then builds a
 * fresh AlertDialog from whatever is set. A dialog filled in by a helper can therefore still be
 * adjusted before it is shown.
 */
package com.braberia.framework.libs.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The dialog of the permission flow (rationale or settings). Not cancelable by touching outside,
 * so one of its buttons decides.
 */
public class PermissionDialog {

    private final Context context;
    private String title;
    private String message;
    private String positiveText;
    /**
     * May stay null; an AlertDialog button then just dismisses the dialog on click.
     */
    private DialogInterface.OnClickListener positiveListener;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;

    private PermissionDialog(Context context) {
        this.context = context;
    }

    public static PermissionDialog create(Context context) {
        return new PermissionDialog(context);
    }

    public PermissionDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public PermissionDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public PermissionDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    /** Replaces the positive button's text and keeps its action. */
    public PermissionDialog setPositiveText(String text) {
        this.positiveText = text;
        return this;
    }

    public PermissionDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    /**
     * setCancelable(false) also blocks the back key, so a dialog without any button cannot be
     * closed by the user.
     */
    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false);
        // A button whose text was never set, or was set to null, is left out, whatever listener it
        // has.
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        builder.show();
    }
}
