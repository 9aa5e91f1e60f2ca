// Stand-in for the ExoPlayer 2.9 download classes, written for this project: only what the app uses.
package com.google.android.exoplayer2.offline;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs download and remove actions one at a time on a background thread. A download saves the
 * content of the action's URI to a file of the download directory; a remove deletes that file.
 * Listeners hear of every task state on the main thread. The methods are called on the main
 * thread.
 */
public final class DownloadManager {

    /**
     * Hears of the tasks, on the main thread.
     */
    public interface Listener {

        void onTaskStateChanged(DownloadManager downloadManager, TaskState taskState);

        /**
         * No task runs and none will start until more actions come or downloads start.
         */
        void onIdle(DownloadManager downloadManager);
    }

    /**
     * A snapshot of one task.
     */
    public static final class TaskState {

        public static final int STATE_QUEUED = 0;
        public static final int STATE_STARTED = 1;
        public static final int STATE_COMPLETED = 2;
        public static final int STATE_CANCELED = 3;
        public static final int STATE_FAILED = 4;

        /** The percentage while the size of the content is not known. */
        public static final float PERCENTAGE_UNSET = -1f;

        public final int taskId;
        public final DownloadAction action;
        /** One of the STATE_ constants. */
        public final int state;
        /** 0 to 100, or {@link #PERCENTAGE_UNSET}. */
        public final float downloadPercentage;
        public final long downloadedBytes;
        /** Why the task failed; null unless {@link #STATE_FAILED}. */
        public final Throwable error;

        private TaskState(int taskId, DownloadAction action, int state, float downloadPercentage,
                          long downloadedBytes, Throwable error) {
            this.taskId = taskId;
            this.action = action;
            this.state = state;
            this.downloadPercentage = downloadPercentage;
            this.downloadedBytes = downloadedBytes;
            this.error = error;
        }
    }

    private static final int BUFFER_SIZE = 16 * 1024;
    private static final int TIMEOUT_MILLIS = 15000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    private final List<Task> tasks = new ArrayList<>();
    private File downloadDirectory;
    private int nextTaskId;
    private boolean downloadsStopped = true;

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public File getDownloadDirectory() {
        return downloadDirectory;
    }

    public void setDownloadDirectory(File downloadDirectory) {
        this.downloadDirectory = downloadDirectory;
    }

    /**
     * Queues {@code action}. A download of a URI already queued or running gives that task back;
     * a remove cancels the downloads of its URI first.
     *
     * @return the id of the task.
     */
    public int handleAction(DownloadAction action) {
        if (downloadDirectory == null) {
            throw new IllegalStateException("No download directory set");
        }
        for (Task task : new ArrayList<>(tasks)) {
            if (!task.action.uri.equals(action.uri) || task.action.isRemoveAction) {
                continue;
            }
            if (!action.isRemoveAction) {
                return task.id;
            }
            task.stopRequested = true;
            task.state = TaskState.STATE_CANCELED;
            tasks.remove(task);
            notifyTaskStateChanged(task);
        }
        Task task = new Task(nextTaskId++, action);
        tasks.add(task);
        notifyTaskStateChanged(task);
        maybeStartTask();
        return task.id;
    }

    /**
     * Lets queued tasks run.
     */
    public void startDownloads() {
        downloadsStopped = false;
        maybeStartTask();
    }

    /**
     * Holds the queue; a running task is interrupted and queued again, to start over later.
     */
    public void stopDownloads() {
        downloadsStopped = true;
        for (Task task : tasks) {
            if (task.state == TaskState.STATE_STARTED) {
                task.stopRequested = true;
            }
        }
    }

    /**
     * Whether nothing runs and nothing is about to run.
     */
    public boolean isIdle() {
        for (Task task : tasks) {
            if (task.state == TaskState.STATE_STARTED
                    || (task.state == TaskState.STATE_QUEUED && !downloadsStopped)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The tasks that are queued or running.
     */
    public TaskState[] getAllTaskStates() {
        TaskState[] states = new TaskState[tasks.size()];
        for (int i = 0; i < states.length; i++) {
            states[i] = tasks.get(i).getTaskState();
        }
        return states;
    }

    private void maybeStartTask() {
        if (downloadsStopped) {
            return;
        }
        Task next = null;
        for (Task task : tasks) {
            if (task.state == TaskState.STATE_STARTED) {
                return;
            }
            if (next == null && task.state == TaskState.STATE_QUEUED) {
                next = task;
            }
        }
        if (next != null) {
            next.state = TaskState.STATE_STARTED;
            next.stopRequested = false;
            next.downloadedBytes = 0;
            next.totalBytes = -1;
            notifyTaskStateChanged(next);
            executor.execute(next);
        }
    }

    private void onTaskFinished(Task task, Throwable error) {
        if (task.state == TaskState.STATE_CANCELED) {
            // Already reported and dropped when its URI was removed.
            return;
        }
        if (task.stopRequested) {
            task.state = TaskState.STATE_QUEUED;
            task.stopRequested = false;
            notifyTaskStateChanged(task);
        } else {
            task.state = error == null ? TaskState.STATE_COMPLETED : TaskState.STATE_FAILED;
            task.error = error;
            tasks.remove(task);
            notifyTaskStateChanged(task);
        }
        maybeStartTask();
        if (isIdle()) {
            for (Listener listener : listeners) {
                listener.onIdle(this);
            }
        }
    }

    private void notifyTaskStateChanged(Task task) {
        TaskState taskState = task.getTaskState();
        for (Listener listener : listeners) {
            listener.onTaskStateChanged(this, taskState);
        }
    }

    private File getTargetFile(Uri uri) {
        String name = uri.getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = "download";
        }
        // The hash keeps equal file names of different URIs apart.
        name = Integer.toHexString(uri.toString().hashCode()) + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        return new File(downloadDirectory, name);
    }

    private final class Task implements Runnable {

        final int id;
        final DownloadAction action;
        final File targetFile;
        // Main thread only.
        int state = TaskState.STATE_QUEUED;
        Throwable error;
        // Written by the download thread, read for the progress.
        volatile long downloadedBytes;
        volatile long totalBytes = -1;
        volatile boolean stopRequested;

        Task(int id, DownloadAction action) {
            this.id = id;
            this.action = action;
            this.targetFile = getTargetFile(action.uri);
        }

        TaskState getTaskState() {
            float percentage;
            if (state == TaskState.STATE_COMPLETED) {
                percentage = 100f;
            } else if (totalBytes > 0) {
                percentage = downloadedBytes * 100f / totalBytes;
            } else {
                percentage = TaskState.PERCENTAGE_UNSET;
            }
            return new TaskState(id, action, state, percentage, downloadedBytes, error);
        }

        @Override
        public void run() {
            Throwable failure = null;
            try {
                if (action.isRemoveAction) {
                    remove();
                } else {
                    download();
                }
            } catch (Throwable e) {
                failure = e;
            }
            final Throwable result = failure;
            handler.post(() -> onTaskFinished(this, result));
        }

        private void download() throws IOException {
            File partFile = new File(targetFile.getPath() + ".part");
            File directory = targetFile.getParentFile();
            if (directory != null && !directory.isDirectory() && !directory.mkdirs()) {
                throw new IOException("Cannot create " + directory);
            }
            URLConnection connection = new URL(action.uri.toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            try {
                if (connection instanceof HttpURLConnection) {
                    int code = ((HttpURLConnection) connection).getResponseCode();
                    if (code < 200 || code > 299) {
                        throw new IOException("HTTP " + code + " for " + action.uri);
                    }
                }
                totalBytes = connection.getContentLength();
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(partFile)) {
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (stopRequested) {
                            throw new InterruptedIOException("Download stopped");
                        }
                        out.write(buffer, 0, read);
                        downloadedBytes += read;
                    }
                }
            } catch (IOException e) {
                partFile.delete();
                throw e;
            } finally {
                if (connection instanceof HttpURLConnection) {
                    ((HttpURLConnection) connection).disconnect();
                }
            }
            if (targetFile.exists() && !targetFile.delete() || !partFile.renameTo(targetFile)) {
                partFile.delete();
                throw new IOException("Cannot write " + targetFile);
            }
        }

        private void remove() throws IOException {
            new File(targetFile.getPath() + ".part").delete();
            if (targetFile.exists() && !targetFile.delete()) {
                throw new IOException("Cannot delete " + targetFile);
            }
        }
    }
}
