/*
 * Hosts two pages, FolderTab and FEVTab, in a ViewPager, and keeps two bottom tab labels in step
 * with it. The fragment is retained, and its view, pages and listeners are built only on the first
 * onCreateView; later calls return the cached view. Tab clicks and page swipes both call
 * unboxPreviousSelectedPageTab and then boxNewSelectedPageTab, so a single label is highlighted at
 * a time. Back presses go to whichever page is showing, through the static listeners that the two
 * tab classes expose.
 */
package com.ss.video.NewFragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ss.video.BackClickInterface;
import com.ss.video.LMvdActivity;
import com.ss.video.LMvdFragment;
import com.ss.video.R;
import com.ss.video.utils.Comman;

public final class DashboardMyVideos extends LMvdFragment implements BackClickInterface {
    /**
     * Static handle, set to this instance when the view is first built, so other code can forward
     * back presses here.
     */
    public static BackClickInterface backListner;

    private View view;
    FrameLayout frame_container;
    private ViewPager pager;
    Comman cmn;
    /**
     * Set to true the first time page 1 is selected while ads are enabled.
     */
    boolean isAdShowed=false;
    private FolderTab folderTab;
    private FEVTab fevTab;
    private TextView myVideos;
    private TextView myPlaylist;
    /**
     * The label that is highlighted now; it is null only between an unbox and the next box.
     */
    private TextView pageSelected;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // If setRetainInstance throws, the exception is printed and setup continues.
        try {
            setRetainInstance(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the first call inflates and wires the view; later calls skip this block, so pages
        // and listeners are not added twice.
        if (view == null) {
            view = inflater.inflate(R.layout.dashboard_my_videos, container, false);
            pager = view.findViewById(R.id.pager);

            pager.setAdapter(new PagerAdapter());
            backListner=this;
            LinearLayout bootomTabs = view.findViewById(R.id.bootomTabs);
            myVideos = bootomTabs.findViewById(R.id.myVideos);
            myPlaylist = bootomTabs.findViewById(R.id.myPlaylist);

            cmn = new Comman(getActivity());
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // A swipe to page 0 or 1 highlights the matching label; any other position
                    // changes nothing.
                    switch (position) {
                        case 0: {
                            unboxPreviousSelectedPageTab();
                            boxNewSelectedPageTab(myVideos);
                            break;
                        }
                        case 1: {
                            unboxPreviousSelectedPageTab();
                            boxNewSelectedPageTab(myPlaylist);

                            break;
                        }
                    }
                }
            });

            myVideos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    unboxPreviousSelectedPageTab();
                    boxNewSelectedPageTab(myVideos);
                    // If this changes the page, onPageSelected runs the same highlight steps again
                    // and ends in the same state.
                    pager.setCurrentItem(0);
                }
            });

            myPlaylist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    unboxPreviousSelectedPageTab();
                    boxNewSelectedPageTab(myPlaylist);
                    pager.setCurrentItem(1);
                }
            });
            // A limit of 2 keeps both pages attached while either one is off screen.
            pager.setOffscreenPageLimit(2);
            folderTab = new FolderTab();
            fevTab = new FEVTab();
            // Both fragments are added straight into the pager's container, and the adapter
            // returns these same instances rather than creating pages.
            getFragmentManager().beginTransaction().add(pager.getId(), folderTab, "folderTab").commit();
            getFragmentManager().beginTransaction().add(pager.getId(), fevTab, "fevTab").commit();
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    if (position == 1 && LMvdActivity.isAdEnable && !isAdShowed) {
                        isAdShowed=true;
                    }
                }
            });
            // Highlight the first label to match the pager's starting page, 0.
            boxNewSelectedPageTab(myVideos);
            if (LMvdActivity.isAdEnable) {
            }

        }
        return view;
    }

    @Override
    public void backClicked() {

        // Position 0 forwards to FolderTab's static listener; any other position forwards to
        // FEVTab's.
        if(pager.getCurrentItem()==0){
            FolderTab.backListner.backClicked();
        }else{
            FEVTab.backClickInterface.backClicked();
        }
    }

    /**
     * Turns the highlighted label gray, removes its background and clears the reference; does
     * nothing when no label is highlighted.
     */
    private void unboxPreviousSelectedPageTab() {
        if (pageSelected != null) {
            pageSelected.setBackground(null);
            pageSelected.setTextColor(getResources().getColor(android.R.color.darker_gray));
            pageSelected = null;
        }
    }

    /**
     * Stores the label as the current one, then gives it white text and the primary tab
     * background.
     */
    private void boxNewSelectedPageTab(TextView pageSelected) {
        this.pageSelected = pageSelected;
        this.pageSelected.setTextColor(getResources().getColor(android.R.color.white));
        this.pageSelected.setBackground(getResources().getDrawable(R.drawable.tab_text_bg_primary));
    }


    /**
     * Fixed two-page adapter over the fragments added above. destroyItem is empty, so pages are
     * never torn down, and a page is matched to a view by comparing the fragment's root view.
     */
    class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            switch (position) {
                case 0:
                    return folderTab;
                case 1:
                    return fevTab;
                default:
                    // Positions beyond 1 fall back to fevTab.
                    return fevTab;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return ((Fragment) o).getView() == view;
        }
    }

}
