/*
 * Gathers small app helpers around one Context: ad-unit lists kept as string sets in private
 * shared preferences, a custom toast, a one-button alert dialog, a file-size label and random
 * index pickers. The constructor opens the preferences and one editor, which both setters reuse,
 * so every other call depends on a Comman built with a valid Context.
 */
package com.ss.video.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.video.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class Comman {
    /**
     * Operation type codes 0 to 8; they are instance fields, so callers read them through a Comman
     * object.
     */
    public int typCompress = 0, typCut = 1, typAudio = 2, typImage = 3;
    public int typFadin = 4, typslowMotion = 5, typfastMotion = 6, typAddImage = 7;
    public int typScale = 8;
    private static final String APP_SHARED_PREFS = "as";

    private SharedPreferences appSharedPrefs;
    private SharedPreferences.Editor prefsEditor;
    Context ctx;

    public Comman(Context ctx) {
        appSharedPrefs = ctx.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
        prefsEditor = appSharedPrefs.edit();
        this.ctx = ctx;
    }

    public void printLog(String v) {
        Log.e("Custom log ===", v);
    }

    /**
     * Stored as a set under "banners", so duplicates collapse and getBannerList returns entries in
     * no fixed order; for example ["a","b","a"] comes back as two items.
     */
    public void setBannerList(ArrayList<String> list) {
        Set<String> set = new HashSet<String>();
        set.addAll(list);
        prefsEditor.putStringSet("banners", set);
        prefsEditor.apply();
        prefsEditor.commit();
    }

    /**
     * Same set storage as setBannerList, under the "inters" key.
     */
    public void setInterList(ArrayList<String> list) {
        Set<String> set = new HashSet<String>();
        set.addAll(list);
        prefsEditor.putStringSet("inters", set);
        prefsEditor.apply();
        prefsEditor.commit();
    }

    public ArrayList<String> getBannerList() {
        ArrayList<String> list = new ArrayList<>();
        // A missing key yields the empty default set, so the result is an empty list rather than
        // null.
        list.addAll(appSharedPrefs.getStringSet("banners", new HashSet<String>()));
        return list;
    }

    public ArrayList<String> getInterList() {
        ArrayList<String> list = new ArrayList<>();
        list.addAll(appSharedPrefs.getStringSet("inters", new HashSet<String>()));
        return list;
    }

    public void showToast(String message) {
        View toastRoot = LayoutInflater.from(ctx).inflate(R.layout.customtoast, null);
        TextView textView = toastRoot.findViewById(R.id.msgToast);
        textView.setText(message);
        Toast toast = new Toast(ctx);
        // Sits at the bottom of the screen, raised by a y offset of 20 pixels.
        toast.setGravity(Gravity.BOTTOM, 0, 20);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastRoot);
        toast.show();

    }

    public void showAlert(String message) {
        final Dialog dialog = new Dialog(ctx);
        dialog.setContentView(R.layout.comman_dialog);
        TextView textView = dialog.findViewById(R.id.message);
        textView.setText(message);
        Button btOk = dialog.findViewById(R.id.btOk);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starts from the dialog window's current attributes so only width and height change; the
        // copy is written back to the window after show().
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    public String filesize_in_megaBytes(File file) {
        DecimalFormat df = new DecimalFormat("0.00");
        // File.length() gives 0 for a missing file, so that case reads "Size 0.00 MB"; e.g.
        // 1572864 bytes / 1024 / 1024 = 1.5, formatted as "Size 1.50 MB".
        long fileSizeInBytes = file.length();
        double fileSizeInKB = fileSizeInBytes / 1024.0;
        double fileSizeInMB = fileSizeInKB / 1024.0;
        String size = "Size " + df.format(fileSizeInMB) + " MB";
        return size;
    }


    public int getRendomBannerNo() {
        Random rand = new Random();
        // nextInt(5) returns 0 to 4 inclusive.
        int value = rand.nextInt((4 - 0) + 1) + 0;
        return value;
    }
    public int getRendomBannerSwitch() {
        Random rand = new Random();
        // Gives 0 or 1 with even odds.
        int value = rand.nextInt((1 - 0) + 1) + 0;
        return value;
    }public int getRendomBannerNo(int max) {
        Random rand = new Random();
        // Returns 0 to max inclusive; a negative max makes the bound zero or less, so nextInt
        // throws IllegalArgumentException, as it does for Integer.MAX_VALUE, where max + 1
        // overflows.
        int value = rand.nextInt((max - 0) + 1) + 0;
        return value;
    }

}
