/*
 * Checks NumberTextFormatter: numbers lose trailing zeros and a zero fraction, non-numeric text
 * passes through, and the phone and ID masks return empty text for null or empty input.
 */
package com.braberia.framework.log;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** What the profile, loan and bill screens show for amounts, rates and personal data. */
public class NumberTextFormatterTest {

    @Test public void amountsAndRates() {
        // String.valueOf(1500d) is "1500.0", so the zero fraction must be dropped.
        assertEquals("1500", NumberTextFormatter.format(String.valueOf(1500d)));
        assertEquals("1234.5", NumberTextFormatter.format("1234.50"));
        assertEquals("0", NumberTextFormatter.format("0.0"));
        assertEquals("0.0475", NumberTextFormatter.format(String.valueOf(0.0475)));
        assertEquals("7", NumberTextFormatter.format(String.valueOf(0.7 * 10)));
        assertEquals("--", NumberTextFormatter.format("--"));
    }

    @Test public void masks() {
        // A phone keeps three leading and four trailing digits, an ID keeps four and four with ten
        // stars between, and a name keeps only its last character.
        assertEquals("138****5678", NumberTextFormatter.formatPhone("13812345678"));
        assertEquals("1101**********1234", NumberTextFormatter.formatCertId("110101199001011234"));
        assertEquals("**丰", NumberTextFormatter.formatName("张三丰"));
        assertEquals("", NumberTextFormatter.formatPhone(null));
        assertEquals("", NumberTextFormatter.formatCertId(""));
    }
}
