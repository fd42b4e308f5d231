package com.braberia.framework.widget.editview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * An edit text that groups the digits typed with spaces: a phone field (inputType phone) in blocks
 * of 3, 4 and 4 ("138 0013 8000", 13 characters), any other field in blocks of 4, as for a bank
 * card number ("6222 0000 1111 2222"). getContent gives the digits without the spaces.
 */
public class RongDivisionEditText extends AppCompatEditText {
    private static final int[] PHONE_BLOCKS = {3, 4, 4};
    private boolean formatting;

    public RongDivisionEditText(Context context) {
        this(context, null);
    }

    public RongDivisionEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RongDivisionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String grouped = group(s.toString().replace(" ", ""));
                if (!grouped.equals(s.toString())) {
                    formatting = true;
                    // A digits-only field's filter would take the spaces out again.
                    InputFilter[] filters = s.getFilters();
                    s.setFilters(new InputFilter[0]);
                    s.replace(0, s.length(), grouped);
                    s.setFilters(filters);
                    formatting = false;
                }
            }
        });
    }

    /** The text without the group spaces. */
    public String getContent() {
        return getText().toString().replace(" ", "");
    }

    private String group(String raw) {
        boolean phone = (getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE;
        StringBuilder out = new StringBuilder();
        int pos = 0;
        for (int block = 0; pos < raw.length(); block++) {
            int size = phone ? (block < PHONE_BLOCKS.length ? PHONE_BLOCKS[block] : 4) : 4;
            if (out.length() > 0) {
                out.append(' ');
            }
            out.append(raw, pos, Math.min(raw.length(), pos + size));
            pos += size;
        }
        return out.toString();
    }
}
