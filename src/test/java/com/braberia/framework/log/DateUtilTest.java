package com.braberia.framework.log;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Coupon, loan and order dates, the credit-expiry check and the ID expiry sent to the server. */
public class DateUtilTest {

    @Test public void formatsAndConverts() {
        assertEquals("2024.03.05", DateUtil.formatDate("20240305"));
        assertEquals("2024.03.05", DateUtil.formatDate("20240305143000"));
        assertEquals("长期", DateUtil.formatDate("长期"));
        assertEquals("20350101", DateUtil.convert("2035.01.01"));
    }

    @Test public void expiryComparison() {
        assertEquals(1, DateUtil.compareDate("20240306", "20240305"));
        assertEquals(-1, DateUtil.compareDate(DateUtil.today(), "20991231"));
        assertEquals(0, DateUtil.compareDate("2024-03-05", "20240305"));
    }
}
