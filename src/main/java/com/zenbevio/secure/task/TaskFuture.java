/*
 * Reacts to the completion of a BackgroundTask's future: done reads the outcome and asks the owner
 * to post it, which the owner does only when its worker never started. A failure inside
 * doInBackground is rethrown as a RuntimeException carrying the original cause. An interruption is
 * only logged, and a cancellation offers a null result.
 */
package com.zenbevio.secure.task;

import com.zenbevio.secure.util.LogUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class TaskFuture extends FutureTask {
    final BackgroundTask owner;

    TaskFuture(BackgroundTask owner, Callable callable) {
        super(callable);
        this.owner = owner;
    }

    @Override
    protected void done() {
        try {
            owner.postResultIfNotInvoked(get());
        } catch (InterruptedException e) {
            LogUtil.log("AsyncTask", "An error occured while executing doInBackground()", e);
        } catch (ExecutionException e) {
            throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
        } catch (CancellationException e) {
            owner.postResultIfNotInvoked(null);
        }
    }
}
