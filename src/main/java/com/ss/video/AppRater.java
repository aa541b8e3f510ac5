/*
 * Shows a rating dialog each time app_launched runs, until a "rated" flag is stored in the private
 * "apprater" preferences. Only the rate button stores that flag, and it also opens the store
 * through a market: link built from the package name; the later button only dismisses the dialog.
 */
package com.ss.video;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

/**
 * Rating prompt: shown each time until the user picks RATE, which opens this app's store page.
 */
public class AppRater {

    private final Context context;

    public AppRater(Context context) {
        this.context = context;
    }

    public void app_launched() {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("rated", false)) {
            return;
        }
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.commandialog_dialog);
        dialog.findViewById(R.id.btRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes the flag at once, before the store activity starts, so the prompt
                // stays away even if the app is left straight after.
                prefs.edit().putBoolean("rated", true).commit();
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName())));
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btLater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
