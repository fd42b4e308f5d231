package com.braberia.framework.log;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The loan confirmation shows the amount in capital Chinese money through this formatter. */
public class MoneyFormatterTest {
    @Test public void writesAmountInCapitals() {
        assertEquals("壹千贰百叁十肆元零伍分", MoneyFormatter.toChineseCurrency(1234.05));
        assertEquals("十元", MoneyFormatter.toChineseCurrency(10));
        assertEquals("零元伍角", MoneyFormatter.toChineseCurrency(0.5));
        assertEquals("零元", MoneyFormatter.toChineseCurrency(0));
    }
}
