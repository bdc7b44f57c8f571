/*
 * Single-method callback, itemAdded, with no arguments or result.
 */
package com.video.vs;

public interface FavAddedInterface {
    void itemAdded();
}
