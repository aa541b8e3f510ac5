/*
 * Listens for media button broadcasts and starts PlayerService when a play/pause key goes down.
 */
package com.ss.video.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

public class RemoteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // Key-ups and events with no key are ignored, so one press starts the service once.
            if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {

                if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                    Intent i = new Intent(context, PlayerService.class);
                    context.startService(i);
                }
            }
        }
    }
}
