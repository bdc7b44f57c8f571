/*
 * Receives Dashboard's setting index: 0 Audio, 1 Video, 2 All.
 */
package com.video.vs;

public interface SettingChnageListener {
        public void settingChanged(int setting);
}
