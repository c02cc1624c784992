/*
 * Hands out lazily created shared request queues: a default one, one with infinite threads, an
 * extra one and, through a deprecated method, one per string key, all created under the class
 * lock.
 */
package com.calbedor.net.core;

import com.calbedor.net.AHRequestQueue;
import com.calbedor.net.tools.L;

import java.util.HashMap;
import java.util.Map;

public class AHReqQueueFactory {

  private static Map<String, AHRequestQueue> queueMap = new HashMap<>();
  private static AHRequestQueue queue;
  private static AHRequestQueue extraQueue;
  private static AHRequestQueue infiniteQueue;

  public synchronized static AHRequestQueue getDefaultReqQueue() {

    if (queue == null) {
      queue = new AHRequestQueue(true);
    } else {
      L.ii("使用默认的请求队列");
    }

    return queue;
  }

  /**
   * 无限线程的请求队列
   * */
  public synchronized static AHRequestQueue getDefaultInfiniteReqQueue() {

    // Kept apart from the queue of getDefaultReqQueue. Infinite threads are enabled when this
    // queue is created; an existing queue is returned as it is.
    if (infiniteQueue == null) {
      infiniteQueue = new AHRequestQueue(true);
      infiniteQueue.setInfiniteThread(true);
    } else {
      L.ii("使用无队列异步请求");
    }

    return infiniteQueue;
  }

  public synchronized static AHRequestQueue getExtraReqQueue() {
    if (extraQueue == null) {
      extraQueue = new AHRequestQueue(true);
    } else {
      L.ii("使用额外的请求队列");
    }
    return extraQueue;
  }

  @Deprecated
  public synchronized static AHRequestQueue getRequestQueue(String key) {
    if (queueMap.containsKey(key)) {
      L.ii("创建了已有的网络队列:" + key);
      return queueMap.get(key);
    }
    AHRequestQueue queue = new AHRequestQueue();
    L.ii("创建了一个新的网络队列:" + key);
    queueMap.put(key, queue);
    return queue;
  }
}
