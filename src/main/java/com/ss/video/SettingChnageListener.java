/*
 * Declares a single callback, settingChanged, which is handed an int position.
 */
package com.ss.video;

public interface SettingChnageListener {
    void settingChanged(int pos);
}
