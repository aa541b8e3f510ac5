package com.ss.video.shareFile;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.ss.video.LMvdActivity;
import com.ss.video.LMvdFragment;
import com.ss.video.R;
import com.ss.video.utils.Comman;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;

public final class ShareFragment extends LMvdFragment implements LMvdActivity.OnBackPressedListener {

    /**
     * Static, so it is assigned from outside before this fragment is shown and is shared by every
     * instance; a null value fails at the first getName call.
     */
    public static File mediaFile;
    Button btShare;
    ImageView shareThumb;
    TextView tvFileName, tvFileSize;
    /**
     * Two banner slots; refreshAd gives each its own AdView.
     */
    LinearLayout adLayout,adLayout1;
    Comman cmn;
    /**
     * Created only when ads are enabled; showIntiAd expects it to be set already.
     */
    private InterstitialAd interstitialAdfb;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_file, container, false);
        // Installs a VM policy built from a builder with nothing enabled, replacing the
        // process-wide one; detectFileUriExposure runs afterwards and changes only the builder,
        // not the installed policy.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        btShare = view.findViewById(R.id.btShare);
        shareThumb = view.findViewById(R.id.shareThumb);
        tvFileName = view.findViewById(R.id.tvFileName);
        tvFileSize = view.findViewById(R.id.tvFileSize);

        // Only .ogg is matched case-insensitively; the other audio checks list two exact
        // spellings. A name ending .Mp3 therefore matches neither condition, keeps the layout's
        // default image, and never has tvFileName set.
        if(mediaFile.getName().toLowerCase().endsWith(".ogg") || mediaFile.getName().endsWith(".mp3") || mediaFile.getName().endsWith(".MP3") || mediaFile.getName().endsWith(".WAV") || mediaFile.getName().endsWith(".wav")) {
            shareThumb.setImageResource(R.drawable.music);
            tvFileName.setText(""+mediaFile.getName());
        }
        // A .wav name matches this condition as well as the audio one, so its music icon is
        // replaced by whatever the thumbnail task returns.
        if(mediaFile.getName().endsWith(".WAV") || mediaFile.getName().endsWith(".wav")|| mediaFile.getName().endsWith(".WEBM") || mediaFile.getName().endsWith(".webm")|| mediaFile.getName().endsWith(".MPG") || mediaFile.getName().endsWith(".mpg")
                || mediaFile.getName().endsWith(".MP2") || mediaFile.getName().endsWith(".mp2")|| mediaFile.getName().endsWith(".MP4") || mediaFile.getName().endsWith(".mp4")
                || mediaFile.getName().endsWith(".AVI") || mediaFile.getName().endsWith(".avi")|| mediaFile.getName().endsWith(".WMV") || mediaFile.getName().endsWith(".wmv")
                || mediaFile.getName().endsWith(".MOV") || mediaFile.getName().endsWith(".mov")|| mediaFile.getName().endsWith(".FLV") || mediaFile.getName().endsWith(".flv")) {

            tvFileName.setText(""+mediaFile.getName());
            // Decoding a frame is slow, so it runs on a worker thread; onPostExecute puts the
            // bitmap on the ImageView on the main thread.
            new AsyncTask<File,Void,Bitmap>(){

                @Override
                protected Bitmap doInBackground(File... file) {
                    // MICRO_KIND asks for the smallest thumbnail size; createVideoThumbnail gives
                    // null when no frame can be read, and setting null clears the image.
                    return ThumbnailUtils.createVideoThumbnail(file[0].getPath(),MediaStore.Images.Thumbnails.MICRO_KIND);
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    shareThumb.setImageBitmap(bitmap);
                }
            }.execute(mediaFile);
        }
        // Shows Comman's filesize_in_megaBytes result for the file, with an empty string prepended
        // to turn it into text.
        tvFileSize.setText(""+new Comman(getActivity()).filesize_in_megaBytes(mediaFile));

        adLayout=view.findViewById(R.id.adLayout);
        adLayout1=view.findViewById(R.id.adLayout1);

        cmn=new Comman(getActivity());
        // Called after adLayout, adLayout1 and cmn are assigned, since refreshAd uses all three.
        refreshAd();

        if (LMvdActivity.isAdEnable) {
            ArrayList<String> interUnitIds = new ArrayList<>();
            interUnitIds.addAll(Arrays.asList(getResources().getStringArray(R.array.interfb)));
            // The argument is the last valid index, e.g. 2 for a three-entry interfb array; the
            // entry at the returned index becomes the interstitial's unit ID.
            String unit = interUnitIds.get(cmn.getRendomBannerNo(interUnitIds.size() - 1));
            interstitialAdfb = new InterstitialAd(getActivity());
            interstitialAdfb.setAdUnitId(unit);
            showIntiAd();
        }

        Toolbar toolbar = view.findViewById(R.id.options_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_menu_black_24dp);
        // Drawable.setTint exists only from API 21, so older devices keep the icon's own color and
        // the default title color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.getNavigationIcon().setTint(getResources().getColor(android.R.color.white));
            toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no container there is no root view to search, so the tap does nothing.
                View rootView = null != container ? container.getRootView() : null;
                DrawerLayout drawer = null != rootView ? rootView.findViewById(R.id.drawer) : null;
                if (drawer != null)
                    drawer.openDrawer(Gravity.START);
            }
        });

        toolbar.setTitle("Share Media");


        // Hands this fragment to the activity as its back-press listener, so its onBackpressed is
        // the one the activity is given.
        getLMvdActivity().setOnBackPressedListener(this);


        btShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareCompat.IntentBuilder.from(getActivity())
                        .setStream(Uri.fromFile(mediaFile.getAbsoluteFile())).setType(URLConnection.guessContentTypeFromName(mediaFile.getName()))
                        .startChooser();
            }
        });

        return view;
    }

    /**
     * Unhides the browser's current window, then removes this fragment in a new transaction.
     */
    @Override
    public void onBackpressed() {
        getLMvdActivity().getBrowserManager().unhideCurrentWindow();
        getFragmentManager().beginTransaction().remove(this).commit();
    }
    /**
     * Does nothing unless ads are enabled. Each slot gets its own AdView, and each unit is drawn
     * separately from bannersfb, so both slots may end up with the same unit. The views are added
     * without clearing the slots first.
     */
    void refreshAd() {
        if (LMvdActivity.isAdEnable) {
        ArrayList<String> bannerUnitIds = new ArrayList<String>();
        bannerUnitIds.addAll(Arrays.asList(getResources().getStringArray(R.array.bannersfb)));
        String unit = bannerUnitIds.get(cmn.getRendomBannerNo(bannerUnitIds.size() - 1));
        cmn.printLog("unit from list ==" + unit);
        AdView adView = new AdView(getActivity());

        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId(unit);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        adLayout.addView(adView);

            String unit1 = bannerUnitIds.get(cmn.getRendomBannerNo(bannerUnitIds.size() - 1));
            cmn.printLog("unit1 from list ==" + unit1);
            AdView adView1 = new AdView(getActivity());

            adView1.setAdSize(AdSize.LARGE_BANNER);
            adView1.setAdUnitId(unit1);
            AdRequest adRequest1 = new AdRequest.Builder().build();

            adView1.loadAd(adRequest1);

            adLayout1.addView(adView1);
        }

    }
    void showIntiAd() {

        // Attached before loadAd is called; onAdLoaded shows the ad straight away, so each
        // successful load opens the interstitial over the share screen.
        interstitialAdfb.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.e("ad loading", "finished");
                interstitialAdfb.show();


            }

            // A failed load is only logged, and nothing retries it; the share screen still works
            // without the ad.
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.e("ad loading", "failed errorcode=" + adError);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.

            }
        });
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad; it is shown as soon as it has loaded.
        interstitialAdfb.loadAd(adRequest);


    }

}
