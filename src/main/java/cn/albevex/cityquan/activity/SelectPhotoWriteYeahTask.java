/*
 * Runnable that opens the WriteYeah screen with the stored image list and SelectPhotoActivity's
 * two static extra texts; the texts are read when run executes, not when the task is built.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;

import java.util.ArrayList;

class SelectPhotoWriteYeahTask implements Runnable {
	
	final SelectPhotoActivity activity;
	final Context context;
	final ArrayList list;
	
	SelectPhotoWriteYeahTask(SelectPhotoActivity activity, 
			Context context, ArrayList list) {
		this.activity = activity;
		this.context = context;
		this.list = list;
	}

	@Override
	public void run() {
		WriteYeahActivity.launchWithImagesAndTag(context, list, 
				SelectPhotoActivity.extraTextA, SelectPhotoActivity.extraTextB);
	}
	
}
