/*
 * Callbacks for an error message, a cancel, and a start carrying trim results.
 */
package com.ss.video.VideoUtils;

import android.net.Uri;

import java.io.File;

public interface OnTrimVideoListener {
    void onError(String message);

    void cancelAction();

    /**
     * The end position comes before the start position in this parameter order.
     */
    void startAction(Uri uri,File trimmedFile,String pojectFile,long endPosition,long startPosition,int folderId);
}
