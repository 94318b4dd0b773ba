/*
 * Stand-in for the push service's Android client (unserved): only setAlias and deleteAlias, which
 * push.TagAliasOperatorHelper calls, and the actions of the broadcasts that deliver a message or a
 * notification to the app (push.PushReceiver takes them). It reaches no push server; the alias is
 * kept in the app's SharedPreferences "jpush" under the key "alias" (removed by deleteAlias).
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";

    private static final String PREFS = "jpush";
    private static final String KEY_ALIAS = "alias";

    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_ALIAS, alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .remove(KEY_ALIAS).apply();
    }
}
