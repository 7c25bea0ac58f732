/*
 * Writes byte arrays to private app files on an executor and reports each write through a callback
 * posted via the Poster. save stores the callback in pendingCallbacks, keyed by its SaveTask, and
 * then queues the task. When the write finishes, the posted runnable removes that entry and calls
 * onSaved. cancel removes an entry early: the file is still written, but no callback fires.
 */
package com.selvimex.core.android.util;

import com.selvimex.core.android.util.log.CoreLog;

import android.content.Context;


import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncFileSaver implements FileSaver {

    private Context appContext;
    private ExecutorService executor;
    private Poster poster;
    /**
     * Keyed by SaveTask identity, because SaveTask does not override equals or hashCode. An entry
     * lives from save until its result is delivered or cancel removes it.
     */
    private Map<SaveTask, SaveCallback> pendingCallbacks;

    public AsyncFileSaver(Context context, ExecutorService executor) {
        this.appContext = context;
        this.executor = executor;
        this.poster = new MainThreadExecutor();
        this.pendingCallbacks = new HashMap<SaveTask, SaveCallback>();
    }

    public static AsyncFileSaver create(Context context, int threadCount) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(threadCount, threadCount,
                0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        // A fixed pool of threadCount threads with an unbounded queue. Tasks the executor rejects
        // are dropped without an exception.
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
        return new AsyncFileSaver(context, executor);
    }

    @Override
    public void save(String name, byte[] data, SaveCallback callback) {
        SaveTask task = new SaveTask(name, data);
        // The callback is registered before execute, so it is already in the map before the task
        // can finish.
        pendingCallbacks.put(task, callback);
        executor.execute(task);
    }

    public void cancel(SaveCallback callback) {
        // Compares by reference and stops at the first match. If one callback was passed to
        // several saves, each cancel call detaches only one of them.
        for (Map.Entry<SaveTask, SaveCallback> entry : pendingCallbacks.entrySet()) {
            if (callback == entry.getValue()) {
                pendingCallbacks.remove(entry.getKey());
                CoreLog.debug("CORE_ASYNC_FILE_SAVER", "Found callback, and will cancel it.");
                break;
            }
        }
    }

    private class SaveTask implements Runnable {

        private final String fileName;
        private final byte[] data;

        public SaveTask(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }

        private void writeFile(String fileName, byte[] data) throws IOException {
            FileOutputStream fos = AsyncFileSaver.this.appContext.openFileOutput(fileName,
                    Context.MODE_PRIVATE);
            fos.write(data);
            fos.close();
        }

        @Override
        public void run() {
            final SaveResult result = new SaveResult();
            try {
                writeFile(fileName, data);
            } catch (IOException e) {
                result.setError(e);
            }
            poster.post(new Runnable() {
                @Override
                public void run() {
                    // The key is missing when cancel removed it first; in that case the result is
                    // dropped silently.
                    if (pendingCallbacks.containsKey(SaveTask.this)) {
                        pendingCallbacks.remove(SaveTask.this).onSaved(result);
                    }
                }
            });
        }
    }
}
