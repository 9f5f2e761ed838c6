/*
 * Pins down Convert's byte readers and writers on small hand-built arrays. It covers the
 * little-endian get methods and the big-endian methods ending in 2, and the -1 result when fewer
 * bytes remain than the value needs. It also checks signedness, bit numbering, slice copying and
 * round trips through the encoders.
 */
package com.autonavi.parse.page;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConvertTest {

	/**
	 * Takes ints so that bytes above 127, such as 0xFF, can be written without casts; the cast
	 * keeps the low 8 bits.
	 */
	private static byte[] bytes(int... values) {
		byte[] b = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			b[i] = (byte) values[i];
		}
		return b;
	}

	@Test
	public void intReadsLittleAndBigEndianAndGivesMinusOneWhenShort() {
		// From offset 1 the bytes are 1,2,0,0, so the value is 1 + 2*256 = 513; the leading 9 is
		// skipped.
		assertEquals(513, Convert.getInt(bytes(9, 1, 2, 0, 0), 1));
		assertEquals(513, Convert.getInt2(bytes(0, 0, 2, 1), 0));
		// From offset 1 only three bytes remain, so the result is -1 rather than an exception.
		assertEquals(-1, Convert.getInt(bytes(1, 2, 0, 0), 1));
		assertEquals(-1, Convert.getInt2(bytes(0, 2, 1), 0));
	}

	@Test
	public void shortReadsLittleAndBigEndianSigned() {
		// Little-endian 00 80 sets only the sign bit, so the short reads as -32768, showing the
		// result is signed.
		assertEquals(-32768, Convert.getShort(bytes(0x00, 0x80), 0));
		assertEquals(258, Convert.getShort2(bytes(1, 2), 0));
		assertEquals(-1, Convert.getShort(bytes(1, 2), 1));
		assertEquals(-1, Convert.getShort2(bytes(1), 0));
	}

	@Test
	public void longReadsLittleAndBigEndianAndGivesMinusOneWhenShort() {
		assertEquals(256, Convert.getLong(bytes(0, 1, 0, 0, 0, 0, 0, 0), 0));
		assertEquals(256, Convert.getLong2(bytes(0, 0, 0, 0, 0, 0, 1, 0), 0));
		// byteToLong reads big-endian: 0x80 lands in the top byte and 0xFF in the lowest.
		assertEquals(0x80000000000000FFL, Convert.byteToLong(bytes(0x80, 0, 0, 0, 0, 0, 0, 0xFF), 0));
		assertEquals(-1, Convert.getLong(bytes(0, 0, 0, 0, 0, 0, 0), 0));
		// From offset 1 only seven of the eight needed bytes remain.
		assertEquals(-1, Convert.toLong(bytes(0, 0, 0, 0, 0, 0, 0, 0), 1));
	}

	@Test
	public void toLongAgreesWithGetLongOnHighBytes() {
		// 0x80 counts as 128, not -128, so each byte is taken unsigned before shifting.
		assertEquals(128, Convert.toLong(bytes(0x80, 0, 0, 0, 0, 0, 0, 0), 0));
		assertEquals(513, Convert.toLong(bytes(1, 2, 0, 0, 0, 0, 0, 0), 0));
		byte[] high = bytes(0xFF, 0x80, 0x90, 0xA0, 0xB0, 0xC0, 0xD0, 0xE0);
		// Every byte here is at least 0x80, so any sign extension in either reader would make the
		// two results differ.
		assertEquals(Convert.getLong(high, 0), Convert.toLong(high, 0));
	}

	@Test
	public void getLong3KeepsTheLowEightOfSixteenBytes() {
		// The leading 1 is dropped and the trailing 2 survives, so only the last eight of the
		// sixteen bytes count, with the final byte lowest.
		assertEquals(2, Convert.getLong3(bytes(1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2), 0));
	}

	@Test
	public void getBitCountsFromOneAtTheLowestBit() {
		// Bit 1 is the lowest: 0x05 is binary 101, so bits 1 and 3 are set and bit 2 is not.
		assertTrue(Convert.getBit((byte) 0x05, 1));
		assertFalse(Convert.getBit((byte) 0x05, 2));
		assertTrue(Convert.getBit((byte) 0x05, 3));
		assertTrue(Convert.getBit((byte) 0x80, 8));
		assertFalse(Convert.getBit((byte) 0x80, 7));
	}

	@Test
	public void getStringCopiesASliceOrIsEmptyPastTheEnd() {
		assertArrayEquals(bytes(2, 3), Convert.getString(bytes(1, 2, 3, 4), 1, 2));
		// A start equal to the array length gives an empty array even though 5 bytes were asked
		// for.
		assertEquals(0, Convert.getString(bytes(1, 2), 2, 5).length);
	}

	@Test(expected = IndexOutOfBoundsException.class)
	public void getStringThrowsOnAnOverrun() {
		// Starting at 1 and taking 3 bytes runs one past the end of a 3-byte array; this throws
		// rather than giving an empty array.
		Convert.getString(bytes(1, 2, 3), 1, 3);
	}

	@Test
	public void convertIntAndShortInvertGetIntAndShort() {
		assertArrayEquals(bytes(1, 2, 0, 0), Convert.convertInt(513));
		assertEquals(-123456789, Convert.getInt(Convert.convertInt(-123456789), 0));
		// 0x12345 keeps only its low 16 bits, 0x2345, written low byte first.
		assertArrayEquals(bytes(0x45, 0x23), Convert.convertShort(0x12345));
		assertEquals(-2, Convert.getShort(Convert.convertShort(-2), 0));
	}

	@Test
	public void convert2bStringGivesNothingForABadLength() {
		ConvertString result = new ConvertString();
		// Little-endian 00 80 is a negative length, so no string is read.
		Convert.convert2bString(bytes(0x00, 0x80, 'a'), 0, result);
		assertEquals(0, result.byteLength);
		assertEquals("", result.value);
		// byteLength is set to 9 first to show that the call resets it rather than keeping an
		// earlier value; a length of 3 with only two bytes after the prefix also gives an empty
		// result.
		result.byteLength = 9;
		Convert.convert2bString(bytes(0x03, 0x00, 'a', 'b'), 0, result);
		assertEquals(0, result.byteLength);
		assertEquals("", result.value);
	}
}
