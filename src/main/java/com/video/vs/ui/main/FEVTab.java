/*
 * Shows the playlists saved through DatabaseHandler and, once one is tapped, the songs of that
 * playlist whose files still exist, both in the same RecyclerView by swapping between two
 * adapters. Tapping an audio song queues it and the other audio files of the list in the embedded
 * JcPlayerView, while a video file opens VideoActivity. A floating button adds a named, empty
 * playlist, and removing a song rewrites that playlist's stored song list. onCreateView must run
 * before the other methods, because it creates dbHandler and the adapters and publishes this
 * instance in the static interface fields that other classes call back through. The audio panel is
 * hidden by giving it height 0 and shown again with WRAP_CONTENT.
 */
package com.video.vs.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.view.JcPlayerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.video.vs.Adepters.FilePlayListAdepter;
import com.video.vs.Adepters.PlayListAdepter;
import com.video.vs.BackClickInterface;
import com.video.vs.Comman;
import com.video.vs.DBHelper.DatabaseHandler;
import com.video.vs.FavAddedInterface;
import com.video.vs.FolderModel;
import com.video.vs.PlayerRepeats;
import com.video.vs.PlaylistModel;
import com.video.vs.R;
import com.video.vs.VideoActivity;

import java.io.File;
import java.util.ArrayList;

public class FEVTab extends Fragment implements BackClickInterface, FavAddedInterface, PlayerRepeats {

    /**
     * Set to this fragment in onCreateView; BrowserWebViewClient.onBackPressed calls backClicked
     * through it when no video is full-screen.
     */
    public static BackClickInterface backClickInterface;
    public static FavAddedInterface favAddedInterface;
    public static PlayerRepeats playerRepeats;

    /**
     * The single list view, showing either mAdapter (playlists) or mSongsAdapter (songs) at a
     * time.
     */
    RecyclerView reclycalView;
    private PlayListAdepter mAdapter;
    private FilePlayListAdepter mSongsAdapter;
    RelativeLayout audioView;
    private JcPlayerView audioPlayer;
    Comman cmn;
    DatabaseHandler dbHandler;
    /**
     * Playlist whose songs are shown; set on a playlist tap and edited by itemRemoved.
     */
    PlaylistModel currentPlaylist;
    AdView adView;

    public static FEVTab newInstance() {
        FEVTab fragment = new FEVTab();
        Bundle args = new Bundle();


        fragment.setArguments(args);
        return fragment;
    }

    ArrayList<FolderModel> dataList = new ArrayList<>();
    ArrayList<Boolean> isThumbGenerated = new ArrayList<>();
    ArrayList<PlaylistModel> playlist = new ArrayList<>();
    /**
     * True while the songs of a playlist are shown, so that backClicked knows to return to the
     * playlist list.
     */
    Boolean isSongsDisplays = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_fav, container, false);
        reclycalView = view.findViewById(R.id.reclycalView);
        backClickInterface = this;
        cmn=new Comman(getActivity());
        dbHandler=new DatabaseHandler(getActivity());

        audioView = view.findViewById(R.id.audioView);
        playerRepeats=this;
        favAddedInterface=this;

        audioPlayer =  view.findViewById(R.id.jcplayer);
       audioPlayer.getRootView().findViewById(R.id.btnRepeatOne).callOnClick();
        ViewGroup.LayoutParams layoutParams = audioView.getLayoutParams();
        // The audio panel starts collapsed; playAudio expands it.
        layoutParams.height = 0;
        adView = view.findViewById(R.id.adView);
        audioView.setLayoutParams(layoutParams);



        mAdapter = new PlayListAdepter(getActivity(), playlist, new PlayListAdepter.PlaylistListener() {
            @Override
            public void holderClicked(int pos, Boolean isVideo, Boolean isAudio) {
                // Kept so that a later itemRemoved edits and saves the same playlist that is on
                // screen.
                currentPlaylist=playlist.get(pos);
                isSongsDisplays=true;
                displaySongs(playlist.get(pos));
            }
        });

        mSongsAdapter = new FilePlayListAdepter(getActivity(), dataList, new FilePlayListAdepter.FolderPlaylistadepterListener() {
            @Override
            public void holderClicked(int pos, Boolean isVideo, Boolean isAudio) {
                FolderModel model = dataList.get(pos);
                if (model.file.getName().endsWith(".mp3") || model.file.getName().endsWith(".MP3")||model.file.getName().endsWith(".WAV") || model.file.getName().endsWith(".wav")) {
                    playAudio(model);
                } else if (model.file.getName().endsWith(".WAV") || model.file.getName().endsWith(".wav")
                        || model.file.getName().endsWith(".WEBM") || model.file.getName().endsWith(".webm")
                        || model.file.getName().endsWith(".MPG") || model.file.getName().endsWith(".mpg")
                        || model.file.getName().endsWith(".MP2") || model.file.getName().endsWith(".mp2")
                        || model.file.getName().endsWith(".MP4") || model.file.getName().endsWith(".mp4")
                        || model.file.getName().endsWith(".AVI") || model.file.getName().endsWith(".avi")
                        || model.file.getName().endsWith(".WMV") || model.file.getName().endsWith(".wmv")
                        || model.file.getName().endsWith(".MOV") || model.file.getName().endsWith(".mov")
                        || model.file.getName().endsWith(".FLV") || model.file.getName().endsWith(".flv")) {
                    // Any running audio is stopped and its panel collapsed before the video screen
                    // opens.
                    if(audioPlayer.isPlaying())
                    {
                        audioPlayer.kill();

                        // Stop audio player if play

                        ViewGroup.LayoutParams layoutParams = audioView.getLayoutParams();
                        layoutParams.height = 0;
                        audioView.setLayoutParams(layoutParams);
                    }

                    // The file goes through a static field of VideoActivity, so it must be set
                    // before startActivity.
                    VideoActivity.mediaFile = model.file;
                    startActivity(new Intent(getActivity(), VideoActivity.class));
                } else {
                    cmn.showToast("File format not supported");
                }
            }

            @Override
            public void itemRemoved(int pos) {

                // Rows skip the songs whose file is gone, so those before the row move pos on.
                for (int i = 0; i <= pos; i++)
                    if (!new File(currentPlaylist.songs.get(i).songUri).exists()) pos++;
                // Removal uses the index shifted by the loop above, so it matches the stored song
                // list rather than the row.
                currentPlaylist.songs.remove(pos);
                // updatePlaylist rewrites the whole songs column, so the stored row reflects the
                // list minus this song.
                dbHandler.updatePlaylist(currentPlaylist);
                displaySongs(currentPlaylist);

            }
        }, isThumbGenerated);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());



        reclycalView.setLayoutManager(mLayoutManager);
        reclycalView.setItemAnimator(new DefaultItemAnimator());
        reclycalView.setAdapter(mAdapter);



        View fab = view.findViewById(R.id.floating_action_button);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Title");

// Set up the input
                final EditText input = new EditText(getActivity());
// Plain text input for the playlist name

                input.setInputType(InputType.TYPE_CLASS_TEXT );
                input.setHint("Enter Playlist Name");
                builder.setView(input);

// Set up the buttons
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PlaylistModel model=new PlaylistModel();
                        // The new id is one more than the current row count, e.g. 2 saved
                        // playlists give id 3.
                        model.id=dbHandler.getPlaylistsCount()+1;
                        model.name=input.getText().toString();
                        model.songs=new ArrayList<>();
                        dbHandler.addPlaylist(model);

                        // The list is refilled in place, since the adapter holds this same
                        // ArrayList instance.
                        playlist.clear();
                        playlist.addAll(dbHandler.getAllPlaylists());
                        mAdapter.notifyDataSetChanged();

                        cmn.showToast("Playlist added successfully !!");

                        dialog.cancel();

                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.show();

            }
        });

        View btnCloseAudioPlayer = view.findViewById(R.id.btclosePlayer);

        btnCloseAudioPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is killed only if playing, but the panel is collapsed in every case.
                if(audioPlayer.isPlaying())
                {
                    audioPlayer.kill();
                }
                // Hide the audio player
                ViewGroup.LayoutParams layoutParams = audioView.getLayoutParams();
                layoutParams.height = 0;
                audioView.setLayoutParams(layoutParams);
            }
        });


        return view;
    }



    @Override
    public void onResume() {
        // Reloading here means playlists are reread from the database each time the fragment
        // resumes, and the view switches back to the playlist adapter.
        getSetData();
        super.onResume();
    }

    void getSetData()
    {
        // Cleared and refilled rather than replaced, so mAdapter keeps seeing the same list.
        playlist.clear();
        playlist.addAll(dbHandler.getAllPlaylists());
        for(int i=0; i<playlist.size(); i++)
        {
            cmn.printLog("playlist id "+playlist.get(i).id);
        }
        cmn.printLog("playlist count "+playlist.size());
        // Setting the adapter again undoes the switch made by displaySongs.
        reclycalView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    void displaySongs(PlaylistModel model)
    {
        // dataList and isThumbGenerated are kept the same length, one false flag per shown file.
        dataList.clear();
        isThumbGenerated.clear();
        for (int i=0; i<model.songs.size(); i++)
        {
            File f  = new File(model.songs.get(i).songUri);
            // Songs whose file no longer exists are skipped, so row positions can be lower than
            // song indices; itemRemoved makes up for this.
            if(f.exists())
            {
                // The second argument is the file size in bytes, as text.
                dataList.add(new FolderModel(f, String.valueOf(f.length())));
                isThumbGenerated.add(false);
            }
        }

        reclycalView.setAdapter(mSongsAdapter);
        mSongsAdapter.notifyDataSetChanged();
    }

    @Override
    public void backClicked() {
        Log.e("back pressed", "yes fev");
        // Back only does something while songs are shown: it reloads the playlists and leaves song
        // mode; otherwise nothing changes here.
        if(isSongsDisplays)
        {
            getSetData();
            isSongsDisplays=false;
        }
    }
    void playAudio(final FolderModel model) {
        // Tab index 1 is the one this fragment's own tabSelected leaves alone, so the notice
        // leaves this player running.
        if(FolderTab.playerRepeats!=null)
        {
            FolderTab.playerRepeats.tabSelected(1);
        }

        final  ArrayList<JcAudio> jcAudios = new ArrayList<>();
        // The previous session is ended before a new queue is built.
        if(audioPlayer.isPlaying()){
            audioPlayer.kill();
        }

        AdRequest adRequest = new AdRequest.Builder()
                .build();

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
                cmn.printLog("Add loaded failed error code "+errorCode);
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


        // The tapped file goes in first so that index 0, which is played below, is the tapped one.
        JcAudio jcAudio = JcAudio.createFromFilePath(model.file.getName(), model.file.getAbsolutePath());
        jcAudio.setTitle(model.file.getName());

        jcAudios.add(jcAudio);

        ViewGroup.LayoutParams layoutParams = audioView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        audioView.setLayoutParams(layoutParams);
        // The other audio files of the shown list follow in list order; e.g. for a.mp3, b.mp4,
        // c.wav with c.wav tapped, the queue is c.wav, a.mp3.
        for (int i=0; i<dataList.size(); i++)
        {
            FolderModel model1=dataList.get(i);
            if(model1.file.getName().endsWith(".mp3") || model1.file.getName().endsWith(".MP3")||model1.file.getName().endsWith(".WAV") || model1.file.getName().endsWith(".wav")){
                    // Only the tapped file itself is left out; it is already first in the queue.
                    if(!model1.file.equals(model.file)) {
                        JcAudio jcAudio1 = JcAudio.createFromFilePath(model1.file.getName(), model1.file.getAbsolutePath());
                        jcAudio1.setTitle(model1.file.getName());
                        jcAudios.add(jcAudio1);
                    }

            }
        }

        // Queue setup and playback are posted to the main looper and run after the current
        // message; any exception is only printed.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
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
    @Override
    public void itemAdded() {
        // Called when a song is added to a playlist elsewhere, so the shown playlists are
        // reloaded.
        getSetData();
    }

    @Override
    public void tabSelected(int pos) {
        // Selecting any tab other than 1 stops audio that is playing and collapses the panel;
        // audio that is not playing leaves the panel as it is.
        if(pos!=1)
        {
            if(audioPlayer!=null&&audioPlayer.isPlaying())
            {
                audioPlayer.kill();
                // Stop audio player if play

                ViewGroup.LayoutParams layoutParams = audioView.getLayoutParams();
                layoutParams.height = 0;
                audioView.setLayoutParams(layoutParams);
            }
        }
    }
}
