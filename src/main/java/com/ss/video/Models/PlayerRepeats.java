/*
 * Callback that receives the index of a selected tab.
 */
package com.ss.video.Models;

public interface PlayerRepeats {
    void tabSelected(int Index);
}
