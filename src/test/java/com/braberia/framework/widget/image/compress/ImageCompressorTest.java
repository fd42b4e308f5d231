/*
 * Writes a 2600×1400 random-noise JPEG to the cache directory, runs ImageCompressor at level 3 and
 * checks that the reported file is smaller and at most 1280 pixels wide, then loads a missing file
 * and expects onError. One callback serves both runs by storing a File or a Throwable in
 * result[0], which await polls while running the main looper.
 */
package com.braberia.framework.widget.image.compress;

import static com.braberia.wbfinance.AppTestSupport.await;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Random;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The ID card and bank card photos are shrunk before upload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCompressorTest {
    @Test public void writesASmallerImageAndReportsAMissingFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int[] noise = new int[2600 * 1400];
        // A fixed seed gives the same image on every run; noise at quality 100 makes the source
        // file large.
        Random random = new Random(1);
        for (int i = 0; i < noise.length; i++) {
            // Setting the top byte makes every pixel fully opaque in ARGB.
            noise[i] = random.nextInt() | 0xFF000000;
        }
        Bitmap photo = Bitmap.createBitmap(noise, 2600, 1400, Bitmap.Config.ARGB_8888);
        File in = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(in)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        final Object[] result = new Object[1];
        CompressCallback callback = new CompressCallback() {
            @Override public void onStart() { }
            @Override public void onSuccess(File file) { result[0] = file; }
            @Override public void onError(Throwable e) { result[0] = e; }
        };
        ImageCompressor.with(app).load(in).setCompressLevel(3).setCallback(callback).compress();
        await(() -> result[0] != null);
        File small = (File) result[0];
        assertTrue(small.length() < in.length());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the dimensions, without decoding the pixels.
        bounds.inJustDecodeBounds = true;
        try (FileInputStream in2 = new FileInputStream(small)) {
            BitmapFactory.decodeStream(in2, null, bounds);
        }
        assertTrue(bounds.outWidth <= 1280 && bounds.outWidth > 0);

        // Cleared so the second await waits for the new outcome rather than the first file.
        result[0] = null;
        ImageCompressor.with(app).load(new File(app.getCacheDir(), "none.jpg")).setCallback(callback).compress();
        await(() -> result[0] != null);
        assertTrue(result[0] instanceof Throwable);
    }
}
