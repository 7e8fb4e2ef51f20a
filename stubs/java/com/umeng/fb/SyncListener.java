// Plain stand-in for the Umeng feedback SDK (com.umeng.fb): hears the end of a feedback sync, not the real SDK.
package com.umeng.fb;

import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.List;

public interface SyncListener {

	void onReceiveDevReply(List<DevReply> replies);

	void onSendUserReply(List<Reply> replies);
}
