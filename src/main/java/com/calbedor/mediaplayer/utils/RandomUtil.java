/*
 * Hands out distinct random ints from a half-open range, remembering every value returned in a set
 * until clearSet empties it.
 */
package com.calbedor.mediaplayer.utils;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class RandomUtil {
    private final Set<Integer> mSet = new HashSet<Integer>();
    private int mMinInt, mMaxInt;

    public RandomUtil(int minInt, int maxInt) {
        mMinInt = minInt;
        mMaxInt = maxInt;
    }

    /**
     * @return [mMinInt, mMaxInt) 内尚未返回过的随机值，全部取完后返回 -1
     */
    public int getRandom() {
        // The range size must be positive or nextInt throws; with min 0 and max 3, only 0, 1 and 2
        // can come back.
        int target = new Random().nextInt(mMaxInt - mMinInt) + mMinInt;
        boolean hasUnused = true;

        while (hasUnused) {
            if (!mSet.contains(target)) {
                mSet.add(target);
                return target;
            }
            // Once the set holds every value in the range, the loop ends and -1 is returned; until
            // then it keeps drawing, so the last free value may take many tries.
            target = new Random().nextInt(mMaxInt - mMinInt) + mMinInt;
            //已经随机到mMaxInt-mMinInt次，不会再出现新值
            if (mSet.size() == mMaxInt - mMinInt)
                hasUnused = false;
        }
        return -1;
    }

    public void clearSet() {
        mSet.clear();
    }

}
