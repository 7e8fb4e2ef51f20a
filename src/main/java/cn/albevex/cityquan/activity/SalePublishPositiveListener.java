/*
 * Positive-button handler of the post-publish dialog: it opens the generated thread's detail page
 * using forum_tid from the publish result, then returns RESULT_OK and closes the publish activity.
 */
package cn.albevex.cityquan.activity;

import android.app.Activity;
import android.content.DialogInterface;

import cn.albevex.cityquan.bean.SalePublishResultBean;

class SalePublishPositiveListener implements DialogInterface.OnClickListener {

	final SalePublishCallback outer;
	final SalePublishResultBean bean;

	SalePublishPositiveListener(SalePublishCallback outer, SalePublishResultBean bean) {
		this.outer = outer;
		this.bean = bean;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PostDetailActivity.start(outer.mActivity, bean.getForum_tid(), null);
		outer.mActivity.setResult(Activity.RESULT_OK);
		outer.mActivity.finish();
	}

}
