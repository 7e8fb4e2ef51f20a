/*
 * Forwards each of the three TextWatcher callbacks for the compose field to a matching method on
 * WriteYeahActivity_, so the activity holds all of the text handling.
 */
package cn.albevex.cityquan.activity;

import android.text.Editable;
import android.text.TextWatcher;

class WriteYeahTextWatcher implements TextWatcher
{
    final WriteYeahActivity_ activity;
    
    WriteYeahTextWatcher(WriteYeahActivity_ paramWriteYeahActivity_)
    {
        this.activity = paramWriteYeahActivity_;
    }
    
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
        activity.ignoreTextChange(paramCharSequence, paramInt1, paramInt2, paramInt3);
    }
    
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
        // The start and before arguments are passed in swapped order, so rememberText receives the
        // before count ahead of the start index.
        activity.rememberText(paramCharSequence, paramInt2, paramInt1, paramInt3);
    }
    
    public void afterTextChanged(Editable paramEditable)
    {
        activity.updateWordCount(paramEditable);
    }
}
