/*
 * Binds collect items into MineCollectItemView rows and switches all rows into or out of edit mode
 * together. Each newly created row is remembered through a weak reference, so setEditing can
 * notify the live rows at once. Recycled rows pick up the flag again in getView.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.cityquan.activity.MineCollectActivity;
import cn.albevex.cityquan.adapteritem.MineCollectItemView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CollectItemAdapter<MineCollectBean> extends ListItemAdapter {

    private MineCollectActivity.EditStateListener itemListener;
    private int itemType;
    private boolean editing = false;
    private View.OnLongClickListener longClickListener;

    /**
     * Weak references, so tracking does not keep rows alive; cleared references stay in the list
     * and are skipped in setEditing.
     */
    private ArrayList<WeakReference<EditModeListener>> itemViews = new ArrayList<WeakReference<EditModeListener>>();

    public CollectItemAdapter(Context context, ArrayList<MineCollectBean> list, int type) {
        super(context, list);
        this.itemType = type;
    }

    public void setItemListener(MineCollectActivity.EditStateListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setItemLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MineCollectItemView contentView;
        if (convertView == null) {
            // The listeners and type are captured only when a row is created, so the setters must
            // run before rows are built to reach every row.
            contentView = new MineCollectItemView(this.context, this.itemListener, this.itemType);
            contentView.setItemLongClickListener(this.longClickListener);
            itemViews.add(new WeakReference<EditModeListener>(contentView));
        } else {
            contentView = (MineCollectItemView) convertView;
        }

        contentView.bindData(this.getItem(position));
        contentView.setEditing(editing);
        return contentView;
    }

    public void setEditing(boolean editing) {
        // Setting the current state again notifies no row.
        if (this.editing != editing) {
            this.editing = editing;

            for (WeakReference<EditModeListener> ref : itemViews) {
                if (ref.get() != null) {
                    ref.get().onEditingChanged(editing);
                }
            }
        }
    }

    public static interface EditModeListener {
        public void onEditingChanged(boolean editing);
    }
}
