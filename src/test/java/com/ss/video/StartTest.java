/*
 * Builds the launcher activity through create, start and resume, makes it visible, and renders its
 * decor view with Robolectric's native graphics into a PNG. It then walks the view tree to print
 * the visible texts. The test passes only if the view with id web is shown, and afterwards it
 * drives the activity down through pause, stop and destroy.
 */
package com.ss.video;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: boots LMvdActivity through its lifecycle, saves what it shows to target/screen.png
 * and prints the texts that are visible.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startShowsFirstScreen() throws Exception {
        ActivityController<LMvdActivity> controller = Robolectric.buildActivity(LMvdActivity.class).setup().visible();
        View root = controller.get().getWindow().getDecorView();
        // The size comes from the layout done by setup and visible. A zero width or height would
        // make createBitmap throw before anything is drawn.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. The target folder must already exist, or
        // the stream constructor throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect on the pixels written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen texts:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // Checked after the texts are printed, so the output is there even when this assertion
        // fails.
        assertTrue(controller.get().findViewById(R.id.web).isShown());
        controller.pause().stop().destroy();
    }

    /**
     * Depth-first, pre-order walk: a parent's text is added before its children's, in child index
     * order.
     */
    private static void collectTexts(View view, List<String> texts) {
        // isShown also checks every ancestor, so a hidden group prunes its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // An empty text falls back to the hint; a non-null but empty hint still adds an empty
            // entry.
            if (text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null) {
                texts.add(hint.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
