/*
 * Builds an options screen whose two switches read and write the "settings" preferences.
 * onCreateView inflates the layout and fills the banner slot through refreshAd. When
 * LMvdActivity.isAdEnable is set, it also configures an interstitial and hands it to showIntiAd,
 * which shows it the moment it loads. The toolbar's menu button opens the drawer found from the
 * container's root view, and a back press unhides the browser's current window before removing
 * this fragment.
 */
package com.ss.video.options_feature;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;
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

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows options menu on separate tab
 */
public final class OptionsFragment extends LMvdFragment implements LMvdActivity.OnBackPressedListener {


    /**
     * Holds the banner built by refreshAd; it is assigned in onCreateView before refreshAd runs.
     */
    LinearLayout adLayout;
    /**
     * Supplies the unit index choice and logging; it must be assigned before refreshAd or the
     * interstitial setup use it.
     */
    Comman cmn;
    /**
     * Created only when ads are enabled; showIntiAd expects it to be set already.
     */
    private InterstitialAd interstitialAdfb;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.options, container, false);
        Switch blockAds = view.findViewById(R.id.options_block_ads);
        Switch autoDetect = view.findViewById(R.id.options_auto_video_detection);

        final SharedPreferences prefs = inflater.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);

        // Both switches share the private "settings" file; a missing key reads as true, so each
        // option starts switched on.
        final boolean adOn = prefs.getBoolean(getString(R.string.adBlockON), true);

        boolean autoDetectON = prefs.getBoolean(getString(R.string.autoVideoDetect), true);
        adLayout=view.findViewById(R.id.adLayout);

        cmn=new Comman(getActivity());
        // Called after adLayout and cmn are assigned, since refreshAd uses both.
        refreshAd();


        // The switches are set before their listeners are attached, so restoring the stored state
        // does not write it straight back.
        blockAds.setChecked(adOn);
        autoDetect.setChecked(autoDetectON);

        if (LMvdActivity.isAdEnable) {
            ArrayList<String> interUnitIds = new ArrayList<>();
            interUnitIds.addAll(Arrays.asList(getResources().getStringArray(R.array.interfb)));
            // The argument is the last valid index, e.g. 2 for a three-entry interfb array; the
            // entry at the returned index becomes the unit ID.
            String unit = interUnitIds.get(cmn.getRendomBannerNo(interUnitIds.size() - 1));
            interstitialAdfb = new InterstitialAd(getActivity());
            interstitialAdfb.setAdUnitId(unit);
            showIntiAd();
        }
        blockAds.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply writes in the background, so the new value is in memory at once but not
                // yet on disk when this returns.
                prefs.edit().putBoolean(getString(R.string.adBlockON), isChecked).apply();
            }
        });


        autoDetect.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.edit().putBoolean(getString(R.string.autoVideoDetect), isChecked).apply();
            }
        });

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

        toolbar.setTitle("Options");

        getLMvdActivity().setOnBackPressedListener(this);

        return view;
    }

    /**
     * Unhides the browser's current window, then removes this fragment in a new transaction, so
     * the browser is visible again once the options screen is gone.
     */
    @Override
    public void onBackpressed() {
        getLMvdActivity().getBrowserManager().unhideCurrentWindow();
        getFragmentManager().beginTransaction().remove(this).commit();
    }
    /**
     * Does nothing unless ads are enabled; otherwise it picks a unit from the bannersfb array and
     * loads a large banner into adLayout.
     */
    void refreshAd() {
        if (LMvdActivity.isAdEnable) {

            // Clears the slot first, so calling refreshAd again leaves one banner instead of
            // stacking them.
            adLayout.removeAllViews();
        ArrayList<String> bannerUnitIds = new ArrayList<String>();
        bannerUnitIds.addAll(Arrays.asList(getResources().getStringArray(R.array.bannersfb)));
        String unit = bannerUnitIds.get(cmn.getRendomBannerNo(bannerUnitIds.size() - 1));
        AdView adView = new AdView(getActivity());

        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId(unit);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        cmn.printLog("unit from list ==" + unit);
        adLayout.addView(adView);
            }

    }

    void showIntiAd() {

        // Attached before loadAd is called; onAdLoaded shows the ad straight away, so each
        // successful load opens the interstitial over this screen.
        interstitialAdfb.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.e("ad loading", "finished");
                interstitialAdfb.show();


            }

            // A failed load is only logged, and nothing retries it.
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
