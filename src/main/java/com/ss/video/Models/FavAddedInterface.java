/*
 * Callback with one no-argument method, called when an item has been added.
 */
package com.ss.video.Models;

public interface FavAddedInterface {

    public void itemAdded();
}
