/*
 * Checks EkonomiIF's static conversions of amounts. unformat turns a typed amount into a string of
 * hundredths without commas or a point, and format turns such a string back into money with two
 * decimals.
 */
package Ekonomi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormatTest {

	@Test
	public void typedAmountsBecomeHundredthsAndBackIntoMoney() {
		assertEquals("500", EkonomiIF.unformat("5"));
		assertEquals("5.00", EkonomiIF.format("500"));
		// .5 becomes 0050: a leading 00 stands for the empty whole part, and 50 is the hundredths.
		assertEquals("0050", EkonomiIF.unformat(".5"));
		assertEquals("00.50", EkonomiIF.format("0050"));
		assertEquals(1250, Long.parseLong(EkonomiIF.unformat("12.5")));
		assertEquals("123456", EkonomiIF.unformat("1,234.56"));
		assertEquals("1,234.56", EkonomiIF.format("123456"));
		assertEquals("1,234,567.00", EkonomiIF.format(EkonomiIF.unformat("1234567")));
		assertEquals("00.00", EkonomiIF.format("00"));
		assertEquals("00.05", EkonomiIF.format("5"));
	}

	@Test
	public void aNegativeTotalKeepsItsSignAndGetsNoCommas() {
		// Negative values keep their minus sign and get no thousands commas.
		assertEquals("-1234.50", EkonomiIF.format("-123450"));
		assertEquals("-.05", EkonomiIF.format("-5"));
		assertEquals(-123450, Long.parseLong(EkonomiIF.unformat("-1234.50")));
	}
}
