/*
 * Click handler that reports the tap to the click-tracing instrumentation and opens
 * ModifyNameActivity from EditinfoActivity, with no extras in the intent.
 */
package cn.albevex.cityquan.activity;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class ModifyNameClickListener implements View.OnClickListener{

    final EditinfoActivity activity;

    ModifyNameClickListener(EditinfoActivity editinfoActivity) {
        activity = editinfoActivity;
    }

    @Override
    public void onClick(View view){
        NBSEventTrace.onClickEvent(view);
        Intent modifyIntent = new Intent(activity, ModifyNameActivity.class);
        activity.startActivity(modifyIntent);
    }
}
