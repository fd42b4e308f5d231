/*
 * Validates an identity number in a fixed order: length, digits, birth date, region code, then for
 * 18 digits the check character. It returns the first failing message or the number itself, so a
 * caller tells success by comparing the result with its input.
 */
package com.webank.faceaction.code;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Checks a resident identity card number (18 digits with its check character, or the old 15 digits). */
public class IdCardChecker {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

    /** Returns idNo itself when it is valid, otherwise the reason it is not. */
    public static String validate(String idNo) {
        if (idNo == null || (idNo.length() != 15 && idNo.length() != 18)) {
            return "身份证号码长度应该为15位或18位。";
        }
        // For 18 digits only the first 17 must be digits; the last may be a letter and is checked
        // at the end.
        String body = idNo.length() == 18 ? idNo.substring(0, 17) : idNo;
        if (!body.matches("\\d+")) {
            return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字。";
        }
        // The birth date is digits 7 to 14, or for 15 digits, 7 to 12 prefixed with 19: "850101"
        // becomes "19850101".
        String birth = idNo.length() == 18 ? body.substring(6, 14) : "19" + body.substring(6, 12);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Strict parsing rejects a date such as 19850230 instead of rolling it into March.
        format.setLenient(false);
        try {
            Date date = format.parse(birth);
            if (date.after(new Date()) || Integer.parseInt(birth.substring(0, 4)) < 1900) {
                return "身份证生日不在有效范围。";
            }
        } catch (ParseException e) {
            return "身份证生日无效。";
        }
        // The commas around the first two digits let only a whole listed code match, never a piece
        // of two neighbours.
        if (!PROVINCES.contains("," + body.substring(0, 2) + ",")) {
            return "身份证地区编码错误。";
        }
        if (idNo.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * WEIGHTS[i];
            }
            // For example, a weighted sum of 100 gives 100 % 11 = 1, so the last character must be
            // CHECK_CODES.charAt(1), which is '0'.
            if (CHECK_CODES.charAt(sum % 11) != idNo.charAt(17)) {
                return "身份证无效，不是合法的身份证号码。";
            }
        }
        return idNo;
    }
}
