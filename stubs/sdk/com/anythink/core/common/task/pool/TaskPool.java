// Stand-in for the Taku SDK task pool (com.anythink.core.common.task.pool.TaskPool): runs tasks on a small thread pool.
package com.anythink.core.common.task.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskPool {
    private static final TaskPool INSTANCE = new TaskPool();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static TaskPool getInstance() {
        return INSTANCE;
    }

    public void execute(TaskWorker worker, int type) {
        executor.execute(worker);
    }
}
