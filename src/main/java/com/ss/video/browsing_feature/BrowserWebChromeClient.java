/*
 * Opens a content picker when a page asks for files and leaves the answer to the fragment. The
 * page's callback is stored on the fragment before the picker starts, so the fragment can pass it
 * the picked URIs when the result arrives.
 */
package com.ss.video.browsing_feature;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands a web page's file chooser to the fragment that listens, which gets the picked file in its
 * onActivityResult (request code 69125).
 */
public class BrowserWebChromeClient extends WebChromeClient {

    private final Fragment fragment;
    private final FileChooseListener fileChooseListener;

    public interface FileChooseListener {
        ValueCallback<Uri[]> getValueCallbackMultiUri();

        ValueCallback<Uri> getValueCallbackSingleUri();

        void setValueCallbackMultiUri(ValueCallback<Uri[]> valueCallback);

        void setValueCallbackSingleUri(ValueCallback<Uri> valueCallback);
    }

    /**
     * The type bound makes callers pass one object that is both the fragment and the listener, and
     * both fields hold it.
     */
    public <T extends Fragment & FileChooseListener> BrowserWebChromeClient(T fragment) {
        this.fragment = fragment;
        this.fileChooseListener = fragment;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        fileChooseListener.setValueCallbackMultiUri(filePathCallback);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        fragment.startActivityForResult(Intent.createChooser(intent, "File Chooser"), 69125);
        return true;
    }
}
