/*
 * Drives the AlertDialog builder and OptionsPickerView inside a real activity and inspects the
 * dialogs through ShadowDialog.getLatestDialog. The alert test taps buttons by view id, logs each
 * listener into one StringBuilder, and checks the cancel button's visibility for style 1 and for
 * no style. The picker test loads three linked option levels, preselects the last entry at each
 * level, checks that the second and third wheels list the children of the first choice, and reads
 * the indices handed to the builder's listener on submit.
 */
package com.braberia.framework.widget.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;
import com.braberia.framework.widget.dialog.pickerview.OptionsPickerView;
import com.braberia.framework.widget.dialog.pickerview.model.PickerItem;
import com.braberia.inletsys.R;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Screens confirm through the alert and choose addresses through the options picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogsTest {
    /**
     * A field, so each test method gets its own activity from its new test instance.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test public void alertButtonsFireTheirListenersAndStyleOneHasNoCancel() {
        final StringBuilder fired = new StringBuilder();
        AlertDialog.getInstance(activity).setStyle(2).setMessage("m").setOkListener(() -> fired.append("ok"))
                .setCancelListener(() -> fired.append("cancel")).showAlert();
        Dialog shown = ShadowDialog.getLatestDialog();
        shown.findViewById(R.id.alert_dialog_ok).performClick();
        assertFalse(shown.isShowing());
        AlertDialog.getInstance(activity).setCancelListener(() -> fired.append("cancel")).showAlert();
        // performClick calls the listener whatever the view's visibility, so this tap registers
        // even though the default style hides cancel, as checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_cancel).performClick();
        // Order matters: ok from the first dialog, then cancel from the second; a listener firing
        // twice or on the wrong button changes the string.
        assertEquals("okcancel", fired.toString());

        // getInstance starts afresh: the style set before does not stay.
        AlertDialog.getInstance(activity).setStyle(1).showAlert();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_cancel).getVisibility());
        AlertDialog.getInstance(activity).showAlert();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_cancel).getVisibility());
    }

    @Test public void pickerLinksItsWheelsAndReturnsTheChosenOptions() {
        // PickerItem has one abstract method giving the shown text, so lambdas serve as items.
        PickerItem a = () -> "A", b = () -> "B";
        List<List<String>> cities = Arrays.asList(Arrays.asList("A1"), Arrays.asList("B1", "B2"));
        // Indexed by province, then by city: B has the cities B1 and B2, and B2 has the districts
        // B2x and B2y.
        List<List<List<String>>> districts = Arrays.asList(Arrays.asList(Arrays.asList("A1x")),
                Arrays.asList(Arrays.asList("B1x"), Arrays.asList("B2x", "B2y")));
        final int[] chosen = new int[3];
        OptionsPickerView picker = new OptionsPickerView.Builder(activity, (o1, o2, o3, v) -> {
            chosen[0] = o1; chosen[1] = o2; chosen[2] = o3;
        }).setTitleText("城市选择").setCyclic(false).build();
        picker.setPicker(Arrays.asList(a, b), cities, districts);
        // Selects B, B2 and B2y, the only path on which all three indices are 1.
        picker.setSelectOptions(1, 1, 1);
        picker.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        NumberPicker wheel2 = (NumberPicker) shown.findViewById(R.id.options_picker_wheel2);
        NumberPicker wheel3 = (NumberPicker) shown.findViewById(R.id.options_picker_wheel3);
        assertArrayEquals(new String[]{"B1", "B2"}, wheel2.getDisplayedValues());
        assertArrayEquals(new String[]{"B2x", "B2y"}, wheel3.getDisplayedValues());
        shown.findViewById(R.id.options_picker_submit).performClick();
        assertArrayEquals(new int[]{1, 1, 1}, chosen);
        assertFalse(shown.isShowing());
    }
}
