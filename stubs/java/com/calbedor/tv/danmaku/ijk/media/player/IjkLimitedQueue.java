// Stand-in for the ijkplayer library's bounded queue; written from its callers.
package com.calbedor.tv.danmaku.ijk.media.player;

import java.util.LinkedList;

/** A FIFO list that drops its oldest element once it holds more than limit elements. */
public class IjkLimitedQueue<E> extends LinkedList<E> {
    private final int mLimit;

    public IjkLimitedQueue(int limit) {
        mLimit = limit;
    }

    @Override
    public boolean add(E e) {
        boolean added = super.add(e);
        while (size() > mLimit) {
            removeFirst();
        }
        return added;
    }
}
