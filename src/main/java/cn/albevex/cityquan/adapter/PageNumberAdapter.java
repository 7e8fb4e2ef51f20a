/*
 * Lists page numbers as text items. The one selected index is highlighted with a background image
 * and the assist color, while the rest get no background and white text. Changing the selection
 * through setSelectedIndex redraws the list.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.albevex.cityquan.R;

import java.util.List;

public class PageNumberAdapter extends BaseAdapter {

    List<Integer> numbers;
    Context context;
    Resources resources;
    /**
     * This is an index into numbers, not a page number; it starts at the first entry.
     */
    int selectedIndex = 0;


    public PageNumberAdapter(Context context, List<Integer> numbers) {
        this.context = context;
        this.numbers = numbers;
        resources = context.getResources();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return numbers.size();
    }

    @Override
    public Object getItem(int i) {
        return numbers.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item has id 0, so ids do not tell items apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PageViewHolder holder;
        // A holder kept in the view's tag saves the text view lookup when the view is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_page_item, null);
            holder = new PageViewHolder();
            holder.text = (TextView) view.findViewById(R.id.item);
            view.setTag(holder);
        } else {
            holder = (PageViewHolder) view.getTag();
        }
        // Adding an empty string turns the Integer into text; passing the int alone to setText
        // would be read as a string resource id.
        holder.text.setText(numbers.get(i) + "");
        if (selectedIndex == i) {
            holder.text.setBackgroundResource(R.mipmap.detail_bg2);
            holder.text.setTextColor(resources.getColor( R.color.common_assist));
        } else {
            // Both branches set the background and the color, so a recycled view never keeps
            // another row's highlight.
            holder.text.setBackgroundResource(0);
            holder.text.setTextColor(resources.getColor( R.color.white));
        }
        return view;
    }

    class PageViewHolder {
        TextView text;
    }
}
