/*
 * Reads a whole file into memory and returns it as a single Base64 string.
 */
package com.braberia.framework.log;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageEncoder {

    /** The file's bytes as one line of Base64, for upload in a JSON body. */
    public static String encode(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies 8 KB at a time until read returns -1.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // NO_WRAP leaves out the line breaks that DEFAULT adds every 76 characters.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } finally {
            // Closes the stream even when reading throws.
            in.close();
        }
    }
}
