/*
 * Lists circle sort tabs by name and marks one as selected. The selected row shows its indicator
 * and the common colour, while the rest hide the indicator and use grey. Callers move the
 * selection through setSelectedIndex, which redraws the rows.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.CircleTabBean;

import java.util.List;

public class CircleSortAdapter extends BaseAdapter {

    private Context context;
    private List<CircleTabBean> tabs;
    /**
     * Defaults to 0, so the first tab shows as selected until a caller picks another; an index
     * outside the list highlights no row.
     */
    private int selectedIndex;

    public CircleSortAdapter(Context context, List<CircleTabBean> tabs) {
        this.context = context;
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than the tab; getView reads the tab list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SortViewHolder vh;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_circle_sort_list, parent, false);
            vh = new SortViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (SortViewHolder) convertView.getTag();
        }
        vh.nameView.setText(tabs.get(position).getName());

        if (selectedIndex == position) {
            vh.selectedView.setVisibility(View.VISIBLE);
            vh.nameView.setTextColor(context.getResources().getColor(R.color.common));
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space, so names stay aligned
            // whether or not their row is selected.
            vh.selectedView.setVisibility(View.INVISIBLE);
            vh.nameView.setTextColor(context.getResources().getColor(R.color.grey2));
        }

        return convertView;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // Notifying makes the list rebind its visible rows, which clears the old highlight and
        // draws the new one.
        notifyDataSetChanged();
    }

    class SortViewHolder {
        TextView nameView;
        ImageView selectedView;

        public SortViewHolder(View itemView) {
            nameView = (TextView) itemView.findViewById(R.id.sort_name);
            selectedView = (ImageView) itemView.findViewById(R.id.sort_selected);
        }
    }
}
