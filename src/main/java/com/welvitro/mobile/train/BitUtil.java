package com.welvitro.mobile.train;

/**
 * 
 * Utility class to perform operations on bits
 */
final class BitUtil {

    private BitUtil() {
        // Cannot be instanciated
    }

    /**
     * Counts leading zero bits. 0 gives 32 and any negative value gives 0. E.g. 1 gives 16 + 8 + 7
     * = 31.
     */
    static int numberOfLeadingZeros(int i) {
        if (i <= 0) {
            return i == 0 ? 32 : 0;
        }
        int n = 0;
        if ((i & 0xFFFF0000) == 0) {
            n += 16;
            i <<= 16;
        }
        if ((i & 0xFF000000) == 0) {
            n += 8;
            i <<= 8;
        }
        // Shifts until the top set bit reaches the sign position.
        while (i > 0) {
            ++n;
            i <<= 1;
        }
        return n;
    }

    static long shiftRightRounded(long x, int n) {
        // Rounds to nearest: adds 1 if the highest bit shifted out is 1,
        // except on an exact tie (shifted-out part 1000...0) with an even result
        if (n > 64) {
            return 0;
        }
        long r0;
        if (n == 64) {
            r0 = 0;
        } else {
            r0 = x >>> n;
            x = x << 64 - n;
        }
        // n = 0 shifts nothing out (x << 64 would be x << 0)
        boolean shiftedOutIsOne = n > 0 && x < 0;
        return shiftedOutIsOne && !(x == Long.MIN_VALUE && (r0 & 1) == 0) ? r0 + 1
                : r0;
    }

    static int numberOfLeadingZerosLong(long u) {
        final int hi = (int) (u >> 32);
        final int lo = (int) u;
        int n;
        // The low word is counted only when the high word is 0. A negative low word counts 0,
        // giving 32. E.g. u = 1 gives 63.
        if (hi == 0) {
            n = numberOfLeadingZeros(lo);
            n += 32;
        } else {
            n = numberOfLeadingZeros(hi);
        }
        return n;

    }
}
