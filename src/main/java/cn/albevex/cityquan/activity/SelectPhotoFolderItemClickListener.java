/*
 * Folder-list tap handler in the photo picker: it replaces the grid's images with the tapped
 * folder's images, closes the folder popup if it is showing, then redraws the grid.
 */
package cn.albevex.cityquan.activity;

import android.view.View;
import android.widget.AdapterView;

class SelectPhotoFolderItemClickListener implements AdapterView.OnItemClickListener {

	final SelectPhotoActivity activity;

	SelectPhotoFolderItemClickListener(SelectPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows shift positions, so with one header a tap at position 3 reads folderImages
		// index 2.
		int adjust = position - activity.folderListView.getHeaderViewsCount();
		activity.currentImages.clear();
		activity.currentImages.addAll(activity.folderImages.get(adjust));
		if (activity.popupWindow != null && activity.popupWindow.isShowing())
			activity.popupWindow.dismiss();
		activity.photoAdapter.notifyDataSetChanged();
	}

}
