/*
 * Callback for the app definition download: success with the app or a null, or failure with a
 * text. A failure carries a message already looked up in the vocabulary.
 */
package cz.nordevio.adamviewer.listener;

import cz.nordevio.adamviewer.model.MobileApps;

/**
 * Receives the downloaded app definition; mobileApps is null when the reply could not be used.
 */
public interface OnJsonDownloadListener {
    void onJsonDownload(MobileApps mobileApps);

    void onErrorDownload(String errorMessage);
}
