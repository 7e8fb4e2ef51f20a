/*
 * Forwards a row tap, with its adapter position including headers, to openMessage on the annotated
 * message fragment.
 */
package cn.albevex.cityquan.fragment;

import android.view.View;
import android.widget.AdapterView;

class MessageItemClickListener implements AdapterView.OnItemClickListener
{
	final AnnotatedMessageFragment fragment;

	MessageItemClickListener(AnnotatedMessageFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		fragment.openMessage(position);
	}

}
