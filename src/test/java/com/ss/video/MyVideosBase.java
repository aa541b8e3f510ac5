/*
 * Sets up a shared Robolectric harness for the My Videos screens. Before each test it runs
 * AsyncTasks inline, installs an in-memory MediaStore provider, records each MediaPlayer shadow as
 * it is created, and finds a storage root four levels above the app's external files folder. Tests
 * then create files with media(), which sizes each file on disk and, for .mp3 and .mp4 files,
 * indexes it in the provider and registers it with the player shadow. They open the screen with
 * openMyVideos() and drive it with click, back and idle, each of which lets the main looper run
 * for 50 ms. Queries such as row, text, toast, played, playing and dialogWith then read the views,
 * toasts, players and dialogs that result.
 */
package com.ss.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * My Videos test set-up: real files in the storage root, indexed in MediaStore and known to the
 * MediaPlayer shadow as a device would have them, and the user's ways through the screens.
 */
public abstract class MyVideosBase {
    /**
     * The storage root the app lists, set in setUpStorage before any test body runs, so media()
     * calls can place files under it.
     */
    protected File root;
    /**
     * Set by openMyVideos; row and back need it, so they only work after the screen is opened.
     */
    protected LMvdActivity activity;
    protected ActivityController<LMvdActivity> controller;
    /** The data source of every MediaPlayer made, in order: what the player played. */
    protected final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * Only files that media() indexed as audio or video; played() uses them to turn a player's
     * data source back into a file name.
     */
    private final List<File> files = new ArrayList<>();

    /** MediaStore as the device's media provider keeps it: one row per file, by its DATA path. */
    public static class Media extends ContentProvider {
        /**
         * Made in onCreate with a null path, so each provider instance starts with an empty
         * in-memory table.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The kind column holds the second path segment of the table URI, "audio" for the
            // external audio URI and "video" for the video one, so one table keeps both apart.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, kind TEXT, _data TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The kind goes first among the bound arguments because the selection built below
            // starts with kind = ?, ahead of the caller's placeholders.
            List<String> all = new ArrayList<>(Arrays.asList(uri.getPathSegments().get(1)));
            if (args != null) all.addAll(Arrays.asList(args));
            // The caller's selection is wrapped in parentheses so an OR inside it cannot bypass
            // the kind filter; for example "_data LIKE ?" with ["/x%"] on the audio URI runs kind
            // = ? AND (_data LIKE ?) with ["audio", "/x%"].
            return db.query("files", projection, "kind = ?" + (selection == null ? "" : " AND (" + selection + ")"),
                    all.toArray(new String[0]), null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Stamps the row with the URI's kind so a query on the same URI finds it again.
            values.put("kind", uri.getPathSegments().get(1));
            return ContentUris.withAppendedId(uri, db.insert("files", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // No row is ever removed or changed; everything indexed stays for the whole test.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUpStorage() {
        // AsyncTasks run on the calling thread as soon as they execute, so background work
        // finishes inside the click or idle that started it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registers Media under the MediaStore authority, so the app's MediaStore queries reach
        // the in-memory table.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Players are appended in creation order; played() and playing() rely on that order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        File files = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // The app files folder sits at root/Android/data/<package>/files, so four parents lead
        // back to the volume root.
        root = files.getParentFile().getParentFile().getParentFile().getParentFile();
    }

    /** Writes a file of that size; audio and video are indexed and playable. */
    protected File media(File dir, String name, long size) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength gives the file its exact size without writing content; 1572864 bytes is
            // 1.5 × 1048576, which the app shows as Size 1.50 MB.
            out.setLength(size);
        }
        // Only the extension picks the table: a file such as notes.txt is written to disk but is
        // neither indexed nor registered with the player.
        Uri table = name.endsWith(".mp3") ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                : name.endsWith(".mp4") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : null;
        if (table != null) {
            index(table, file);
            files.add(file);
            // Registers a 60000 ms media item with a preparation delay of 0 for this path, so the
            // player shadow can play it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        return file;
    }

    /**
     * Inserts one row that holds only the absolute path; tests call this directly to index a path
     * that has no file behind it.
     */
    protected void index(Uri table, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
    }

    /** Starts the app and opens My Videos from the drawer. */
    protected void openMyVideos() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // drawer exists before it is clicked.
        controller = Robolectric.buildActivity(LMvdActivity.class).setup();
        activity = controller.get();
        ListView drawer = activity.findViewById(R.id.drawerList);
        shadowOf(drawer).performItemClick(1);
        idle();
    }

    protected void idle() {
        // Runs the main-looper tasks that fall due within the next 50 ms of virtual time; work
        // posted with a longer delay stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected void click(View view) {
        view.performClick();
        idle();
    }

    protected void back() {
        activity.onBackPressed();
        idle();
    }

    /** The shown list row (of either tab) whose name is that text, or null. */
    protected View row(String name) {
        // Searches the whole window, so if the name shows in both tabs, the first match in
        // view-tree order is returned.
        return row(activity.getWindow().getDecorView(), name);
    }

    /** The same, within that view (one tab). */
    protected View row(View view, String name) {
        // A match needs the fileName id, the exact text and isShown, so a view that is hidden
        // itself or through an ancestor is skipped.
        if (view.getId() == R.id.fileName && view.isShown() && name.equals(((TextView) view).getText().toString())) {
            while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first search, so the first match in child order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected String toast() {
        // Reads the msgToast text inside the latest toast's own view; earlier toasts are not seen.
        return text(ShadowToast.getLatestToast().getView(), R.id.msgToast);
    }

    /** Names of the files played, in order. */
    protected List<String> played() {
        List<String> names = new ArrayList<>();
        // Each player is compared with every indexed file, so two files with the same name add
        // that name once per match, and a player that matches no file adds nothing.
        for (ShadowMediaPlayer player : players) {
            for (File file : files) {
                if (DataSource.toDataSource(file.getAbsolutePath()).equals(player.getDataSource())) names.add(file.getName());
            }
        }
        return names;
    }

    protected boolean playing() {
        // Looks only at the newest player and throws IndexOutOfBoundsException if none was
        // created.
        ShadowMediaPlayer last = players.get(players.size() - 1);
        return last.getState() == ShadowMediaPlayer.State.STARTED;
    }

    /** The shown dialog holding that view. */
    protected Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // isShowing skips dialogs that were shown and later dismissed; the first shown dialog
            // holding the id is returned.
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog;
        }
        return null;
    }
}
