/*
 * Handles its broadcast by sending an exit_app broadcast limited to this app's package, then
 * killing the current process, so the exit broadcast always goes out first.
 */
package cn.albevex.cityquan.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ExitPushReceier extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		 Log.d("ExitPushReceier","onReceive exit push");
		 context.sendBroadcast(new Intent("cn.albevex.android.intent.exit_app").setPackage(context.getPackageName()));
		 android.os.Process.killProcess(android.os.Process.myPid());
	}

}
