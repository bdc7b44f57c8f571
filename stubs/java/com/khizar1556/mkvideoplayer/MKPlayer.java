package com.khizar1556.mkvideoplayer;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Stand-in for the MKVideoPlayer library (no registry serves it): plays a file in an
 * android.widget.VideoView shown in the given activity, with next and previous controls.
 */
public class MKPlayer {
    public interface playerCallbacks {
        void onNextClick();

        void onPreviousClick();
    }

    private final VideoView videoView;
    private final MediaController controller;

    public MKPlayer(Activity activity) {
        videoView = new VideoView(activity);
        controller = new MediaController(activity);
        videoView.setMediaController(controller);
        activity.addContentView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void play(String path) {
        videoView.setVideoPath(path);
        videoView.start();
    }

    public void stop() {
        videoView.stopPlayback();
    }

    public void setPlayerCallbacks(playerCallbacks callbacks) {
        controller.setPrevNextListeners(v -> callbacks.onNextClick(), v -> callbacks.onPreviousClick());
    }
}
