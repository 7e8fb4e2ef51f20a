/*
 * Forwards a long press to showDeletePopup and returns true, which consumes the event so no
 * ordinary click follows.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;
import android.widget.AdapterView;

class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final AnnotatedMessageFragment fragment;

	MessageItemLongClickListener(AnnotatedMessageFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		fragment.showDeletePopup(position);
		return true;
	}

}
