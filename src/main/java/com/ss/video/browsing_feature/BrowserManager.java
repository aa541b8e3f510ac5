package com.ss.video.browsing_feature;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ss.video.LMvdActivity;
import com.ss.video.NewFragments.DashboardSearch;
import com.ss.video.R;

/**
 * Headless fragment that keeps the browser window: a WebView over the dashboards in R.id.main.
 */
public class BrowserManager extends Fragment {

    private WebView window;

    /**
     * Opens url in a new window, which replaces the current one.
     */
    public void newWindow(String url) {
        ViewGroup main = getActivity().findViewById(R.id.main);
        closeWindow();
        window = new WebView(getActivity());
        window.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient, links open in this window.
        window.setWebViewClient(new WebViewClient());
        window.setWebChromeClient(new BrowserWebChromeClient(
                (DashboardSearch) getFragmentManager().findFragmentByTag(LMvdActivity.SEARCH)));
        // Above the dashboards even when opened before the search dashboard's view is added.
        window.setTranslationZ(1);
        main.addView(window, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        window.loadUrl(url);
    }

    public void hideCurrentWindow() {
        if (window != null) {
            window.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the window again, when the search dashboard that it belongs to is the one shown.
     */
    public void unhideCurrentWindow() {
        if (window != null && !getFragmentManager().findFragmentByTag(LMvdActivity.SEARCH).isHidden()) {
            window.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back in a shown window: its previous page, else the window closes. False when no window is
     * shown.
     */
    public boolean goBack() {
        if (window == null || window.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (window.canGoBack()) {
            window.goBack();
        } else {
            closeWindow();
        }
        return true;
    }

    private void closeWindow() {
        if (window != null) {
            ((ViewGroup) window.getParent()).removeView(window);
            window.destroy();
            window = null;
        }
    }
}
