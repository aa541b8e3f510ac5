/*
 * Holds a Handler, a Context and a URL; the constructor's url argument replaces the field's
 * initial value.
 */
package com.ss.video.utils;

import android.content.Context;
import android.os.Handler;

public class HttpRequest {
    String url = "https://api.example/api/config/database.php";
    Handler handler;
    Context ctx;

    public HttpRequest(Handler handler, Context ctx, String url) {
        this.handler = handler;
        this.ctx = ctx;
        this.url = url;
    }
}
