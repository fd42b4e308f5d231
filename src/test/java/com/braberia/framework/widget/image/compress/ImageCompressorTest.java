package com.braberia.framework.widget.image.compress;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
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
        Random random = new Random(1);
        for (int i = 0; i < noise.length; i++) {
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
        File small = (File) await(result);
        assertTrue(small.length() < in.length());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (FileInputStream in2 = new FileInputStream(small)) {
            BitmapFactory.decodeStream(in2, null, bounds);
        }
        assertTrue(bounds.outWidth <= 1280 && bounds.outWidth > 0);

        result[0] = null;
        ImageCompressor.with(app).load(new File(app.getCacheDir(), "none.jpg")).setCallback(callback).compress();
        assertTrue(await(result) instanceof Throwable);
    }

    private static Object await(Object[] result) throws InterruptedException {
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(result[0]);
        return result[0];
    }
}
