/*
 * Declares one teardown callback, onDestroy, for trimmer views to implement.
 */
package com.ss.video.utils;

public interface IVideoTrimmerView {

  void onDestroy();

}
