/*
 * Search screen of the browser: a grid of site shortcuts, an address box, a go button, a blinking
 * hint and a banner ad. Each way of starting a search (editor action, go button, hint dialog,
 * shared-text intent) puts text in webBox and passes the box to a new WebConnect. It finds or
 * creates the BrowserManager registered under the tag "BM", then opens the launching intent's data
 * in a new browser window on the next onStart. Through the FileChooseListener methods it holds the
 * web page's pending file-chooser callbacks and answers them in onActivityResult.
 */
package com.ss.video.NewFragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ss.video.LMvdActivity;
import com.ss.video.LMvdFragment;
import com.ss.video.R;
import com.ss.video.VideoStreamingSitesList;
import com.ss.video.WebConnect;
import com.ss.video.browsing_feature.BrowserManager;
import com.ss.video.browsing_feature.BrowserWebChromeClient;
import com.ss.video.utils.Comman;
import com.ss.video.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Listens to editor actions on webBox, and as a FileChooseListener holds at most one single-URI
 * and one multi-URI chooser callback.
 */
public final class DashboardSearch extends LMvdFragment implements TextView.OnEditorActionListener, BrowserWebChromeClient.FileChooseListener {

    private View view;
    private BrowserManager browserManager;
    /**
     * Data URI of the launching intent; onStart opens it once and then clears it.
     */
    private Uri appLinkData;
    LinearLayout adLayout;
    private EditText webBox;
    TextView tvTorrentHint;
    Animation animBlink;
    ImageButton go;
    /**
     * Pending chooser callbacks; whichever one is answered in onActivityResult is cleared
     * afterwards.
     */
    private ValueCallback<Uri[]> fileChooseValueCallbackMultiUri;
    private ValueCallback<Uri> fileChooseValueCallbackSingleUri;
    private ActivityCompat.OnRequestPermissionsResultCallback onRequestPermissionsResultCallback;
    Comman cmn;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        try {
            setRetainInstance(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The fragment is retained, so the view is built once here and returned as-is on later
        // calls.
        if (view == null) {
            view = inflater.inflate(R.layout.dashboard_search, container, false);

            RecyclerView homeSites = view.findViewById(R.id.homeSites);
            tvTorrentHint = view.findViewById(R.id.tvTorrentHint);
            VideoStreamingSitesList vss = new VideoStreamingSitesList(getLMvdActivity());
            homeSites.setAdapter(vss);
            // Site shortcuts are laid out in three columns.
            homeSites.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            cmn = new Comman(getActivity());
            webBox = view.findViewById(R.id.web);
            // Routes editor actions, such as the keyboard's action key, to onEditorAction.
            webBox.setOnEditorActionListener(this);
            Intent intent = getActivity().getIntent();
            animBlink = AnimationUtils.loadAnimation(getActivity(), R.anim.blink);
            // The hint blinks from the start to draw a tap.
            tvTorrentHint.startAnimation(animBlink);
            tvTorrentHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedPreferences sharedpreferences = getActivity().getSharedPreferences("ALLDOWNLOADER",
                            Context.MODE_PRIVATE);
                    // The flag defaults to true, so the dialog appears on each tap until
                    // btNotShowAgain stores false; after that, a tap goes straight to a different
                    // fixed address.
                    if (sharedpreferences.getBoolean("isTorrentHintShow", true)) {
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.setContentView(R.layout.alert_torrent_hint_dialog);
                        Button btNotShowAgain = dialog.findViewById(R.id.btNotShowAgain);
                        btNotShowAgain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // getCurrentFocus returns null when no view has focus; the
                                    // resulting exception is printed and the search still runs.
                                    Utils.hideSoftKeyboard(getLMvdActivity(), getActivity().getCurrentFocus().getWindowToken());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The address goes into webBox first, because WebConnect is given
                                // the box itself.
                                webBox.setText("https://thepiratebay10.org/");
                                WebConnect webConnect = new WebConnect(
                                        webBox, getLMvdActivity());
                                webConnect.connect();

                                // Only this button writes the flag; btSearch below opens the same
                                // address but keeps the dialog enabled.
                                SharedPreferences.Editor editor = sharedpreferences.edit();

                                editor.putBoolean("isTorrentHintShow", false);
                                // commit writes synchronously, so the flag is stored before the
                                // dialog closes.
                                editor.commit();

                                dialog.dismiss();
                            }
                        });
                        Button btSearch = dialog.findViewById(R.id.btSearch);
                        btSearch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Utils.hideSoftKeyboard(getLMvdActivity(), getActivity().getCurrentFocus().getWindowToken());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                webBox.setText("https://thepiratebay10.org/");
                                WebConnect webConnect = new WebConnect(
                                        webBox, getLMvdActivity());
                                webConnect.connect();

                                dialog.dismiss();
                            }
                        });


                        // The copied attributes, with full width and wrapped height, are applied
                        // after show().
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(dialog.getWindow().getAttributes());
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                        dialog.show();
                        dialog.getWindow().setAttributes(lp);
                    } else {
                        try {
                            Utils.hideSoftKeyboard(getLMvdActivity(),
                                    getActivity().getCurrentFocus().getWindowToken());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        webBox.setText("https://1337x.to/");
                        WebConnect webConnect = new WebConnect(
                                webBox, getLMvdActivity());
                        webConnect.connect();
                    }
                }
            });
            // Saved here and opened once in onStart.
            appLinkData = intent.getData();
            // Reuse the BrowserManager already registered under "BM", or add a new one with no
            // view container; onStart calls it.
            browserManager = (BrowserManager) getFragmentManager().findFragmentByTag("BM");
            if (browserManager == null) {
                browserManager = new BrowserManager();
                getFragmentManager().beginTransaction().add(browserManager, "BM").commit();
            }
            go = view.findViewById(R.id.go);

            go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  // Before connecting, tells FolderTab's static playerRepeats to select tab 1 and
                  // FEVTab's to select tab 0.
                  FolderTab.playerRepeats.tabSelected(1);
                    FEVTab.playerRepeats.tabSelected(0);
                    try {
                        Utils.hideSoftKeyboard(getLMvdActivity(),
                                getActivity().getCurrentFocus().getWindowToken());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    WebConnect webConnect = new WebConnect(
                            webBox, getLMvdActivity());
                    webConnect.connect();
                }
            });

            adLayout = view.findViewById(R.id.adLayout);

            // cmn is already built at this point, and refreshAd needs it to pick a unit.
            refreshAd();
            // Text shared into the app is searched once, and the flag is cleared so it is not
            // searched again.
            if (LMvdActivity.isfromSharableIntent) {
                webBox.setText(LMvdActivity.sharedData);
                WebConnect webConnect = new WebConnect(
                        webBox, getLMvdActivity());
                webConnect.connect();

                LMvdActivity.isfromSharableIntent = false;
            }

        }

        return view;
    }

    @Override
    public void onResume() {
        // Each resume puts LMvdActivity.sharedData back in the box without connecting; webBox
        // exists by now because onCreateView runs before onResume.
        webBox.setText(LMvdActivity.sharedData);

        super.onResume();
    }

    /**
     * Adds a LARGE_BANNER whose unit comes from the bannersfb array. adLayout is not cleared
     * first, so each call appends one more banner view.
     */
    public void refreshAd() {
        if (LMvdActivity.isAdEnable) {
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

    @Override
    public void onStart() {
        // The app link captured from the launching intent is opened once in a new browser window
        // through BrowserManager.
        if (appLinkData != null) {
            browserManager.newWindow(appLinkData.toString());
            // Opened once: a later start (back from another screen) must not replace the page.
            appLinkData = null;
        }
        super.onStart();
    }

    /**
     * Getters and setters for the two pending chooser callbacks, which onActivityResult reads and
     * clears.
     */
    @Override
    public ValueCallback<Uri[]> getValueCallbackMultiUri() {
        return this.fileChooseValueCallbackMultiUri;
    }

    @Override
    public ValueCallback<Uri> getValueCallbackSingleUri() {
        return this.fileChooseValueCallbackSingleUri;
    }

    @Override
    public void setValueCallbackMultiUri(ValueCallback<Uri[]> valueCallback) {
        this.fileChooseValueCallbackMultiUri = valueCallback;
    }

    @Override
    public void setValueCallbackSingleUri(ValueCallback<Uri> valueCallback) {
        this.fileChooseValueCallbackSingleUri = valueCallback;
    }
    /**
     * Any editor action, whatever its id or event, starts a connection; returning false lets the
     * default handling run as well.
     */
    @Override
    public boolean onEditorAction(TextView view, int id, KeyEvent event) {
        WebConnect webConnect = new WebConnect(
                webBox, getLMvdActivity());
        webConnect.connect();
        return false;
    }

    /**
     * Only stores the callback.
     */
    public void setOnRequestPermissionsResultListener(ActivityCompat.OnRequestPermissionsResultCallback onRequestPermissionsResultListener) {
        this.onRequestPermissionsResultCallback = onRequestPermissionsResultListener;
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // result of the web page's file chooser
        if (requestCode == 69125) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                // When both callbacks are set, only the single-URI one is answered, and then
                // cleared.
                if (fileChooseValueCallbackSingleUri != null) {
                    fileChooseValueCallbackSingleUri.onReceiveValue(intent.getData());
                    fileChooseValueCallbackSingleUri = null;
                } else if (fileChooseValueCallbackMultiUri != null) {
                    Uri[] uris;
                    try {
                        // Multi-select gets a one-element array built from the data string; if
                        // parsing throws, for example on a null string, null is passed instead.
                        uris = new Uri[]{Uri.parse(intent.getDataString())};
                    } catch (Exception e) {
                        uris = null;
                    }
                    fileChooseValueCallbackMultiUri.onReceiveValue(uris);
                    fileChooseValueCallbackMultiUri = null;
                }
            } else {
                // On cancel, or an OK that brings no intent, the waiting callback gets null, which
                // releases the page's chooser so it can be opened again.
                if (fileChooseValueCallbackSingleUri != null) {
                    fileChooseValueCallbackSingleUri.onReceiveValue(null);
                    fileChooseValueCallbackSingleUri = null;
                } else if (fileChooseValueCallbackMultiUri != null) {
                    fileChooseValueCallbackMultiUri.onReceiveValue(null);
                    fileChooseValueCallbackMultiUri = null;
                }
            }
        }
    }



}
