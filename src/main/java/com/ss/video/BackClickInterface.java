/*
 * A single callback, backClicked, that hands a Back press to its implementer.
 */
package com.ss.video;

public interface BackClickInterface {
    void backClicked();
}
