// Stand-in for the Intsig bank-card scanner activity (camera device; there is no camera here).
// A scan returns the card number a test put in with scanCard, as EXTRA_KEY_RESULT, and writes a
// plain sample card image to the path given in EXTRA_KEY_GET_ORIGINAL_IMG. With nothing put in,
// the scan is cancelled.
package com.intsig.ccrengine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;

public class ISCardScanActivity extends Activity {

    private static String nextCardNumber;

    /** Test hook: the next scan reads a card with this number (e.g. "6222 0212 3456 7890"). */
    public static void scanCard(String cardNumber) {
        nextCardNumber = cardNumber;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String cardNumber = nextCardNumber;
        nextCardNumber = null;
        Intent data = new Intent();
        String imagePath = getIntent().getStringExtra("EXTRA_KEY_GET_ORIGINAL_IMG");
        if (cardNumber == null) {
            setResult(RESULT_CANCELED, data);
            finish();
            return;
        }
        if (imagePath != null) {
            try {
                writeImage(new File(imagePath));
            } catch (IOException e) {
                setResult(RESULT_CANCELED, data);
                finish();
                return;
            }
        }
        data.putExtra("EXTRA_KEY_RESULT", new CCREngine.ResultData(cardNumber));
        setResult(RESULT_OK, data);
        finish();
    }

    /** The sample photo of the card, written where the caller asked for it. */
    private static void writeImage(File file) throws IOException {
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        com.intsig.idcardscan.sdk.ISCardScanActivity.writeImage(file, 856, 540, Color.DKGRAY);
    }
}
