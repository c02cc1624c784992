package com.calbedor.videoimageloader.cache.memory.impl;

/** A memory cache of weakly held bitmaps. */
public class WeakMemoryCache extends com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache {
}
