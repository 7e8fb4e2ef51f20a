/*
 * Click handler that reopens photo selection through SelectPhotoActivity.start3 with the flag
 * true. It passes along the context and the two values held by the PhotoPickerActionCallback.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class SelectPhotoAcceptClickListener implements View.OnClickListener
{
    final PhotoPickerActionCallback args;
    
    SelectPhotoAcceptClickListener(PhotoPickerActionCallback paramPhotoPickerActionCallback)
    {
        this.args = paramPhotoPickerActionCallback;
    }
    
    public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
        SelectPhotoActivity.start3(args.context, true, args.first, args.second);
    }
}
