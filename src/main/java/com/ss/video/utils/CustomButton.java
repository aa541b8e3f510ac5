/*
 * A text view drawn as a button: the constructor used for XML inflation sets a rounded background
 * drawable and black text.
 */
package com.ss.video.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ss.video.R;

public class CustomButton extends AppCompatTextView {
    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(getResources().getDrawable(R.drawable.rounded_button));
        setTextColor(Color.BLACK);
    }
}
