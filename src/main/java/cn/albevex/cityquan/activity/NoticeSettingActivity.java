/*
 * Shows four notification switches in two always-expanded groups, each loaded from and written
 * back to PrivateSettings under its own key. onCreate must run before initList, because initList
 * reads settingsStore. initList also needs listView to be already bound by a subclass. A tap flips
 * the switch's stored "0"/"1" value and its icon. The exception is turning a push switch on while
 * system notifications are blocked, which opens the app's system settings page instead. After each
 * flip, syncDependentSettings forces the group "2" switches off once every switch in group "1" is
 * off.
 */
package cn.albevex.cityquan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.SettingExpandableAdapter;
import cn.albevex.cityquan.bean.SettingListBean;
import cn.albevex.cityquan.mqtt.support.NotificationHelper;
import cn.albevex.cityquan.prefs.PrivateSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeSettingActivity extends SwipeActivity implements SettingExpandableAdapter.OnRadioClickListener {

    /**
     * Not assigned in this class; it must be set before initList runs.
     */
    ExpandableListView listView;

    private SettingExpandableAdapter adapter;
    private PrivateSettings settingsStore;
    /**
     * Keyed by the same strings as groupTitles, which the adapter uses to find each group's
     * children.
     */
    private Map<String, List<SettingListBean>> groupedSettings;
    private ArrayList<String> groupTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsStore = PrivateSettings.getInstance(this);
    }

    public void initList() {
        groupedSettings = new HashMap<>();
        groupTitles = new ArrayList<>();
        groupTitles.add("1");
        groupTitles.add("2");

        List<SettingListBean> primaryGroup = new ArrayList<>();
        primaryGroup.add(new SettingListBean("setting_push_msg", "接收推送消息", 2, settingsStore.getString("setting_push_msg")));
        primaryGroup.add(new SettingListBean("setting_new_msg", "新消息提醒", 2, settingsStore.getString("setting_new_msg")));
        groupedSettings.put("1", primaryGroup);

        List<SettingListBean> secondaryGroup = new ArrayList<>();
        secondaryGroup.add(new SettingListBean("setting_msg_shake", "震动", 2, settingsStore.getString("setting_msg_shake")));
        secondaryGroup.add(new SettingListBean("setting_msg_voice", "声音", 2, settingsStore.getString("setting_msg_voice")));
        groupedSettings.put("2", secondaryGroup);

        adapter = new SettingExpandableAdapter(this, groupTitles, groupedSettings);
        listView.setAdapter(adapter);
        listView.setGroupIndicator(null);
        // Expands as many groups as the map has entries, two, matching the number of titles.
        for (int i = 0; i < groupedSettings.size(); i++) {
            listView.expandGroup(i);
        }

        listView.setOnGroupClickListener(new NoticeSettingGroupClickListener(this));
    }

    public void goBack() {
        finish();
    }

    @Override
    public void onRadioClick(View v) {
        SettingListBean model = (SettingListBean) v.getTag();
        if (model == null) return;
        // Only "0" counts as off, as the adapter shows it: a value never stored ("") reads as on,
        // so the first tap turns it off.
        boolean enabled = !"0".equalsIgnoreCase(model.getValue());
        String key = model.getKey();

        // Here enabled is false, so the tap is an attempt to turn a push switch on. With system
        // notifications blocked, the stored value is left unchanged and the user is sent to the
        // app's details screen.
        if (!enabled &&
                ("setting_push_msg".equals(key) || "setting_new_msg".equals(key)) &&
                !NotificationHelper.isNotificationEnabled(this)) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        } else {
            // Flips the value: on becomes "0", and off or never stored becomes "1".
            model.setValue(enabled ? "0" : "1");
            settingsStore.putString(key, model.getValue());
            ((ImageView) v).setImageResource(enabled ? R.mipmap.radio_setting_no : R.mipmap.radio_setting_yes);
            syncDependentSettings();
        }
    }

    public void syncDependentSettings() {
        // Starts true and is ANDed with each group "1" value, so it stays true only if all are
        // "0". With push "0" and new-message "1" it is false and nothing changes.
        boolean shouldDisable = true;
        for (SettingListBean model : groupedSettings.get("1")) {
            shouldDisable &= "0".equalsIgnoreCase(model.getValue());
        }
        if (shouldDisable) {
            for (SettingListBean model : groupedSettings.get("2")) {
                model.setValue("0");
                settingsStore.putString(model.getKey(), model.getValue());
            }
            // Needed because group "2" values changed in rows other than the tapped view.
            adapter.notifyDataSetChanged();
        }
    }
}
