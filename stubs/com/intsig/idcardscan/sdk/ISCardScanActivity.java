// Stand-in for the Intsig ID-card scanner activity (camera device; there is no camera here).
// A scan returns what a test put in with scanFront/scanBack: the fields as EXTRA_KEY_RESULT, a
// plain sample card image written into EXTRA_KEY_IMAGE_FOLDER as EXTRA_KEY_RESULT_IMAGE, and for
// the front a sample portrait as EXTRA_KEY_RESULT_AVATAR. With nothing put in, the scan is
// cancelled with EXTRA_KEY_RESULT_ERROR_CODE = ERROR_NO_CARD.
package com.intsig.idcardscan.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ISCardScanActivity extends Activity {

    public static final int ERROR_NO_CARD = 1;

    private static ResultData nextCard;

    /** Test hook: the next scan reads the front of a card with these fields. */
    public static void scanFront(String name, String id, String address) {
        nextCard = new ResultData(name, id, address, null, null);
    }

    /** Test hook: the next scan reads the back of a card with these fields. */
    public static void scanBack(String issueAuthority, String validity) {
        nextCard = new ResultData(null, null, null, issueAuthority, validity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultData card = nextCard;
        nextCard = null;
        Intent data = new Intent();
        if (card == null) {
            data.putExtra("EXTRA_KEY_RESULT_ERROR_CODE", ERROR_NO_CARD);
            setResult(RESULT_CANCELED, data);
            finish();
            return;
        }
        String folder = getIntent().getStringExtra("EXTRA_KEY_IMAGE_FOLDER");
        File dir = folder != null ? new File(folder) : getCacheDir();
        dir.mkdirs();
        long start = System.currentTimeMillis();
        try {
            File image = writeImage(new File(dir, "idcard_" + start + ".jpg"), 856, 540, Color.LTGRAY);
            data.putExtra("EXTRA_KEY_RESULT_IMAGE", image.getAbsolutePath());
            if (card.isFront()) {
                File avatar = writeImage(new File(dir, "avatar_" + start + ".jpg"), 179, 220, Color.GRAY);
                data.putExtra("EXTRA_KEY_RESULT_AVATAR", avatar.getAbsolutePath());
            }
        } catch (IOException e) {
            data.putExtra("EXTRA_KEY_RESULT_ERROR_CODE", ERROR_NO_CARD);
            setResult(RESULT_CANCELED, data);
            finish();
            return;
        }
        data.putExtra("EXTRA_KEY_RESULT_IS_REGANDDECT_TIME", String.valueOf(System.currentTimeMillis() - start));
        data.putExtra("EXTRA_KEY_RESULT", card);
        setResult(RESULT_OK, data);
        finish();
    }

    /** A plain sample photo: one solid colour, as JPEG (the bank-card scanner stand-in uses it too). */
    public static File writeImage(File file, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return file;
    }
}
