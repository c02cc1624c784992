package com.calbedor.svideo.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The settings screen's cache size: megabytes with two decimals. */
public class CacheSizeFormatTest {

    @Test
    public void cacheSizeShowsHundredthsOfAMegabyte() {
        assertEquals("1.50M", CacheDataManager.Companion.getFormatSize(1536L * 1024));
        assertEquals("1.00M", CacheDataManager.Companion.getFormatSize(1029L * 1024));
    }
}
