package com.braberia.framework.log.crypto;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for stored values. Deterministic (fixed key and IV, both derived here), because rows are
 * looked up by the encrypted value.
 */
public class ByteCipher {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final SecretKeySpec KEY;
    private static final IvParameterSpec IV;

    static {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA-256")
                    .digest(ByteCipher.class.getName().getBytes("UTF-8"));
        } catch (Exception e) {
            // SHA-256 and UTF-8 are on every platform.
            throw new IllegalStateException(e);
        }
        KEY = new SecretKeySpec(Arrays.copyOfRange(digest, 0, 16), "AES");
        IV = new IvParameterSpec(Arrays.copyOfRange(digest, 16, 32));
    }

    public static byte[] encrypt(byte[] data) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE).doFinal(data);
    }

    public static byte[] decrypt(byte[] data) throws Exception {
        return cipher(Cipher.DECRYPT_MODE).doFinal(data);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, KEY, IV);
        return cipher;
    }
}
