package com.calbedor.uianalysis;

import java.util.ArrayDeque;
import java.util.Deque;

/** The last pages the user visited (at most MAX_SIZE), oldest first, for crash and error reports. */
public class VisitPathQueue {
    private static final int MAX_SIZE = 20;
    private static final VisitPathQueue sInstance = new VisitPathQueue();
    private final Deque<String> mPath = new ArrayDeque<>();

    public static VisitPathQueue getInstance() {
        return sInstance;
    }

    public synchronized void add(String pageName) {
        if (pageName == null) {
            return;
        }
        if (mPath.size() >= MAX_SIZE) {
            mPath.pollFirst();
        }
        mPath.addLast(pageName);
    }

    public synchronized String getVisitPathString() {
        return String.join(" > ", mPath);
    }
}
