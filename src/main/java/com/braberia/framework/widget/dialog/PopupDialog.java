/*
 * A Dialog without a title bar that shows a view built by the caller; showAt sets it as content
 * and places the window at the screen centre, moved by x and y.
 */
package com.braberia.framework.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** A dialog that shows a view the caller built, centred and offset by x and y. */
public class PopupDialog extends Dialog {
    public PopupDialog(Context context) {
        super(context);
        // Window features must be requested before any content is set, and showAt sets it later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void showAt(View content, int x, int y) {
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets only the caller's view draw.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.x = x;
            params.y = y;
            window.setAttributes(params);
        }
        show();
    }
}
