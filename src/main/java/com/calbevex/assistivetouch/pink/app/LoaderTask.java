/*
 * Runs doInBackground on a shared cached thread pool, wrapped in a FutureTask. When the future
 * finishes, done() posts the result to the main thread's Handler. onPostExecute then runs there,
 * unless cancel() was called first. Each instance owns one future, so execute is meant to be
 * called once.
 */
package com.calbevex.assistivetouch.pink.app;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * A small AsyncTask: doInBackground runs on a worker thread (a BaseTask inside a FutureTask),
 * onPostExecute on the main thread with its result, unless the task was cancelled first.
 */
abstract class LoaderTask {

    private static final Executor EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Posting to the main looper is what puts onPostExecute on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final FutureTask<Object> future;

    LoaderTask() {
        BaseTask<Void, Object> worker = new BaseTask<Void, Object>() {
            @Override
            public Object call() {
                return doInBackground();
            }
        };
        future = new FutureTask<Object>(worker) {
            @Override
            protected void done() {
                // A cancelled task gets no result and no onPostExecute.
                if (isCancelled()) {
                    return;
                }
                try {
                    // get() does not block here because done() runs after the task has finished.
                    final Object result = get();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because cancel() can arrive between the post and the
                            // moment the main thread runs it. The future field is set in the
                            // constructor, before execute can start the task.
                            if (!future.isCancelled()) {
                                onPostExecute(result);
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    // An exception thrown from doInBackground ends up here; it is logged and
                    // onPostExecute is not called.
                    e.printStackTrace();
                } catch (CancellationException e) {
                    // cancelled while finishing
                }
            }
        };
    }

    protected abstract Object doInBackground();

    protected void onPostExecute(Object result) {
    }

    public final void execute() {
        EXECUTOR.execute(future);
    }

    public final void cancel() {
        // true interrupts the worker thread if doInBackground is still running.
        future.cancel(true);
    }
}
