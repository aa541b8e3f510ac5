/*
 * Tests playback outside the folder list. It covers VideoActivity playing the file set in its
 * static mediaFile, and PlayerService's media session handling media keys against the audio queue
 * the folder tab started. It also checks how RemoteReceiver answers media button broadcasts.
 * button() builds the key-down intent used on every key path. The service's session and callback
 * are read from private fields by name through reflection, so those field names must stay as
 * written here.
 */
package com.ss.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.session.MediaSession;
import android.view.KeyEvent;
import android.widget.VideoView;

import com.ss.video.Service.PlayerService;
import com.ss.video.Service.RemoteReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** VideoActivity, and the media buttons through PlayerService and RemoteReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends MyVideosBase {

    /**
     * Wraps only a key-down event; no matching key-up is sent.
     */
    private static Intent button(int keyCode) {
        return new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void videoActivityPlaysItsFileAndBackClosesIt() throws Exception {
        File clip = media(root, "clip.mp4", 10);
        // Set before the activity is built, since setup() runs onCreate, which needs the file.
        VideoActivity.mediaFile = clip;
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class).setup().get();
        ShadowVideoView view = shadowOf((VideoView) video.findViewById(R.id.videoView));
        assertEquals(clip.getAbsolutePath(), view.getVideoPath());
        // START means the VideoView shadow saw start() after the path was set.
        assertEquals(ShadowVideoView.START, view.getCurrentVideoState());
        video.onBackPressed();
        assertTrue(video.isFinishing());
    }

    @Test
    public void mediaButtonsDriveThePlayerThroughTheSession() throws Exception {
        File music = new File(root, "Music");
        media(music, "a.mp3", 10);
        media(music, "b.mp3", 10);
        openMyVideos();
        click(row("Music").findViewById(R.id.layHolder));
        click(row("a.mp3").findViewById(R.id.layHolder));
        // A separate service instance is built; the played list below shows its callback moving
        // the queue that the tap started.
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        MediaSession session = ReflectionHelpers.getField(service, "mediaSession");
        assertTrue(session.isActive());
        MediaSession.Callback callback = ReflectionHelpers.getField(service, "mMediaSessionCallback");
        // Next reports the key as handled and plays b.mp3; previous then plays a.mp3 again through
        // another new player.
        assertTrue(callback.onMediaButtonEvent(button(KeyEvent.KEYCODE_MEDIA_NEXT)));
        assertEquals("[a.mp3, b.mp3]", played().toString());
        callback.onMediaButtonEvent(button(KeyEvent.KEYCODE_MEDIA_PREVIOUS));
        assertEquals("[a.mp3, b.mp3, a.mp3]", played().toString());
        // Pause and play act on the newest player.
        callback.onMediaButtonEvent(button(KeyEvent.KEYCODE_MEDIA_PAUSE));
        assertFalse(playing());
        callback.onMediaButtonEvent(button(KeyEvent.KEYCODE_MEDIA_PLAY));
        assertTrue(playing());
        // The headset's one button and the play/pause key toggle.
        assertTrue(callback.onMediaButtonEvent(button(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
        assertFalse(playing());
        callback.onMediaButtonEvent(button(KeyEvent.KEYCODE_HEADSETHOOK));
        assertTrue(playing());
    }

    @Test
    public void remoteReceiverStartsThePlayerServiceOnPlayPause() {
        Application app = RuntimeEnvironment.getApplication();
        // A next key alone starts no service; only play/pause starts PlayerService.
        new RemoteReceiver().onReceive(app, button(KeyEvent.KEYCODE_MEDIA_NEXT));
        assertNull(shadowOf(app).getNextStartedService());
        new RemoteReceiver().onReceive(app, button(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        assertEquals(PlayerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
