package com.braberia.framework.log;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Cache files of the app: per-phone folders, card photos, agreement images, coupon pages.
 */
public class FileUtils {

    /** Creates the folder (and its parents) when missing and returns it. */
    public static File ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Writes text as UTF-8, replacing the file. A failure is logged and leaves no exception. */
    public static void writeString(String content, File file) {
        try {
            write(content == null ? new byte[0] : content.getBytes(Charset.forName("UTF-8")), file);
        } catch (IOException e) {
            Logger.error(FileUtils.class, "写文件失败: " + file, e);
        }
    }

    /** Saves the bitmap as a JPEG, replacing the file. A failure is logged. */
    public static void saveBitmap(Bitmap bitmap, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            Logger.error(FileUtils.class, "保存图片失败: " + file, e);
        } finally {
            close(out);
        }
    }

    /** Decodes Base64 text and writes the bytes to path, replacing the file. */
    public static void saveBase64(String base64, String path) throws IOException {
        write(Base64.decode(base64, Base64.DEFAULT), new File(path));
    }

    private static void write(byte[] bytes, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
            out.flush();
        } finally {
            close(out);
        }
    }

    private static void close(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
