/*
 * Negative-button handler of the post-publish dialog: it returns RESULT_OK to the caller and
 * closes the publish activity without opening any thread.
 */
package cn.albevex.cityquan.activity;

import android.app.Activity;
import android.content.DialogInterface;

class SalePublishNegativeListener implements DialogInterface.OnClickListener {

	SalePublishNegativeListener(SalePublishCallback outer) {
		this.outer = outer;
	}

	final SalePublishCallback outer;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		outer.mActivity.setResult(Activity.RESULT_OK);
		outer.mActivity.finish();
	}

}
