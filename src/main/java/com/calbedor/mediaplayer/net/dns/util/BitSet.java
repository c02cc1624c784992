/*
 * Packs up to 32 flags into one int, indexed by bit position; set and clear return this for
 * chaining, and value exposes the raw int.
 */
package com.calbedor.mediaplayer.net.dns.util;

public final class BitSet {

    private int set = 0;

    public BitSet set(int position) {
        // Java uses only the low five bits of a shift count, so position 32 lands on bit 0 again.
        set |= 1 << position;
        return this;
    }

    public boolean isSet(int position) {
        return (set & (1 << position)) != 0;
    }

    public boolean noneIsSet(int position) {
        return set == 0;
    }

    public boolean allIsSet(int position) {
        return set + 1 == 1 << position;
    }

    /**
     * 二分法计算前导零个数，作用于副本，不改变当前值
     */
    public int leadingZeros() {
        // Halves the search window at each step. For set 0x100, n becomes 32 because the high half
        // is empty, then 24 after the shift by 8 leaves x as 1, and the final n - x gives 23.
        int x = set;
        int n = 16;
        int y = x >> 16;
        if (y != 0) {
            x = y;
        } else {
            n = 32;
        }
        y = x >> 8;
        if (y != 0) {
            n -= 8;
            x = y;
        }
        y = x >> 4;
        if (y != 0) {
            n -= 4;
            x = y;
        }
        y = x >> 2;
        if (y != 0) {
            n -= 2;
            x = y;
        }
        if (x >> 1 != 0) {
            return n - 2;
        }
        return n - x;
    }

    public BitSet clear() {
        set = 0;
        return this;
    }

    public int value() {
        return set;
    }

}
