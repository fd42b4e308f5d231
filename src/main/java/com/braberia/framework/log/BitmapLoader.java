package com.braberia.framework.log;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {

    /** Decodes an image file; null when the file is missing or not an image. */
    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Decodes a raw resource with these options, unscaled, and closes its stream. */
    public static Bitmap decodeRawResource(Resources res, int id, BitmapFactory.Options opts) {
        InputStream in = res.openRawResource(id);
        try {
            return BitmapFactory.decodeStream(in, null, opts);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
