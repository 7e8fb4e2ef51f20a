/*
 * Shows plain strings, one per row, on top of ListItemAdapter, which supplies the context and
 * getItem. A row is inflated only once, and its text view is kept in a holder stored as the view's
 * tag, so recycled rows skip the view lookup.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albevex.cityquan.R;

import java.util.ArrayList;

public class HistoryAdapter extends ListItemAdapter {

	public HistoryAdapter(Context context, ArrayList array) {
		super(context, array);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listitem_history, null);
			holder = new HistoryViewHolder();
			holder.historyText = (TextView) convertView.findViewById(R.id.tv_history);
			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}
		
		// Each item is cast to String, so the list passed to the constructor must contain only
		// strings.
		String history = (String) getItem(position);
		holder.historyText.setText(history);

		return convertView;
	}
	public final class HistoryViewHolder {
		public TextView historyText;
	}
}
