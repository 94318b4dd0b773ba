package com.soldeza.sunmess_H.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Takes the push service's messages and notifications (registered in the manifest for them): marks
 * the warnings unread, so MainActivity and EarlyWarnActivity show the red dot, and puts the number
 * of messages received since they were last read on the launcher icon.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // Reading the warnings sets hasUnreadMsg back to false, so the count starts again after it.
        int count = sp.getBoolean("hasUnreadMsg", false) ? sp.getInt("unreadMsgCount", 0) + 1 : 1;
        sp.edit().putBoolean("hasUnreadMsg", true).putInt("unreadMsgCount", count).apply();
        ShortcutBadger.applyCount(context, count);
    }
}
