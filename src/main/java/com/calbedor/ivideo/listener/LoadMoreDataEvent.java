package com.calbedor.ivideo.listener;

/** Asked by the swipe feed for more videos when it nears the end of its list. */
public interface LoadMoreDataEvent {
    /** @return whether more data may still come (false stops further requests) */
    boolean loadMoreEvent();
}
