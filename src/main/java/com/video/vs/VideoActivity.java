/*
 * Plays the static mediaFile with MKPlayer when created and stops the player on back and again on
 * destroy. mediaFile must be set before this activity starts, because reading its path throws if
 * it is null.
 */
package com.video.vs;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.khizar1556.mkvideoplayer.MKPlayer;

import java.io.File;

public class VideoActivity extends AppCompatActivity {
    MKPlayer mkplayer;
    /**
     * Static, so it holds whatever file the caller set last.
     */
    public static File mediaFile;
    Comman cmn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        cmn=new Comman(this);
        mkplayer=new MKPlayer(this);
        mkplayer.play(mediaFile.getAbsolutePath());
        mkplayer.setPlayerCallbacks(new MKPlayer.playerCallbacks() {
            @Override
            public void onNextClick() {
            }

            @Override
            public void onPreviousClick() {
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Stopped here, and stopped again in onDestroy after finish.
        mkplayer.stop();
        finish();
    }

    @Override
    protected void onDestroy() {
        mkplayer.stop();
        super.onDestroy();
    }
}
