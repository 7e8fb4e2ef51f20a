/*
 * Handles taps on a setting row's toggle image: it tags the tapped view with the row's setting
 * bean and hands the view to the radio-click callback of the adapter's context.
 */
package cn.albevex.cityquan.adapter;

import android.view.View;

import cn.albevex.cityquan.bean.SettingListBean;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class RadioClickListener implements View.OnClickListener {
    final SettingExpandableAdapter adapter;
    final SettingListBean bean;

    RadioClickListener(SettingExpandableAdapter adapter2, SettingListBean settingListBean) {
        this.adapter = adapter2;
        this.bean = settingListBean;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // The cast requires the adapter's context to implement OnRadioClickListener. The null
        // check below only catches a null context.
        SettingExpandableAdapter.OnRadioClickListener listener = (SettingExpandableAdapter.OnRadioClickListener) adapter.context;
        if (listener != null) {
            // The tag is set just before the callback so the callback can read from the view which
            // setting was tapped.
            view.setTag(bean);
            listener.onRadioClick(view);
        }
    }
}
