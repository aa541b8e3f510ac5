/*
 * Offers a set of video tools and an image editor on one dashboard screen. Tapping a video tool
 * stores an operation code in typ, asks for storage permissions on API 23 and up, and then opens a
 * system video picker. The pick comes back through onActivityResult to startTrimActivity, where
 * typ chooses the "type" extra that TrimmerActivity receives along with the file path and
 * duration. The add-image tool needs two picks in order: first the video, whose URI waits in
 * uriHoldForImage, then an image. The edit-image tool picks an image, passes it to an external
 * editor and reports the saved path in an alert, while refreshAd fills addLayout with a banner
 * when ads are enabled.
 */
package com.ss.video.NewFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ss.video.BackClickInterface;
import com.ss.video.LMvdActivity;
import com.ss.video.LMvdFragment;
import com.ss.video.R;
import com.ss.video.VideoMargeActivity;
import com.ss.video.VideoUtils.FileUtils;
import com.ss.video.utils.Comman;

import iamutkarshtiwari.github.io.ananas.editimage.EditImageActivity;
import iamutkarshtiwari.github.io.ananas.editimage.ImageEditorIntentBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class DashboardVideosEditor extends LMvdFragment implements BackClickInterface {
    private View view;
    private static final String TAG = DashboardVideosEditor.class.getSimpleName();
    /**
     * Serves as both the runtime permission request code and the video picker request code, so
     * onRequestPermissionsResult and onActivityResult each test against it on their own.
     */
    private static final int REQUEST_TAKE_GALLERY_VIDEO = 100;
    private static final int REQUEST_TAKE_GALLERY_IMAGE = 101;
    /**
     * Holds the operation code of the last tapped tool, taken from cmn's constants, and starts at
     * 0 before any tap. It is written before the picker opens and read only after the pick
     * returns, so it must stay unchanged across that round trip.
     */
    int typ =0;
    private Context mContext;
    /**
     * Static and set to the newest instance each time a view is built, so it points at the most
     * recently created editor.
     */
    public static BackClickInterface backListner;
    Comman cmn;
    LinearLayout addLayout;

    /**
     * Keeps the video chosen in the first pick of the add-image flow until the second pick, the
     * image, returns.
     */
    Uri uriHoldForImage;

    /**
     * Passed to EditImageActivity.start, and matched in onActivityResult to show where the edited
     * image was saved.
     */
    private final int PHOTO_EDITOR_REQUEST_CODE = 231;
    private static final int REQUEST_TAKE_GALLERY_IMAGE_FOR_EDIT = 102;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            // Keeps the fragment instance, and with it typ and uriHoldForImage, when the activity
            // is recreated for a configuration change.
            setRetainInstance(true);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The retained fragment makes its view and runs its setup once for each activity, since
        // onDestroyView drops the view.
        if (view == null) {
            view = inflater.inflate(R.layout.dashboard_videos_editor, container, false);
        // Registers this fragment as the back handler once the view exists.
        backListner = this;

        // Both helpers take the current activity, which is why they are rebuilt together with the
        // view.
        cmn = new Comman(getActivity());

        mContext = getActivity();

        addLayout = view.findViewById(R.id.addLayout);


        TextView view_cutVideo=view.findViewById(R.id.cropVideo);
        TextView view_compressvideo=view.findViewById(R.id.compressVideo);
        TextView view_videoFrame=view.findViewById(R.id.extractImages);
        TextView view_videoFadin=view.findViewById(R.id.fadeEffect);
        TextView view_videoFastMotion=view.findViewById(R.id.increaseSpeed);
        TextView view_videoSlowMotion=view.findViewById(R.id.decreaseSpeed);
        TextView view_videomarge=view.findViewById(R.id.margeVideos);
        view_videomarge.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {

                startActivity(new Intent(getActivity(), VideoMargeActivity.class));
            }
        });



        TextView view_extractAudio=view.findViewById(R.id.extractAudio);
        // JELLY_BEAN is API 16, so only devices on exactly that level hide the extract-audio tool,
        // and every other level shows it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN)
        {
            view_extractAudio.setVisibility(View.GONE);
        }
        else
        {
            view_extractAudio.setVisibility(View.VISIBLE);
        }
        // Must run after cmn and addLayout are assigned above, because refreshAd reads both of
        // them.
        refreshAd();
        view_compressvideo.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                // typ is set before the picker opens, because onActivityResult and
                // startTrimActivity read it only when the pick returns. Below API 23 there are no
                // runtime permissions, so the picker opens at once.
                typ=cmn.typCompress;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    getPermission();
                }
                else
                {
                    uploadVideo();
                }
            }
        });

        view_cutVideo.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                typ=cmn.typCut;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    getPermission();
                }
                else
                {
                    uploadVideo();
                }
            }
        });


        view_videoFrame.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                typ=cmn.typImage;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    getPermission();
                }
                else
                {
                    uploadVideo();
                }
            }
        });

        view_extractAudio.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                typ=cmn.typAudio;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    getPermission();
                }
                else
                {
                    uploadVideo();
                }
            }
        });

        view_videoFadin.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                typ=cmn.typFadin;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    getPermission();
                }
                else
                {
                    uploadVideo();
                }
            }
        });

        view_videoFastMotion.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                typ=cmn.typfastMotion;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    getPermission();
                }
                else
                {
                    uploadVideo();
                }
            }
        });

        view_videoSlowMotion.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                typ=cmn.typslowMotion;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    getPermission();
                }
                else
                {
                    uploadVideo();
                }
            }
        });

        view.findViewById(R.id.scaleVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typ=cmn.typScale;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    getPermission();
                }
                else
                {
                    uploadVideo();
                }

            }
        });

        // Add-image starts with a video pick like the other tools, and the typAddImage check in
        // onActivityResult then asks for the image.
        view.findViewById(R.id.addImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typ=cmn.typAddImage;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    getPermission();
                }
                else
                {
                    uploadVideo();
                }

            }
        });

        // Runs no permission check and leaves typ untouched, because the request code 102 alone
        // routes this result.
        view.findViewById(R.id.editImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadImage(true);

            }
        });

        }

        return view;

    }

    /**
     * Collects only the storage permissions not yet granted. For example, if read is granted but
     * write is not, the request holds just WRITE_EXTERNAL_STORAGE. When both are granted the list
     * is empty and the picker opens directly.
     */
    private void getPermission() {

        int permissionWrite = ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionRead = ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE);

        List<String> listPermissionNeeded = new ArrayList<>();

        if(permissionWrite  != PackageManager.PERMISSION_GRANTED) {
            listPermissionNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if(permissionRead  != PackageManager.PERMISSION_GRANTED) {
            listPermissionNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }


        // Remains null when nothing is missing, which sends control to the else branch below.
        String[] permissionsToBeGranted = null;

        if(!listPermissionNeeded.isEmpty()) {
            permissionsToBeGranted = listPermissionNeeded.toArray(new String[listPermissionNeeded.size()]);
        }

        if(permissionsToBeGranted != null && permissionsToBeGranted.length > 0) {
            ActivityCompat.requestPermissions(getActivity(), permissionsToBeGranted, REQUEST_TAKE_GALLERY_VIDEO);
        }
        else {
            uploadVideo();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if(requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
            // Checks only the first result. When both permissions were asked for, that entry is
            // WRITE_EXTERNAL_STORAGE. An empty result array, as from an interrupted request, opens
            // nothing.
            if (0 < grantResults.length && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                uploadVideo();
            }
        }

    }

    private void uploadVideo() {
        try {
            Intent chooseVideoIntent = new Intent();
            chooseVideoIntent.setType("video/*");
            chooseVideoIntent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(chooseVideoIntent, "Select Video"),
                    REQUEST_TAKE_GALLERY_VIDEO);
        } catch (Exception e) {

        }

    }

    /**
     * The flag selects the request code: true gives 102, which leads to the image editor, and
     * false gives 101, which is the second pick of add-image and goes to startTrimActivity.
     */
    private void uploadImage(Boolean isForEdit) {
        try {
            Intent chooseImageIntent = new Intent();
            chooseImageIntent.setType("image/*");
            chooseImageIntent.setAction(Intent.ACTION_GET_CONTENT);
            if(isForEdit)
                startActivityForResult(Intent.createChooser(chooseImageIntent, "Select Image"),
                        REQUEST_TAKE_GALLERY_IMAGE_FOR_EDIT);
            else
                startActivityForResult(Intent.createChooser(chooseImageIntent, "Select Image"),
                        REQUEST_TAKE_GALLERY_IMAGE);
        } catch (Exception e) {

        }

    }


    @Override
    public void onDestroyView() {
        // The view, its ad and the helpers hold the activity that goes; the next one makes them anew.
        view = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void backClicked() {

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored, and typ and uriHoldForImage keep their values
        // until the next tool is tapped.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
                // In add-image mode the video URI is only stored here, and the image picker opens.
                // When that image returns under code 101, typ is still typAddImage, so
                // startTrimActivity gets the image URI and reads the video from uriHoldForImage.
                if(typ == cmn.typAddImage){
                    uriHoldForImage = data.getData();
                    uploadImage(false);
                }else {
                    startTrimActivity(data.getData());
                }

            }
            else if(requestCode == REQUEST_TAKE_GALLERY_IMAGE){
                startTrimActivity(data.getData());
            }else if(requestCode == REQUEST_TAKE_GALLERY_IMAGE_FOR_EDIT){
                try
                {
                    // The edited image is written to the root of external storage with the current
                    // time in milliseconds in its name. For example, a time of 12345 gives
                    // output-12345.png.
                    File imagePath = new File(Environment.getExternalStorageDirectory()+"");
                    imagePath.mkdirs();
                    String timeStamp = new Date().getTime()+"";
                    File newFile = new File(imagePath, String.format("output-%s.png",timeStamp));
                    // FileUtils.getPath turns the picked content URI into a file path for the
                    // editor. Any exception in this block, including one from that conversion, is
                    // caught below and shown as an alert rather than crashing.
                    Intent intent = new ImageEditorIntentBuilder(getLMvdActivity(), FileUtils.getPath(getActivity(), data.getData()), newFile.getAbsolutePath())
                            .withAddText().withPaintFeature().withFilterFeature()
                            .withRotateFeature().withCropFeature().withBrightnessFeature()
                            .withSaturationFeature().withBeautyFeature().withStickerFeature().forcePortrait(true)
                            .build();

                    EditImageActivity.start(getActivity(), intent, PHOTO_EDITOR_REQUEST_CODE);

                    Log.e("yes  found ", "inside image editor request");
                }
                catch (Exception e)
                {
                    Log.e("Demo App", "" + e.getMessage());
                    cmn.showAlert("Unable to open this image in the editor, please try another one");
                }
            }else if (requestCode == PHOTO_EDITOR_REQUEST_CODE) {
                Log.e("inside photo  "," response ="+resultCode+"& data = "+data.getData());

                Log.e("response code ","="+resultCode);
                if(data.getData().getPath() == null || data.getData().getPath().isEmpty())
                {

                }
                else
                {

                    String scannedOutputFilePath = data.getData().getPath();


                    cmn.showAlert("Edit successfully , you can found your image in "+scannedOutputFilePath);

                }
            }
        }
    }

    /**
     * Every branch sends the video path, its duration in milliseconds and the typ code as "type".
     * Add-image differs: the video comes from uriHoldForImage, and the URI passed in is the image,
     * sent as EXTRA_IMAGE_PATH. If typ matches no code, no activity starts.
     */
    private void startTrimActivity(Uri uri) {
        Intent intent = new Intent(getActivity(), TrimmerActivity.class);
        if(typ== cmn.typCompress) {
            intent.putExtra("EXTRA_VIDEO_PATH", FileUtils.getPath(getActivity(), uri));
            intent.putExtra("VIDEO_TOTAL_DURATION", getMediaDuration(uri));
            intent.putExtra("type", cmn.typCompress);
            startActivity(intent);
        }
        else if(typ==cmn.typCut){
            intent.putExtra("EXTRA_VIDEO_PATH", FileUtils.getPath(getActivity(), uri));
            intent.putExtra("VIDEO_TOTAL_DURATION", getMediaDuration(uri));
            intent.putExtra("type", cmn.typCut);
            startActivity(intent);
        }
        else if(typ==cmn.typAudio){
            intent.putExtra("EXTRA_VIDEO_PATH", FileUtils.getPath(getActivity(), uri));
            intent.putExtra("VIDEO_TOTAL_DURATION", getMediaDuration(uri));
            intent.putExtra("type", cmn.typAudio);
            startActivity(intent);

        }
        else if(typ==cmn.typslowMotion){
            intent.putExtra("EXTRA_VIDEO_PATH", FileUtils.getPath(getActivity(), uri));
            intent.putExtra("VIDEO_TOTAL_DURATION", getMediaDuration(uri));
            intent.putExtra("type", cmn.typslowMotion);
            startActivity(intent);
        }
        else if(typ==cmn.typfastMotion){

            intent.putExtra("EXTRA_VIDEO_PATH", FileUtils.getPath(getActivity(), uri));
            intent.putExtra("VIDEO_TOTAL_DURATION", getMediaDuration(uri));
            intent.putExtra("type", cmn.typfastMotion);
            startActivity(intent);

        }
        else if(typ==cmn.typFadin)
        {
            intent.putExtra("EXTRA_VIDEO_PATH", FileUtils.getPath(getActivity(), uri));
            intent.putExtra("VIDEO_TOTAL_DURATION", getMediaDuration(uri));
            intent.putExtra("type", cmn.typFadin);
            startActivity(intent);

        }
        else if(typ==cmn.typImage)
        {
            intent.putExtra("EXTRA_VIDEO_PATH", FileUtils.getPath(getActivity(), uri));
            intent.putExtra("VIDEO_TOTAL_DURATION", getMediaDuration(uri));
            intent.putExtra("type", cmn.typImage);
            startActivity(intent);
        }
        else if(typ==cmn.typScale){
            intent.putExtra("EXTRA_VIDEO_PATH", FileUtils.getPath(getActivity(), uri));
            intent.putExtra("VIDEO_TOTAL_DURATION", getMediaDuration(uri));
            intent.putExtra("type", cmn.typScale);
            startActivity(intent);
        }
        else if(typ == cmn.typAddImage){
            intent.putExtra("EXTRA_VIDEO_PATH", FileUtils.getPath(getActivity(), uriHoldForImage));
            intent.putExtra("VIDEO_TOTAL_DURATION", getMediaDuration(uriHoldForImage));
            intent.putExtra("type", cmn.typAddImage);
            intent.putExtra("EXTRA_IMAGE_PATH", FileUtils.getPath(getActivity(), uri));
            startActivity(intent);
        }


    }

    /**
     * Returns the duration reported by MediaPlayer, in milliseconds, or 0 when no player can open
     * the media. The player is released once it is read.
     */
    private int getMediaDuration(Uri uri) {
        MediaPlayer mp = MediaPlayer.create(getActivity(), uri);
        if (mp == null) {
            return 0;
        }
        int duration = mp.getDuration();
        mp.release();
        return duration;
    }

    /**
     * Deletes depth first, removing each child before its parent. It returns false at the first
     * child that fails, and anything deleted before that stays gone. A plain file skips the loop
     * and is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory())
        {
            String[] children = dir.list();
            // list() gives null when the directory cannot be read. The loop is then skipped, and
            // the final delete fails unless the directory is empty.
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success)
                    {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }

    /**
     * Does nothing when ads are disabled. Otherwise it chooses one banner unit from the bannersfb
     * array through cmn.getRendomBannerNo, which gets the last index as its argument, and loads a
     * large banner.
     */
    public void refreshAd()
    {
        if (LMvdActivity.isAdEnable)
        {
            // Clears any earlier banner, so repeated calls leave a single ad in the layout.
            addLayout.removeAllViews();
            ArrayList<String> bannerUnitIds = new ArrayList<>();
            bannerUnitIds.addAll(Arrays.asList(getResources().getStringArray(R.array.bannersfb)));
            String unit = bannerUnitIds.get(cmn.getRendomBannerNo(bannerUnitIds.size() - 1));
            cmn.printLog("unit from list ==" + unit);
            AdView adView = new AdView(getActivity());
            adView.setAdSize(AdSize.LARGE_BANNER);
            adView.setAdUnitId(unit);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            addLayout.addView(adView);

        }
    }


}
