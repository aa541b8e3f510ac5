/*
 * Declares one callback passing a time, a maximum and a float scale.
 */
package com.ss.video.VideoUtils;

public interface OnProgressVideoListener {

    void updateProgress(int time, int max, float scale);
}
