/*
 * Sets the picker's canDismiss flag first, then closes its PopupWindow if one has been created.
 */
package cn.albevex.cityquan.common;

class PickerDismissTask implements Runnable {
	final PickerHolder holder;
	
	PickerDismissTask(PickerHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void run() {
		holder.picker.canDismiss = true;
		if (holder.picker.popup != null) {
			holder.picker.popup.dismiss();
		}
	}
}
