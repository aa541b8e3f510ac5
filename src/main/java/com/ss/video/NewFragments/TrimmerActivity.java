/*
 * Reads the video path, an optional overlay image, the total duration in milliseconds and the tool
 * type from the starting intent. It plays the video with controls and keeps startPosition and
 * endPosition in milliseconds from the range bar's percent callbacks. Save passes both to
 * startAction, which builds an ffmpeg argument list for the type and runs it on an AsyncTask
 * behind a progress dialog that cannot be cancelled. An alert then gives the output path or the
 * error text. Cancel finishes without writing anything.
 */
package com.ss.video.NewFragments;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.ss.video.R;
import com.ss.video.VideoUtils.FileUtils;
import com.ss.video.VideoUtils.OnRangeSeekBarListener;
import com.ss.video.VideoUtils.OnTrimVideoListener;
import com.ss.video.VideoUtils.RangeSeekBarView;
import com.ss.video.utils.Comman;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Runs one video tool ("type", Comman's typ codes) on EXTRA_VIDEO_PATH between the start and end
 * chosen on the range bar (the whole video at first), with the FFmpeg program, and tells where the
 * result is.
 */
public class TrimmerActivity extends AppCompatActivity implements OnTrimVideoListener, OnRangeSeekBarListener {
    private String videoPath, imagePath;
    private int duration, type;
    private long startPosition, endPosition;
    private VideoView videoView;
    private TextView textTime;
    private Comman cmn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trimmer);
        cmn = new Comman(this);
        videoPath = getIntent().getStringExtra("EXTRA_VIDEO_PATH");
        imagePath = getIntent().getStringExtra("EXTRA_IMAGE_PATH");
        // When the extra is missing, duration is 0, so every position that onSeek computes stays
        // 0.
        duration = getIntent().getIntExtra("VIDEO_TOTAL_DURATION", 0);
        type = getIntent().getIntExtra("type", cmn.typCut);
        // The end starts at the whole video, matching the bar's end thumb at 100 percent.
        endPosition = duration;

        videoView = findViewById(R.id.videoView);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoPath(videoPath);
        textTime = findViewById(R.id.textTime);
        showTimes();
        ((RangeSeekBarView) findViewById(R.id.rangeSeekBar)).setOnRangeSeekBarListener(this);

        findViewById(R.id.btSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interface puts the end before the start.
                startAction(Uri.fromFile(new File(videoPath)), newOutputFile(), null, endPosition, startPosition, 0);
            }
        });
        findViewById(R.id.btCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAction();
            }
        });
    }

    /**
     * Audio gets .m4a and every other type gets .mp4. The image tool gets a name with no
     * extension, which startAction makes into a folder of frames.
     */
    private File newOutputFile() {
        if (type == cmn.typAudio) {
            return FileUtils.newOutputFile("audio", ".m4a");
        }
        if (type == cmn.typImage) {
            return FileUtils.newOutputFile("images", "");
        }
        return FileUtils.newOutputFile("video", ".mp4");
    }

    /**
     * Milliseconds to seconds with a dot whatever the locale; for example, 1500 gives 1.500.
     */
    private static String seconds(double ms) {
        return String.format(Locale.US, "%.3f", ms / 1000);
    }

    private void showTimes() {
        // For example, 75250 ms shows as 01:15.250. Minutes do not wrap at 60.
        textTime.setText(String.format(Locale.US, "%02d:%06.3f - %02d:%06.3f", startPosition / 60000,
                startPosition % 60000 / 1000.0, endPosition / 60000, endPosition % 60000 / 1000.0));
    }

    @Override
    public void onCreate(RangeSeekBarView rangeSeekBarView, int index, float value) {
        // The bar's report at layout is handled like a drag, so the positions and the text start
        // from the bar's values.
        onSeek(rangeSeekBarView, index, value);
    }

    @Override
    public void onSeek(RangeSeekBarView rangeSeekBarView, int index, float value) {
        // Percent to milliseconds, truncated; for example, 25.5 percent of 60000 gives 15300.
        long position = (long) (value * duration / 100);
        if (index == 0) {
            startPosition = position;
        } else {
            endPosition = position;
        }
        showTimes();
    }

    @Override
    public void onSeekStart(RangeSeekBarView rangeSeekBarView, int index, float value) {
    }

    @Override
    public void onSeekStop(RangeSeekBarView rangeSeekBarView, int index, float value) {
        // The player jumps only when a drag ends, and only to the thumb that moved.
        videoView.seekTo((int) (index == 0 ? startPosition : endPosition));
    }

    @Override
    public void onError(String message) {
        cmn.showAlert(message);
    }

    @Override
    public void cancelAction() {
        finish();
    }

    @Override
    public void startAction(Uri uri, File trimmedFile, String pojectFile, long endPosition, long startPosition, int folderId) {
        String src = uri.getPath();
        long length = endPosition - startPosition;
        String output = trimmedFile.getAbsolutePath();
        // Placed before -i, -ss and -t seek the input and limit how much is read, so each tool
        // sees only the range. For example, start 2000 and end 7000 give -ss 2.000 -t 5.000.
        final List<String> args = new ArrayList<>(Arrays.asList("-ss", seconds(startPosition), "-t", seconds(length), "-i", src));
        if (type == cmn.typCompress) {
            // Half the source's average bit rate: bits per millisecond are kbit/s.
            long kbps = Math.max(1, new File(src).length() * 8 / Math.max(1, duration) / 2);
            // For example, 30000000 bytes over 60000 ms give 4000, so the video is asked for
            // 2000k.
            args.addAll(Arrays.asList("-c:v", "mpeg4", "-b:v", kbps + "k", "-c:a", "aac", "-b:a", "48k"));
        } else if (type == cmn.typAudio) {
            // -vn drops the video, and only the audio is encoded.
            args.addAll(Arrays.asList("-vn", "-c:a", "aac"));
        } else if (type == cmn.typImage) {
            // ffmpeg writes numbered frames into this folder, so it must exist first.
            trimmedFile.mkdirs();
            args.addAll(Arrays.asList("-q:v", "2"));
            output = new File(trimmedFile, "image-%04d.jpg").getAbsolutePath();
        } else {
            if (type == cmn.typFadin) {
                // Each fade lasts one second, or half the range if that is shorter. For example, a
                // 1500 ms range gets fades of 0.750, the out fade starting at 0.750.
                double fade = Math.min(1000, length / 2.0);
                String in = "st=0:d=" + seconds(fade), out = "st=" + seconds(length - fade) + ":d=" + seconds(fade);
                args.addAll(Arrays.asList("-vf", "fade=t=in:" + in + ",fade=t=out:" + out, "-af", "afade=t=in:" + in + ",afade=t=out:" + out));
            } else if (type == cmn.typfastMotion) {
                // Video timestamps halve while audio tempo doubles, so both streams run twice as
                // fast and stay in step.
                args.addAll(Arrays.asList("-vf", "setpts=0.5*PTS", "-af", "atempo=2.0"));
            } else if (type == cmn.typslowMotion) {
                args.addAll(Arrays.asList("-vf", "setpts=2.0*PTS", "-af", "atempo=0.5"));
            } else if (type == cmn.typScale) {
                // Half size, rounded down to even numbers; for example, 1280x720 gives 640x360,
                // and a width of 642 gives 320.
                args.addAll(Arrays.asList("-vf", "scale=trunc(iw/4)*2:trunc(ih/4)*2"));
            } else if (type == cmn.typAddImage) {
                // The image becomes a second input drawn at the top-left; the earlier -ss and -t
                // apply only to the video.
                args.addAll(Arrays.asList("-i", imagePath, "-filter_complex", "[0:v][1:v]overlay=0:0"));
            }
            // Filtered streams are re-encoded as mpeg4 at quality 3 with AAC audio.
            args.addAll(Arrays.asList("-c:v", "mpeg4", "-q:v", "3", "-c:a", "aac"));
        }
        args.add(output);

        final String result = trimmedFile.getAbsolutePath();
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
                // runFFmpeg blocks until the process exits, so it runs off the main thread. It
                // returns null on success.
                return FileUtils.runFFmpeg(args);
            }

            @Override
            protected void onPostExecute(String error) {
                dialog.dismiss();
                if (error == null) {
                    cmn.showAlert("Saved successfully, you can find it in " + result);
                } else {
                    onError(error);
                }
            }
        }.execute();
    }
}
