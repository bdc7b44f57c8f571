/*
 * One-method callback for a back press; Dashboard implements it.
 */
package com.video.vs;

public interface BackClickInterface {
    void backClicked();
}
