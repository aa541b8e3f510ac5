package com.ss.video;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ss.video.NewFragments.AboutUs;
import com.ss.video.NewFragments.DashboardMyVideos;
import com.ss.video.NewFragments.DashboardSearch;
import com.ss.video.NewFragments.DashboardVideosEditor;
import com.ss.video.browsing_feature.BrowserManager;
import com.ss.video.options_feature.OptionsFragment;

/**
 * The start: a drawer over the container R.id.main, which holds the three dashboards (one shown
 * at a time), the browser windows and the screens opened over them.
 */
public class LMvdActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    public static boolean isAdEnable = true;
    public static boolean isfromSharableIntent;
    public static String sharedData;

    public static final String SEARCH = "search";

    private DrawerLayout drawer;
    private Fragment search, myVideos, editor, shown;
    private OnBackPressedListener onBackPressedListener;

    public interface OnBackPressedListener {
        void onBackpressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = findViewById(R.id.drawer);
        ListView drawerList = findViewById(R.id.drawerList);
        drawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.drawer_items)));
        drawerList.setOnItemClickListener(this);

        FragmentManager fm = getFragmentManager();
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (Intent.ACTION_SEND.equals(intent.getAction())) {
                sharedData = intent.getStringExtra(Intent.EXTRA_TEXT);
                isfromSharableIntent = true;
            }
            search = new DashboardSearch();
            myVideos = new DashboardMyVideos();
            editor = new DashboardVideosEditor();
            // The BrowserManager goes first, so that DashboardSearch finds it while its view is
            // made (a shared text opens a window there).
            fm.beginTransaction().add(new BrowserManager(), "BM")
                    .add(R.id.main, search, SEARCH)
                    .add(R.id.main, myVideos, "myVideos")
                    .add(R.id.main, editor, "editor")
                    .hide(myVideos).hide(editor).commit();
            shown = search;
        } else {
            search = fm.findFragmentByTag(SEARCH);
            myVideos = fm.findFragmentByTag("myVideos");
            editor = fm.findFragmentByTag("editor");
            shown = !myVideos.isHidden() ? myVideos : !editor.isHidden() ? editor : search;
        }
    }

    public BrowserManager getBrowserManager() {
        return (BrowserManager) getFragmentManager().findFragmentByTag("BM");
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        drawer.closeDrawers();
        closeScreen();
        if (position == 0) {
            show(search);
            getBrowserManager().unhideCurrentWindow();
            return;
        }
        getBrowserManager().hideCurrentWindow();
        if (position == 1) {
            show(myVideos);
        } else if (position == 2) {
            show(editor);
        } else {
            Fragment screen = position == 3 ? new OptionsFragment() : AboutUs.newInstance();
            getFragmentManager().beginTransaction().add(R.id.main, screen).commit();
        }
    }

    private void show(Fragment dashboard) {
        // Done at once, so that the browser sees which dashboard is shown.
        getFragmentManager().beginTransaction().hide(shown).show(dashboard).commitNow();
        shown = dashboard;
    }

    /**
     * Hands back to the screen shown over the dashboards, once; a screen already removed (About
     * by its own button) is passed over.
     */
    private boolean closeScreen() {
        OnBackPressedListener listener = onBackPressedListener;
        onBackPressedListener = null;
        if (listener != null && ((Fragment) listener).isAdded()) {
            listener.onBackpressed();
            return true;
        }
        return false;
    }

    /**
     * The video editor asks for its storage permission and starts the image editor through this
     * activity; their results are handed on to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        editor.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        editor.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        if (closeScreen() || getBrowserManager().goBack()) {
            return;
        }
        if (shown == myVideos) {
            DashboardMyVideos.backListner.backClicked();
        } else if (shown == editor) {
            DashboardVideosEditor.backListner.backClicked();
        } else {
            finish();
        }
    }
}
