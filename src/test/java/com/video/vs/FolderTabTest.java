/*
 * Exercises Dashboard's folder tab under Robolectric through a Host that stands in for the device.
 * Each test writes media files onto a phone volume, starts the media store over them, then starts
 * Dashboard and drives the tab as a user would: tapping rows, picking settings dialog items and
 * pressing back. Rows are compared as "name | size-or-count" strings read from the fully laid-out
 * list, so row order is checked only where a test sorts the rows or expects a single row. Files
 * must be written before start(), because the media store scan and the player's media info are set
 * up only then.
 */
package com.video.vs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.jean.jcplayer.view.JcPlayerView;
import com.video.vs.Adepters.FileAdepter;
import com.video.vs.ui.main.FolderTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FolderTabTest {
    /**
     * A new Host for each test instance; its constructor turns animations off and runs background
     * tasks inline with results delivered at idle(), which the thumbnail test depends on.
     */
    private final Host host = new Host();
    private File phone;

    /**
     * Writes each path under root as a file, creating missing parent folders. A path starting with
     * "Music/one" gets 1,048,576 bytes and every other path gets 10 bytes, so one.mp3 reads "Size
     * 1.00 MB" and every other file reads "Size 0.00 MB". PlaylistTest calls this with its Music
     * folder as root, where no path starts with "Music/one".
     */
    static void files(File root, String... paths) throws Exception {
        for (String path : paths) {
            File file = new File(root, path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[path.startsWith("Music/one") ? 1_048_576 : 10]);
        }
    }

    @Before
    public void phoneWithMedia() throws Exception {
        // The volume starts with no content. Music holds two mp3 files, one mp4 and the subfolder
        // Deep with one mp3; Movies holds only an mp4; top.mp3 lies at the root; notes.txt and
        // Empty hold no media, and the two-row default listing shows that neither appears.
        phone = host.addVolume("phone", null);
        files(phone, "Music/one.mp3", "Music/two.mp3", "Music/clip.mp4", "Music/Deep/three.mp3",
                "Movies/film.mp4", "top.mp3", "notes.txt", "Empty/readme.txt");
    }

    private Dashboard start(File... volumes) throws Exception {
        // The volumes are scanned before Dashboard starts; with none given, only the phone is
        // scanned.
        host.startMediaStore(volumes.length == 0 ? new File[]{phone} : volumes);
        return host.dashboard();
    }

    private RecyclerView list() {
        return Host.list(Host.page(host.top(), FolderTab.class));
    }

    private View page() {
        return Host.page(host.top(), FolderTab.class).getView();
    }

    private void tap(String name) {
        // Finds the row by its leading name, clicks its layHolder and idles, so any screen the tap
        // starts, such as the video screen, is on top when this returns; a name with no row makes
        // row() return null and this throws.
        Host.row(list(), name).findViewById(R.id.layHolder).performClick();
        host.idle();
    }

    private void openSettings() {
        host.top().findViewById(R.id.settings).performClick();
        host.idle();
    }

    /**
     * Opens the settings dialog, picks item choice and confirms; the assertions below show that 0
     * lists audio as at start, 1 lists video and 2 lists every kind.
     */
    private void setting(int choice) {
        openSettings();
        Host.pick(choice);
        host.idle();
    }

    @Test
    public void rootListsMediaFoldersWithCountsAndFilesWithSizes() throws Exception {
        start();
        List<String> rows = Host.texts(list());
        assertEquals(2, rows.size());
        assertTrue(rows.containsAll(Arrays.asList("Music | 3 Items", "top.mp3 | Size 0.00 MB")));
    }

    @Test
    public void settingsReloadTheRootWithAudioVideoOrAll() throws Exception {
        start();
        setting(1);
        // Under video only clip.mp4 and film.mp4 count, so Music and Movies show 1 item each and
        // top.mp3 drops out; sorting makes the check independent of row order.
        assertEquals(Arrays.asList("Movies | 1 Items", "Music | 1 Items"), Host.texts(list()).stream().sorted().toList());
        openSettings();
        // Reopening the dialog shows the last choice checked, and confirming without a new pick
        // reloads the same video listing.
        assertEquals(1, Host.checked());
        Host.select();
        host.idle();
        assertEquals(Arrays.asList("Movies | 1 Items", "Music | 1 Items"), Host.texts(list()).stream().sorted().toList());
        setting(2);
        // With every kind, Music counts all 4 of its entries (two mp3s, clip.mp4 and Deep),
        // against 3 under audio.
        assertEquals(Arrays.asList("Movies | 1 Items", "Music | 4 Items", "top.mp3 | Size 0.00 MB"), Host.texts(list()).stream().sorted().toList());
        setting(0);
        assertEquals(2, Host.texts(list()).size());
    }

    @Test
    public void folderOpensAndBackGoesUpOneLevel() throws Exception {
        start();
        tap("Music");
        // Inside Music under audio, clip.mp4 is hidden, Deep counts its one mp3, and one.mp3 shows
        // its 1,048,576 bytes as 1.00 MB.
        assertEquals(Arrays.asList("Deep | 1 Items", "one.mp3 | Size 1.00 MB", "two.mp3 | Size 0.00 MB"), Host.texts(list()).stream().sorted().toList());
        tap("Deep");
        assertEquals(Arrays.asList("three.mp3 | Size 0.00 MB"), Host.texts(list()));
        // Two backs climb from Deep to Music and then to the root, where top.mp3 is listed again.
        host.back();
        host.back();
        assertTrue(Host.texts(list()).contains("top.mp3 | Size 0.00 MB"));
    }

    @Test
    public void afterASettingTheNextFolderOpenedIsThatFolder() throws Exception {
        start();
        setting(2);
        tap("Music");
        // A setting chosen inside Music reloads the root, so Movies, which lies beside Music
        // rather than in it, is there to tap and opens to its single file.
        setting(2);
        tap("Movies");
        assertEquals(Arrays.asList("film.mp4 | Size 0.00 MB"), Host.texts(list()));
    }

    @Test
    public void folderThatIsGoneSaysSo() throws Exception {
        start();
        tap("Music");
        // The file is deleted first because a folder is only removed when empty; the list still
        // shows Deep, so the tap reaches a folder that no longer exists.
        new File(phone, "Music/Deep/three.mp3").delete();
        new File(phone, "Music/Deep").delete();
        tap("Deep");
        assertEquals("not a folder named : Deep", Host.toast());
    }

    @Test
    public void switchListsPhoneAndSdCardRootsInTurn() throws Exception {
        // The SD card files are written before start so that the scan includes Podcasts.
        File sd = host.addVolume("sdcard", null);
        files(sd, "Podcasts/pod.mp3");
        // With three volumes, the switch shows the second one as "SD Card", and the empty third
        // volume shows up in neither listing.
        start(phone, sd, host.addVolume("usb", null));
        Switch storage = page().findViewById(R.id.storageSwitcher);
        storage.setChecked(true);
        host.idle();
        assertEquals("SD Card", ((TextView) page().findViewById(R.id.titleStorage)).getText());
        assertEquals(Arrays.asList("Podcasts | 1 Items"), Host.texts(list()));
        storage.setChecked(false);
        host.idle();
        assertEquals("Phone Storage", ((TextView) page().findViewById(R.id.titleStorage)).getText());
        assertEquals(2, Host.texts(list()).size());
    }

    @Test
    public void audioPlaysWithTheFolderQueuedAfterItAndCloseStopsIt() throws Exception {
        start();
        tap("Music");
        tap("one.mp3");
        JcPlayerView player = page().findViewById(R.id.jcplayer);
        assertTrue(page().findViewById(R.id.audioView).isShown());
        assertTrue(player.isPlaying());
        // Each scanned file was registered with a 60,000 ms duration, so letting TRACK_MILLIS pass
        // ends one.mp3 and the player moves on to two.mp3, the next file of the folder.
        host.idle(Host.TRACK_MILLIS);
        assertEquals("two.mp3", ((TextView) player.getChildAt(0)).getText());
        assertTrue(player.isPlaying());
        page().findViewById(R.id.btclosePlayer).performClick();
        assertFalse(player.isPlaying());
        assertFalse(page().findViewById(R.id.audioView).isShown());
    }

    @Test
    public void wavPlaysAsAudioAndAFileOfNeitherKindShowsItsOwnName() throws Exception {
        // These files are written after setUp but before start, so both are scanned; odd.Mp3's
        // mixed-case extension still gives a listed row, and tune.wav plays in the tab's own
        // player without another screen coming on top.
        files(phone, "Music/tune.wav", "Music/odd.Mp3");
        start();
        tap("Music");
        assertTrue(Host.texts(list()).contains("odd.Mp3 | Size 0.00 MB"));
        tap("tune.wav");
        assertTrue(host.top() instanceof Dashboard);
        assertTrue(((JcPlayerView) page().findViewById(R.id.jcplayer)).isPlaying());
    }

    @Test
    public void aThumbnailThatFinishesLateLeavesTheFolderItsHolderNowShows() throws Exception {
        Dashboard dashboard = start();
        // Row 0 is a video, whose thumbnail comes from background work, and row 1 is the Music
        // folder; the flag list has one entry per row.
        ArrayList<FolderModel> data = new ArrayList<>(Arrays.asList(new FolderModel(new File(phone, "Movies/film.mp4"), "0"), new FolderModel(new File(phone, "Music"), "3")));
        FileAdepter adapter = new FileAdepter(dashboard, data, null, new ArrayList<>(Arrays.asList(false, false)));
        FileAdepter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(dashboard), 0);
        adapter.onBindViewHolder(holder, 0);
        // The holder is rebound to the folder before idling, and the video's background result
        // only arrives on the main looper at idle(), so that late result must not replace the
        // folder image.
        adapter.onBindViewHolder(holder, 1);
        host.idle();
        assertEquals(R.drawable.folders, Host.image(holder.itemView));
    }

    @Test
    public void videoPlaysInVideoActivityAndBackStopsIt() throws Exception {
        start();
        // Setting 1 lists video, so Movies shows at the root; the tap's idle brings the video
        // screen on top, and its VideoView is searched for there.
        setting(1);
        tap("Movies");
        tap("film.mp4");
        VideoView video = Host.find(host.top().getWindow().getDecorView(), VideoView.class);
        assertEquals(new File(phone, "Movies/film.mp4").getPath(), shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        assertTrue(host.back() instanceof Dashboard);
        // Back finishes the video screen, Host's idle destroys it and Dashboard comes back on top,
        // and the VideoView must be left in the stopped state.
        assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void checkedFilesShowTheAddBarUntilAllAreUnchecked() throws Exception {
        start();
        tap("Music");
        // Two checked files give the "2 songs" bar; unchecking both hides it, and a single checked
        // file is cleared too when back leaves the folder.
        Host.row(list(), "one.mp3").findViewById(R.id.checkBox).performClick();
        Host.row(list(), "two.mp3").findViewById(R.id.checkBox).performClick();
        assertEquals("Click Add to save 2 songs to playlist", ((TextView) page().findViewById(R.id.tvaddtolistsongs)).getText());
        assertTrue(page().findViewById(R.id.addToListLayout).isShown());
        Host.row(list(), "one.mp3").findViewById(R.id.checkBox).performClick();
        Host.row(list(), "two.mp3").findViewById(R.id.checkBox).performClick();
        assertFalse(page().findViewById(R.id.addToListLayout).isShown());
        Host.row(list(), "one.mp3").findViewById(R.id.checkBox).performClick();
        host.back();
        assertFalse(page().findViewById(R.id.addToListLayout).isShown());
    }

    @Test
    public void deleteRemovesTheFileFromDiskMediaStoreAndList() throws Exception {
        start();
        File top = new File(phone, "top.mp3");
        // The delete button works straight from the root listing; the media store query by _data
        // path must find no row, and try-with-resources closes the cursor.
        Host.row(list(), "top.mp3").findViewById(R.id.btdelete).performClick();
        host.idle();
        assertFalse(top.exists());
        assertNull(Host.row(list(), "top.mp3"));
        try (Cursor rows = host.mediaStore.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                "_data = ?", new String[]{top.getPath()}, null)) {
            assertEquals(0, rows.getCount());
        }
    }

    @Test
    public void longListsHaveABannerEveryFifthRowAndShowEveryItem() throws Exception {
        // Many/song10 to Many/song23 make 14 files, all with two-digit numbers.
        for (int i = 10; i < 24; i++) {
            files(phone, "Many/song" + i + ".mp3");
        }
        start();
        tap("Many");
        List<String> rows = Host.texts(list());
        // 14 songs plus banners at rows 5, 10 and 15 make 17 rows; row 0 is never a banner, since
        // the check needs i > 0.
        assertEquals(17, rows.size());
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(i > 0 && i % 5 == 0, rows.get(i).equals("[banner]"));
        }
        for (int i = 10; i < 24; i++) {
            assertTrue(rows.contains("song" + i + ".mp3 | Size 0.00 MB"));
        }
        // A name with no matching row gives null rather than throwing.
        assertNull(Host.row(list(), "song99.mp3"));
    }
}
