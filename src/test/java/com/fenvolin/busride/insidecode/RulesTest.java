/*
 * Checks that MoneyFormatUtils gives exactly two decimals, rounding rather than truncating, since
 * 3.456 becomes 3.46 and not 3.45, and padding short input such as .5 to 0.50.
 */
package com.fenvolin.busride.insidecode;

import static org.junit.Assert.assertEquals;

import com.fenvolin.busride.insidecode.utils.MoneyFormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Amount formatting. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void amountsHaveTwoDecimals() {
        assertEquals("3.46", MoneyFormatUtils.formatAmount("3.456"));
        assertEquals("0.50", MoneyFormatUtils.formatAmount(".5"));
        // Neither unparseable text nor a null price throws; both yield 0.00.
        assertEquals("0.00", MoneyFormatUtils.formatAmount("abc"));
        assertEquals("0.00", MoneyFormatUtils.formatPrice(null));
    }
}
