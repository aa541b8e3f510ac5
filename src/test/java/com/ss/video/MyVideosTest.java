/*
 * Tests the My Videos folder tab end to end on the MyVideosBase harness. Each test lays out files
 * under the storage root, opens the screen from the drawer, taps rows and buttons, and checks the
 * rows, toasts, dialogs, started services and activities, and player shadows that result. The
 * folder tab fragment is looked up again by its folderTab tag each time it is needed. The Volumes
 * shadow replaces the context's list of external files folders, so the storage switch can be
 * tested with two, three or no volumes. Its static fields are set before openMyVideos, and one
 * test changes the count and opens the screen again.
 */
package com.ss.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.example.jean.jcplayer.view.JcPlayerView;
import com.ss.video.Service.PlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** My Videos' folder tab: folders, inline audio, video, share and ringtone, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class MyVideosTest extends MyVideosBase {

    /**
     * Throws NullPointerException when no fragment has that tag, as before openMyVideos.
     */
    private View folderTab() {
        return activity.getFragmentManager().findFragmentByTag("folderTab").getView();
    }

    @Test
    public void foldersShowCountsAndSizesEnterAndGoBack() throws Exception {
        File music = new File(root, "Music");
        // 1572864 bytes shows as Size 1.50 MB; Music then holds a.mp3, b.mp3 and the Live folder,
        // which the row shows as 3 Items.
        media(music, "a.mp3", 1572864);
        media(music, "b.mp3", 1024);
        media(new File(music, "Live"), "v.mp4", 10);
        media(root, "clip.mp4", 1572864);
        // A .txt file is written but not indexed, and the test expects no row for it.
        media(root, "notes.txt", 5);
        // A folder with nothing indexed in it gets no row.
        new File(root, "Empty").mkdirs();
        // A folder that cannot be listed (for root, one of the system's), with media indexed in it.
        File locked = new File(root, "Locked");
        locked.mkdirs();
        locked.setReadable(false);
        // If list() still succeeds, the read permission was not enforced; the folder is then
        // deleted and replaced by a symbolic link.
        if (locked.list() != null && locked.delete()) {
            Files.createSymbolicLink(locked.toPath(), Paths.get("/proc/1/fdinfo"));
        }
        // The path is indexed under Locked but no file is created, so the index says Locked has
        // media while listing it yields nothing.
        index(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new File(locked, "x.mp3"));
        openMyVideos();
        assertEquals("3 Items", text(row("Music"), R.id.fileSizeOrtotal));
        assertEquals("Size 1.50 MB", text(row("clip.mp4"), R.id.fileSizeOrtotal));
        assertNull(row("Empty"));
        assertNull(row("notes.txt"));

        // Tapping a folder that lists to nothing shows a toast and leaves the root list in place.
        click(row("Locked").findViewById(R.id.layHolder));
        assertEquals("No file found in this folder", toast());
        assertNotNull(row("clip.mp4"));

        RecyclerView list = folderTab().findViewById(R.id.reclycalView);
        // Called through performClick rather than click(), so the looper has not run yet and the
        // still-empty list can be checked.
        row("Music").findViewById(R.id.layHolder).performClick();
        // The scan reads the folder off the main thread; its rows reach the list when it is done.
        assertEquals(0, list.getAdapter().getItemCount());
        idle();
        assertEquals("Size 1.50 MB", text(row("a.mp3"), R.id.fileSizeOrtotal));
        assertEquals("1 Items", text(row("Live"), R.id.fileSizeOrtotal));
        assertNull(row("clip.mp4"));
        back();
        assertNotNull(row("clip.mp4"));
        assertNull(row("a.mp3"));
        // The first back returned to the root; this second back, at the root, brings up the dialog
        // that holds btRate.
        back();
        assertNotNull(dialogWith(R.id.btRate));
    }

    /**
     * A device with that many volumes, each app files folder four levels below its root: 2 adds
     * an SD card, 3 a USB drive after it, and 0 has no volume mounted.
     */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class Volumes extends ShadowContextImpl {
        /**
         * The root for the second and third volumes; static so a test can set it before the
         * activity exists.
         */
        static File sd;
        /**
         * How many leading entries getExternalFilesDirs returns.
         */
        static int count;

        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            // Phone, SD card and USB folders, in that order; the SD and USB app folders end four
            // levels below sd and sd/usb.
            File[] dirs = {getExternalFilesDir(type), new File(sd, "Android/data/com.ss.video/files"),
                    new File(sd, "usb/Android/data/com.ss.video/files")};
            // A count of 0 gives a single null entry, as the platform reports storage that is not
            // available; otherwise it gives the first count entries, so 2 gives phone and SD card.
            return count == 0 ? new File[] {null} : Arrays.copyOf(dirs, count);
        }
    }

    @Test
    @Config(shadows = Volumes.class)
    public void storageSwitchMovesToTheSdCardAndBack() throws Exception {
        // The SD root is made inside the phone root, so both volumes live on the test's file
        // system.
        File sd = Volumes.sd = new File(root, "sdcard1");
        Volumes.count = 2;
        media(root, "phone.mp4", 10);
        media(sd, "card.mp4", 10);
        openMyVideos();
        Switch storage = folderTab().findViewById(R.id.storageSwitcher);
        assertTrue(storage.isShown());
        assertNotNull(row("phone.mp4"));
        // Toggling the switch changes the listed volume and its title; toggling it again returns
        // to the phone list.
        click(storage);
        assertEquals("SD Card", text(folderTab(), R.id.titleStorage));
        assertNotNull(row("card.mp4"));
        assertNull(row("phone.mp4"));
        click(storage);
        assertEquals("Phone Storage", text(folderTab(), R.id.titleStorage));
        assertNotNull(row("phone.mp4"));
    }

    @Test
    @Config(shadows = Volumes.class)
    public void threeVolumesSwitchBetweenTheFirstTwoAndNoneShowsAnEmptyList() throws Exception {
        Volumes.sd = new File(root, "sdcard1");
        Volumes.count = 3;
        media(Volumes.sd, "card.mp4", 10);
        openMyVideos();
        // With three volumes the switch still moves from the phone to the second entry, the SD
        // card.
        click(folderTab().findViewById(R.id.storageSwitcher));
        assertNotNull(row("card.mp4"));
        // Opening the screen again with no volume mounted builds a new activity whose list holds
        // no items.
        Volumes.count = 0;
        openMyVideos();
        assertEquals(0, ((RecyclerView) folderTab().findViewById(R.id.reclycalView)).getAdapter().getItemCount());
    }

    @Test
    public void audioPlaysTheFoldersQueueFollowsFocusAndCloses() throws Exception {
        File music = new File(root, "Music");
        media(music, "a.mp3", 10);
        media(music, "b.mp3", 10);
        media(music, "v.mp4", 10);
        openMyVideos();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The listener comes from the last focus request made while the screen opened; it is
        // called directly below to feed the app focus changes.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        click(row("Music").findViewById(R.id.layHolder));
        // Tapping b.mp3 starts the folder's audio at that song; next then plays a.mp3.
        click(row("b.mp3").findViewById(R.id.layHolder));
        View audioView = folderTab().findViewById(R.id.audioView);
        assertEquals(View.VISIBLE, audioView.getVisibility());
        assertTrue(playing());
        // Starting playback also starts PlayerService, checked by the class name of the next
        // started service.
        assertEquals(PlayerService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        ((JcPlayerView) folderTab().findViewById(R.id.jcplayer)).next();
        assertEquals("[b.mp3, a.mp3]", played().toString());

        // A transient loss pauses the newest player and a gain starts it again.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(playing());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(playing());

        // Closing hides the player panel and stops playback.
        click(folderTab().findViewById(R.id.btclosePlayer));
        assertEquals(View.GONE, audioView.getVisibility());
        assertFalse(((JcPlayerView) folderTab().findViewById(R.id.jcplayer)).isPlaying());
    }

    @Test
    public void videoStopsAudioAndOpensVideoActivity() throws Exception {
        media(root, "song.mp3", 10);
        File clip = media(root, "clip.mp4", 10);
        openMyVideos();
        click(row("song.mp3").findViewById(R.id.layHolder));
        assertTrue(playing());
        // Opening a video stops the audio and hides its panel; the file reaches VideoActivity
        // through its static mediaFile.
        click(row("clip.mp4").findViewById(R.id.layHolder));
        assertFalse(((JcPlayerView) folderTab().findViewById(R.id.jcplayer)).isPlaying());
        assertEquals(View.GONE, folderTab().findViewById(R.id.audioView).getVisibility());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(clip, VideoActivity.mediaFile);
    }

    @Test
    public void shareShowsTheFileAndSendsItsStream() throws Exception {
        File clip = media(root, "clip.mp4", 1572864);
        DataSource source = DataSource.toDataSource(clip.getAbsolutePath());
        // Adds 96x96 size metadata, a 2000 ms duration and a frame at 1000000 microseconds, one
        // second, so a bitmap thumbnail can be built for the share screen.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "96");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "96");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(source, 1000000, Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888));
        openMyVideos();
        click(row("clip.mp4").findViewById(R.id.btshare));
        // The share screen is a fragment tagged shareFile on the activity's fragment manager.
        Fragment share = activity.getFragmentManager().findFragmentByTag("shareFile");
        assertEquals("clip.mp4", text(share.getView(), R.id.tvFileName));
        assertEquals("Size 1.50 MB", text(share.getView(), R.id.tvFileSize));
        assertTrue(((ImageView) share.getView().findViewById(R.id.shareThumb)).getDrawable() instanceof BitmapDrawable);

        click(share.getView().findViewById(R.id.btShare));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(clip), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("video/mp4", send.getType());
        // Back removes the share fragment from the activity.
        back();
        assertFalse(share.isAdded());
    }

    @Test
    public void ringtoneIsSetWithTheGrantElseTheGrantScreenOpens() throws Exception {
        File tone = media(root, "tone.mp3", 10);
        openMyVideos();
        // Write-settings access has not been denied yet, so the tap opens a confirm dialog naming
        // the file, and confirming stores the file URI as the ringtone setting.
        click(row("tone.mp3").findViewById(R.id.tvSetRingtone));
        Dialog dialog = dialogWith(R.id.btSet);
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.message).contains("tone.mp3"));
        click(dialog.findViewById(R.id.btSet));
        assertEquals(Uri.fromFile(tone).toString(), Settings.System.getString(activity.getContentResolver(), Settings.System.RINGTONE));

        // Denies WRITE_SETTINGS through app ops for this uid and package; the next tap then opens
        // the system grant screen for this package instead.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        click(row("tone.mp3").findViewById(R.id.tvSetRingtone));
        Intent grant = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
        assertEquals("package:" + activity.getPackageName(), grant.getDataString());
    }
}
