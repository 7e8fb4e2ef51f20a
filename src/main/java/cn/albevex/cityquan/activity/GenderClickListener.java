/*
 * Confirms the gender picker by saving code "1" when selectedSex contains 男 and "2" otherwise,
 * then closes the popup.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class GenderClickListener implements View.OnClickListener{

    final EditinfoActivity activity;

    GenderClickListener(EditinfoActivity editinfoActivity) {
        activity = editinfoActivity;
    }

    @Override
    public void onClick(View view){
        NBSEventTrace.onClickEvent(view);
        // Any other text, including an empty one, saves "2".
        if(activity.selectedSex.contains("男"))
            activity.saveProfile("1", null, null, "");
        else
            activity.saveProfile("2", null, null, "");
        activity.dismissPopup();
    }
}
