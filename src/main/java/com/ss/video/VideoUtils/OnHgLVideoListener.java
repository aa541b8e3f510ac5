/*
 * Declares a single no-argument callback, onVideoPrepared, for implementers.
 */
package com.ss.video.VideoUtils;

public interface OnHgLVideoListener {
    void onVideoPrepared();
}
