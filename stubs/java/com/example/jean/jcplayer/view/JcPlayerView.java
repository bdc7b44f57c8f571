/*
 * Each playAudio call first kills the previous player, so one MediaPlayer plays at a time; on a
 * track's end it plays the next queue entry, and kill, reached on the last track, a track not in
 * the queue or a failed load, also cancels the notification that createNotification posts.
 */
package com.example.jean.jcplayer.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jean.jcplayer.R;
import com.example.jean.jcplayer.model.JcAudio;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the JcPlayer library's player view (no registry serves the library). It plays a
 * queue of files with android.media.MediaPlayer, going on to the next one when a track ends;
 * its btnRepeatOne child toggles repeating the current track.
 */
public class JcPlayerView extends LinearLayout {
    private static final int NOTIFICATION_ID = 1;
    private final TextView titleView;
    private final Button repeatOne;
    private List<JcAudio> playlist = new ArrayList<>();
    private MediaPlayer.OnCompletionListener listener;
    private MediaPlayer player;
    private JcAudio current;
    private boolean repeat;

    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        repeatOne = new Button(context);
        repeatOne.setId(R.id.btnRepeatOne);
        repeatOne.setText("Repeat off");
        repeatOne.setOnClickListener(v -> {
            repeat = !repeat;
            repeatOne.setText(repeat ? "Repeat on" : "Repeat off");
            if (player != null) {
                player.setLooping(repeat);
            }
        });
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(repeatOne);
    }

    /** Keeps the queue; the listener, if any, hears of each track's end. */
    public void initPlaylist(List<JcAudio> playlist, MediaPlayer.OnCompletionListener listener) {
        this.playlist = playlist;
        this.listener = listener;
    }

    public void playAudio(JcAudio audio) throws IOException {
        kill();
        current = audio;
        player = new MediaPlayer();
        player.setDataSource(audio.getPath());
        player.setLooping(repeat);
        player.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onCompletion(mp);
            }
            int next = playlist.indexOf(audio) + 1;
            if (next > 0 && next < playlist.size()) {
                try {
                    playAudio(playlist.get(next));
                } catch (IOException e) {
                    kill();
                }
            } else {
                kill();
            }
        });
        player.prepare();
        player.start();
        titleView.setText(audio.getTitle());
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void kill() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        getContext().getSystemService(NotificationManager.class).cancel(NOTIFICATION_ID);
    }

    /** Posts a notification naming the playing title. */
    public void createNotification() {
        NotificationManager manager = getContext().getSystemService(NotificationManager.class);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("player", "Player", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(getContext(), "player");
        } else {
            builder = new Notification.Builder(getContext());
        }
        manager.notify(NOTIFICATION_ID, builder.setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(current == null ? "" : current.getTitle()).build());
    }
}
