/*
 * Writes tagged error-level log lines and picks random indexes.
 */
package org.lanlevio.downloader;

import android.util.Log;

import java.util.Random;

public class Comman {

    public void printLog(String Message) {
        Log.e("Custom log ===", Message);
    }
    public int getRendomBannerNo(int ArrayCount){
        int min = 0;
        int max = ArrayCount;
        Random r = new Random();
        // Returns 0 through ArrayCount inclusive; for 3, it yields 0–3.
        return r.nextInt((max - min) + 1) + min;
    }
}
