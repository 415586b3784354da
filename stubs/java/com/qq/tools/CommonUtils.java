// Stands in for the maker's helper com.qq.tools.CommonUtils: div rounds an amount in yuan to 2 decimals.
package com.qq.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CommonUtils {
    public static double div(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
