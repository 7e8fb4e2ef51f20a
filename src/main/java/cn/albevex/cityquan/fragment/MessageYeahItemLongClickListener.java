/*
 * Forwards long presses to showItemMenu and returns true, so Android treats the long press as
 * consumed and no tap click follows it.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;
import android.widget.AdapterView;

class MessageYeahItemLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{

    MessageYeahItemLongClickListener(MessageYeahFragmentInjected messageyeahfragmentinjected)
    {
        this.f = messageyeahfragmentinjected;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
    {
        f.showItemMenu(i);
        return true;
    }

    final MessageYeahFragmentInjected f;
}
