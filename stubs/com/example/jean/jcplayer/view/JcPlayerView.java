// Stand-in for JcPlayer's JcPlayerView: a small audio player view over android.media.MediaPlayer.
package com.example.jean.jcplayer.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jean.jcplayer.model.JcAudio;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JcPlayerView extends LinearLayout {
    private static final String CHANNEL_ID = "jcplayer";
    private static final int NOTIFICATION_ID = 7001;

    /** Callers pass null; the stand-in reports nothing through it. */
    public interface JcPlayerViewListener {
    }

    private final List<JcAudio> playlist = new ArrayList<>();
    private int index;
    private MediaPlayer player;
    private boolean repeatOne;
    private boolean notificationShown;
    private final TextView txtTitle;
    private final Button btnPlay;

    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        txtTitle = new TextView(context);
        addView(txtTitle);
        LinearLayout row = new LinearLayout(context);
        addView(row);
        Button btnPrevious = addButton(row, "PREV");
        btnPlay = addButton(row, "PLAY");
        Button btnNext = addButton(row, "NEXT");
        final Button btnRepeatOne = addButton(row, "REPEAT OFF");
        btnRepeatOne.setId(com.ss.video.R.id.btnRepeatOne);
        btnPrevious.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                previous();
            }
        });
        btnPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                } else {
                    continueAudio();
                }
            }
        });
        btnNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        btnRepeatOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatOne = !repeatOne;
                btnRepeatOne.setText(repeatOne ? "REPEAT ON" : "REPEAT OFF");
            }
        });
    }

    private Button addButton(LinearLayout row, String text) {
        Button button = new Button(getContext());
        button.setText(text);
        row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void initPlaylist(List<JcAudio> audios, JcPlayerViewListener listener) {
        release();
        playlist.clear();
        playlist.addAll(audios);
        index = 0;
        showState();
    }

    public JcAudio getCurrentAudio() {
        return playlist.isEmpty() ? null : playlist.get(index);
    }

    /** Resumes a paused track, or starts the current one. */
    public void continueAudio() {
        if (player != null) {
            player.start();
            showState();
        } else if (!playlist.isEmpty()) {
            play(index);
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            showState();
        }
    }

    public void next() {
        if (index + 1 < playlist.size()) {
            play(index + 1);
        }
    }

    public void previous() {
        if (!playlist.isEmpty()) {
            play(Math.max(index - 1, 0));
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** Stops playback, frees the player and removes the notification. */
    public void kill() {
        release();
        if (notificationShown) {
            getContext().getSystemService(NotificationManager.class).cancel(NOTIFICATION_ID);
            notificationShown = false;
        }
        showState();
    }

    /** Shows the current track in a notification, kept up to date until kill(). */
    public void createNotification() {
        // The notification built here has no buttons, unlike JcPlayer's own player notification,
        // which carries previous, play/pause and next controls.
        NotificationManager manager = getContext().getSystemService(NotificationManager.class);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Player", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(getContext(), CHANNEL_ID);
        } else {
            builder = new Notification.Builder(getContext());
        }
        JcAudio audio = getCurrentAudio();
        builder.setSmallIcon(isPlaying() ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause)
                .setContentTitle(audio == null ? "" : audio.getTitle())
                .setContentText(isPlaying() ? "Playing" : "Paused")
                .setOngoing(isPlaying());
        manager.notify(NOTIFICATION_ID, builder.build());
        notificationShown = true;
    }

    private void play(int position) {
        release();
        index = position;
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (repeatOne) {
                    play(index);
                } else if (index + 1 < playlist.size()) {
                    play(index + 1);
                } else {
                    release();
                    showState();
                }
            }
        });
        try {
            player.setDataSource(playlist.get(position).getPath());
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e("JcPlayerView", "cannot play " + playlist.get(position).getPath(), e);
            release();
        }
        showState();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void showState() {
        JcAudio audio = getCurrentAudio();
        txtTitle.setText(audio == null ? "" : audio.getTitle());
        btnPlay.setText(isPlaying() ? "PAUSE" : "PLAY");
        if (notificationShown) {
            createNotification();
        }
    }
}
