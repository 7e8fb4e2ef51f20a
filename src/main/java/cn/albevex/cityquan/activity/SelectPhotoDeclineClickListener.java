/*
 * Click handler that matches the accept listener but calls SelectPhotoActivity.start3 with the
 * flag false. It uses the context and the two values carried by the PhotoPickerActionCallback.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SelectPhotoDeclineClickListener implements View.OnClickListener
{
    final PhotoPickerActionCallback args;
    
    SelectPhotoDeclineClickListener(PhotoPickerActionCallback paramPhotoPickerActionCallback)
    {
        this.args = paramPhotoPickerActionCallback;
    }
    
    public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
        SelectPhotoActivity.start3(args.context, false, args.first, args.second);
    }
}
