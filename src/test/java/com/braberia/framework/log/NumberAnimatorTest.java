/*
 * Runs NumberAnimator.animateAmount on a TextView under the German locale, whose decimal separator
 * is a comma, and checks that the text settles on a dot-separated "1234.5".
 */
package com.braberia.framework.log;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Locale;

/** The home tab's limit card counts the available amount up with this animator. */
@RunWith(RobolectricTestRunner.class)
public class NumberAnimatorTest {

    @Test public void countsUpToTheAmountUnderACommaLocale() {
        Locale before = Locale.getDefault();
        // Restored in finally, because the default locale is JVM-wide and would leak into later
        // tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            TextView view = new TextView(activity);
            activity.setContentView(view);
            NumberAnimator.animateAmount(view, 1234.5);
            // Moves the main looper's clock on two seconds so the animation runs to its final
            // value.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals("1234.5", view.getText().toString());
        } finally {
            Locale.setDefault(before);
        }
    }
}
