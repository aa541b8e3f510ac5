package com.ss.video;

import android.net.Uri;
import android.util.Patterns;
import android.widget.EditText;

public class WebConnect {


    private EditText textBox;
    private LMvdActivity activity;

    public WebConnect(EditText textBox, LMvdActivity activity) {

        this.textBox = textBox;
        this.activity = activity;

    }

    public void connect() {
        // Input matching WEB_URL is opened as an address; anything else becomes a search query.
        String s = textBox.getText().toString();

        // do an Patterns.WEB_URL check
        if (Patterns.WEB_URL.matcher(s).matches()) {


            //se veio somente www ou http
            if (!s.startsWith("http://") && !s.startsWith("https://")) {
                s = "http://" + s;
            }

        } else {
            s = "https://google.com/search?q=" + Uri.encode(s);
        }

        activity.getBrowserManager().newWindow(s);


    }
}
