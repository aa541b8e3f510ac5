/*
 * Shows the about screen over the browser, with an interstitial and a large banner when
 * LMvdActivity.isAdEnable is set. onCreateView builds the Comman helper first, because both ad
 * paths use it to choose an ad unit, and then registers the fragment as the activity's back
 * listener. The on-screen back button and a system back do the same two steps: unhide the
 * browser's current window and remove this fragment.
 */
package com.ss.video.NewFragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

public class AboutUs extends LMvdFragment implements LMvdActivity.OnBackPressedListener {

    Comman cmn;
    LinearLayout adLayout;

    /**
     * Factory that attaches an empty argument bundle.
     */
    public static AboutUs newInstance() {
        AboutUs fragment = new AboutUs();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.about_us, container, false);
        cmn = new Comman(getActivity());
        adLayout = v.findViewById(R.id.adLayout);
        if (LMvdActivity.isAdEnable) {
            ArrayList<String> interUnitIds = new ArrayList<>();
            interUnitIds.addAll(Arrays.asList(getResources().getStringArray(R.array.interfb)));
            // getRendomBannerNo is given the last valid index, size - 1; for a three-entry interfb
            // array that is 2, and the returned index selects the unit ID.
            String unit = interUnitIds.get(cmn.getRendomBannerNo(interUnitIds.size() - 1));
            interstitialAdfb = new InterstitialAd(getActivity());
            interstitialAdfb.setAdUnitId(unit);
            // The interstitial is shown from its own load callback, so it appears only after a
            // load succeeds.
            showIntiAd();
        }
        refreshAd();
        v.findViewById(R.id.btBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Unhide first, so the browser window is visible again when this screen is gone.
              getLMvdActivity().getBrowserManager().unhideCurrentWindow();
                getFragmentManager().beginTransaction().remove(AboutUs.this).commit();
            }
        });
        // From here on, system back presses reach onBackpressed instead of the activity's default
        // handling.
        getLMvdActivity().setOnBackPressedListener(this);
        return v;
    }

    @Override
    public void onBackpressed() {
      getLMvdActivity().getBrowserManager().unhideCurrentWindow();
        getFragmentManager().beginTransaction().remove(AboutUs.this).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Puts a new LARGE_BANNER into adLayout, using a unit ID taken from the bannersfb array; when
     * ads are disabled nothing changes.
     */
    void refreshAd() {
        if (LMvdActivity.isAdEnable) {

            // Clearing first means repeated calls leave a single banner in the layout.
            adLayout.removeAllViews();
            ArrayList<String> bannerUnitIds = new ArrayList<>();
            bannerUnitIds.addAll(Arrays.asList(getResources().getStringArray(R.array.bannersfb)));

            String unit = bannerUnitIds.get(cmn.getRendomBannerNo(bannerUnitIds.size() - 1));
            cmn.printLog("unit from list ==" + unit);
            AdView mAdViewupper = new AdView(getActivity());
            mAdViewupper.setAdSize(AdSize.LARGE_BANNER);
            mAdViewupper.setAdUnitId(unit);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdViewupper.loadAd(adRequest);
            adLayout.addView(mAdViewupper);
        }
    }

    private InterstitialAd interstitialAdfb;

    /**
     * The listener is attached before loadAd, so onAdLoaded is already in place when the load
     * completes; a failed load is only logged.
     */
    void showIntiAd() {
        interstitialAdfb.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("ad loading", "finished");
                interstitialAdfb.show();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.e("ad loading", "failed errorcode=" + adError);
            }

            @Override
            public void onAdOpened() {
            }


            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClicked() {
            }
        });
        interstitialAdfb.loadAd(new AdRequest.Builder()
                .build());
    }
}
