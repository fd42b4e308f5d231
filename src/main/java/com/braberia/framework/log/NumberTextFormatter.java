package com.braberia.framework.log;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Display text for amounts, rates and personal data. Amounts and rates reach it as
 * String.valueOf of a double ("1500.0", "7.000000000000001"); names, phone numbers and ID numbers
 * are masked before they are shown.
 */
public class NumberTextFormatter {

    /**
     * A number with at most four decimals and no trailing zeros: "1500.0" → "1500",
     * "1234.50" → "1234.5", "0.0475" → "0.0475", "7.000000000000001" → "7". Text that is not a
     * number is returned as given.
     */
    public static String format(String number) {
        try {
            return new BigDecimal(number.trim()).setScale(4, RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /** Keeps the last character of a name: "张三丰" → "**丰". */
    public static String formatName(String name) {
        if (name == null || name.length() < 2) {
            return name == null ? "" : name;
        }
        return stars(name.length() - 1) + name.substring(name.length() - 1);
    }

    /** Keeps the first three and last four digits: "13812345678" → "138****5678". */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() < 8) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** Keeps the first four and last four characters of an ID number, masking the rest. */
    public static String formatCertId(String certId) {
        if (certId == null || certId.length() < 9) {
            return certId == null ? "" : certId;
        }
        return certId.substring(0, 4) + stars(certId.length() - 8)
                + certId.substring(certId.length() - 4);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    private static String stars(int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append('*');
        }
        return sb.toString();
    }
}
