/*
 * A ListView that sizes itself to the height of all its rows, so its own scrolling never comes
 * into play.
 */
package com.ss.video.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class NonScrollListView extends ListView {
    public NonScrollListView(Context context) {
        super(context);
    }

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure all rows so the list takes its full height instead of scrolling
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // MeasureSpec packs the mode into the top two bits, so Integer.MAX_VALUE >> 2 is the
        // largest size that fits; AT_MOST lets the list grow to its content height.
        super.onMeasure(widthMeasureSpec, expandSpec);

        ViewGroup.LayoutParams params = getLayoutParams();
        int h = getMeasuredHeight();
        params.height = h;
    }
}
