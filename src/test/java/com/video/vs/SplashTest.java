/*
 * Runs Splash through Host twice: with storage granted, Splash must give way to the three-tab
 * dashboard at exactly five seconds; with storage denied, it must stay on top and show a toast.
 */
package com.video.vs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void grantedStorageLandsOnDashboardAfterFiveSeconds() throws Exception {
        Host host = new Host();
        host.addVolume("phone", null);
        host.startMediaStore();
        Splash splash = (Splash) host.launch(true);
        // At 4.9 s Splash is still on top, and the next 100 ms cross the 5 s mark, so Dashboard's
        // tab bar is found on the new top activity.
        assertSame(splash, host.idle(4_900));
        TabLayout tabs = host.idle(100).findViewById(R.id.tabs);
        assertTrue(splash.isDestroyed());
        assertEquals("Folders", tabs.getTabAt(0).getText());
        assertEquals("Favourites", tabs.getTabAt(1).getText());
        assertEquals("YouTube", tabs.getTabAt(2).getText());
    }

    @Test
    public void deniedStorageStaysOnSplashWithAToast() {
        Host host = new Host();
        // No volume or media store is set up here, and even 10 s of idling leaves Splash on top.
        Splash splash = (Splash) host.launch(false);
        assertSame(splash, host.idle(10_000));
        assertEquals("Without permission app does not start please accept permissions !!", Host.toast());
    }
}
