package com.calbedor.business.videopreload;

/**
 * Supplies the key under which an item is cached.
 */
public interface Cacheable {
     String getCacheKey();
}
