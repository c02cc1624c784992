package com.calbedor.ums;

import com.calbedor.ums.tasks.TaskRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the SDK's tasks one after another on a single background thread, in the order added. */
public class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void addTask(TaskRunnable task) {
        if (task != null) {
            mExecutor.execute(task);
        }
    }
}
