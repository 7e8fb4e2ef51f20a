/*
 * Receives the bucket map posted by the album scan and, when one is present, adds its folders to
 * the activity and attaches a new folder-list adapter built from folderNames and folderImages.
 */
package cn.albevex.cityquan.activity;

import android.os.Handler;
import android.os.Message;

import cn.albevex.cityquan.adapter.PhotoGroupAdapter;
import cn.albevex.cityquan.bean.ImageBean;

import java.util.List;
import java.util.Map;

class SelectPhotoMapHandler implements Handler.Callback {
	
	final SelectPhotoActivity activity;
	
	SelectPhotoMapHandler(SelectPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// 相册扫描完成
		Map<String, List<ImageBean.ImageBeanItem>> resultMap = (Map<String, List<ImageBean.ImageBeanItem>>) msg.obj;
		if (resultMap != null) {
			activity.addFolders(resultMap);
			activity.folderAdapter = new PhotoGroupAdapter(activity, 
					activity.folderNames, activity.folderImages);
			activity.folderListView.setAdapter(activity.folderAdapter);
		}
		// Returning false lets the Handler go on to its own handleMessage.
		return false;
	}
	
}
