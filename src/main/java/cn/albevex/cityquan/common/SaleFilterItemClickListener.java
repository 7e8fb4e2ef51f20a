/*
 * Passes the tapped row's category to the popup's listener, if one is set, and then starts the
 * popup's hide animation. The popup closes on any row tap, whether or not a listener exists.
 */
package cn.albevex.cityquan.common;

import android.view.View;
import android.widget.AdapterView;

import cn.albevex.cityquan.bean.SaleCategoryBean;

class SaleFilterItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final SaleFilterPopup owner;

	SaleFilterItemClickListener(SaleFilterPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (owner.listener != null) {
			owner.listener.onCategorySelected((SaleCategoryBean) owner.adapter.getItem(position));
		}
		owner.hide();
	}
}
