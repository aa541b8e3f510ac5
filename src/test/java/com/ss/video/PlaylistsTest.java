/*
 * Tests adding audio and video rows from the folder tab to playlists and managing those playlists
 * in the playlists tab. Helpers find each tab's fragment by its folderTab or fevTab tag and search
 * for rows within one tab only. They read playlist contents straight from the app's
 * DatabaseHandler, so the tests check both what is shown and what is stored. Dialogs are reached
 * through ShadowDialog's latest dialog or dialogWith, so a helper that answers a dialog must run
 * right after the tap that opens it. lastRow scrolls a list so that rows beyond the first screen
 * are laid out before they are searched.
 */
package com.ss.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.jean.jcplayer.view.JcPlayerView;
import com.ss.video.Models.PlaylistModel;
import com.ss.video.NewFragments.FEVTab;
import com.ss.video.NewFragments.FolderTab;
import com.ss.video.Models.SongModel;
import com.ss.video.utils.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Adding rows to playlists, and the Playlists tab, from the drawer's My Videos. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest extends MyVideosBase {

    /**
     * Throws NullPointerException when no fragment has that tag.
     */
    private View tab(String tag) {
        return activity.getFragmentManager().findFragmentByTag(tag).getView();
    }

    private View folder(String name) {
        // Searches only the folder tab, so a name shown in both tabs is not mixed up.
        return row(tab("folderTab"), name);
    }

    private View fev(String name) {
        return row(tab("fevTab"), name);
    }

    private void check(String name) {
        // A checkbox click toggles it, so a second call on the same row unchecks it.
        click(folder(name).findViewById(R.id.checkBox));
    }

    private void add() {
        click(tab("folderTab").findViewById(R.id.btAddtoPlaylist));
    }

    private void showTab(int id) {
        // Clicks a tab title in the activity; the tests expect this to move the pager.
        click(activity.findViewById(id));
    }

    /** Names a new playlist in the dialog that the view opens. */
    private void create(int id, String name) {
        click(tab("fevTab").findViewById(id));
        // Takes the newest dialog, so it must be the one the click just opened; the first EditText
        // in it receives the name.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(name);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that tests the view itself before its children and returns the first
        // view of the type.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private List<String> songs(String playlist) {
        List<String> names = new ArrayList<>();
        // Reads the database rather than the screen, and collects the songs of every playlist with
        // exactly that name.
        for (PlaylistModel model : new DatabaseHandler(activity).getAllPlaylists()) {
            if (model.name.equals(playlist)) for (SongModel song : model.songs) names.add(song.name);
        }
        return names;
    }

    /** Scrolls that tab's list to its last row and gives it. */
    private View lastRow(String tag) {
        RecyclerView list = tab(tag).findViewById(R.id.reclycalView);
        // An empty list gives -1 here.
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        idle();
        // The row at the last position exists only after the scroll and idle; findViewByPosition
        // returns null for a position that is not laid out.
        return list.getLayoutManager().findViewByPosition(last);
    }

    @Test
    public void checkedRowsAndSelectAllGoToPlaylists() throws Exception {
        media(root, "a.mp3", 10);
        media(root, "b.mp3", 10);
        media(root, "v.mp4", 10);
        openMyVideos();
        View bar = tab("folderTab").findViewById(R.id.addToListLayout);
        check("a.mp3");
        assertEquals(View.VISIBLE, bar.getVisibility());
        // One checked row shows the add bar with a count of 1; after the add, the bar hides again.
        assertEquals("Click Add to save 1 songs to playlist", text(bar, R.id.tvaddtolistsongs));
        add();
        assertEquals("Songs are added !!", toast());
        assertEquals(View.GONE, bar.getVisibility());
        showTab(R.id.myPlaylist);
        // My Playlist exists without being created in this test and takes the first added song.
        assertEquals("Songs : 1", text(fev("My Playlist"), R.id.fileSizeOrtotal));

        showTab(R.id.myVideos);
        click(tab("folderTab").findViewById(R.id.btSelectAll));
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Select all checks all three rows, audio and video alike, and the counts show 1 + 3 = 4
        // songs, so a.mp3 is stored a second time.
        assertEquals("Click Add to save 3 songs to playlist", text(bar, R.id.tvaddtolistsongs));
        add();
        showTab(R.id.myPlaylist);
        assertEquals("Songs : 4", text(fev("My Playlist"), R.id.fileSizeOrtotal));

        create(R.id.floating_action_button, "Other");
        showTab(R.id.myVideos);
        check("b.mp3");
        add();
        // With two playlists, add opens a chooser; position 1 is Other, which the stored songs
        // confirm, and the positive button saves the choice.
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choose.getListView()).performItemClick(1);
        click(choose.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("[b.mp3]", songs("Other").toString());
        showTab(R.id.myPlaylist);
        assertEquals("Songs : 1", text(fev("Other"), R.id.fileSizeOrtotal));

        // Select with no tap adds to the playlist shown checked, not to the one tapped last time.
        showTab(R.id.myVideos);
        check("a.mp3");
        add();
        choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // The chooser opens with position 0 checked again rather than 1 from last time, and
        // confirming adds a.mp3 to My Playlist: 4 + 1 = 5.
        assertEquals(0, choose.getListView().getCheckedItemPosition());
        click(choose.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("[b.mp3]", songs("Other").toString());
        assertEquals(5, songs("My Playlist").size());
    }

    @Test
    public void playlistsTabCreatesDeletesOpensRemovesAndPlays() throws Exception {
        media(root, "a.mp3", 10);
        media(root, "b.mp3", 10);
        File video = media(root, "v.mp4", 10);
        File gone = media(new File(root, "Old"), "gone.mp3", 10);
        openMyVideos();
        ViewPager pager = activity.findViewById(R.id.pager);
        TextView videosTab = activity.findViewById(R.id.myVideos);
        TextView playlistsTab = activity.findViewById(R.id.myPlaylist);
        // Moving the pager to page 1 colours the shown tab's title white and the other dark gray;
        // tapping the videos title moves back to page 0.
        pager.setCurrentItem(1);
        idle();
        assertEquals(activity.getResources().getColor(android.R.color.white), playlistsTab.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(android.R.color.darker_gray), videosTab.getCurrentTextColor());
        showTab(R.id.myVideos);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(activity.getResources().getColor(android.R.color.white), videosTab.getCurrentTextColor());

        showTab(R.id.myPlaylist);
        // The create-playlist layout and the floating button both open the name dialog.
        assertEquals(View.VISIBLE, tab("fevTab").findViewById(R.id.layoutCreatePlaylist).getVisibility());
        create(R.id.createNewList, "Road");
        create(R.id.floating_action_button, "Gym");
        assertEquals("Songs : 0", text(fev("Gym"), R.id.fileSizeOrtotal));
        // Deleting asks for confirmation in a dialog whose confirm button has the btRate id.
        click(fev("Gym").findViewById(R.id.btDelete));
        click(dialogWith(R.id.btRate).findViewById(R.id.btRate));
        assertNull(fev("Gym"));
        // Road is deleted too, leaving My Playlist as the only playlist for the adds below.
        click(fev("Road").findViewById(R.id.btDelete));
        click(dialogWith(R.id.btRate).findViewById(R.id.btRate));

        showTab(R.id.myVideos);
        click(folder("Old").findViewById(R.id.layHolder));
        check("gone.mp3");
        // gone.mp3 is added from Old and everything at the root is added after it; the file is
        // then deleted from disk before the playlist opens.
        add();
        back();
        click(tab("folderTab").findViewById(R.id.btSelectAll));
        add();
        gone.delete();
        showTab(R.id.myPlaylist);
        click(fev("My Playlist").findViewById(R.id.holder));
        assertNotNull(fev("a.mp3"));
        // A stored song whose file no longer exists is left out of the list.
        assertNull(fev("gone.mp3"));
        // Removing a row takes it out of both the shown list and the stored playlist.
        click(fev("b.mp3").findViewById(R.id.removeBt));
        assertNull(fev("b.mp3"));
        assertFalse(songs("My Playlist").contains("b.mp3"));
        // Back inside a playlist returns to the list of playlists.
        back();
        assertNotNull(fev("My Playlist"));

        click(fev("My Playlist").findViewById(R.id.holder));
        click(fev("a.mp3").findViewById(R.id.layHolder));
        View audioView = tab("fevTab").findViewById(R.id.audioView);
        // This tab shows or hides its player panel by height, WRAP_CONTENT when shown and 0 when
        // hidden, rather than by visibility.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, audioView.getLayoutParams().height);
        assertEquals("[a.mp3]", played().toString());
        assertTrue(playing());
        // Opening a video from the playlist stops the audio, collapses the panel and hands the
        // file to VideoActivity.mediaFile.
        click(fev("v.mp4").findViewById(R.id.layHolder));
        assertFalse(((JcPlayerView) tab("fevTab").findViewById(R.id.jcplayer)).isPlaying());
        assertEquals(0, audioView.getLayoutParams().height);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(video, VideoActivity.mediaFile);

        // The video closes and the list shows again: one back runs the rate prompt.
        controller.pause().stop();
        Robolectric.buildActivity(VideoActivity.class, started).setup().get().onBackPressed();
        controller.restart().resume();
        idle();
        assertNotNull(fev("My Playlist"));
        back();
        assertNotNull(dialogWith(R.id.btRate));
    }

    /** A banner row stands only where a row follows it, so the last file is not hidden. */
    @Test
    public void longListsShowTheirLastRowAfterTheBanners() throws Exception {
        // Creates 299 files in Many and 149 in Few.
        for (int i = 0; i < 299; i++) media(new File(root, "Many"), "s" + i + ".mp3", 1);
        for (int i = 0; i < 149; i++) media(new File(root, "Few"), "f" + i + ".mp3", 1);
        openMyVideos();
        click(folder("Many").findViewById(R.id.layHolder));
        // The view at the adapter's last position must be a file row with a fileName view.
        assertNotNull(lastRow("folderTab").findViewById(R.id.fileName));
        back();
        click(folder("Few").findViewById(R.id.layHolder));
        // All of Few's files go to My Playlist, which is then opened to check its last row as
        // well.
        click(tab("folderTab").findViewById(R.id.btSelectAll));
        add();
        showTab(R.id.myPlaylist);
        click(fev("My Playlist").findViewById(R.id.holder));
        assertNotNull(lastRow("fevTab").findViewById(R.id.fileName));
    }

    /** A video row scrolled back into a row that showed a song gets its thumbnail again. */
    @Test
    public void videoRowShowsItsThumbnailAfterScrollingBack() throws Exception {
        File clip = media(new File(root, "Clips"), "v.mp4", 10);
        DataSource source = DataSource.toDataSource(clip.getAbsolutePath());
        // 64x64 size metadata, a duration and a frame at one second let a bitmap thumbnail be
        // built for v.mp4.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(source, 1000000, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        // Thirty songs follow the video in My Playlist, so scrolling to the last row and back to
        // position 0 makes the list bind v.mp4's row again.
        for (int i = 0; i < 30; i++) media(new File(root, "Music"), "s" + i + ".mp3", 1);
        openMyVideos();
        click(folder("Clips").findViewById(R.id.layHolder));
        check("v.mp4");
        add();
        back();
        click(folder("Music").findViewById(R.id.layHolder));
        click(tab("folderTab").findViewById(R.id.btSelectAll));
        add();
        showTab(R.id.myPlaylist);
        click(fev("My Playlist").findViewById(R.id.holder));
        lastRow("fevTab");
        ((RecyclerView) tab("fevTab").findViewById(R.id.reclycalView)).scrollToPosition(0);
        idle();
        ImageView image = fev("v.mp4").findViewById(R.id.image);
        // getCreatedFromResId is -1 for a drawable not made from a resource, which shows that the
        // row holds the bitmap thumbnail.
        assertEquals(-1, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    /** Mend (a): a playlist made after a deletion took a stored id, and its insert was dropped. */
    @Test
    public void playlistCreatedAfterADeletionIsStored() throws Exception {
        openMyVideos();
        showTab(R.id.myPlaylist);
        create(R.id.createNewList, "One");
        create(R.id.floating_action_button, "Two");
        click(fev("One").findViewById(R.id.btDelete));
        click(dialogWith(R.id.btRate).findViewById(R.id.btRate));
        // The third playlist is made after the first one was deleted; the toast and both remaining
        // rows show that it was stored.
        create(R.id.floating_action_button, "Three");
        assertEquals("Playlist added successfully !!", toast());
        assertNotNull(fev("Two"));
        assertNotNull(fev("Three"));
    }

    /**
     * Mend (b): the tapped song comes first and no queued song drops out, also when another
     * folder's song has the same name.
     */
    @Test
    public void tappedPlaylistSongPlaysFirstAndKeepsTheQueue() throws Exception {
        media(root, "a.mp3", 10);
        File b = media(root, "b.mp3", 10);
        media(root, "c.mp3", 10);
        // Two different files share the name b.mp3, so the checks below compare data sources as
        // well as names.
        File otherB = media(new File(root, "Album"), "b.mp3", 10);
        openMyVideos();
        // Each song is checked and added on its own, and the Album copy of b.mp3 is added last.
        for (String name : new String[] {"a.mp3", "b.mp3", "c.mp3"}) {
            check(name);
            add();
        }
        click(folder("Album").findViewById(R.id.layHolder));
        check("b.mp3");
        add();
        showTab(R.id.myPlaylist);
        click(fev("My Playlist").findViewById(R.id.holder));
        click(fev("b.mp3").findViewById(R.id.layHolder));
        JcPlayerView player = tab("fevTab").findViewById(R.id.jcplayer);
        // Three nexts play the rest of the queue after the tapped b.mp3: a.mp3, c.mp3 and then
        // Album's b.mp3.
        player.next();
        player.next();
        player.next();
        assertEquals("[b.mp3, a.mp3, c.mp3, b.mp3]", played().toString());
        // The first player must be the root b.mp3 that was tapped and the fourth the Album copy,
        // so the same name cannot stand for the other file.
        assertEquals(DataSource.toDataSource(b.getAbsolutePath()), players.get(0).getDataSource());
        assertEquals(DataSource.toDataSource(otherB.getAbsolutePath()), players.get(3).getDataSource());
    }

    /** Whichever tab's queue starts holds the audio focus: a loss pauses it, a gain resumes it. */
    @Test
    public void theTabWhoseQueueStartsHoldsTheAudioFocus() throws Exception {
        media(root, "a.mp3", 10);
        openMyVideos();
        check("a.mp3");
        add();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        showTab(R.id.myPlaylist);
        click(fev("My Playlist").findViewById(R.id.holder));
        click(fev("a.mp3").findViewById(R.id.layHolder));
        // The focus request made when the playlist's queue starts comes from the playlists tab's
        // fragment.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        assertTrue(focus instanceof FEVTab);
        // A full loss pauses the newest player and a gain starts it again.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(playing());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(playing());

        showTab(R.id.myVideos);
        click(folder("a.mp3").findViewById(R.id.layHolder));
        // Playing from the folder tab afterwards makes a new request whose listener is the folder
        // tab.
        assertTrue(shadowOf(audio).getLastAudioFocusRequest().listener instanceof FolderTab);
    }
}
