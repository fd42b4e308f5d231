package com.braberia.framework.log;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtil {

    /** dividend / divisor rounded half-up to scale decimals, e.g. divide(5, 100, 6) = 0.05. */
    public static double divide(double dividend, double divisor, int scale) {
        return BigDecimal.valueOf(dividend)
                .divide(BigDecimal.valueOf(divisor), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
