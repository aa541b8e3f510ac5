/*
 * Drives LMvdActivity under Robolectric from its drawer. The tests check which of the Search, My
 * Videos and Video Editor fragments is visible and which Options and About views are added over
 * them. They follow how back goes from a screen to the dashboard, closes the browser window, shows
 * the rate prompt and finally finishes the activity. The static helpers start, idle, pick, back,
 * window and shown are shared with DashboardSearchTest, and each one drains the main looper before
 * the test asserts. Further tests cover saved switches, rotation, shared text, the banner, and the
 * Comman, CustomButton and NonScrollListView helpers.
 */
package com.ss.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.ss.video.utils.Comman;
import com.ss.video.utils.CustomButton;
import com.ss.video.utils.NonScrollListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

/** The start: drawer, dashboards, screens over them, back, rate prompt, ads, Comman. */
@RunWith(RobolectricTestRunner.class)
public class LMvdActivityTest {

    /**
     * Resets the statics that a shared intent leaves set, so one test's ACTION_SEND cannot make
     * the next activity open a window. setup() runs create, start and resume, and the looper is
     * then drained.
     */
    static LMvdActivity start(Intent intent) {
        LMvdActivity.isfromSharableIntent = false;
        LMvdActivity.sharedData = null;
        LMvdActivity a = Robolectric.buildActivity(LMvdActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /**
     * Runs the tasks posted to the main looper, so posted fragment transactions and view changes
     * are in place before the test asserts.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a drawer row with a null view and with both position and id set to item. The rows are
     * 0 Search, 1 My Videos, 2 Video Editor, 3 Options and 4 About Us.
     */
    static void pick(LMvdActivity a, int item) {
        ((ListView) a.findViewById(R.id.drawerList)).performItemClick(null, item, item);
        idle();
    }

    /**
     * Calls onBackPressed directly, skipping key dispatch, then drains the looper.
     */
    static void back(LMvdActivity a) {
        a.onBackPressed();
        idle();
    }

    /** The browser window in R.id.main, or null. */
    static WebView window(LMvdActivity a) {
        // Searches only the direct children of R.id.main and returns the first WebView found.
        ViewGroup main = a.findViewById(R.id.main);
        for (int i = 0; i < main.getChildCount(); i++) {
            if (main.getChildAt(i) instanceof WebView) return (WebView) main.getChildAt(i);
        }
        return null;
    }

    /**
     * Throws NullPointerException if no fragment has the tag. The tags used here, search, myVideos
     * and editor, all resolve right after start.
     */
    static boolean shown(LMvdActivity a, String tag) {
        return a.getFragmentManager().findFragmentByTag(tag).isVisible();
    }

    LMvdActivity a;

    @Before
    public void setUp() {
        a = start(new Intent(Intent.ACTION_MAIN));
    }

    @Test
    public void startShowsSearchAndDrawerItems() {
        ListView list = a.findViewById(R.id.drawerList);
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) items.append(list.getItemAtPosition(i)).append(',');
        // This drawer order, joined with a trailing comma, is what every pick index in these tests
        // relies on.
        assertEquals("Search,My Videos,Video Editor,Options,About Us,", items.toString());
        assertTrue(shown(a, "search"));
        assertTrue(a.findViewById(R.id.web).isShown());
        assertFalse(shown(a, "myVideos"));
        assertFalse(shown(a, "editor"));
    }

    @Test
    public void eachItemOpensItsScreen() {
        pick(a, 1);
        assertTrue(shown(a, "myVideos"));
        assertFalse(shown(a, "search"));
        pick(a, 2);
        assertTrue(shown(a, "editor"));
        assertFalse(shown(a, "myVideos"));
        pick(a, 3);
        // Options and About are views that switching items removes, so their ids stop resolving.
        // The three dashboards are fragments that stay findable and are only made visible or not.
        assertTrue(a.findViewById(R.id.options_block_ads).isShown());
        pick(a, 4);
        assertNull(a.findViewById(R.id.options_block_ads));
        assertTrue(a.findViewById(R.id.btBack).isShown());
        pick(a, 0);
        assertNull(a.findViewById(R.id.btBack));
        assertTrue(shown(a, "search"));
    }

    @Test
    public void optionsSwitchesPersist() {
        pick(a, 3);
        Switch blockAds = a.findViewById(R.id.options_block_ads);
        // Block-ads starts on. After one click a newly started activity still shows it off, so the
        // choice is stored, while auto detection keeps its default of on.
        assertTrue(blockAds.isChecked());
        blockAds.performClick();
        a = start(new Intent(Intent.ACTION_MAIN));
        pick(a, 3);
        assertFalse(((Switch) a.findViewById(R.id.options_block_ads)).isChecked());
        assertTrue(((Switch) a.findViewById(R.id.options_auto_video_detection)).isChecked());
        // the toolbar's menu icon opens the drawer
        androidx.drawerlayout.widget.DrawerLayout drawer = a.findViewById(R.id.drawer);
        androidx.appcompat.widget.Toolbar bar = a.findViewById(R.id.options_toolbar);
        // The navigation icon is the toolbar's ImageButton child, and clicking it starts opening
        // the drawer.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) bar.getChildAt(i).performClick();
        }
        // the drawer slides while frames are drawn
        android.graphics.Canvas frame = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888));
        // 40 steps of 30 ms give 1.2 s of looper time, each followed by a draw, so the drawer's
        // slide can finish before isDrawerOpen is read.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(30));
            a.getWindow().getDecorView().draw(frame);
        }
        assertTrue(drawer.isDrawerOpen(a.findViewById(R.id.drawerList)));
        back(a);
        assertNull(a.findViewById(R.id.options_block_ads));
    }

    @Test
    public void aboutRemovedByButtonAndByBack() {
        pick(a, 4);
        // About's own back button removes it just as the system back does, and neither finishes
        // the activity.
        a.findViewById(R.id.btBack).performClick();
        idle();
        assertNull(a.findViewById(R.id.btBack));
        pick(a, 4);
        back(a);
        assertNull(a.findViewById(R.id.btBack));
        assertFalse(a.isFinishing());
        // About closed by its button leaves no listener behind: the next back goes on
        pick(a, 4);
        a.findViewById(R.id.btBack).performClick();
        idle();
        back(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void backRoutingAndRatePrompt() {
        ((EditText) a.findViewById(R.id.web)).setText("example.org");
        // Pressing go with a typed host adds the window; picking My Videos then hides the window
        // without removing it.
        a.findViewById(R.id.go).performClick();
        WebView w = window(a);
        assertTrue(w.isShown());
        pick(a, 1);
        assertFalse(w.isShown());
        back(a); // My Videos: FolderTab at its root asks for a rating
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Later dismisses the prompt, yet the next back from My Videos shows a new one.
        rate.findViewById(R.id.btLater).performClick();
        assertFalse(rate.isShowing());
        back(a);
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(rate, again);
        // Rate starts a view intent for this package's store page, and after that back brings no
        // new prompt.
        again.findViewById(R.id.btRate).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.ss.video"), store.getData());
        back(a);
        assertSame(again, ShadowDialog.getLatestDialog());
        pick(a, 2);
        back(a); // Video Editor keeps the app
        assertFalse(a.isFinishing());
        pick(a, 0); // Search shows its window again; back closes it, then the app
        assertTrue(w.isShown());
        back(a);
        assertNull(window(a));
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void rotationKeepsTheWindowAndTheSitesGrid() {
        // Built directly instead of through start(), so that the controller is kept for
        // configurationChange.
        ActivityController<LMvdActivity> c = Robolectric.buildActivity(LMvdActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        a = c.get();
        String[] sites = a.getResources().getStringArray(R.array.site_addresses);
        RecyclerView grid = a.findViewById(R.id.homeSites);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        WebView w = window(a);
        Configuration landscape = new Configuration(a.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // c.get() stays the same object afterward, so the activity is not recreated and keeps the
        // window shown with its last URL.
        c.configurationChange(landscape);
        idle();
        assertSame(a, c.get());
        assertSame(w, window(a));
        assertTrue(w.isShown());
        assertEquals(sites[1], shadowOf(w).getLastLoadedUrl());
        back(a);
        // The grid is looked up again after back, and cell 2 still opens its address in the
        // window.
        grid = a.findViewById(R.id.homeSites);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals(sites[2], shadowOf(window(a)).getLastLoadedUrl());
    }

    @Test
    public void sharedTextOpensOnce() {
        a = start(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "example.org/shared"));
        assertEquals("example.org/shared", ((EditText) a.findViewById(R.id.web)).getText().toString());
        assertEquals("http://example.org/shared", shadowOf(window(a)).getLastLoadedUrl());
        assertTrue(window(a).isShown());
        // This activity is built without start(), so the statics are not reset, yet no window
        // appears: the shared text opens only in the activity that received it.
        LMvdActivity next = Robolectric.buildActivity(LMvdActivity.class).setup().get();
        assertNull(window(next));
    }

    @Test
    public void adStandInPutsBanner() {
        LinearLayout ads = a.findViewById(R.id.adLayout);
        // At start, adLayout holds exactly one child, an AdView banner.
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof AdView);
    }

    @Test
    public void commanToastAlertAndFileSize() throws Exception {
        Comman cmn = new Comman(a);
        cmn.showToast("Saved");
        // The toast uses a custom view whose msgToast text holds the message.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.msgToast);
        assertEquals("Saved", toast.getText().toString());
        cmn.showAlert("Done");
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Done", ((TextView) alert.findViewById(R.id.message)).getText().toString());
        // The alert's OK button dismisses it.
        alert.findViewById(R.id.btOk).performClick();
        assertFalse(alert.isShowing());
        File f = new File(a.getFilesDir(), "f.bin");
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            // 1572864 bytes is 1.5 × 1048576, shown with two decimals as "Size 1.50 MB".
            r.setLength(1572864);
        }
        assertEquals("Size 1.50 MB", cmn.filesize_in_megaBytes(f));
    }

    @Test
    public void customButtonAndNonScrollListViewInALayout() {
        pick(a, 2);
        // Item 2 shows the Video Editor layout, whose cropVideo CustomButton has black text and a
        // background created from rounded_button.
        CustomButton cut = a.findViewById(R.id.cropVideo);
        assertEquals(Color.BLACK, cut.getCurrentTextColor());
        assertEquals(shadowOf(a.getDrawable(R.drawable.rounded_button)).getCreatedFromResId(),
                shadowOf(cut.getBackground()).getCreatedFromResId());
        LinearLayout layout = new LinearLayout(a);
        NonScrollListView list = new NonScrollListView(a);
        String[] rows = new String[30];
        java.util.Arrays.fill(rows, "row");
        list.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, rows));
        layout.addView(list);
        // The parent is measured at exactly 480 wide and 800 high.
        int w = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
        layout.measure(w, View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
        View row = list.getAdapter().getView(0, null, list);
        // One row is measured at the same width with unbounded height to get the height of a
        // single row.
        row.measure(w, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The list's height is set to all 30 rows plus the 29 dividers between them, which exceeds
        // the 800 px parent, so every row is laid out.
        assertEquals(30 * row.getMeasuredHeight() + 29 * list.getDividerHeight(), list.getLayoutParams().height);
        assertTrue(list.getLayoutParams().height > 800);
    }
}
