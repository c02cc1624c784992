package com.calbedor.business.permission;

/** Lets a rationale go on with the request (execute) or drop it (cancel). */
public interface RequestExecutor {
    void execute();

    void cancel();
}
