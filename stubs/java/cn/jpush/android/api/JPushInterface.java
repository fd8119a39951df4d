package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

/**
 * Stand-in for the JPush Android SDK (a push service). Maven Central's io.github.jpush:jiguang-sdk
 * is JPush's server-side REST client (cn.jiguang.sdk.*) and has no cn.jpush.android classes, and
 * the device SDK is served by no registry here. The broadcast actions are those the push service
 * sends; setAliasAndTags records the alias this device is pushed under.
 */
public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_UNREGISTER = "cn.jpush.android.intent.UNREGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";

	private static String alias;
	private static Set<String> tags;

	/** A null alias or tags leaves that part unchanged; an empty alias clears it. */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
		if (alias != null) {
			JPushInterface.alias = alias;
		}
		if (tags != null) {
			JPushInterface.tags = tags;
		}
		Log.i("JPush", "alias=" + JPushInterface.alias + " tags=" + JPushInterface.tags);
	}
}
