package com.ss.video;

import android.app.Fragment;

/**
 * Base of the dashboards and of the screens shown over them.
 */
public class LMvdFragment extends Fragment {

    public LMvdActivity getLMvdActivity() {
        return (LMvdActivity) getActivity();
    }
}
