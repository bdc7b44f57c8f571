/*
 * A storage browser that lists one folder at a time, showing its subfolders holding media known to
 * MediaStore and its own audio or video files. treeUrls is a stack of opened paths with
 * forwordCount indexing the shown one; descending, going back, switching storage and changing the
 * media setting all change that stack and then call getSetData. getSetData reloads dataList and
 * checkedData on a background task. Row clicks play audio in the inline player, queueing the
 * folder's other audio, or hand video to VideoActivity. Checked rows are saved into a playlist
 * through DatabaseHandler, and static fields let other screens call back into this fragment.
 */
package com.video.vs.ui.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.view.JcPlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.video.vs.Adepters.FileAdepter;
import com.video.vs.BackClickInterface;
import com.video.vs.Comman;
import com.video.vs.DBHelper.DatabaseHandler;
import com.video.vs.FolderModel;
import com.video.vs.PlayerRepeats;
import com.video.vs.PlaylistModel;
import com.video.vs.R;
import com.video.vs.SettingChnageListener;
import com.video.vs.SongModel;
import com.video.vs.VideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FolderTab extends Fragment  implements BackClickInterface, SettingChnageListener, PlayerRepeats {
    /**
     * These three static fields point at the fragment whose view was last created, and stay null
     * until onCreateView runs; other screens use them to forward back presses, setting changes and
     * tab changes here.
     */
    public static BackClickInterface backListner;
    public static SettingChnageListener settingChnageListener;
    public static PlayerRepeats playerRepeats;

    private static final String ARG_SECTION_NUMBER = "section_number";
    Comman cmn;

    private RecyclerView reclycalView;
    private JcPlayerView audioPlayer;

    /**
     * Entry 0 is the storage root and each later entry is a child folder opened from the one
     * before it. For example, opening Music under /storage/emulated/0 gives [/storage/emulated/0,
     * /storage/emulated/0/Music].
     */
    ArrayList<String> treeUrls = new ArrayList<>();

    LinearLayout storegeView;
    Switch storageSwitcher;
    TextView titleStorage, tvaddtolistsongs;

    RelativeLayout audioView, addToListLayout;

    Activity mActivity;

    private FileAdepter mAdapter;
    ArrayList<FolderModel> dataList = new ArrayList<>();

    /**
     * The index in treeUrls of the folder on screen. Descend, back, storage switch and setting
     * change each keep it equal to treeUrls.size() - 1.
     */
    private int forwordCount = 0;
    /**
     * Holds one flag per row of dataList and is handed to the adapter, so both read the same list.
     */
    ArrayList<Boolean> checkedData = new ArrayList<>();
    AdView adView;
    DatabaseHandler databaseHandler;
    /**
     * The row picked in the playlist dialog. It is reset to 0 whenever the dialog opens, matching
     * the dialog's preselected first item.
     */
    int selectedChoice = 0;


    /**
     * The arguments bundle is left empty, so nothing in this class reads any arguments.
     */
    public static FolderTab newInstance() {
        FolderTab fragment = new FolderTab();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Storage roots from getStorage; index 0 is the primary storage and index 1, when present, the
     * second volume.
     */
    ArrayList<File> extRootPaths = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The order matters here. The views, the static listeners and the first treeUrls entry are
        // all set before the adapter is built, and getSetData runs only after that, because it
        // reads treeUrls.get(forwordCount) and notifies mAdapter.
        View root = inflater.inflate(R.layout.fragment_folder, container, false);

        databaseHandler = new DatabaseHandler(getActivity());
        // Assigned before audioPlayer is found, which is why tabSelected checks audioPlayer for
        // null.
        playerRepeats = this;
        cmn = new Comman(getActivity());

        storegeView = root.findViewById(R.id.storegeView);
        storageSwitcher = root.findViewById(R.id.storageSwitcher);
        titleStorage = root.findViewById(R.id.titleStorage);
        reclycalView = root.findViewById(R.id.reclycalView);
        audioView = root.findViewById(R.id.audioView);
        addToListLayout = root.findViewById(R.id.addToListLayout);
        tvaddtolistsongs = root.findViewById(R.id.tvaddtolistsongs);
        addToListLayout.setVisibility(View.GONE);


        audioPlayer = root.findViewById(R.id.jcplayer);
        audioPlayer.getRootView().findViewById(R.id.btnRepeatOne).callOnClick();
        audioPlayer.getRootView().findViewById(R.id.btnRepeatOne).callOnClick();
        audioView.setVisibility(View.GONE);
        backListner = this;
        settingChnageListener = this;

        adView = root.findViewById(R.id.adView);

        // With two volumes, for example, this gives [/storage/emulated/0, the second volume's
        // root], and the switch below chooses between them.
        extRootPaths = getStorage();


        // a single root means no removable storage, so the storage switch is hidden; with more,
        // the switch turns between the first two
        if (extRootPaths.size() == 1) {
            treeUrls.add(extRootPaths.get(0).getAbsolutePath());
            storegeView.setVisibility(View.GONE);
        } else if (extRootPaths.size() >= 2) {
            storegeView.setVisibility(View.VISIBLE);
            titleStorage.setText("Phone Storage");
            treeUrls.add(extRootPaths.get(0).getAbsolutePath());

            storageSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    // Either direction discards the whole folder stack, restarts at the chosen
                    // root with forwordCount 0 and reloads, so back presses never cross from one
                    // volume to the other.
                    if(b){
                        titleStorage.setText("SD Card");
                        treeUrls.clear();
                        forwordCount = 0;
                        treeUrls.add(extRootPaths.get(1).getAbsolutePath());
                        getSetData();
                        cmn.printLog("swiched " + b);

                    }else{
                        titleStorage.setText("Phone Storage");
                        treeUrls.clear();
                        forwordCount = 0;
                        treeUrls.add(extRootPaths.get(0).getAbsolutePath());
                        getSetData();
                        cmn.printLog("swiched " + b);
                    }



                }
            });

        }

        // Each callback receives a position into dataList. The last argument shares checkedData
        // with the adapter, so flags set here and flags drawn in the rows are the same list.
        mAdapter = new FileAdepter(getActivity(), dataList, new FileAdepter.FolderadepterListener() {
            @Override
            public void holderClicked(int position, Boolean isVideo, Boolean isAudio) {

                FolderModel data = dataList.get(position);
                // Audio is tested first, then video. Only a row that is neither is treated as a
                // possible folder.
                if(isAudio){
                    playAudio(data);

                }else {
                    if(isVideo){
                        if (audioPlayer.isPlaying()) {
                            audioPlayer.kill();
                            audioView.setVisibility(View.GONE);
                        }
                        // The file is passed through VideoActivity's static field, so it has to be
                        // set before the activity starts.
                        VideoActivity.mediaFile = data.file;
                        startActivity(new Intent(getActivity(), VideoActivity.class));

                    }else {
                        if (data.file.isDirectory()) {
                            if (audioPlayer.isPlaying()) {
                                audioPlayer.kill();
                                audioView.setVisibility(View.GONE);
                            }
                            try {
                                // throws when the folder cannot be listed
                                int noOfFiles = data.file.listFiles().length;

                                dataList.clear();
                                checkedData.clear();

                                // The child path is the current top plus the folder name. For
                                // example, top /storage/emulated/0 and folder Music gives
                                // /storage/emulated/0/Music. The path is pushed and the index
                                // raised before getSetData, so getSetData reads the new entry.
                                String newUrl = treeUrls.get(forwordCount) + "/" + data.file.getName();
                                treeUrls.add(newUrl);

                                Log.e("new url = ", "" + newUrl);
                                forwordCount += 1;
                                getSetData();
                            } catch (Exception e) {
                                cmn.showToast("No file found in this folder");
                            }


                        } else {
                            cmn.showToast("not a folder named : " + data.file.getName());
                        }

                    }
                }



            }

            @Override
            public void itemSelected(int position, Boolean selected) {
                // The bar stays visible while any flag is true, and the text counts the true
                // flags. For example, 3 checked of 10 rows gives "Click Add to save 3 songs to
                // playlist".
                checkedData.set(position, selected);
                if(checkedData.contains(true)){
                    addToListLayout.setVisibility(View.VISIBLE);
                }else {
                    addToListLayout.setVisibility(View.GONE);

                }
                int totalChecked = 0;
                for (int i = 0; i < checkedData.size(); i++) {
                    if(checkedData.get(i)){
                        totalChecked+=1;
                    }
                }
                tvaddtolistsongs.setText("Click Add to save " +totalChecked+" songs to playlist");

                cmn.printLog("" + checkedData.toString());
            }

            @Override
            public void itemDelete(int position) {
                // Finds the file's row in the MediaStore audio table by its absolute path in the
                // DATA column. A file with no such row, such as a video, is left untouched. The
                // folder reloads only when both the document delete succeeds and its row is
                // removed; any exception is printed and dropped.
                try {
                    File file = dataList.get(position).file;

                    Cursor cursor = getActivity().getContentResolver().query(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Audio.Media._ID},
                            MediaStore.Audio.Media.DATA + "=?",
                            new String[]{file.getAbsolutePath()}, null);
                    if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                        long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        cursor.close();

                        // This and the ContentUris form below both build the audio table URI
                        // ending in the row id. For id 42, for example, both end in /42.
                        Uri contentUri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        if (DocumentFile.fromSingleUri(getActivity(), contentUri).delete()) {

                            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);

                            getActivity().getContentResolver().delete(uri, null, null);
                            getSetData();

                        }

                    }
                    // Covers the paths where the branch above never closed the cursor: no row
                    // found, or an exception thrown after the query returned.
                    if (cursor != null && !cursor.isClosed()) cursor.close();

                } catch (Exception e) {
                    e.printStackTrace();

                }


            }
        }, checkedData);
        mAdapter.setHasStableIds(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        reclycalView.setLayoutManager(mLayoutManager);
        reclycalView.setItemAnimator(new DefaultItemAnimator());
        reclycalView.setAdapter(mAdapter);
        // First load, which shows the root placed in treeUrls above.
        getSetData();
        root.findViewById(R.id.btclosePlayer).setOnClickListener(view -> {
            if (audioPlayer.isPlaying()) {
                audioPlayer.kill();
            }
            audioView.setVisibility(View.GONE);
        });

        // Picks a target by how many playlists are saved. With none, it creates "My Playlist" with
        // id 1 holding the checked files. With one, it appends to it without asking. With more, it
        // asks in a dialog. Each path then clears every flag, hides the bar and tells FEVTab
        // through its static favAddedInterface.
        root.findViewById(R.id.btAddtoPlaylist).setOnClickListener(view -> {

            ArrayList<PlaylistModel> playlistModels = databaseHandler.getAllPlaylists();
            if(playlistModels.size() == 0){
                PlaylistModel playlistModel = new PlaylistModel();
                ArrayList<SongModel> songs = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    if(checkedData.get(i)){
                        // In a new playlist, each song's id is its row index in this folder. Rows
                        // 2 and 5 checked, for example, give ids 2 and 5.
                        songs.add(new SongModel(i,dataList.get(i).file.getName(), dataList.get(i).file.getAbsolutePath()));
                    }
                }
                playlistModel.id = 1;
                playlistModel.name = "My Playlist";
                playlistModel.songs = songs;
                databaseHandler.addPlaylist(playlistModel);
                cmn.showToast("Songs are added !!");
                FEVTab.favAddedInterface.itemAdded();
                for (int i = 0; i < checkedData.size(); i++) {
                    checkedData.set(i,false);
                    addToListLayout.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();

                }

            }else if(playlistModels.size() == 1){
                PlaylistModel playlistModel = playlistModels.get(0);
                ArrayList<SongModel> songs = playlistModel.songs;
                for (int i = 0; i < dataList.size(); i++) {
                    if(checkedData.get(i)){
                        // Ids continue from the list size, and the size grows with each add. A
                        // playlist of 4 songs gets new ids 5, then 6.
                        songs.add(new SongModel(songs.size()+1,dataList.get(i).file.getName(), dataList.get(i).file.getAbsolutePath()));
                    }

                }

                playlistModel.songs = songs;
                int res = databaseHandler.updatePlaylist(playlistModel);
                cmn.printLog("DB res ->" + res);
                FEVTab.favAddedInterface.itemAdded();
                for (int i = 0; i < checkedData.size(); i++) {
                    checkedData.set(i,false);
                    addToListLayout.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();

                }
                cmn.showToast("Songs are added !!");

            }else {
                selectedChoice = 0;
                String[] items = new String[playlistModels.size()];
                for (int i = 0; i < playlistModels.size(); i++) {
                    items[i] = playlistModels.get(i).name;
                }
                AlertDialog.Builder alertadd = new AlertDialog.Builder(getActivity());
                // Item 0 starts checked, matching selectedChoice 0, so pressing Select without
                // tapping a row picks the first playlist.
                alertadd.setTitle("Select Playlist !!").setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        selectedChoice = i;
                    }
                }).setPositiveButton("Select", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Reads from the list fetched when Add was pressed, so the choices are
                        // those playlists even if the database changed while the dialog was open.
                        PlaylistModel playlistModel = playlistModels.get(selectedChoice);
                        ArrayList<SongModel> songs = playlistModel.songs;
                        for (int i1 = 0; i1 < dataList.size(); i1++) {
                            if(checkedData.get(i1)){
                                songs.add(new SongModel(songs.size()+1,dataList.get(i1).file.getName(), dataList.get(i1).file.getAbsolutePath()));
                            }

                        }
                        playlistModel.songs = songs;
                        int res = databaseHandler.updatePlaylist(playlistModel);
                        cmn.showToast("Songs are added !!");
                        cmn.printLog("DB res ->" + res + " with id" + playlistModel.id);
                        FEVTab.favAddedInterface.itemAdded();
                        for (int i1 = 0; i1 < checkedData.size(); i1++) {
                            checkedData.set(i1,false);
                            addToListLayout.setVisibility(View.GONE);
                            mAdapter.notifyDataSetChanged();

                        }

                    }
                });


                alertadd.show();

            }
        });
        return root;
    }

    /**
     * Builds a queue with the clicked file first and the folder's other audio rows after it in
     * list order. It then shows the player, loads a banner ad, and starts playback on the main
     * thread. Whatever was playing is killed first, so only one queue plays at a time.
     */
    void playAudio(FolderModel data) {
        if (FEVTab.playerRepeats != null) {
            // The call happens only when FEVTab has registered a listener; tab 0 is passed.
            FEVTab.playerRepeats.tabSelected(0);
        }
        if (audioPlayer.isPlaying()) {
            audioPlayer.kill();
        }
        ArrayList<JcAudio> jcAudios = new ArrayList<>();
        JcAudio jcAudio = JcAudio.createFromFilePath(data.file.getName(), data.file.getAbsolutePath());
        jcAudio.setTitle(data.file.getName());
        jcAudios.add(jcAudio);
        audioView.setVisibility(View.VISIBLE);

        // A new ad request is made every time audio starts from this list.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                cmn.printLog("Add loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                cmn.printLog("Add loaded failed error code " + errorCode);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                cmn.printLog("Add Opened");
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                cmn.printLog("Add Clicked");
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                cmn.printLog("Add left app");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                cmn.printLog("Add Closed");
            }
        });

        // queue the other audio files of the folder after the selected one
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i) != null) {
                FolderModel mpItem = dataList.get(i);

                // This test is looser than the one in getSetData. ".ogg" is matched in any case,
                // but mp3 and wav only in all-lower or all-upper spelling, so a name such as
                // "a.Mp3" is never queued. Non-matching rows are skipped.
                if (mpItem.file.getName().toLowerCase().endsWith(".ogg") || mpItem.file.getName().endsWith(".mp3") || mpItem.file.getName().endsWith(".MP3") ||
                        mpItem.file.getName().endsWith(".WAV") || mpItem.file.getName().endsWith(".wav")) {
                } else {
                    continue;
                }
                // The comparison ignores case, which keeps the clicked file from being queued
                // twice. It also drops any other row whose name differs from it only by case.
                if (mpItem.file.getName().equalsIgnoreCase(data.file.getName())) {
                    continue;
                }

                JcAudio jcAudio1 = JcAudio.createFromFilePath(mpItem.file.getName(), mpItem.file.getAbsolutePath());
                jcAudio1.setTitle(mpItem.file.getName());
                jcAudios.add(jcAudio1);

                }



        }
        // The post runs after the current main-thread work has finished. Playback starts at index
        // 0, the clicked file, and any exception from the player is printed and swallowed.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                try {
                    audioPlayer.initPlaylist(jcAudios, null);
                    audioPlayer.playAudio(jcAudios.get(0));
                    audioPlayer.createNotification();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Reads the path at the top of the stack and rebuilds the list from it. The progress dialog is
     * shown in onPreExecute and dismissed in onPostExecute; foundData is written only by the
     * background step and read after it on the main thread.
     */
    void getSetData() {
        String lastUrl = treeUrls.get(forwordCount);
        cmn.printLog("total back count = " + forwordCount);
        File dir = new File(lastUrl);
        // Both lists are cleared, and the list told so, before the background task fills its own
        // list; onPostExecute hands it over on the main thread with one unchecked entry in
        // checkedData per row, so the two stay the same length and change only where the list
        // reads them. The adapter and the playlist buttons index checkedData by dataList position.
        dataList.clear();
        checkedData.clear();
        mAdapter.notifyDataSetChanged();
        ArrayList<FolderModel> foundData = new ArrayList<>();
        addToListLayout.setVisibility(View.GONE);
        ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setMessage("loading...");
        new AsyncTask<Void, String, Void>() {

            @Override
            protected void onPreExecute() {
                cmn.printLog("loading started");
                progress.show();
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {

                // listFiles returns null when the path is not a readable directory; the list then
                // ends up empty, with no message shown.
                File [] listOfDir = dir.listFiles();
                if(listOfDir!=null){

                    for (int i = 0; i < listOfDir.length; i++) {
                        if (listOfDir[i].isDirectory()) {

                            System.gc();
                            // The argument "<folder>/%" matches rows at any depth below the
                            // folder. For example, /storage/emulated/0/Music/% matches Music/a.mp3
                            // and Music/Live/b.mp3, but not anything in Music2, because of the
                            // slash.
                            String selectionMediaFolder = MediaStore.Audio.Media.DATA + " !=0 AND "+ MediaStore.Audio.Media.DATA + " LIKE ?";
                            String selectionVideoFolder = MediaStore.Video.Media.DATA + " !=0 AND "+ MediaStore.Video.Media.DATA + " LIKE ?";
                            String[] folderArgs = new String[] {
                                    listOfDir[i].getAbsolutePath() + "/%",
                            };
                            // Fetches all columns, although only DATA and the row count are read
                            // below.
                            String[] projection = new String[] {
                                    "*",
                            };
                            Cursor audioCursor = getActivity().getContentResolver().query(
                                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                    projection, selectionMediaFolder, folderArgs, null);

                            Cursor videoCursor = getActivity().getContentResolver().query(
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    projection, selectionVideoFolder, folderArgs, null);
                            // These loops only log each matching path; the counts used below come
                            // from getCount.
                            if(audioCursor!=null){
                                if (audioCursor.moveToFirst()) {
                                    do {
                                        String songname = audioCursor.getString(audioCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                                        cmn.printLog("song found in " + listOfDir[i].getName() + "with name " +
                                                songname);

                                    }
                                    while (audioCursor.moveToNext());
                                }
                                if (videoCursor.moveToFirst()) {
                                    do {
                                        String songname = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                                        cmn.printLog("video found in " + listOfDir[i].getName() + "with name " +
                                                songname);

                                    }
                                    while (videoCursor.moveToNext());
                                }

                                // A subfolder is listed only when MediaStore has at least one
                                // row of the kinds chosen in the settings (0 Audio, 1 Video, 2 All)
                                // whose path lies under it. The count shown is those rows, so with
                                // All a folder with 3 songs and 2 videos shows "5".
                                int audioCount = currentSettings == 1 ? 0 : audioCursor.getCount();
                                int videoCount = currentSettings == 0 ? 0 : videoCursor.getCount();
                                if(audioCount>0  || videoCount >0){


                                    int count = 0;
                                    count += audioCount;
                                    if(videoCursor !=null){
                                        count+= videoCount;

                                    }

                                    // The count is stored as text, and the adapter receives it
                                    // with the folder.
                                    foundData.add(new FolderModel(listOfDir[i], String.valueOf(count)));
                                }


                                audioCursor.close();
                                videoCursor.close();
                            }

                        } else {


                            cmn.printLog("yes this is file " + listOfDir[i].getName());
                            // Only names with these extensions are listed as files, audio for
                            // setting 0, video for 1 and both for 2. Some checks ignore case and
                            // others match only the all-lower or all-upper spelling, so a name
                            // such as "clip.Mp4" is skipped.
                            boolean isAudio = listOfDir[i].getName().toLowerCase().endsWith(".ogg") ||
                                    listOfDir[i].getName().toLowerCase().endsWith(".mp3") ||
                                    listOfDir[i].getName().toUpperCase().endsWith(".WAV");
                            boolean isVideo = listOfDir[i].getName().toUpperCase().endsWith(".WEBM") ||
                                    listOfDir[i].getName().toUpperCase().endsWith(".MPG") ||
                                    listOfDir[i].getName().endsWith(".MP2") ||
                                    listOfDir[i].getName().endsWith(".mp2") ||
                                    listOfDir[i].getName().endsWith(".MP4") ||
                                    listOfDir[i].getName().endsWith(".mp4") ||

                                    listOfDir[i].getName().endsWith(".AVI") ||
                                    listOfDir[i].getName().endsWith(".avi") ||
                                    listOfDir[i].getName().endsWith(".WMV") ||
                                    listOfDir[i].getName().endsWith(".wmv") ||
                                    listOfDir[i].getName().endsWith(".MOV") ||
                                    listOfDir[i].getName().endsWith(".mov") ||
                                    listOfDir[i].getName().endsWith(".FLV") ||
                                    listOfDir[i].getName().endsWith(".flv");
                            // A plain file has no children, so listFiles returns null and reading
                            // its length throws. The catch keeps "0", so file rows always carry
                            // "0".
                            if((isAudio && currentSettings != 1) || (isVideo && currentSettings != 0)){

                                File[] files = listOfDir[i].listFiles();
                                String no_ofsongs = "0";

                                try {
                                    no_ofsongs = "" + files.length;
                                } catch (Exception e) {
                                }

                                foundData.add(new FolderModel(listOfDir[i], no_ofsongs));
                            }


                        }
                    }

                }



                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                cmn.printLog("loading finished");
                // Runs on the main thread, so the shared lists change only here, never while the
                // background step runs.
                dataList.addAll(foundData);
                checkedData.addAll(Collections.nCopies(foundData.size(), false));
                mAdapter.notifyDataSetChanged();
                progress.dismiss();
                super.onPostExecute(result);
            }

        }.execute();
    }

    /**
     * Each entry looks like <root>/Android/data/<package>/files. The four getParentFile calls
     * climb files, <package>, data and Android. For example,
     * /storage/emulated/0/Android/data/p/files gives /storage/emulated/0. The first entry is the
     * primary storage.
     */
    ArrayList<File> getStorage() {
        File[] externalFilesDirs = ContextCompat.getExternalFilesDirs(getActivity(), null);
        // strip "Android/data/<package>/files" to get each storage root
        ArrayList<File> fileArray = new ArrayList<>();
        for (File file : externalFilesDirs) {
            // An entry is null for a volume that is not available; it is left out.
            if (file != null)
                fileArray.add(file.getParentFile().getParentFile().getParentFile().getParentFile());
        }
        return fileArray;

    }

    /**
     * At the root, with a count of 0, nothing happens. Otherwise the top path is popped and the
     * parent reloaded. For example, [root, Music, Live] with count 2 becomes [root, Music] with
     * count 1, showing Music.
     */
    @Override
    public void backClicked() {
        Log.e("back pressed folder ", "yes with count" + forwordCount);

        if (forwordCount > 0) {
            treeUrls.remove(forwordCount);

            forwordCount -= 1;
            getSetData();

        }
    }

    /**
     * Starts at 0, so until settingChanged is called, only audio files and folders holding audio
     * are listed.
     */
    int currentSettings = 0;

    /**
     * Stores the new media kind, returns to the root and reloads the list under the new filter.
     * Any open subfolder is left behind.
     */
    @Override
    public void settingChanged(int setting) {
        currentSettings = setting;
        // Back to the root: only its entry stays in treeUrls, matching forwordCount 0.
        treeUrls.subList(1, treeUrls.size()).clear();
        forwordCount = 0;
        getSetData();

    }

    /**
     * Any tab other than 0 stops playback and hides the player. Tab 0 leaves it running.
     */
    @Override
    public void tabSelected(int curr) {
        if(curr!=0){
            if (audioPlayer!=null && audioPlayer.isPlaying()) {
                audioPlayer.kill();
                audioView.setVisibility(View.GONE);
            }


        }

    }
}
