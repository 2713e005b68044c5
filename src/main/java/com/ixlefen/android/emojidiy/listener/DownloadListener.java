/*
 * Callback pair reporting either a finished download or an error.
 */
package com.ixlefen.android.emojidiy.listener;

public interface DownloadListener {
    void onDownload();

    void onError();
}
