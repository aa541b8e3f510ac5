/*
 * Keeps a MediaSession that receives hardware and headset media button presses and forwards them
 * to the shared static JcPlayerView. On Lollipop and later, onCreate builds the session,
 * advertises a paused state with play, pause and skip actions, installs the callback, requests
 * audio focus and then activates the session. The callback acts only on the first key-down of a
 * press, maps its key code to a player call and starts the service again. onDestroy releases the
 * session and gives up the audio focus.
 */
package com.ss.video.Service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;

import com.example.jean.jcplayer.view.JcPlayerView;

public class PlayerService extends Service {
    private MediaSession mediaSession;
    private AudioManager.OnAudioFocusChangeListener focusListener;
  /**
   * Shared through a static field and called directly by the callback for each matched key, so it
   * must be assigned before any media key arrives.
   */
  public static JcPlayerView audioPlayer;
    public static final String TAG = "MPS";
    @Override
    public void onCreate() {
        super.onCreate();

        // Only the receiver's class name is used, as the session tag.
        ComponentName mediaButtonReceiver = new ComponentName(this.getPackageName(), RemoteReceiver.class.getName());
        // On devices below Lollipop no session is created and no audio focus is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaSession = new MediaSession(this.getApplicationContext(), mediaButtonReceiver.getClassName());
            // These flags let the session receive media button events as well as transport control
            // commands.
            mediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS |
                    MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
            // The initial state is paused at position 0 with speed 0, and the action bitmask tells
            // the system which controls to offer.
            PlaybackState.Builder stateBuilder = new PlaybackState.Builder().
                    setState(PlaybackState.STATE_PAUSED, 0, 0).setActions(PlaybackState.ACTION_PLAY_PAUSE
                    | PlaybackState.ACTION_SKIP_TO_PREVIOUS
                    | PlaybackState.ACTION_PLAY
                    | PlaybackState.ACTION_PAUSE
                    | PlaybackState.ACTION_SKIP_TO_NEXT);

            mediaSession.setPlaybackState(stateBuilder.build());
            // The callback is installed before setActive, so it is already in place when events
            // start being routed here.
            mediaSession.setCallback(mMediaSessionCallback);
            // Requests full audio focus on the music stream; the focus listener only logs changes.
            // onDestroy gives the focus back through the same listener.
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(focusListener = new AudioManager.OnAudioFocusChangeListener() {
                                                public void onAudioFocusChange(int focusChange) {
                                                    Log.e("KEYCODE_MEDIA", "FOCUSED CHANGED");
                                                }
                                            },
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
            // Activating the session comes last, once its flags, state, callback and focus request
            // are set.
            mediaSession.setActive(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the session stops events reaching the callback; abandoning focus needs the
        // same listener instance that was registered.
        mediaSession.release();
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(focusListener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Media buttons are handled by the MediaSession callback; do not restart if killed
        return START_NOT_STICKY;
    }

    private final MediaSession.Callback mMediaSessionCallback = new MediaSession.Callback() {
        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            // Intents with any other action skip to return false.
            if (Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonEvent.getAction())) {
                KeyEvent keyEvent = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                // With no key event attached, the default MediaSession handling decides the
                // result.
                if (keyEvent == null) {
                    return super.onMediaButtonEvent(mediaButtonEvent);
                }
                int keyCode = keyEvent.getKeyCode();
                int action = keyEvent.getAction();
                // Only a fresh press acts; auto-repeats and key-ups return false, so holding a key
                // does not fire it repeatedly. Example: DOWN with repeat 0 is handled, DOWN with
                // repeat 1 is ignored, UP is ignored.
                if (keyEvent.getRepeatCount() == 0 && action == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                            Log.e("KEYCODE_MEDIA =", "KEYCODE_MEDIA_NEXT");
                            audioPlayer.next();
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                            Log.e("KEYCODE_MEDIA =", "KEYCODE_MEDIA_PREVIOUS");
                            audioPlayer.previous();
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                            audioPlayer.pause();
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                                audioPlayer.continueAudio();
                            Log.e("KEYCODE_MEDIA =", "PLAY Recieved");
                            break;
                        // The headset hook and play/pause keys toggle, using isPlaying to choose
                        // between pause and continueAudio.
                        case KeyEvent.KEYCODE_HEADSETHOOK:
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            if (audioPlayer.isPlaying()) {
                                audioPlayer.pause();
                            } else {
                                audioPlayer.continueAudio();
                            }
                            break;
                    }
                    // Runs after any first key-down, including key codes that matched no case.
                    startService(new Intent(getApplicationContext(), PlayerService.class));

                    // Returning true marks the event consumed, even when no case matched.
                    return true;
                }
            }
          return  false;
        }
    };
}
