/*
 * Tests the youtube screen behind the dashboard's third tab. The setup plays a.mp3 from the
 * Folders tab and then selects tab 2, which must stop the player and put youtube on top. The tests
 * check the failed ad load, the mobile site and its progress bar, the full-screen video path
 * through BrowserWebViewClient, and how back leaves the dashboard on tab 1.
 */
package com.video.vs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.example.jean.jcplayer.view.JcPlayerView;
import com.google.android.material.tabs.TabLayout;
import com.video.vs.ui.main.BrowserWebViewClient;
import com.video.vs.ui.main.FolderTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class YouTubeTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh Host and no volumes or
     * activities carry over.
     */
    private final Host host = new Host();
    private Dashboard dashboard;

    @Before
    public void dashboardOnTheYouTubeTab() throws Exception {
        File phone = host.addVolume("phone", null);
        FolderTabTest.files(phone, "a.mp3");
        host.startMediaStore(phone);
        dashboard = host.dashboard();
        View page = Host.page(dashboard, FolderTab.class).getView();
        // Tapping the row's holder starts the player, and the setup checks that it plays, so the
        // later assertFalse shows that leaving for tab 2 stops it.
        Host.row(Host.list(Host.page(dashboard, FolderTab.class)), "a.mp3").findViewById(R.id.layHolder).performClick();
        host.idle();
        assertTrue(((JcPlayerView) page.findViewById(R.id.jcplayer)).isPlaying());
        tabs().getTabAt(2).select();
        host.idle();
        assertFalse(((JcPlayerView) page.findViewById(R.id.jcplayer)).isPlaying());
    }

    private TabLayout tabs() {
        return dashboard.findViewById(R.id.tabs);
    }

    @Test
    public void youTubeTabAsksForAnAdAndOpensTheMobileSiteWithProgress() {
        // The ad stubs fail every load, and the app's listener logs "ad loaded failed" under this
        // tag.
        assertTrue(ShadowLog.getLogsForTag("Custom log ===").stream().anyMatch(log -> log.msg.equals("ad loaded failed")));
        youtube screen = (youtube) host.top();
        WebView web = screen.findViewById(R.id.webView);
        assertEquals("https://m.youtube.com", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // A progress of 40 fed through the chrome client must reach the progress bar unchanged.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, ((ProgressBar) screen.findViewById(R.id.progressBar)).getProgress());
    }

    @Test
    public void fullScreenVideoShowsInLandscapeAndBackLeavesItOnTheScreen() {
        youtube screen = (youtube) host.top();
        BrowserWebViewClient chrome = (BrowserWebViewClient) shadowOf((WebView) screen.findViewById(R.id.webView)).getWebChromeClient();
        FrameLayout video = new FrameLayout(screen);
        // Going full screen hides nonVideoLayout, moves the video into the shown videoLayout and
        // requests landscape; back then leaves full screen without finishing the screen, restoring
        // portrait and the web view.
        chrome.onShowCustomView(video, () -> { });
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.nonVideoLayout).getVisibility());
        assertSame(screen.findViewById(R.id.videoLayout), video.getParent());
        assertTrue(((ViewGroup) video.getParent()).isShown());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertSame(screen, host.back());
        assertFalse(screen.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertTrue(screen.findViewById(R.id.webView).isShown());
    }

    @Test
    public void backFinishesTheScreenAndSelectsTabOne() {
        youtube screen = (youtube) host.top();
        assertSame(dashboard, host.back());
        assertTrue(screen.isDestroyed());
        assertEquals(1, tabs().getSelectedTabPosition());
        // Selecting tab 2 again and backing out of the new youtube screen also ends on tab 1.
        tabs().getTabAt(2).select();
        host.idle();
        assertSame(dashboard, host.back());
        assertEquals(1, tabs().getSelectedTabPosition());
    }

    @Test
    public void dashboardBackOnTheYouTubeTabSelectsTabOne() {
        // Finishing youtube directly, rather than through back, leaves tab 2 selected; only the
        // dashboard's own back then moves to tab 1.
        host.top().finish();
        assertSame(dashboard, host.idle());
        assertEquals(2, tabs().getSelectedTabPosition());
        host.back();
        assertEquals(1, tabs().getSelectedTabPosition());
    }
}
