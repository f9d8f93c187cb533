/*
 * Holds one shared instance whose ConfiguredExecutor is the default for TaskImpl listeners
 * registered without an executor. It also derives pool sizes from the processor count.
 */
package tasks;

import executors.ConfiguredExecutor;

public final class TaskExecutors {
    public static final TaskExecutors instance = new TaskExecutors();
    public final ConfiguredExecutor executor;
    public static final int corePoolSize;
    public static final int maxPoolSize;

    static {
        int p = Runtime.getRuntime().availableProcessors();
        corePoolSize = p + 1;
        // For example, 4 processors give a core size of 5 and a maximum of 9.
        maxPoolSize = 2 * p + 1;
    }

    public TaskExecutors() {
        executor = new ConfiguredExecutor(2);
    }
}
