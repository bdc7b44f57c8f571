/*
 * Drives the app from the command line. It builds storage volumes and a media store from system
 * properties, launches through Host, then replays a script of text steps, printing the top screen
 * after start-up and after each step. run maps each step name to an action on the top activity or
 * its current tab page, and page picks FolderTab for tab 0 and FEVTab for any other tab. print
 * reads the views of a Dashboard, VideoActivity or youtube screen, plus any open dialog and any
 * new toast. lastToast carries over between print calls.
 */
package com.video.vs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.video.vs.ui.main.BrowserWebViewClient;
import com.video.vs.ui.main.FEVTab;
import com.video.vs.ui.main.FolderTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * The start command (see README): the app as Android runs it, under Robolectric, on a folder of
 * media files made the device's external storage (-Dmedia, and -Dsd for an SD card). It launches
 * Splash with storage access granted, lets 5 s pass, then prints each screen, after each of the
 * user's steps (-Dsteps, separated by ';'). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Set in start before any step runs; run, page, row and print all read it.
     */
    private Host host;
    /**
     * The toast seen by the previous print, kept so that one toast is not reprinted under later
     * screens.
     */
    private Toast lastToast;

    @Test
    public void start() throws Exception {
        // media must name an existing folder, which becomes the phone volume's contents.
        String media = System.getProperty("media");
        if (media == null || !new File(media).isDirectory()) {
            throw new IllegalArgumentException("Name a folder of media files: -Dmedia=FOLDER");
        }
        host = new Host();
        File phone = host.addVolume("phone", new File(media));
        // With -Dsd, the SD folder becomes a second volume and both volumes go to the media store;
        // without it, only the phone volume is passed.
        String sd = System.getProperty("sd");
        if (sd == null) {
            host.startMediaStore(phone);
        } else {
            host.startMediaStore(phone, host.addVolume("sdcard", new File(sd)));
        }
        host.launch(true);
        // Five seconds carry past Splash's delay, so the first print shows the dashboard, as
        // SplashTest expects.
        host.idle(5_000);
        print();
        // Blank pieces, such as the one after a trailing ';', are skipped, and each step splits
        // once on its first space, so "new My list" gives the name new and the argument "My list".
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.isBlank()) {
                System.out.println("> " + step.trim());
                run(step.trim().split(" ", 2));
                print();
            }
        }
    }

    /**
     * An absent argument is the empty string, so a numeric step given none throws
     * NumberFormatException from parseInt or parseLong. After every action the host idles, so that
     * posted work finishes before print reads the views.
     */
    private void run(String[] step) {
        Activity top = host.top();
        String arg = step.length > 1 ? step[1] : "";
        switch (step[0]) {
            // getTabAt returns null past the last tab, so an index that is out of range throws
            // here.
            case "tab":
                ((TabLayout) top.findViewById(R.id.tabs)).getTabAt(Integer.parseInt(arg)).select();
                break;
            case "tap":
                Host.tap(row(arg));
                break;
            case "check":
                row(arg).findViewById(R.id.checkBox).performClick();
                break;
            case "delete":
                row(arg).findViewById(R.id.btdelete).performClick();
                break;
            case "remove":
                row(arg).findViewById(R.id.removeBt).performClick();
                break;
            case "add":
                page().getView().findViewById(R.id.btAddtoPlaylist).performClick();
                break;
            case "close":
                page().getView().findViewById(R.id.btclosePlayer).performClick();
                break;
            case "switch":
                Switch storage = page().getView().findViewById(R.id.storageSwitcher);
                storage.setChecked(!storage.isChecked());
                break;
            case "settings":
                top.findViewById(R.id.settings).performClick();
                break;
            // Presses the floating button and idles so that the dialog appears, then types the
            // argument into the dialog's EditText and presses the positive button.
            case "new":
                page().getView().findViewById(R.id.floating_action_button).performClick();
                host.idle();
                Host.find(Host.dialog().getWindow().getDecorView(), EditText.class).setText(arg);
                ((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                break;
            case "pick":
                Host.pick(Integer.parseInt(arg));
                break;
            case "select":
                Host.select();
                break;
            // Calls the chrome client as a page would when its video goes full screen, with an
            // empty FrameLayout as the video and a callback that does nothing.
            case "fullscreen":
                WebView web = top.findViewById(R.id.webView);
                ((BrowserWebViewClient) shadowOf(web).getWebChromeClient()).onShowCustomView(new FrameLayout(top), () -> { });
                break;
            case "back":
                host.back();
                break;
            // The argument is in seconds, so "wait 3" idles 3000 ms.
            case "wait":
                host.idle(Long.parseLong(arg) * 1000);
                break;
            default:
                throw new IllegalArgumentException("Unknown step: " + step[0]);
        }
        host.idle();
    }

    /**
     * Position 0 maps to FolderTab and any other position to FEVTab.
     */
    private Fragment page() {
        int tab = ((TabLayout) host.top().findViewById(R.id.tabs)).getSelectedTabPosition();
        return tab == 0 ? Host.page(host.top(), FolderTab.class) : Host.page(host.top(), FEVTab.class);
    }

    /**
     * Indexes count from 0 in the order print lists the rows, so the printed numbers are the ones
     * steps take.
     */
    private View row(String index) {
        return Host.rows(Host.list(page())).get(Integer.parseInt(index));
    }

    private void print() {
        Activity top = host.top();
        System.out.println("== " + top.getClass().getSimpleName());
        if (top instanceof Dashboard) {
            TabLayout tabs = top.findViewById(R.id.tabs);
            StringBuilder titles = new StringBuilder("tabs:");
            for (int i = 0; i < tabs.getTabCount(); i++) {
                // The selected tab is bracketed, as in "tabs: Folders [Favourites] YouTube".
                titles.append(i == tabs.getSelectedTabPosition() ? " [" + tabs.getTabAt(i).getText() + "]" : " " + tabs.getTabAt(i).getText());
            }
            System.out.println(titles);
            View page = page().getView();
            // A page without storegeView, or with it hidden, prints no storage line.
            View storage = page.findViewById(R.id.storegeView);
            if (storage != null && storage.isShown()) {
                System.out.println("storage: " + ((TextView) page.findViewById(R.id.titleStorage)).getText());
            }
            List<View> rows = Host.rows(Host.list(page()));
            for (int i = 0; i < rows.size(); i++) {
                View check = rows.get(i).findViewById(R.id.checkBox);
                // Only rows with a visible checkbox get a [x] or [ ] mark, according to whether it
                // is checked.
                boolean box = check != null && check.isShown();
                System.out.println("  " + i + " " + Host.text(rows.get(i)) + (box ? (((android.widget.Checkable) check).isChecked() ? " [x]" : " [ ]") : ""));
            }
            View bar = page.findViewById(R.id.addToListLayout);
            if (bar != null && bar.isShown()) {
                System.out.println("bar: " + ((TextView) page.findViewById(R.id.tvaddtolistsongs)).getText());
            }
            View player = page.findViewById(R.id.audioView);
            // The player must be shown, have a nonzero measured height and a layout height other
            // than 0, so a player collapsed through its layout params prints no line.
            if (player.isShown() && player.getHeight() != 0 && player.getLayoutParams().height != 0) {
                System.out.println("player: " + Host.find(page.findViewById(R.id.jcplayer), TextView.class).getText()
                        + (((com.example.jean.jcplayer.view.JcPlayerView) page.findViewById(R.id.jcplayer)).isPlaying() ? " (playing)" : " (stopped)"));
            }
        } else if (top instanceof VideoActivity) {
            VideoView video = Host.find(top.getWindow().getDecorView(), VideoView.class);
            System.out.println("video: " + shadowOf(video).getVideoPath() + (video.isPlaying() ? " (playing)" : ""));
        } else if (top instanceof youtube) {
            WebView web = top.findViewById(R.id.webView);
            System.out.println("page: " + shadowOf(web).getLastLoadedUrl() + ", progress "
                    + ((ProgressBar) top.findViewById(R.id.progressBar)).getProgress()
                    + (web.isShown() ? "" : ", video full screen"));
        }
        Dialog dialog = Host.dialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.print("dialog:");
            ListView items = ((AlertDialog) dialog).getListView();
            // getListView is null for a dialog without a list, and then only "dialog:" prints; the
            // checked item is marked [x].
            for (int i = 0; items != null && i < items.getAdapter().getCount(); i++) {
                System.out.print(" " + i + ") " + items.getAdapter().getItem(i) + (items.getCheckedItemPosition() == i ? " [x]" : ""));
            }
            System.out.println();
        }
        Toast toast = ShadowToast.getLatestToast();
        // The identity check stops a toast from printing again after later steps that show no new
        // toast.
        if (toast != null && toast != lastToast) {
            System.out.println("toast: " + Host.toast());
        }
        lastToast = toast;
    }
}
