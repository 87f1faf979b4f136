// Stand-in for the Taku SDK background task (com.anythink.core.common.task.pool.TaskWorker).
package com.anythink.core.common.task.pool;

public abstract class TaskWorker implements Runnable {
}
