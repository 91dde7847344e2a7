package com.velrevan.search.executor;

/**
 * Interface for begin execution of code
 */
public interface TaskExecutor {
    /**
     * Runs the given task; when and on which thread is up to the implementation.
     */
    void execute(Runnable runnable);
}
