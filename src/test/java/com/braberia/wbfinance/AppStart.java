/*
 * Drives the app rather than checking it: start runs the server, opens the launch screen and
 * replays each requested tap. open builds an activity from an intent, and when the built screen
 * finishes during setup after starting another, it follows the started one. settle runs between
 * steps so that asynchronous replies are handled before the next screen is looked for.
 */
package com.braberia.wbfinance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README): starts the replacement server, launches the manifest's launcher
 * activity, follows the comma-separated texts of -Dclicks (each tapped on the current screen),
 * prints the visible texts of the last screen and writes its picture to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started first so that requests made while the launch screen is set up can reach it.
        AppTestSupport.server();
        Intent launch = WBFinanceApplication.context.getPackageManager()
                .getLaunchIntentForPackage(WBFinanceApplication.context.getPackageName());
        Activity screen = open(launch);
        // With no property the split gives one empty entry, which the check below skips.
        for (String text : System.getProperty("clicks", "").split(",")) {
            if (text.trim().isEmpty()) {
                continue;
            }
            View target = AppTestSupport.findText(screen, text.trim());
            if (target == null) {
                throw new AssertionError("no \"" + text.trim() + "\" on " + screen.getClass().getSimpleName());
            }
            // Climbs from the text to its first clickable ancestor, stopping at the window's root,
            // whose parent is not a View.
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            target.performClick();
            settle();
            // Takes the started intent off the queue; null means the tap kept the same screen, for
            // example behind a dialog.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = open(next);
            }
        }
        System.out.println("== " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        // At least 1×1, since createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: target/screen.png");
    }

    private static Activity open(Intent intent) throws Exception {
        // The intent must name a component, and the class is loaded from it.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        // A screen that finished during setup and started another is skipped, recursively; one
        // that finished without starting anything is returned.
        Intent next = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
        return next == null ? activity : open(next);
    }

    /** Lets the server's replies arrive and the screen take them in, the clock moving on a little each round. */
    private static void settle() throws InterruptedException {
        // Forty rounds give two seconds of looper time and about one second of real sleep.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    private static void print(View view) {
        // Hidden subtrees are skipped whole, so text inside them is not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
