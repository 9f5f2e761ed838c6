/*
 * Decodes and encodes the integers and length-prefixed strings of a binary format held in byte
 * arrays. Each reader takes a start offset, and most come in two byte orders: getInt, toLong,
 * getLong and getShort put the least significant byte first, while getInt2, byteToLong, getLong2
 * and getShort2 put it last. The numeric readers return -1 rather than throwing when the field
 * would run past the array end. convert2bString combines getShort with UTF-8 decoding and writes
 * into a ConvertString holder.
 */
package com.autonavi.parse.page;

public class Convert {	
	
	/**
	 * Little-endian: b[startIndex] is the lowest byte, so 01 02 00 00 gives 513; returns -1 when
	 * fewer than four bytes remain from startIndex.
	 */
	public static int getInt(byte[] b,int startIndex){
		if (startIndex + 3 >= b.length) {
			return -1;
		}
		int ch1 = convertbytetoint(b[3 + startIndex]);
		int ch2 = convertbytetoint(b[2 + startIndex]);
		int ch3 = convertbytetoint(b[1 + startIndex]);
		int ch4 = convertbytetoint(b[0 + startIndex]);   
		int r=(ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0); 
		return r;
	}
	
	/**
	 * Big-endian twin of getInt: 00 00 02 01 gives 513.
	 */
	public static int getInt2(byte[] b,int startIndex){
		if (startIndex + 3 >= b.length) {
			return -1;
		}
		int ch1 = convertbytetoint(b[0 + startIndex]);
		int ch2 = convertbytetoint(b[1 + startIndex]);
		int ch3 = convertbytetoint(b[2 + startIndex]);
		int ch4 = convertbytetoint(b[3 + startIndex]);   
		int r=(ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0); 
		return r;
	}
	
	/**
	 * Little-endian 64-bit read, the same byte order as getLong; returns -1 when fewer than eight
	 * bytes remain.
	 */
	public static long toLong(byte[] b, int startIndex) {
	    if ((startIndex + 7) >= b.length){
	    	return -1;
	    }
        long l = 0;
        // The top byte is left unmasked because shifting by 56 pushes its sign-extended bits out
        // of the long.
        l = ((long) b[(7 + startIndex)]) << 56;
        l |= (b[6 + startIndex] & 0xffL) << 48;
        l |= (b[5 + startIndex] & 0xffL) << 40;
        l |= (b[4 + startIndex] & 0xffL) << 32;
        l |= (b[3 + startIndex] & 0xffL) << 24;
        l |= (b[2 + startIndex] & 0xffL) << 16;
        l |= (b[1 + startIndex] & 0xffL) << 8;
        l |= (b[0 + startIndex] & 0xffL) << 0;
        return l;
    }
	
	   /**
	    * Big-endian 64-bit read, giving the same result as getLong2 through a single OR
	    * expression.
	    */
	   public static long byteToLong(byte[] byteArray,int startIndex) {  
	        if(startIndex+7>=byteArray.length){
	        	return -1;
	        }
	        long l = (byteArray[0+startIndex]&0xffL)<<56   
	                    | (byteArray[1+startIndex]&0xffL) << 48   
	                    | (byteArray[2+startIndex]&0xffL) << 40   
	                    | (byteArray[3+startIndex]&0xffL) << 32  
	                    | (byteArray[4+startIndex]&0xffL) << 24  
	                    | (byteArray[5+startIndex]&0xffL) << 16  
	                    | (byteArray[6+startIndex]&0xffL) << 8   
	                    | (byteArray[7+startIndex]&0xffL) << 0;   
	        return l;
	    } 
	
	/**
	 * Reads 16 bytes big-endian. A long holds only the low 8 of them, so the first 8 lie above
	 * bit 63 and drop out: 01 then fourteen 00 then 02 gives 2.
	 */
	public static long getLong3(byte[] b, int startIndex) {
		// All 16 bytes must be present, even though only the last 8 are read.
		if (startIndex + 15 >= b.length) {
			return -1;
		}
		long ch9 = convertbytetolong(b[8 + startIndex]);
		long ch10 = convertbytetolong(b[9 + startIndex]);
		long ch11 = convertbytetolong(b[10 + startIndex]);
		long ch12 = convertbytetolong(b[11 + startIndex]);
		long ch13 = convertbytetolong(b[12 + startIndex]);
		long ch14 = convertbytetolong(b[13 + startIndex]);
		long ch15 = convertbytetolong(b[14 + startIndex]);
		long ch16 = convertbytetolong(b[15 + startIndex]);
		long r = (ch9 << 56) +(ch10 << 48) +(ch11 << 40) +(ch12 << 32)
				+(ch13 << 24) +(ch14 << 16) +(ch15 << 8) + (ch16 << 0);
		return r;
	}
	
	/**
	 * Big-endian: seven 00 bytes followed by 01 give 1, and 00 00 00 00 00 00 01 00 gives 256.
	 */
	public static long getLong2(byte[] b, int startIndex) {
		if (startIndex + 7 >= b.length) {
			return -1;
		}
		long ch1 = convertbytetolong(b[0 + startIndex]);
		long ch2 = convertbytetolong(b[1 + startIndex]);
		long ch3 = convertbytetolong(b[2 + startIndex]);
		long ch4 = convertbytetolong(b[3 + startIndex]);
		long ch5 = convertbytetolong(b[4 + startIndex]);
		long ch6 = convertbytetolong(b[5 + startIndex]);
		long ch7 = convertbytetolong(b[6 + startIndex]);
		long ch8 = convertbytetolong(b[7 + startIndex]);
		long r = (ch1 << 56) + (ch2 << 48) + (ch3 << 40) + (ch4 << 32) + (ch5 << 24)
				+ (ch6 << 16) +(ch7 << 8) +(ch8 << 0) ;
		return r;
	}
	/**
	 * Little-endian: b[startIndex] lands in the lowest byte, matching toLong.
	 */
	public static long getLong(byte[] b, int startIndex) {
		if (startIndex + 7 >= b.length) {
			return -1;
		}
		
		long ch8 = convertbytetolong(b[0 + startIndex]);
		long ch7 = convertbytetolong(b[1 + startIndex]);
		long ch6 = convertbytetolong(b[2 + startIndex]);
		long ch5 = convertbytetolong(b[3 + startIndex]);
		long ch4 = convertbytetolong(b[4 + startIndex]);
		long ch3 = convertbytetolong(b[5 + startIndex]);
		long ch2 = convertbytetolong(b[6 + startIndex]);
		long ch1 = convertbytetolong(b[7 + startIndex]);
		long r = (ch1 << 56) + (ch2 << 48) + (ch3 << 40) + (ch4 << 32) + (ch5 << 24)
				+ (ch6 << 16) +(ch7 << 8) +(ch8 << 0) ;
		return r;
	}
	
    /**
     * Little-endian 16-bit read, where the cast wraps sums above 32767, so 01 02 gives 513 and FF
     * FF gives -1.
     */
    public static short getShort(byte[] b,int startIndex){
    	if (startIndex +1 >= b.length) {
			return -1;
		}
		int ch3 = convertbytetoint(b[startIndex+1]);
		int ch4 = convertbytetoint(b[startIndex+0]);   
		short r= (short) ((ch3 << 8) + (ch4 << 0));
		return r;
    }
    
    /**
     * Big-endian twin of getShort: 01 02 gives 258.
     */
    public static short getShort2(byte[] b,int startIndex){
    	if (startIndex +1 >= b.length) {
			return -1;
		}
		int ch3 = convertbytetoint(b[startIndex+0]);
		int ch4 = convertbytetoint(b[startIndex+1]);   
		short r= (short) ((ch3 << 8) + (ch4 << 0));
		return r;
    }
    
	/**
	 * Masks the byte to 0..255, so 0xF0 becomes 240 and not -16; without this the sign bits would
	 * spill into higher positions once shifted.
	 */
	public static int convertbytetoint(byte b){
		return b & 0xFF;
	}
	
	public static long convertbytetolong(byte b){ 
		return b & 0xFF;
	}
	
	/**
	 * Tests a bit numbered from 1 at the least significant end. The left shift discards the bits
	 * above index, the first unsigned shift moves the rest back, and the last brings bit index
	 * down to position 0. For 0x04 and index 3, that leaves 1, so the result is true.
	 */
	public static boolean getBit(byte b, int index) {
		int d = b;
		d <<= 32 - index;
		d >>>= 32 - index;
		d >>>= index - 1;
		if (d > 0)
			return true;
		return false;
	}
	
	/**
	 * Copies length bytes starting at index. An index past the end gives an empty array, but a run
	 * past the end makes System.arraycopy throw IndexOutOfBoundsException.
	 */
	public static byte[] getString(byte[] b, int index,int length) {
		if (index >= b.length) {	
			return new byte[0];
		}
		byte[] temp = new byte[length];		
		System.arraycopy(b, index, temp, 0, length);		
		return temp;
	}
	
	/**
	 * Inverse of getInt: 513 becomes 01 02 00 00.
	 */
	public static byte[] convertInt(int parValue) {
        byte[] ret = new byte[4];

        // 低字节在前（小端序）
        ret[0] = (byte) (parValue & 0xff);
        ret[1] = (byte) ((parValue >> 8) & 0xff);
        ret[2] = (byte) ((parValue >> 16) & 0xff);
        ret[3] = (byte) ((parValue >> 24) & 0xff);
        return ret;
    }

    /**
     * Keeps only the low 16 bits, as the inverse of getShort: 0x12345 becomes 45 23.
     */
    public static byte[] convertShort(int parValue) {
        byte[] ret = new byte[2];

        // 低字节在前（小端序）
        ret[0] = (byte) (parValue & 0xff);
        ret[1] = (byte) ((parValue >> 8) & 0xff);
        return ret;
    }

    /**
     * Reads a string stored as a 2-byte little-endian length followed by that many UTF-8 bytes;
     * byteLength counts only the string bytes, not the 2-byte prefix.
     */
    public static void convert2bString(byte[] bytes, int pos, ConvertString result) {
        try {
            int datalen;
            // 读取长度[小端序]
            datalen = Convert.getShort(bytes,pos);

            result.byteLength = datalen;
            // 读取字符串
            result.value = new String(bytes, pos + 2, datalen, "UTF-8");
        } catch (Exception ex) {
        	// Any failure leaves byteLength at 0 and value empty. Failures include a length
        	// reaching past the array end, a length of 0x8000 or more read back as negative, and
        	// the -1 that getShort returns when fewer than two bytes remain.
        	result.byteLength= 0;
            result.value = "";
        }
    }
}
