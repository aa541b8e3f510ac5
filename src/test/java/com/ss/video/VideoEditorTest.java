/*
 * Drives the video editor end to end under Robolectric. setUp makes small media once with the
 * bundled ffmpeg, stubs player durations and the MediaStore provider, then opens the main activity
 * and taps drawer item 2. openTool taps a tool, answers the permission request and the chooser
 * intents, and builds TrimmerActivity from the intent that follows; save then taps the save button
 * and reads the output path from the alert. The outputs are checked by running ffprobe or ffmpeg
 * as child processes. AsyncTasks run inline and idle drains the main looper, so each tap's work is
 * finished before the next assertion.
 */
package com.ss.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.video.NewFragments.TrimmerActivity;
import com.ss.video.VideoUtils.FileUtils;

import iamutkarshtiwari.github.io.ananas.editimage.EditImageActivity;

import org.bytedeco.ffmpeg.ffmpeg;
import org.bytedeco.ffmpeg.ffprobe;
import org.bytedeco.javacpp.Loader;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The video editor from the start: drawer, Video Editor, tool, permission, pickers, the tool's screen, its output. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditorTest {
    /**
     * Static and filled only while clip is null, so the media are generated once per loaded class
     * rather than once per test. clip is 160x120 at 10 fps with sine audio, wide is 320x180 at 25
     * fps, and image is a 40x40 red PNG.
     */
    private static File clip, wide, image;
    private LMvdActivity activity;

    /** The device's media provider: every row's data column is the wide clip. */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{wide.getPath()});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        if (clip == null) {
            File dir = Files.createTempDirectory("editor").toFile();
            clip = new File(dir, "clip.mp4");
            wide = new File(dir, "wide.mp4");
            image = new File(dir, "red.png");
            // Both inputs come from lavfi generators, and -shortest ends the output with the
            // shorter stream; both last 2 s. That gives 2 s × 10 fps = 20 frames, the count the
            // frame-extraction and fade tests expect.
            run(ffmpeg.class, "-y", "-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=10", "-f", "lavfi", "-i", "sine=duration=2", "-shortest", clip.getPath());
            run(ffmpeg.class, "-y", "-f", "lavfi", "-i", "testsrc=duration=2:size=320x180:rate=25", "-f", "lavfi", "-i", "sine=duration=2", "-shortest", wide.getPath());
            run(ffmpeg.class, "-y", "-f", "lavfi", "-i", "color=red:s=40x40", "-frames:v", "1", image.getPath());
        }
        // Background work now runs on the calling thread, so only what it posts back to the main
        // looper is left for idle() to run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // MediaInfo(2000, 0) means a 2000 ms duration and no preparation delay, so a freshly
        // opened tool shows 00:00.000 - 00:02.000.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Registered under MediaStore.AUTHORITY, so the app's lookups of content URIs from the
        // media store reach the Media provider above.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        activity = Robolectric.buildActivity(LMvdActivity.class).setup().get();
        // Position 2 in the drawer list. idle runs what the click posted before the tool buttons
        // are looked up on the activity.
        shadowOf((ListView) activity.findViewById(R.id.drawerList)).performItemClick(2);
        idle();
    }

    private static String run(Class<?> program, String... args) throws Exception {
        // Loader.load returns the path of the bundled native executable. "-v error" keeps ffmpeg's
        // normal log output quiet.
        List<String> cmd = new ArrayList<>(Arrays.asList(Loader.load(program), "-v", "error"));
        cmd.addAll(Arrays.asList(args));
        // stderr is discarded, so the returned text is stdout alone.
        Process process = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // ISO-8859-1 maps each byte to exactly one char, so getBytes("ISO-8859-1") later restores
        // raw frame bytes unchanged. Reading all of stdout before waitFor keeps the child from
        // blocking on a full pipe.
        String out = new String(process.getInputStream().readAllBytes(), "ISO-8859-1");
        // A nonzero exit fails the test, so every call to run doubles as a check that the media
        // opened.
        assertEquals(0, process.waitFor());
        return out;
    }

    /** The streams (codec, type, size) of a media file, then its duration. */
    private static String[] probe(File file) throws Exception {
        // With csv=p=0, each stream prints one line such as "mpeg4,video,160,120" or "aac,audio",
        // and the format duration comes last. Index 0 is therefore the first stream and the final
        // index is the duration.
        return run(ffprobe.class, "-show_entries", "stream=codec_name,codec_type,width,height:format=duration",
                "-of", "csv=p=0", file.getPath()).trim().split("\n");
    }

    private static double duration(String[] probe) {
        return Double.parseDouble(probe[probe.length - 1]);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String alert() {
        // Reads the message view of the most recent dialog; if no dialog has been shown, this
        // throws instead of returning.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    /** The result that the alert names. */
    private static File result() {
        // For "Saved successfully, you can find it in /a/b.mp4", the path is everything from the
        // first '/' to the end, here "/a/b.mp4". Any text after the path would become part of the
        // file name.
        String message = alert();
        assertTrue(message, message.startsWith("Saved successfully, you can find it in /"));
        return new File(message.substring(message.indexOf('/')));
    }

    private void pick(Activity from, Uri uri) {
        // Consumes the next for-result start, and fails unless it is a chooser.
        ShadowActivity.IntentForResult chooser = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // The result is delivered for the chooser's own intent, so the request code matches the
        // one the activity used.
        shadowOf(from).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    /** Taps the tool, allows storage access, picks the video (and the image for add image): the tool's screen. */
    private TrimmerActivity openTool(int tool, File video) {
        activity.findViewById(tool).performClick();
        // Expects a permission request, with the two names in exactly this order: write, then
        // read.
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        assertArrayEquals(permissions, ask.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        // Permissions are granted at application level first, so any later checkSelfPermission
        // agrees with the delivered results, where 0 is PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{0, 0}));
        idle();
        pick(activity, Uri.fromFile(video));
        // The add image tool asks for a second file after the video.
        if (tool == R.id.addImage) {
            pick(activity, Uri.fromFile(image));
        }
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The launched intent carries what the tool passes on, such as VIDEO_TOTAL_DURATION, into
        // a fresh TrimmerActivity.
        return Robolectric.buildActivity(TrimmerActivity.class, intent).setup().get();
    }

    /** Runs the tool on the whole clip and returns what the alert names. */
    private File save(TrimmerActivity trimmer) {
        // idle runs what the save posted, and the alert is read only after that.
        trimmer.findViewById(R.id.btSave).performClick();
        idle();
        return result();
    }

    private static String times(Activity trimmer) {
        return ((TextView) trimmer.findViewById(R.id.textTime)).getText().toString();
    }

    private static void drag(View bar, float fromX, float toX) {
        // One gesture at the bar's vertical middle: all three events share down time t and are
        // spaced 10 ms apart, with meta state 0.
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void cutKeepsTheRangeDraggedOnTheBar() throws Exception {
        TrimmerActivity trimmer = openTool(R.id.cropVideo, clip);
        assertEquals("00:00.000 - 00:02.000", times(trimmer));
        View bar = trimmer.findViewById(R.id.rangeSeekBar);
        // A width over 100 px ensures the half-width drags below land clearly apart from each
        // edge.
        assertTrue(bar.getWidth() > 100);
        // Half of the bar on a 2000 ms clip moves the start thumb to 1000 ms.
        drag(bar, 0, bar.getWidth() / 2f);
        assertEquals("00:01.000 - 00:02.000", times(trimmer));
        // The end thumb cannot pass the start.
        drag(bar, bar.getWidth(), 0);
        assertEquals("00:01.000 - 00:01.000", times(trimmer));
        // Starting one pixel right of the middle grabs the end thumb, not the start thumb sitting
        // at the middle, and carries it back to 2 s.
        drag(bar, bar.getWidth() / 2f + 1, bar.getWidth());
        assertEquals("00:01.000 - 00:02.000", times(trimmer));
        String[] probe = probe(save(trimmer));
        assertEquals("mpeg4,video,160,120", probe[0]);
        // The kept range is 1 s, checked within 0.1 s.
        assertEquals(1.0, duration(probe), 0.1);
    }

    @Test
    public void compressMakesASmallerVideo() throws Exception {
        File out = save(openTool(R.id.compressVideo, clip));
        // Besides being smaller, the output keeps the 160x120 video, the aac audio and the full 2
        // s.
        assertTrue(out.length() + " < " + clip.length(), out.length() < clip.length());
        String[] probe = probe(out);
        assertEquals("mpeg4,video,160,120|aac,audio", probe[0] + "|" + probe[1]);
        assertEquals(2.0, duration(probe), 0.1);
    }

    @Test
    public void extractImagesWritesEveryFrameAsJpeg() throws Exception {
        File out = save(openTool(R.id.extractImages, clip));
        // The output is a directory; 20 = 2 s × 10 fps, so every frame appears once and the
        // numbering starts at 0001.
        String[] frames = out.list();
        assertEquals(20, frames.length);
        assertEquals("mjpeg,video,160,120", probe(new File(out, "image-0001.jpg"))[0]);
    }

    @Test
    public void extractAudioKeepsTheAudioAlone() throws Exception {
        File out = save(openTool(R.id.extractAudio, clip));
        assertTrue(out.getName().endsWith(".m4a"));
        String[] probe = probe(out);
        // Only two lines come back: one stream and the duration, so no video stream remains.
        assertEquals(2, probe.length);
        assertEquals("aac,audio", probe[0]);
        assertEquals(2.0, duration(probe), 0.1);
    }

    @Test
    public void fadeDarkensStartAndEnd() throws Exception {
        File out = save(openTool(R.id.fadeEffect, clip));
        // Decodes to gray with one byte per pixel, so each frame takes 160 × 120 = 19200 bytes.
        byte[] gray = run(ffmpeg.class, "-i", out.getPath(), "-f", "rawvideo", "-pix_fmt", "gray", "-").getBytes("ISO-8859-1");
        int frame = 160 * 120;
        assertEquals(20, gray.length / frame);
        // Frames 0, 10 and 19 are the first, middle and last of the 20. Both ends must average
        // under a third of the middle's brightness.
        double first = mean(gray, 0, frame), middle = mean(gray, 10 * frame, frame), last = mean(gray, 19 * frame, frame);
        assertTrue(first + " " + middle + " " + last, first < middle / 3 && last < middle / 3);
    }

    private static double mean(byte[] data, int from, int length) {
        long sum = 0;
        // Masking with 0xff reads each byte as 0 to 255 instead of a signed value.
        for (int i = from; i < from + length; i++) sum += data[i] & 0xff;
        return (double) sum / length;
    }

    @Test
    public void fastDoublesTheSpeed() throws Exception {
        String[] fast = probe(save(openTool(R.id.increaseSpeed, clip)));
        // probe[1] being aac confirms the audio survives the speed change; the 2 s clip must last
        // about 1 s.
        assertEquals("aac,audio", fast[1]);
        assertEquals(1.0, duration(fast), 0.1);
    }

    @Test
    public void slowHalvesTheSpeed() throws Exception {
        String[] slow = probe(save(openTool(R.id.decreaseSpeed, clip)));
        assertEquals("aac,audio", slow[1]);
        // Half speed turns the 2 s clip into about 4 s, with the audio kept.
        assertEquals(4.0, duration(slow), 0.1);
    }

    @Test
    public void scaleHalvesTheSize() throws Exception {
        String[] probe = probe(save(openTool(R.id.scaleVideo, clip)));
        // The 160x120 clip must come out at 80x60, with its length unchanged.
        assertEquals("mpeg4,video,80,60", probe[0]);
        assertEquals(2.0, duration(probe), 0.1);
    }

    @Test
    public void addImagePutsThePictureOverTheVideo() throws Exception {
        File out = save(openTool(R.id.addImage, clip));
        // Only the first frame, as rgb24: three bytes per pixel, rows 160 pixels wide.
        byte[] rgb = run(ffmpeg.class, "-i", out.getPath(), "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").getBytes("ISO-8859-1");
        // Offset (20 × 160 + 20) × 3 = 9660. The check treats the picture as placed at the
        // top-left corner.
        int pixel = (20 * 160 + 20) * 3; // (20, 20), inside the 40x40 red image
        assertTrue((rgb[pixel] & 0xff) > 200 && (rgb[pixel + 1] & 0xff) < 60 && (rgb[pixel + 2] & 0xff) < 60);
        // Offset (100 × 160 + 100) × 3 = 48300, well beyond 40 px in both directions.
        pixel = (100 * 160 + 100) * 3; // outside it, the video
        // Passes for any colour that is not strongly red, such as red ≤ 200 or green > 60.
        assertTrue((rgb[pixel] & 0xff) < 200 || (rgb[pixel + 1] & 0xff) > 60);
        assertEquals(2.0, duration(probe(out)), 0.1);
    }

    @Test
    public void failingRunReachesOnErrorAndCancelCloses() throws Exception {
        File bad = new File(clip.getParentFile(), "bad.mp4");
        // Plain text under an .mp4 name, so ffmpeg refuses the input during the run.
        Files.write(bad.toPath(), "not a video".getBytes());
        TrimmerActivity trimmer = openTool(R.id.compressVideo, bad);
        trimmer.findViewById(R.id.btSave).performClick();
        idle();
        // The alert shows ffmpeg's error text rather than the saved-path message.
        assertTrue(alert(), alert().contains("Invalid data"));
        trimmer.findViewById(R.id.btCancel).performClick();
        assertTrue(trimmer.isFinishing());
    }

    @Test
    public void mergeJoinsPickedVideosInOrder() throws Exception {
        activity.findViewById(R.id.margeVideos).performClick();
        // The merge screen is built from the intent the main activity started when the merge item
        // was tapped.
        VideoMargeActivity marge = Robolectric.buildActivity(VideoMargeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        marge.findViewById(R.id.btAddVideo).performClick();
        pick(marge, Uri.fromFile(clip));
        marge.findViewById(R.id.btMerge).performClick();
        // With only one video picked, merging is refused and a toast is shown instead.
        assertEquals("Add at least two videos to merge",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.msgToast)).getText().toString());
        marge.findViewById(R.id.btAddVideo).performClick();
        // A content URI: the Media provider resolves it to wide's path, so the list shows file
        // paths in pick order.
        pick(marge, Uri.parse("content://media/external/video/media/7"));
        ListView list = marge.findViewById(R.id.videoList);
        assertEquals(2, list.getCount());
        assertEquals(Arrays.asList(clip.getPath(), wide.getPath()), Arrays.asList(list.getItemAtPosition(0), list.getItemAtPosition(1)));
        marge.findViewById(R.id.btMerge).performClick();
        idle();
        String message = alert();
        assertTrue(message, message.startsWith("Merged successfully, you can find it in /"));
        String[] probe = probe(new File(message.substring(message.indexOf('/'))));
        // The output has the first clip's 160x120 mpeg4 video even though the second video is
        // 320x180.
        assertEquals("mpeg4,video,160,120|aac,audio", probe[0] + "|" + probe[1]);
        // Two 2 s videos joined give about 4 s; the 0.15 tolerance is wider than the single-tool
        // checks.
        assertEquals(4.0, duration(probe), 0.15);
        // An http URI has no local file, so getPath returns null.
        assertNull(FileUtils.getPath(marge, Uri.parse("http://example.org/a.mp4")));
    }

    @Test
    public void mergeGivesASilentTrackToAVideoWithoutAudio() throws Exception {
        File silent = new File(clip.getParentFile(), "silent.mp4");
        // Video only, with no audio input, so the merge has to supply a track for it.
        run(ffmpeg.class, "-y", "-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=10", "-c:v", "mpeg4", silent.getPath());
        activity.findViewById(R.id.margeVideos).performClick();
        VideoMargeActivity marge = Robolectric.buildActivity(VideoMargeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        marge.findViewById(R.id.btAddVideo).performClick();
        pick(marge, Uri.fromFile(silent));
        marge.findViewById(R.id.btAddVideo).performClick();
        pick(marge, Uri.fromFile(clip));
        marge.findViewById(R.id.btMerge).performClick();
        idle();
        String message = alert();
        assertTrue(message, message.startsWith("Merged successfully, you can find it in /"));
        String[] probe = probe(new File(message.substring(message.indexOf('/'))));
        assertEquals("mpeg4,video,160,120|aac,audio", probe[0] + "|" + probe[1]);
        // The merge keeps the full length of both parts, measured rather than assumed.
        assertEquals(duration(probe(silent)) + duration(probe(clip)), duration(probe), 0.15);
    }

    /** The player that measures a picked video is released; media that none opens measures 0. */
    @Test
    public void pickedVideoIsMeasuredByAReleasedPlayerAndUnreadableMediaStillOpensTheTool() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every player created from here on, in creation order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        assertEquals("00:00.000 - 00:02.000", times(openTool(R.id.compressVideo, clip)));
        // END is the state a released player is in.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // With no media info, the player cannot open the source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        // Permissions were granted earlier in this test, so the tap goes straight to the chooser.
        activity.findViewById(R.id.compressVideo).performClick();
        pick(activity, Uri.fromFile(image));
        // A default of -1 separates a missing extra from the measured 0.
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("VIDEO_TOTAL_DURATION", -1));
    }

    /** Edits the picked file; returns the output path that the editor was given. */
    private String edit(File source) {
        activity.findViewById(R.id.editImage).performClick();
        pick(activity, Uri.fromFile(source));
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        Activity editor = Robolectric.buildActivity(EditImageActivity.class, edit.intent).setup().get();
        // The editor's own result code and intent go back to the main activity, as if the editor
        // had finished.
        shadowOf(activity).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();
        // The path comes from the request intent, not from the editor's result.
        return edit.intent.getStringExtra("output_path");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editImageSavesAtTheOutputPathAndSaysWhere() throws Exception {
        String output = edit(image);
        assertEquals("Edit successfully , you can found your image in " + output, alert());
        Bitmap saved = BitmapFactory.decodeFile(output);
        // Saved at the source's 40x40 size, with the centre pixel unchanged.
        assertEquals(40, saved.getWidth());
        assertEquals(40, saved.getHeight());
        int red = BitmapFactory.decodeFile(image.getPath()).getPixel(20, 20);
        assertEquals(red, saved.getPixel(20, 20));
        // Confirms that the source pixel has green and blue of 0, so the comparison above really
        // concerns red.
        assertEquals(Color.rgb(Color.red(red), 0, 0), red);
        assertTrue(Color.red(red) > 200);

        Dialog shown = ShadowDialog.getLatestDialog();
        File text = new File(image.getParentFile(), "note.txt");
        Files.write(text.toPath(), "no image".getBytes());
        // A non-image file leaves nothing at the given output path.
        assertFalse(new File(edit(text)).exists());
        // The same dialog instance means no new alert was shown for the failed edit.
        assertSame(shown, ShadowDialog.getLatestDialog());
    }
}
