/*
 * Reads the Java runtime's heap figures and converts them from bytes to megabytes. They come
 * either as one MemoryInfos snapshot or as single values, which MemoryWatcher uses to compute the
 * share of the maximum heap in use.
 */
package com.calbedor.mainlib.common.memory.watcher;

public class MemoryAllocatorUtils {

    public static MemoryInfos getMemoryInfos() {
        MemoryInfos memoryInfos = new MemoryInfos();

        // Dividing by 1024*1024 gives megabytes, so 268435456 bytes becomes 256.0.
        memoryInfos.maxMemory = (float)(1.0 * Runtime.getRuntime().maxMemory() / (1024.0 * 1024));// 得到最大内存
        memoryInfos.totalMemory = (float)(1.0 * Runtime.getRuntime().totalMemory() / (1024.0 * 1024));// 得到当前总内存
        memoryInfos.freeMemory = (float)(1.0 * Runtime.getRuntime().freeMemory() / (1024.0 * 1024));// 得到当前空闲内存

        // Used is the taken part of the currently reserved heap, and totalFreeMemory is what
        // remains up to the maximum, counting heap not yet reserved: max 256, total 64, free 16
        // gives used 48 and totalFreeMemory 208.
        memoryInfos.usedMemory = memoryInfos.totalMemory - memoryInfos.freeMemory;
        memoryInfos.totalFreeMemory = memoryInfos.maxMemory - memoryInfos.usedMemory;

        return memoryInfos;
    }

    public static String getMemory() {
        MemoryInfos memoryInfos = getMemoryInfos();
        return memoryInfos.toString();
    }

    /**
     * The maximum amount of memory that the Java virtual machine will attempt to use.
     * If there is no inherent limit then the value Long.MAX_VALUE will be returned. ///返回Java虚拟机试图使用的最大内存量。
     *
     * 如果没有固有按限制，则返回值Long.MAX_VALUE
     */
    public static float getMaxMemoryInMB() {
        return (float)(1.0 * Runtime.getRuntime().maxMemory() / (1024.0 * 1024));// 得到最大内存
    }

    /**
     * 当前已使用内存
     */
    public static float getUsedMemoryInMB() {
        float totalMemory = (float)(1.0 * Runtime.getRuntime().totalMemory() / (1024.0 * 1024));// 得到当前总内存
        float freeMemory = (float)(1.0 * Runtime.getRuntime().freeMemory() / (1024.0 * 1024));// 得到当前空闲内存
        return totalMemory - freeMemory;
    }

    /**
     * Each helper queries Runtime on its own, so this difference comes from separate readings that
     * may shift between the two calls.
     */
    public static float getTotalFreeMemoryInMB() {
        return getMaxMemoryInMB() - getUsedMemoryInMB();
    }


    static class MemoryInfos {
        public float totalFreeMemory;//剩余空间
        public float maxMemory;//最大空间

        public float totalMemory;
        public float freeMemory;
        public float usedMemory;//当前使用空间

        @Override
        public String toString() {
            return "MemoryInfos{" +
                    "totalFreeMemory=" + totalFreeMemory +
                    ", maxMemory=" + maxMemory +
                    ", totalMemory=" + totalMemory +
                    ", freeMemory=" + freeMemory +
                    ", usedMemory=" + usedMemory +
                    '}';
        }
    }

}
