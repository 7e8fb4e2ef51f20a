/*
 * Click handler that records the click through NBSEventTrace and then calls goBack on the wrapped
 * NoticeSettingActivity_ instance.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class NoticeSettingClickListener implements View.OnClickListener {

    final NoticeSettingActivity_ activity;

    NoticeSettingClickListener(final NoticeSettingActivity_ noticeSettingActivity_) {
        activity = noticeSettingActivity_;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        activity.goBack();
    }
}
