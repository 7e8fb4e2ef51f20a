/*
 * Lists yeah items, optionally with an extra first row that shows a camera mode; when that header
 * is on, every data row is shifted down by one.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.cityquan.adapteritem.MineYeahItemView;
import cn.albevex.cityquan.adapteritem.MineYeahItemView_;

import java.util.ArrayList;

/**
 * Yeah列表
 *
 * @param <MineYeahBean>
 */
public class MineYeahAdapter<MineYeahBean> extends ListItemAdapter {

    /**
     * When true, the count is items plus one and row 0 is the header.
     */
    boolean showHeader;

    public MineYeahAdapter(Context context, ArrayList<MineYeahBean> yeahLists, boolean showHeader) {
        super(context, yeahLists);
        this.showHeader = showHeader;
    }

    @Override
    public int getCount() {
        return showHeader ? getItems().size() + 1 : getItems().size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MineYeahItemView view = convertView == null ? MineYeahItemView_.create(context) : (MineYeahItemView) convertView;
        //当列表是用于显示用户自己的Yeah时
        if (showHeader && position == 0) {
            // A count above 1 means at least one item follows the header, so the camera mode is
            // off; with 0 items the count is 1 and the camera mode is on.
            if (getCount() > 1)
                view.showCameraMode(false);
            else {
                view.showCameraMode(true);
            }
        } else {
            // With the header, row 3 binds item 2; without it, row 3 binds item 3.
            if (showHeader)
                view.bindData(getItem(position - 1));
            else
                view.bindData(getItem(position));
        }
        return (View) view;
    }

}
