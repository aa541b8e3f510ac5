/*
 * Drives LMvdActivity's search dashboard and the browser WebView it adds to R.id.main, using
 * LMvdActivityTest's static helpers to start the activity, pick drawer items, press back and find
 * the window. Each test types or taps something, then reads the URL the WebView last loaded from
 * its Robolectric shadow. The tests check that a bare host gets a scheme, that plain words become
 * an encoded search, and that the sites grid and the torrent hint open addresses. They also check
 * that an app link opens, that the page's file chooser is answered, and that back walks the page
 * history before closing the window.
 */
package com.ss.video;

import static com.ss.video.LMvdActivityTest.back;
import static com.ss.video.LMvdActivityTest.idle;
import static com.ss.video.LMvdActivityTest.start;
import static com.ss.video.LMvdActivityTest.window;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The search dashboard and its browser window, driven through LMvdActivity. */
@RunWith(RobolectricTestRunner.class)
public class DashboardSearchTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity from start(),
     * which also clears the shared-intent statics.
     */
    LMvdActivity a = start(new Intent(Intent.ACTION_MAIN));

    String loaded() {
        return shadowOf(window(a)).getLastLoadedUrl();
    }

    @Test
    public void addressThroughGo() {
        ((EditText) a.findViewById(R.id.web)).setText("example.org");
        a.findViewById(R.id.go).performClick();
        assertEquals("http://example.org", loaded());
        assertTrue(window(a).isShown());
        assertTrue(window(a).getSettings().getJavaScriptEnabled());
        LMvdActivityTest.pick(a, 3); // Options over the window hides it; back shows it again
        assertFalse(window(a).isShown());
        back(a);
        assertTrue(window(a).isShown());
    }

    @Test
    public void searchWordsThroughKeyboardAction() {
        EditText web = a.findViewById(R.id.web);
        web.setText("c++ tutorial");
        web.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Words are sent as a search query, with each '+' escaped to %2B and each space to %20, so
        // "c++ tutorial" becomes c%2B%2B%20tutorial.
        assertEquals("https://google.com/search?q=c%2B%2B%20tutorial", loaded());
    }

    @Test
    public void siteGridOpensSite() {
        RecyclerView sites = a.findViewById(R.id.homeSites);
        // There is one grid cell per site name, and cell 1 loads entry 1 of the matching address
        // array.
        assertEquals(a.getResources().getStringArray(R.array.site_names).length, sites.getAdapter().getItemCount());
        sites.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(a.getResources().getStringArray(R.array.site_addresses)[1], loaded());
    }

    @Test
    public void torrentHint() {
        a.findViewById(R.id.tvTorrentHint).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btSearch).performClick();
        assertEquals("https://thepiratebay10.org/", loaded());
        assertFalse(d.isShowing());
        a.findViewById(R.id.tvTorrentHint).performClick();
        d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // After "not show again" the same address loads, and the next tap shows no new dialog but
        // loads a different address.
        d.findViewById(R.id.btNotShowAgain).performClick();
        assertEquals("https://thepiratebay10.org/", loaded());
        a.findViewById(R.id.tvTorrentHint).performClick();
        assertSame(d, ShadowDialog.getLatestDialog());
        assertEquals("https://1337x.to/", loaded());
    }

    @Test
    public void appLinkOpensOnStartOnce() {
        // The activity is built here without start(), so the static flag is reset by hand.
        LMvdActivity.isfromSharableIntent = false;
        ActivityController<LMvdActivity> c = Robolectric.buildActivity(LMvdActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/video"))).setup();
        a = c.get();
        idle();
        WebView w = window(a);
        assertEquals("https://example.com/video", loaded());
        // A full stop-and-restart round trip keeps the same WebView object.
        c.pause().stop().restart().start().resume();
        idle();
        assertSame(w, window(a));
    }

    @Test
    public void fileChooserAnswered() {
        a.findViewById(R.id.go).performClick();
        Uri[][] got = new Uri[1][];
        ValueCallback<Uri[]> page = uris -> got[0] = uris;
        ShadowActivity sa = shadowOf(a);
        Uri picked = Uri.parse("content://media/external/file/7");

        shadowOf(window(a)).getWebChromeClient().onShowFileChooser(window(a), page, null);
        ShadowActivity.IntentForResult request = sa.getNextStartedActivityForResult();
        assertEquals(69125, request.requestCode);
        // createChooser wraps the content request, and the test reads it back from the chooser's
        // EXTRA_INTENT.
        Intent chooser = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        assertEquals("*/*", chooser.getType());
        // A RESULT_OK with the picked URI reaches the page's callback as a one-element array, and
        // a cancel with no data answers it with null.
        sa.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, got[0]);

        shadowOf(window(a)).getWebChromeClient().onShowFileChooser(window(a), page, null);
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(got[0]);
    }

    @Test
    public void backInWindowThenOut() {
        ((EditText) a.findViewById(R.id.web)).setText("example.org");
        a.findViewById(R.id.go).performClick();
        WebView w = window(a);
        // Two history entries make canGoBack true, so the first back steps back in the page
        // instead of closing the window.
        shadowOf(w).pushEntryToHistory("http://example.org");
        shadowOf(w).pushEntryToHistory("http://example.org/next"); // a link followed in the window
        back(a);
        assertEquals(1, shadowOf(w).getGoBackInvocations());
        assertSame(w, window(a));
        // Once no earlier page is left, back removes the window but does not finish the activity.
        back(a);
        assertNull(window(a));
        assertFalse(a.isFinishing());
    }
}
