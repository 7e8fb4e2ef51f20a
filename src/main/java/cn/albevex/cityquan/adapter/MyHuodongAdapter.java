/*
 * Lists the activities the user joined. It inflates item_my_huodong when no view is recycled and
 * fills the title, date time and a status icon from each MyHuodongBean. A tap on the row's root
 * group opens the activity page through HuodongClickListener.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.MyHuodongBean;

import java.util.ArrayList;

/**
 * 我参与的活动列表
 *
 */
public class MyHuodongAdapter extends ListItemAdapter {

    public MyHuodongAdapter(Context context, ArrayList<MyHuodongBean> messageList) {
        super(context, messageList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The child views are looked up again on every call, because no holder is stored.
        if (convertView == null)
            convertView = View.inflate(context, R.layout.item_my_huodong, null);
        TextView title = (TextView) convertView.findViewById(R.id.title_text);
        TextView time = (TextView) convertView.findViewById(R.id.time_text);
        ImageView status = (ImageView) convertView.findViewById(R.id.status_image_view);
        MyHuodongBean bean = (MyHuodongBean) getItem(position);
        title.setText(bean.getTitle());
        time.setText(bean.getDate_time());
        // Status 1, 3 and 4 each have their own icon, 7 shares the icon of 4, and any other value
        // clears the icon with a transparent color resource.
        switch (bean.getStatus()) {
            case 1:
                status.setImageResource(R.mipmap.ic_huodong_signing);
                break;
            case 3:
                status.setImageResource(R.mipmap.ic_huodong_ing);
                break;
            case 4:
                status.setImageResource(R.mipmap.ic_huodong_end);
                break;
            case 7:
                status.setImageResource(R.mipmap.ic_huodong_end);
                break;
            default:
                status.setImageResource(R.color.transparent);
                break;
        }
        // A new listener is set on each bind, so a recycled row opens the bean it now shows, not
        // the one it held before.
        convertView.findViewById(R.id.root_group).setOnClickListener(new HuodongClickListener(this, bean));
        return convertView;
    }
}
