/*
 * Checks that RongDivisionEditText spaces its digits by input type, phone numbers as 3-4-4 and
 * other numbers in fours, and that getContent returns the digits without spaces.
 */
package com.braberia.framework.widget.editview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.InputType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Phone and bank card fields group their digits; the screens send the digits alone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RongDivisionEditTextTest {
    @Test public void groupsPhoneAsThreeFourFourAndCardsByFour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RongDivisionEditText phone = new RongDivisionEditText(activity);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        phone.setText("13800138000");
        assertEquals("138 0013 8000", phone.getText().toString());
        assertEquals("13800138000", phone.getContent());
        // Removes the last character (index 12 of the 13-character text); the remaining digits
        // must keep the 3-4-3 grouping.
        phone.getText().delete(12, 13);
        assertEquals("138 0013 800", phone.getText().toString());

        RongDivisionEditText card = new RongDivisionEditText(activity);
        card.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Nineteen digits give four full groups and a trailing group of three.
        card.setText("6222000011112222333");
        assertEquals("6222 0000 1111 2222 333", card.getText().toString());
    }
}
