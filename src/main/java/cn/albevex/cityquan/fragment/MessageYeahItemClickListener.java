/*
 * Forwards list taps to the fragment's openMessage with the raw position, header rows included,
 * which openMessage converts to a list index.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;
import android.widget.AdapterView;

class MessageYeahItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    MessageYeahItemClickListener(MessageYeahFragmentInjected messageyeahfragmentinjected)
    {
        this.f = messageyeahfragmentinjected;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        f.openMessage(i);
    }

    final MessageYeahFragmentInjected f;
}
