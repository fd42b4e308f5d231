/*
 * Binds a KeyboardView to one EditText. The constructor loads the pad layout from resources, turns
 * off the system soft keyboard for the field, and shows the pad when a touch on the field ends.
 * Key presses arrive in onKey, which edits the field's text at the cursor. show and hide change
 * the pad's visibility and fire their listener only when the visibility actually changes.
 */
package com.braberia.framework.widget.keyboard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.braberia.inletsys.R;

/**
 * A number pad drawn in the screen's own KeyboardView for one edit text. Touching the edit text
 * shows it (OnShowListener); keys type into the edit text; "done" closes it (OnCloseListener, then
 * hide); hide() takes it away (OnHideListener).
 */
public class EmbeddedKeyboard implements KeyboardView.OnKeyboardActionListener {
    public interface OnCloseListener {
        void onClose();
    }

    public interface OnShowListener {
        void onShow();
    }

    public interface OnHideListener {
        void onHide();
    }

    private final KeyboardView keyboardView;
    private final EditText editText;
    private OnCloseListener closeListener;
    private OnShowListener showListener;
    private OnHideListener hideListener;

    public EmbeddedKeyboard(Activity activity, KeyboardView keyboardView, EditText editText) {
        this.keyboardView = keyboardView;
        this.editText = editText;
        keyboardView.setKeyboard(new Keyboard(activity, R.xml.embedded_keyboard));
        // Turns off the key preview popups.
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
        // The system keyboard no longer opens when the field takes focus, so only this pad types
        // into it.
        editText.setShowSoftInputOnFocus(false);
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    show();
                }
                // Returning false lets the EditText handle the touch as well, so it still takes
                // focus and moves its cursor.
                return false;
            }
        });
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setShowListener(OnShowListener showListener) {
        this.showListener = showListener;
    }

    public void setHideListener(OnHideListener hideListener) {
        this.hideListener = hideListener;
    }

    private void show() {
        // Repeated touches while the pad is up do not fire onShow again.
        if (keyboardView.getVisibility() != View.VISIBLE) {
            keyboardView.setVisibility(View.VISIBLE);
            if (showListener != null) {
                showListener.onShow();
            }
        }
    }

    public void hide() {
        if (keyboardView.getVisibility() == View.VISIBLE) {
            keyboardView.setVisibility(View.GONE);
            if (hideListener != null) {
                hideListener.onHide();
            }
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable text = editText.getText();
        // getSelectionStart gives -1 when the field has no cursor, so typing then goes to position
        // 0.
        int start = Math.max(editText.getSelectionStart(), 0);
        // Only the selection start is used. With a range selected, delete removes the character
        // before it, other keys insert there, and the selected text stays in place. At position 0
        // delete does nothing.
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (start > 0) {
                text.delete(start - 1, start);
            }
        } else if (primaryCode == Keyboard.KEYCODE_DONE) {
            // The close listener runs before hide, so onClose comes before onHide.
            if (closeListener != null) {
                closeListener.onClose();
            }
            hide();
        } else {
            // Any other code is taken as a character code; for example 49 inserts "1".
            text.insert(start, Character.toString((char) primaryCode));
        }
    }

    /**
     * Of the listener callbacks only onKey acts; this and the ones below do nothing.
     */
    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
