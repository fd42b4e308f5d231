/*
 * Shows options from nested lists on three NumberPicker wheels in a bottom dialog set up through
 * its Builder. setPicker stores the lists and fills the wheels. Turning the first wheel refills
 * the second and third from index 0, turning the second refills the third, and a wheel whose list
 * is missing is hidden. fill turns any list into the wheel's display strings, using PickerItem
 * text where an entry gives it. Submit reads all three wheel values, passes them to the listener
 * and closes the dialog.
 */
package com.braberia.framework.widget.dialog.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.braberia.framework.widget.dialog.pickerview.model.PickerItem;
import com.braberia.inletsys.R;

import java.util.List;

/**
 * A bottom dialog with up to three linked wheels (e.g. province, city, district). The second list
 * holds, for each first option, its second options; the third, for each pair, its third options.
 * Submit hands the three chosen indexes to the listener.
 */
public class OptionsPickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    /**
     * Collects look and behaviour settings; the listener may be null, in which case submit only
     * closes the dialog.
     */
    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText;
        private int titleColor = Color.BLACK;
        private int submitColor = 0xFF00AA90;
        private int textColorOut = Color.GRAY;
        private int textColorCenter = Color.BLACK;
        private int textSize = 18;
        private boolean cyclic;
        private boolean cancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setTextColorOut(int textColorOut) {
            this.textColorOut = textColorOut;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /** Wheel text size in sp. */
        public Builder setContentTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTextSize(int textSize) {
            return setContentTextSize(textSize);
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Dialog dialog;
    private final NumberPicker wheel1, wheel2, wheel3;
    private List<?> options1Items;
    private List<? extends List<?>> options2Items;
    private List<? extends List<? extends List<?>>> options3Items;

    private OptionsPickerView(Builder builder) {
        final OnOptionsSelectListener listener = builder.listener;
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must hold the title, submit and cancel views and the three NumberPickers
        // under the ids looked up below.
        dialog.setContentView(R.layout.options_picker_view);
        dialog.setCancelable(builder.cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // The dialog spans the full width at the bottom of the screen and is as tall as its
            // content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView title = (TextView) dialog.findViewById(R.id.options_picker_title);
        title.setText(builder.titleText);
        title.setTextColor(builder.titleColor);
        TextView submit = (TextView) dialog.findViewById(R.id.options_picker_submit);
        submit.setTextColor(builder.submitColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A hidden wheel still reports a value: fill leaves it with a single blank
                    // row, so its index comes back as 0.
                    listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), v);
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.options_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The submit and value-change listeners read these fields only when fired, after the
        // constructor has set them.
        wheel1 = (NumberPicker) dialog.findViewById(R.id.options_picker_wheel1);
        wheel2 = (NumberPicker) dialog.findViewById(R.id.options_picker_wheel2);
        wheel3 = (NumberPicker) dialog.findViewById(R.id.options_picker_wheel3);
        // NumberPicker.setTextSize takes pixels, so the sp size is converted first; 18 sp at a
        // density of 2 with the default font scale gives 36 px.
        float textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.textSize,
                builder.context.getResources().getDisplayMetrics());
        for (NumberPicker wheel : new NumberPicker[]{wheel1, wheel2, wheel3}) {
            wheel.setWrapSelectorWheel(builder.cyclic);
            wheel.setTextColor(builder.textColorOut);
            wheel.setTextSize(textSizePx);
            // The selected row is the wheel's own text field, drawn over the rows around it.
            for (int i = 0; i < wheel.getChildCount(); i++) {
                if (wheel.getChildAt(i) instanceof EditText) {
                    ((EditText) wheel.getChildAt(i)).setTextColor(builder.textColorCenter);
                }
            }
        }
        // Fires on user scrolls, not on setValue, so setPicker and setSelectOptions refill the
        // dependent wheels themselves. A new first choice resets the second and third wheels to
        // their first rows.
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond(newVal, 0);
                fillThird(newVal, 0, 0);
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Reads the first wheel's current value, because the third list is picked by both
                // indexes.
                fillThird(wheel1.getValue(), newVal, 0);
            }
        });
    }

    /**
     * Must be called before show and setSelectOptions, since the wheels have no range until they
     * are filled. Passing null for the third list, for example, leaves two visible wheels.
     */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
            List<? extends List<? extends List<?>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        fill(wheel1, options1Items, 0);
        fillSecond(0, 0);
        fillThird(0, 0, 0);
    }

    /** Selects the given indexes on the wheels; an index out of range is clamped by the wheel. */
    public void setSelectOptions(int option1, int option2, int option3) {
        wheel1.setValue(option1);
        // Each later wheel is filled from the value the earlier wheel actually holds, not from the
        // raw argument, so an out-of-range option1 still picks a matching second list.
        fillSecond(wheel1.getValue(), option2);
        fillThird(wheel1.getValue(), wheel2.getValue(), option3);
    }

    public void show() {
        dialog.show();
    }

    private void fillSecond(int option1, int selected) {
        // A null list or a first index past its end gives null, which hides the wheel.
        List<?> items = options2Items == null || option1 >= options2Items.size() ? null : options2Items.get(option1);
        fill(wheel2, items, selected);
    }

    private void fillThird(int option1, int option2, int selected) {
        List<?> items = null;
        // Both levels are bounds-checked the same way; any miss hides the third wheel.
        if (options3Items != null && option1 < options3Items.size()) {
            List<? extends List<?>> level = options3Items.get(option1);
            if (level != null && option2 < level.size()) {
                items = level.get(option2);
            }
        }
        fill(wheel3, items, selected);
    }

    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        // Only null hides the wheel; an empty list keeps it visible with one blank row.
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        String[] texts;
        if (items == null || items.isEmpty()) {
            // A NumberPicker range needs at least one value, hence the single blank entry.
            texts = new String[]{""};
        } else {
            texts = new String[items.size()];
            for (int i = 0; i < texts.length; i++) {
                Object item = items.get(i);
                // Entries that are not a PickerItem go through String.valueOf, so a null entry
                // shows as the text null.
                texts[i] = item instanceof PickerItem ? ((PickerItem) item).getPickerText() : String.valueOf(item);
            }
        }
        // The old display array must be cleared before the range changes. With 2 old texts and a
        // new maximum of 4, the wheel would otherwise look up rows past the end of the old array.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        // The wheel keeps selected within its range, so refills with 0 land on the first row.
        wheel.setValue(selected);
    }
}
