package com.velrevan.search.executor;

/**
 * Provider class to get the {@link TaskExecutor} instance
 */
public class ExecutorProvider {
    public static TaskExecutor getExecutor(){
        return ExecutorHolder.INSTANCE;
    }

    /**
     * Lazy holder: the executor and its thread start only on the first getExecutor call.
     */
    private static class ExecutorHolder{
        private static final TaskExecutor INSTANCE = new HandlerExecutor("NF-cm-api-exec");
    }
}
