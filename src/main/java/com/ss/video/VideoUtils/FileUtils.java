package com.ss.video.VideoUtils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.bytedeco.ffmpeg.ffmpeg;
import org.bytedeco.ffmpeg.ffprobe;
import org.bytedeco.javacpp.Loader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Paths of picked items, the folder where the video tools write, and runs of the FFmpeg programs.
 */
public class FileUtils {

    /**
     * A file Uri gives its path, a content Uri its MediaStore data column; anything else gives null.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] proj = {MediaStore.MediaColumns.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * A new file (or folder) name in the app's folder on external storage, e.g. VideoEditor/cut-1700000000000.mp4.
     */
    public static File newOutputFile(String name, String extension) {
        File dir = new File(Environment.getExternalStorageDirectory(), "VideoEditor");
        dir.mkdirs();
        return new File(dir, name + "-" + new Date().getTime() + extension);
    }

    /**
     * Runs the ffmpeg program with args; returns null when it succeeds, else its error output.
     */
    public static String runFFmpeg(List<String> args) {
        List<String> cmd = new ArrayList<>(Arrays.asList(Loader.load(ffmpeg.class), "-y", "-hide_banner", "-loglevel", "error"));
        cmd.addAll(args);
        try {
            String[] result = run(cmd);
            return result[0].equals("0") ? null : (result[1].isEmpty() ? "FFmpeg failed" : result[1]);
        } catch (IOException | InterruptedException e) {
            return e.getMessage();
        }
    }

    /**
     * Width, height and frame rate (e.g. "30/1") of the first video stream, read by the ffprobe program.
     */
    public static String[] getVideoFormat(String path) throws IOException, InterruptedException {
        return run(Arrays.asList(Loader.load(ffprobe.class), "-v", "error", "-select_streams", "v:0",
                "-show_entries", "stream=width,height,r_frame_rate", "-of", "csv=p=0:s=x", path))[1].split("x");
    }

    /**
     * Whether the file has an audio stream, read by the ffprobe program.
     */
    public static boolean hasAudio(String path) throws IOException, InterruptedException {
        return !run(Arrays.asList(Loader.load(ffprobe.class), "-v", "error", "-select_streams", "a",
                "-show_entries", "stream=index", "-of", "csv=p=0", path))[1].isEmpty();
    }

    /**
     * Duration of the file in seconds (e.g. "2.000000"), read by the ffprobe program.
     */
    public static String getDuration(String path) throws IOException, InterruptedException {
        return run(Arrays.asList(Loader.load(ffprobe.class), "-v", "error",
                "-show_entries", "format=duration", "-of", "csv=p=0", path))[1];
    }

    private static String[] run(List<String> cmd) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        InputStream in = process.getInputStream();
        String output = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        return new String[]{String.valueOf(process.waitFor()), output};
    }
}
