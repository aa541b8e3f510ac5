/*
 * Four callbacks share one signature (source RangeSeekBarView, index and float value), covering
 * creation and the start, progress and stop of a seek.
 */
package com.ss.video.VideoUtils;

public interface OnRangeSeekBarListener {


    void onCreate(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeek(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeekStart(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onSeekStop(RangeSeekBarView rangeSeekBarView, int index, float value);
}
