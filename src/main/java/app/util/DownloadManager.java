/*
 * Starts file downloads with the FileDownloader library and forwards every task event to
 * registered listeners. One shared instance exists, built on the first getInstance call through
 * the holder class. Every download uses the same internal callback, which passes pending,
 * progress, paused, completed, warn and error events alike to notifyTask, so listeners must read
 * the task's status to tell them apart.
 */
package app.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

public class DownloadManager {
    private FileDownloadListener callback = new FileDownloadListener() {
        @Override
        protected void warn(BaseDownloadTask task) {
            DownloadManager.this.notifyTask(task);
        }

        @Override
        protected void pending(BaseDownloadTask task, int offset, int rangeId) {
            DownloadManager.this.notifyTask(task);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            DownloadManager.this.notifyTask(task);
        }

        @Override
        protected void paused(BaseDownloadTask task, int i, int rangeId) {
            DownloadManager.this.notifyTask(task);
        }

        @Override
        protected void progress(BaseDownloadTask task, int blockId, int rangeId) {
            DownloadManager.this.notifyTask(task);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            DownloadManager.this.notifyTask(task);
        }
    };
    private ArrayList<Listener> listeners = new ArrayList<>();

    public interface Listener {
        void onTask(BaseDownloadTask downloadTask);
    }

    private static final class InstanceHolder {
        private static final DownloadManager instance = new DownloadManager();
    }

    public static DownloadManager getInstance() {
        return InstanceHolder.instance;
    }

    private void notifyTask(BaseDownloadTask task) {
        // Iterating over a copy lets a listener add or remove listeners during onTask without
        // breaking the loop.
        for (Listener listener : (List<Listener>) this.listeners.clone()) {
            listener.onTask(task);
        }
    }

    public void addListener(Listener listener) {
        // Duplicates, as judged by equals, are ignored, so one listener is not notified twice for
        // one event.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void downloadIfAbsent(String id, String path) {
        // Starts only when the engine reports the download of this id and path as paused.
        if (FileDownloader.getImpl().getStatus(id, path) == FileDownloadStatus.paused) {
            startDownload(id, path);
        }
    }

    public void clearListeners() {
        this.listeners.clear();
    }

    public boolean removeListener(Listener listener) {
        return this.listeners.remove(listener);
    }

    public void startDownload(String id, String path) {
        // Any old file at path is deleted first, and the task forces a fresh download, retries up
        // to twice and throttles progress and speed updates. A failure to create or start the task
        // is swallowed, so no listener hears of it.
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileDownloader.getImpl().create(id).setPath(path).setListener(this.callback).setForceReDownload(true).setAutoRetryTimes(2).setCallbackProgressMinInterval(300).setMinIntervalUpdateSpeed(400).start();
        } catch (Exception e) {
        }
    }
}
