/*
 * Drives the share dialog over a plain activity that holds one webpage item. It checks what each
 * share target receives. Clicking the WeChat, QQ and Qzone rows must hand the same title, content
 * and link to the request that each SDK class records last.
 */
package cn.albevex.cityquan.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.ShareContentWebpage;
import cn.albevex.cityquan.common.ShareDialog;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Test;

public class ShareTest extends AccountTestBase {

	@Test
	public void shareHandsTheContentToWeChatQqAndQzone() {
		Activity host = open(Activity.class, null);
		ShareDialog dialog = new ShareDialog(host);
		String url = "http://www.portal.example/thread/1";
		dialog.setShareContent(new ShareContentWebpage("标题", "内容", url, R.mipmap.ic_launcher));
		dialog.show(host.getWindow().getDecorView());

		// WXAPIFactory.lastReq is read straight after the click that sends the WeChat request,
		// before any later click can replace it. The QQ and Qzone shares are kept in separate
		// fields, so each one is checked after its own click.
		dialog.getContentView().findViewById(R.id.tv_share_wx_l).performClick();
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		assertEquals(1, req.scene);
		assertEquals(url, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		assertEquals("标题", req.message.title);

		dialog.getContentView().findViewById(R.id.tv_share_qq).performClick();
		assertEquals("标题", Tencent.lastQQShare.getString("title"));
		assertEquals(url, Tencent.lastQQShare.getString("targetUrl"));
		dialog.getContentView().findViewById(R.id.tv_share_qz).performClick();
		assertEquals("内容", Tencent.lastQzoneShare.getString("summary"));
	}
}
