/*
 * Exercises playlists across Dashboard's folder tab (tab 0) and favourites tab (tab 1). Playlists
 * are seeded straight into DatabaseHandler before Dashboard starts, or built by checking files in
 * the folder tab and pressing add. The favourites tab lists playlists, opens one into its songs,
 * and plays, removes and creates them. Every helper that clicks idles afterwards, so toasts,
 * dialogs and started screens are in place before the asserts. Song rows read as "name | Size ..."
 * and playlist rows as "name | Songs : n".
 */
package com.video.vs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jean.jcplayer.view.JcPlayerView;
import com.google.android.material.tabs.TabLayout;
import com.video.vs.Adepters.FilePlayListAdepter;
import com.video.vs.DBHelper.DatabaseHandler;
import com.video.vs.ui.main.FEVTab;
import com.video.vs.ui.main.FolderTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
    private final Host host = new Host();
    /**
     * Built on the Robolectric application; playlists written through it before host.dashboard()
     * are the ones the favourites tab then lists.
     */
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
    private File music;

    @Before
    public void phoneWithMedia() throws Exception {
        // The media store scan and playback info cover only these four files; files written later,
        // such as t.wav and the long playlist's songs, are only listed and never played.
        File phone = host.addVolume("phone", null);
        FolderTabTest.files(phone, "Music/a.mp3", "Music/b.mp3", "Music/c.ogg", "Music/v.mp4");
        music = new File(phone, "Music");
        host.startMediaStore(phone);
    }

    /**
     * Songs get ids 1, 2 and onward in the given order, with paths under Music whether or not the
     * file exists (gone.mp3 never does). The playlist's id is the current count plus one, so Mix
     * and then Road get 1 and 2.
     */
    private void playlist(String name, String... files) {
        ArrayList<SongModel> songs = new ArrayList<>();
        for (String file : files) {
            songs.add(new SongModel(songs.size() + 1, file, new File(music, file).getPath()));
        }
        db.addPlaylist(new PlaylistModel(db.getPlaylistsCount() + 1, name, songs));
    }

    private View page(int tab) {
        // Tab 0 is FolderTab and any other number is FEVTab.
        return (tab == 0 ? Host.page(host.top(), FolderTab.class) : Host.page(host.top(), FEVTab.class)).getView();
    }

    private RecyclerView list(int tab) {
        return page(tab).findViewById(R.id.reclycalView);
    }

    private void click(View view) {
        view.performClick();
        host.idle();
    }

    /** Opens the tab, and in it the row of that name. */
    private void open(int tab, String name) {
        ((TabLayout) host.top().findViewById(R.id.tabs)).getTabAt(tab).select();
        host.idle();
        // Host.tap clicks the row's layHolder, or the whole row for a playlist row, which has
        // none. Selecting a tab keeps whatever folder or playlist it last had open, which open(0,
        // "b.mp3") below depends on.
        Host.tap(Host.row(list(tab), name));
        host.idle();
    }

    private void addFromFolderTab(String... names) {
        open(0, "Music");
        for (String name : names) {
            click(Host.row(list(0), name).findViewById(R.id.checkBox));
        }
        // Opens Music in the folder tab, checks each named file in turn and presses add; what
        // happens next depends on how many playlists exist.
        click(page(0).findViewById(R.id.btAddtoPlaylist));
    }

    private List<String> songs(int playlist) {
        List<String> names = new ArrayList<>();
        // Returns the song names of the playlist at that index of getAllPlaylists, in stored
        // order.
        db.getAllPlaylists().get(playlist).songs.forEach(song -> names.add(song.name));
        return names;
    }

    @Test
    public void addWithNoPlaylistMakesMyPlaylistAndClearsTheChecks() {
        host.dashboard();
        // With no playlist, the add creates "My Playlist" holding the checked files in check
        // order; c.ogg goes in, although the favourites tab later refuses to play it.
        addFromFolderTab("a.mp3", "c.ogg");
        assertEquals("Songs are added !!", Host.toast());
        assertFalse(page(0).findViewById(R.id.addToListLayout).isShown());
        assertFalse(((CheckBox) Host.row(list(0), "a.mp3").findViewById(R.id.checkBox)).isChecked());
        assertEquals(Arrays.asList("My Playlist | Songs : 2"), Host.texts(list(1)));
        assertEquals(Arrays.asList("a.mp3", "c.ogg"), songs(0));
    }

    @Test
    public void addWithOnePlaylistAppendsToIt() {
        // Mix already holds a.mp3, so the one existing playlist takes b.mp3 straight away and
        // counts 2.
        playlist("Mix", "a.mp3");
        host.dashboard();
        addFromFolderTab("b.mp3");
        assertEquals("Songs are added !!", Host.toast());
        assertEquals(Arrays.asList("Mix | Songs : 2"), Host.texts(list(1)));
    }

    @Test
    public void addWithTwoPlaylistsAsksWhichOne() {
        playlist("Mix", "a.mp3");
        playlist("Road");
        host.dashboard();
        addFromFolderTab("b.mp3", "c.ogg");
        TextView title = Host.dialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Select Playlist !!", title.getText().toString());
        // Item 1 is Road, the second seeded playlist; it takes both songs while Mix keeps its one.
        Host.pick(1);
        host.idle();
        assertEquals("Songs are added !!", Host.toast());
        assertEquals(Arrays.asList("Mix | Songs : 1", "Road | Songs : 2"), Host.texts(list(1)));
        click(Host.row(list(0), "a.mp3").findViewById(R.id.checkBox));
        click(page(0).findViewById(R.id.btAddtoPlaylist));
        // The dialog opens with item 0 checked again rather than the last pick, so confirming
        // without picking appends a.mp3 to Mix.
        assertEquals(0, Host.checked());
        Host.select();
        host.idle();
        assertEquals(Arrays.asList("Mix | Songs : 2", "Road | Songs : 2"), Host.texts(list(1)));
    }

    @Test
    public void favouritesListPlaylistsAndTheButtonAddsOne() {
        playlist("Mix", "a.mp3", "b.mp3");
        host.dashboard();
        assertEquals(Arrays.asList("Mix | Songs : 2"), Host.texts(list(1)));
        // The second pass enters an empty name, which is accepted and listed as " | Songs : 0"
        // after Mix and Road.
        for (String name : new String[]{"Road", ""}) {
            click(page(1).findViewById(R.id.floating_action_button));
            AlertDialog dialog = (AlertDialog) Host.dialog();
            Host.find(dialog.getWindow().getDecorView(), EditText.class).setText(name);
            click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
            assertEquals("Playlist added successfully !!", Host.toast());
        }
        assertEquals(Arrays.asList("Mix | Songs : 2", "Road | Songs : 0", " | Songs : 0"), Host.texts(list(1)));
    }

    @Test
    public void playlistShowsItsSongsThatStillExistAndBackReturns() {
        playlist("Mix", "a.mp3", "gone.mp3");
        host.dashboard();
        open(1, "Mix");
        // gone.mp3 was never written, so the opened playlist lists only a.mp3, while back shows
        // the stored count of 2, which still includes it.
        assertEquals(Arrays.asList("a.mp3 | Size 0.00 MB"), Host.texts(list(1)));
        host.back();
        assertEquals(Arrays.asList("Mix | Songs : 2"), Host.texts(list(1)));
    }

    @Test
    public void songsPlayAsAudioOrVideoAndOtherKindsAreRefused() throws Exception {
        FolderTabTest.files(music, "t.wav");
        // t.wav's row shows the music drawable. a.mp3 plays in this tab's player, whose audioView
        // is checked here by its height. c.ogg is refused with a toast, and v.mp4 brings
        // VideoActivity on top.
        playlist("Mix", "a.mp3", "c.ogg", "v.mp4", "t.wav");
        host.dashboard();
        open(1, "Mix");
        assertEquals(R.drawable.music, Host.image(Host.row(list(1), "t.wav")));
        click(Host.row(list(1), "a.mp3").findViewById(R.id.layHolder));
        JcPlayerView player = page(1).findViewById(R.id.jcplayer);
        assertTrue(player.isPlaying());
        assertTrue(page(1).findViewById(R.id.audioView).getLayoutParams().height != 0);
        click(page(1).findViewById(R.id.btclosePlayer));
        assertFalse(player.isPlaying());
        assertEquals(0, page(1).findViewById(R.id.audioView).getLayoutParams().height);
        click(Host.row(list(1), "c.ogg").findViewById(R.id.layHolder));
        assertEquals("File format not supported", Host.toast());
        click(Host.row(list(1), "v.mp4").findViewById(R.id.layHolder));
        assertTrue(host.top() instanceof VideoActivity);
    }

    @Test
    public void removeTakesTheSongOutOfThePlaylistAndTheList() {
        playlist("Mix", "gone.mp3", "a.mp3", "b.mp3");
        host.dashboard();
        open(1, "Mix");
        // Removing a.mp3 leaves b.mp3 as the only listed row, since gone.mp3 is hidden, while the
        // stored playlist keeps gone.mp3 and b.mp3 in order.
        click(Host.row(list(1), "a.mp3").findViewById(R.id.removeBt));
        assertEquals(Arrays.asList("b.mp3 | Size 0.00 MB"), Host.texts(list(1)));
        assertEquals(Arrays.asList("gone.mp3", "b.mp3"), songs(0));
    }

    @Test
    public void aSongRowShowsItsOwnImageWhateverTheHolderShowedBefore() {
        Dashboard dashboard = host.dashboard();
        ArrayList<FolderModel> data = new ArrayList<>();
        for (String name : new String[]{"a.mp3", "v.mp4", "c.ogg"}) {
            data.add(new FolderModel(new File(music, name), "0"));
        }
        // Builds the favourites adapter directly; the flag list has one entry per row, and rows 1
        // and 2 are the mp4 and the ogg.
        FilePlayListAdepter adapter = new FilePlayListAdepter(dashboard, data, null, new ArrayList<>(Arrays.asList(false, true, false)));
        FilePlayListAdepter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(dashboard), 0);
        // Each pass binds the holder to the mp3 first, then to row 2 or row 1, and idles so the
        // background image work finishes; the image left on the holder must not be the music
        // drawable.
        for (int row : new int[]{2, 1}) {
            adapter.onBindViewHolder(holder, 0);
            adapter.onBindViewHolder(holder, row);
            host.idle();
            assertNotEquals(R.drawable.music, Host.image(holder.itemView));
        }
    }

    @Test
    public void longPlaylistsShowEverySong() throws Exception {
        // The names run from s10.mp3 to s28.mp3, written into Music after the scan.
        String[] names = new String[19];
        for (int i = 0; i < names.length; i++) {
            names[i] = "s" + (10 + i) + ".mp3";
        }
        FolderTabTest.files(music, names);
        playlist("Long", names);
        host.dashboard();
        open(1, "Long");
        List<String> rows = Host.texts(list(1));
        // The 23 rows are the 19 songs plus 4 rows that are not songs, which matches one row at
        // every fifth position (5, 10, 15, 20), as FolderTabTest checks for folders.
        assertEquals(23, rows.size());
        for (String name : names) {
            assertTrue(rows.contains(name + " | Size 0.00 MB"));
        }
    }

    @Test
    public void audioInOneTabStopsAndHidesTheOtherTabsPlayer() {
        playlist("Mix", "a.mp3");
        host.dashboard();
        open(0, "Music");
        // Tab 0 plays b.mp3 inside Music. Playing a.mp3 from Mix in tab 1 must stop that player
        // and set its audioView to GONE. Reopening tab 0, still inside Music, and playing b.mp3
        // again must stop tab 1's player and shrink its audioView to height 0.
        click(Host.row(list(0), "b.mp3").findViewById(R.id.layHolder));
        JcPlayerView folderPlayer = page(0).findViewById(R.id.jcplayer);
        assertTrue(folderPlayer.isPlaying());
        open(1, "Mix");
        click(Host.row(list(1), "a.mp3").findViewById(R.id.layHolder));
        assertFalse(folderPlayer.isPlaying());
        assertEquals(View.GONE, page(0).findViewById(R.id.audioView).getVisibility());
        open(0, "b.mp3");
        assertFalse(((JcPlayerView) page(1).findViewById(R.id.jcplayer)).isPlaying());
        assertEquals(0, page(1).findViewById(R.id.audioView).getLayoutParams().height);
    }

    @Test
    public void databaseKeepsIdsNamesAndSongsInOrder() {
        ArrayList<SongModel> songs = new ArrayList<>(Arrays.asList(new SongModel(1, "x.mp3", "/x.mp3"), new SongModel(2, "y.mp3", "/y.mp3")));
        // The playlist keeps its given id of 7 rather than one numbered by count. After z.mp3 is
        // appended, updatePlaylist reports 1 changed row and stores the three songs in order with
        // their ids and paths, but it leaves the name as Road even though "ignored" was passed.
        db.addPlaylist(new PlaylistModel(7, "Road", songs));
        songs.add(new SongModel(3, "z.mp3", "/z.mp3"));
        assertEquals(1, db.updatePlaylist(new PlaylistModel(7, "ignored", songs)));
        PlaylistModel read = db.getAllPlaylists().get(0);
        assertEquals(7, read.id);
        assertEquals("Road", read.name);
        assertEquals(Arrays.asList("x.mp3", "y.mp3", "z.mp3"), songs(0));
        assertEquals("/z.mp3", read.songs.get(2).songUri);
        assertEquals(3, read.songs.get(2).id);
    }
}
