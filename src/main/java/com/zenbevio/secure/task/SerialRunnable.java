package com.zenbevio.secure.task;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;

/**
 * One task of the serial executor. After the task has run, whether it threw or not, the executor
 * is told to hand the next waiting task to the pool.
 * <p>
 * The executor is BackgroundTask's private SerialExecutor, a type this class cannot name, so its
 * scheduleNext() is reached by reflection.
 */
class SerialRunnable implements Runnable {

    private final Executor owner;
    private final Runnable task;

    SerialRunnable(Executor owner, Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            scheduleNext();
        }
    }

    private void scheduleNext() {
        try {
            Method method = owner.getClass().getDeclaredMethod("scheduleNext");
            method.setAccessible(true);
            method.invoke(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("serial executor has no scheduleNext()", e);
        }
    }
}
