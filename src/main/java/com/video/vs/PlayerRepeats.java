/*
 * Tab-change callback; Dashboard passes 3 when its tab 2 is selected.
 */
package com.video.vs;

public interface PlayerRepeats {
    public void tabSelected(int position);
}
