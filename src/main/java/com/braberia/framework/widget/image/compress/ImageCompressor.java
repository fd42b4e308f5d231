/*
 * Decodes the source file at a reduced size, scales it so its longest side fits the level's limit,
 * and writes the result as a JPEG in an image_compress folder under the app's cache directory, all
 * on a new thread. The builder methods only set fields, and the worker thread reads those fields
 * when it runs, so they belong before compress. compress calls onStart on the calling thread. It
 * then posts either onSuccess with the new file or onError with the exception, through a handler
 * on the main looper.
 */
package com.braberia.framework.widget.image.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shrinks a photo into a JPEG in the app's cache, off the main thread:
 * {@code ImageCompressor.with(context).load(file).setCompressLevel(3).setCallback(cb).compress()}.
 * The level (1 to 3) sets how far: the longest side is cut down to at most 1920, 1600 or 1280
 * pixels and the JPEG quality is 85, 75 or 60.
 */
public class ImageCompressor {
    /**
     * Both arrays are read at index level - 1, so entry i of one goes with entry i of the other.
     */
    private static final int[] MAX_SIDE = {1920, 1600, 1280};
    private static final int[] QUALITY = {85, 75, 60};

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private File source;
    /**
     * Without setCompressLevel a run uses the strongest setting: 1280 pixels and quality 60.
     */
    private int level = 3;
    private CompressCallback callback;

    private ImageCompressor(Context context) {
        // Keeps the application context when there is one, so the worker thread does not hold on
        // to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(File file) {
        this.source = file;
        return this;
    }

    public ImageCompressor setCompressLevel(int level) {
        // Clamps into 1..3 so the array index stays in 0..2: a level of 0 becomes 1 and a level of
        // 7 becomes 3.
        this.level = Math.max(1, Math.min(3, level));
        return this;
    }

    public ImageCompressor setCallback(CompressCallback callback) {
        this.callback = callback;
        return this;
    }

    public void compress() {
        if (callback != null) {
            callback.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any exception from compressNow ends in onError, not only an IOException.
                try {
                    final File out = compressNow();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(out);
                            }
                        }
                    });
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }
                    });
                }
            }
        }, "ImageCompressor").start();
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    /**
     * Opens a new stream for each call, so the two decode passes each read from the start, and
     * closes it even when decoding throws.
     */
    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private File compressNow() throws IOException {
        if (source == null || !source.isFile()) {
            throw new IOException("No image to compress: " + source);
        }
        // This first pass only fills outWidth and outHeight; no pixels are loaded.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(bounds);
        // Non-positive bounds mean the decoder could not read the file as an image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not an image: " + source);
        }
        int maxSide = MAX_SIDE[level - 1];
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while half the current sampled side is still at least the limit.
        // Example: a 4000-pixel side at level 3 (1280) gives 4000/2 = 2000 ≥ 1280, so the size
        // becomes 2. Then 4000/4 = 1000 < 1280 stops the loop, and the decode comes out about 2000
        // pixels long.
        while (longSide / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(options);
        if (bitmap == null) {
            throw new IOException("Cannot decode: " + source);
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Sampling only goes in powers of two, so an exact filtered resize follows. In the
        // example, 1280/2000 = 0.64 scales 2000 down to 1280.
        if (side > maxSide) {
            float scale = (float) maxSide / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // The scaled copy is a new bitmap, since its size differs, so the larger decode is
            // freed at once.
            bitmap.recycle();
            bitmap = scaled;
        }
        File dir = new File(context.getCacheDir(), "image_compress");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        // The name is the current millis, an underscore and the source name with its last
        // extension cut. For example IMG_01.png becomes <millis>_IMG_01.jpg, and a name without an
        // extension is kept whole.
        File out = new File(dir, System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        OutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY[level - 1], stream);
        } finally {
            // Runs even if compress throws, closing the file and freeing the bitmap either way.
            stream.close();
            bitmap.recycle();
        }
        return out;
    }
}
