package com.Renrivo.android.utils.thread;

import android.os.AsyncTask;

/**
 * Runs AsyncTasks on the shared thread pool, so that tasks do not wait for each other.
 */
public final class TaskExecutor
{
    private TaskExecutor()
    {
    }

    @SafeVarargs
    public static <P> void executeAsyncTask(AsyncTask<P, ?, ?> _task, P... _params)
    {
        _task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, _params);
    }
}
