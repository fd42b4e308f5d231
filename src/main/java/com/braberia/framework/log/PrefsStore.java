/*
 * Reads and writes typed values in one private SharedPreferences file named config. Every put uses
 * commit, which writes synchronously and blocks the caller. The encrypted-string pair stores a
 * value as UTF-8 bytes passed through ByteCipher.encrypt and then Base64, and reading reverses
 * those steps, so only values written by putEncryptedString decode as intended.
 */
package com.braberia.framework.log;

import android.content.Context;
import android.util.Base64;

import com.braberia.framework.log.crypto.ByteCipher;

public class PrefsStore {

    public static boolean getBoolean(Context context, String key, boolean defVal) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE)
                .getBoolean(key, defVal);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).commit();
    }

    public static void putEncryptedString(Context context, String key,
                                          String str) {
        // Any exception is printed and swallowed, leaving the previously stored value in place.
        try {
            // 加密字节
            byte[] encodeBytes = ByteCipher
                    .encrypt(str.getBytes("UTF-8"));
            // base64处理
            byte[] saveBytes = Base64.encode(encodeBytes, Base64.DEFAULT);
            str = new String(saveBytes, "UTF-8");

            context.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                    .putString(key, str).commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static String getEncryptedString(Context context, String key,
                                            String defVal) {
        String str = context.getSharedPreferences("config",
                Context.MODE_PRIVATE).getString(key, defVal);
        // If the key is absent, defVal is decoded too. Whenever a step throws, str keeps the
        // string as read and is returned unchanged, and a null defVal yields null after the caught
        // NullPointerException.
        try {
            // base64处理
            byte[] decodeBytes = Base64.decode(str.getBytes("UTF-8"),
                    Base64.DEFAULT);
            // 解密字节
            byte[] frontBytes = ByteCipher
                    .decrypt(decodeBytes);
            str = new String(frontBytes, "UTF-8");
        } catch (Exception e) {
        }
        return str;
    }

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE)
                .getInt(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putLong(key, value).commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE)
                .getLong(key, defValue);
    }

}
