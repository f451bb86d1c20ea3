/*
 * Runs a unit of work off the calling thread and hands its outcome back through one shared
 * Handler. executeOnExecutor moves the task from PENDING to RUNNING and calls onPreExecute. It
 * then stores the arguments in the worker and submits the FutureTask to the chosen executor. The
 * worker marks itself invoked, runs doInBackground and posts the result as a message. When the
 * future completes, TaskFuture posts a result only if the worker has not marked itself invoked.
 * The handler then calls finish, which picks onPostExecute or the cancel callback and marks the
 * task FINISHED.
 */
package com.zenbevio.secure.task;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask {

    /**
     * Message codes read by InternalHandler: RESULT ends the task through finish, and PROGRESS
     * passes the whole data array to onProgressUpdate.
     */
    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;

    /**
     * Holds at most 10 entries. The pool below starts threads beyond its 5 core threads only once
     * this queue is full, and it rejects work when 128 threads are busy and 10 tasks are waiting.
     */
    private static final BlockingQueue sPoolWorkQueue = new LinkedBlockingQueue(10);

    private static final ThreadFactory sThreadFactory = new TaskThreadFactory();

    public static final Executor threadPoolExecutor = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS,
            sPoolWorkQueue, sThreadFactory);

    public static final Executor serialExecutor = new SerialExecutor();

    /**
     * Executor used by execute2.
     */
    private static volatile Executor defaultExecutor = serialExecutor;

    /**
     * One handler serves every task. handleMessage runs on the Looper this handler was bound to
     * when the class was initialised, not on a pool thread.
     */
    private static final InternalHandler internalHandler = new InternalHandler();


    /**
     * Only moves forward: PENDING, then RUNNING in executeOnExecutor, then FINISHED in finish.
     */
    private volatile Status status = Status.PENDING;

    /**
     * cancel sets this before it cancels the future, so a finish that runs after cancel reports
     * the task as cancelled.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * Set as soon as the worker's call starts. TaskFuture.done reads it through
     * postResultIfNotInvoked so that it does not post a second result.
     */
    final AtomicBoolean taskInvoked = new AtomicBoolean();

    private final WorkerTask worker;

    private final FutureTask future;

    public BackgroundTask() {
        // runs on a pool thread and posts its result through the handler
        worker = new WorkerTask() {

            @Override
            public Object call() throws Exception {

                // Set before doInBackground, so if the future completes while this call is still
                // running, done does not post a result on top of this one.
                taskInvoked.set(true);
                return postResult(doInBackground(params));
            }

        };
        future = new TaskFuture(this, worker);

    }

    /**
     * Posts only for a task whose worker never started, for example one cancelled while it was
     * still queued. Such a task then finishes with a null result through the cancel path.
     */
    void postResultIfNotInvoked(Object result) {
        final boolean wasTaskInvoked = taskInvoked.get();
        if (!wasTaskInvoked) {
            postResult(result);
        }
    }

    /**
     * 通过InternalHandler投递结果
     */
    final Object postResult(Object result) {
        // Wraps the result in a one-element data array, which handleMessage unwraps with data[0].
        // Returning the result also makes it the future's value.
        Message message = internalHandler.obtainMessage(MESSAGE_POST_RESULT, new AsyncTaskResult(this, result));
        message.sendToTarget();
        return result;
    }

    private void finish(Object result) {
        if (isCancelled()) {
            onCancelledWithResult(result);
        } else {
            onPostExecute(result);
        }
        status = Status.FINISHED;
    }

    public final BackgroundTask executeOnExecutor(Executor executor, Object... datas) {

        // A task object runs only once: a second call throws whether the first run is still going
        // or has already finished.
        if (status != Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
            }
        }

        // Set before onPreExecute and before submission, so a second execute call made from
        // onPreExecute already fails.
        status = Status.RUNNING;

        onPreExecute();

        // Must be stored before submission, because the worker reads params when the pool thread
        // calls it.
        worker.params = datas;
        executor.execute(future);
        return this;
    }

    protected abstract Object doInBackground(Object... datas);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Object result) {
    }

    protected void onProgressUpdate(Object... values) {

    }

    protected void onCancelled() {

    }

    protected void onCancelledWithResult(Object result) {
        onCancelled();
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    /**
     * Returns what future.cancel returns, which is false if the future has already completed. The
     * flag is set either way, so if finish has not run yet, onCancelledWithResult runs instead of
     * onPostExecute.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled.set(true);
        return future.cancel(mayInterruptIfRunning);
    }

    public final BackgroundTask execute2(Object... datas) {
        return executeOnExecutor(defaultExecutor, datas);
    }

    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    private static abstract class WorkerTask implements Callable {

        Object[] params;
    }

    private static class InternalHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            final AsyncTaskResult result = (AsyncTaskResult) (msg.obj);
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    // Unwraps the single result stored by postResult.
                    result.task.finish(result.data[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    result.task.onProgressUpdate(result.data);
                    break;
                default:
                    break;
            }
        }
    }

    private static class SerialExecutor implements Executor {

        final TaskDeque tasks = new TaskDeque();
        Runnable active;


        /**
         * Takes the next queued runnable and starts it on the shared pool. When the queue is
         * empty, active becomes null, so the next execute call starts scheduling again.
         */
        protected synchronized void scheduleNext() {
            if ((active = (Runnable) tasks.poll()) != null) {
                threadPoolExecutor.execute(active);
            }
        }

        @Override
        public synchronized void execute(final Runnable r) {
            // Wraps the runnable together with this executor before queueing it. A new task is
            // handed to the pool here only when none is active.
            tasks.offer(new SerialRunnable(this, r));
            if (active == null) {
                scheduleNext();
            }
        }
    }

    private static class AsyncTaskResult {

        final BackgroundTask task;
        final Object[] data;

        AsyncTaskResult(BackgroundTask task, Object... data) {
            this.task = task;
            this.data = data;
        }
    }

}
