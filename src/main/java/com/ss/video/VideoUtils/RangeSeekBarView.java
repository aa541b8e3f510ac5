/*
 * Keeps both thumbs as percent in values and maps them to pixels with half a thumb of inset at
 * each end, so thumbs at 0 and 100 are drawn fully inside the view. A touch down picks a thumb,
 * moves update it within 0 to 100 and the other thumb, and up or cancel releases it; each move
 * redraws. A listener only sees events after it is set.
 */
package com.ss.video.VideoUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs: index 0 is the start and index 1 the end, each a value in percent of the
 * video. Dragging a thumb tells the listener onSeekStart, onSeek and onSeekStop; laying out the bar
 * tells it onCreate for both thumbs.
 */
public class RangeSeekBarView extends View {
    /**
     * Start and end in percent; they begin at the full range and never cross.
     */
    private final float[] values = {0, 100};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbWidth;
    /**
     * -1 while no drag is under way, otherwise the index of the thumb being dragged.
     */
    private int currentThumb = -1;
    private OnRangeSeekBarListener listener;

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 16 dp in pixels; for example, 48 at density 3.
        thumbWidth = 16 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRangeSeekBarListener(OnRangeSeekBarListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs on the first layout and on each resize, so a listener set before layout gets both
        // starting values.
        if (listener != null) {
            listener.onCreate(this, 0, values[0]);
            listener.onCreate(this, 1, values[1]);
        }
    }

    private float valueToX(float value) {
        // For example, with width 400 and a thumb of 16, 0 maps to 8, 50 maps to 200 and 100 maps
        // to 392.
        return thumbWidth / 2 + value * (getWidth() - thumbWidth) / 100;
    }

    private float xToValue(float x) {
        // The inverse of valueToX, clamped so drags past either end stop at 0 or 100. With the
        // numbers above, x 104 gives 25.
        float value = (x - thumbWidth / 2) * 100 / (getWidth() - thumbWidth);
        return Math.max(0, Math.min(100, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        paint.setColor(Color.LTGRAY);
        // Grey track first, then the chosen range in orange, and the thumbs last so they cover
        // both.
        canvas.drawRect(valueToX(0), h / 2 - 4, valueToX(100), h / 2 + 4, paint);
        paint.setColor(Color.rgb(255, 152, 0));
        canvas.drawRect(valueToX(values[0]), h / 2 - 4, valueToX(values[1]), h / 2 + 4, paint);
        paint.setColor(Color.DKGRAY);
        for (float value : values) {
            float x = valueToX(value);
            canvas.drawRect(x - thumbWidth / 2, 0, x + thumbWidth / 2, h, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; when both sit at one place, the start if touched on its left.
                boolean start = values[0] == values[1] ? x < valueToX(values[0])
                        : Math.abs(x - valueToX(values[0])) < Math.abs(x - valueToX(values[1]));
                currentThumb = start ? 0 : 1;
                if (listener != null) {
                    listener.onSeekStart(this, currentThumb, values[currentThumb]);
                }
                // Returning true on down keeps the later move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentThumb >= 0) {
                    float value = xToValue(x);
                    // The start stays at or before the end.
                    values[currentThumb] = currentThumb == 0 ? Math.min(value, values[1]) : Math.max(value, values[0]);
                    invalidate();
                    if (listener != null) {
                        listener.onSeek(this, currentThumb, values[currentThumb]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentThumb >= 0 && listener != null) {
                    listener.onSeekStop(this, currentThumb, values[currentThumb]);
                }
                // Cleared, so a stray move after release changes nothing.
                currentThumb = -1;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
