/*
 * Keeps the picked paths in videoPaths, and the ArrayAdapter is backed by that same list, so
 * adding a path and notifying the adapter updates the screen. Merge copies the list and runs on an
 * AsyncTask behind a progress dialog. It probes the first video, builds one ffmpeg filter graph
 * over every input, runs it, and then shows the output path or the error text.
 */
package com.ss.video;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.ss.video.VideoUtils.FileUtils;
import com.ss.video.utils.Comman;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Merge Videos: the user adds videos through the picker, and Merge joins them in that order into
 * one new video, each scaled and padded to the first one's size and frame rate; a video with no
 * audio track gets a silent one of its own length.
 */
public class VideoMargeActivity extends AppCompatActivity {
    /**
     * Matches the picker's result in onActivityResult.
     */
    private static final int REQUEST_TAKE_GALLERY_VIDEO = 100;
    private final ArrayList<String> videoPaths = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private Comman cmn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_marge);
        cmn = new Comman(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, videoPaths);
        ((ListView) findViewById(R.id.videoList)).setAdapter(adapter);

        findViewById(R.id.btAddVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent chooseVideoIntent = new Intent();
                chooseVideoIntent.setType("video/*");
                chooseVideoIntent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(chooseVideoIntent, "Select Video"), REQUEST_TAKE_GALLERY_VIDEO);
            }
        });
        findViewById(R.id.btMerge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                margeVideos();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_GALLERY_VIDEO && resultCode == RESULT_OK) {
            // Only file Uris and MediaStore content Uris give a path. Any other pick gives null
            // and is left out without a message.
            String path = FileUtils.getPath(this, data.getData());
            if (path != null) {
                videoPaths.add(path);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void margeVideos() {
        // With fewer than two videos there is nothing to join, and no output file is named.
        if (videoPaths.size() < 2) {
            cmn.showToast("Add at least two videos to merge");
            return;
        }
        // A copy, so videos added while the work runs cannot change the inputs the filter counts.
        final List<String> paths = new ArrayList<>(videoPaths);
        final File output = FileUtils.newOutputFile("marge", ".mp4");
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                dialog.show();
            }

            @Override
            protected String doInBackground(Void... voids) {
                String size, rate;
                try {
                    // ffprobe prints something like 1280x720x30/1, which is split on x into width,
                    // height and frame rate. Any exception ends the work with its message as the
                    // result.
                    String[] format = FileUtils.getVideoFormat(paths.get(0));
                    size = format[0] + ":" + format[1];
                    rate = format[2];
                } catch (Exception e) {
                    return e.getMessage();
                }
                List<String> args = new ArrayList<>();
                StringBuilder filter = new StringBuilder();
                StringBuilder concat = new StringBuilder();
                for (int i = 0; i < paths.size(); i++) {
                    args.addAll(Arrays.asList("-i", paths.get(i)));
                    // Each input is scaled to fit inside the first video's size with its aspect
                    // kept, centred on padding to exactly that size, and given square pixels and
                    // the same frame rate. These matching video streams are what concat needs. For
                    // example, input 0 becomes [v0].
                    filter.append("[").append(i).append(":v]scale=").append(size)
                            .append(":force_original_aspect_ratio=decrease,pad=").append(size)
                            .append(":(ow-iw)/2:(oh-ih)/2,setsar=1,fps=").append(rate).append("[v").append(i).append("];");
                    String audio = "[" + i + ":a]";
                    try {
                        if (!FileUtils.hasAudio(paths.get(i))) {
                            // A silent source as long as this input, such as
                            // aevalsrc=0:d=2.000000[a1], supplies the audio it lacks, so concat
                            // gets one audio stream per segment.
                            filter.append("aevalsrc=0:d=").append(FileUtils.getDuration(paths.get(i))).append("[a").append(i).append("];");
                            audio = "[a" + i + "]";
                        }
                    } catch (Exception e) {
                        return e.getMessage();
                    }
                    // concat takes video then audio for each segment in order; for example,
                    // [v0][0:a][v1][a1].
                    concat.append("[v").append(i).append("]").append(audio);
                }
                // For example, two inputs end with concat=n=2:v=1:a=1[v][a], and both outputs are
                // mapped below.
                filter.append(concat).append("concat=n=").append(paths.size()).append(":v=1:a=1[v][a]");
                args.addAll(Arrays.asList("-filter_complex", filter.toString(), "-map", "[v]", "-map", "[a]",
                        "-c:v", "mpeg4", "-q:v", "3", "-c:a", "aac", output.getAbsolutePath()));
                return FileUtils.runFFmpeg(args);
            }

            @Override
            protected void onPostExecute(String error) {
                dialog.dismiss();
                cmn.showAlert(error == null ? "Merged successfully, you can find it in " + output.getAbsolutePath() : error);
            }
        }.execute();
    }
}
