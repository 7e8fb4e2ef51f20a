/*
 * Turns circle entries into CircleListItemView rows, reusing recycled rows and wiring each to the
 * follow callback taken from the Context.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.cityquan.adapteritem.CircleListItemView;
import cn.albevex.cityquan.adapteritem.CircleListItemView_;

import java.util.ArrayList;

/**
 * @desc:小区列表
 */
public class CircleListAdapter<CircleBean> extends ListItemAdapter {
   private CircleListItemView.FollowClickListener clickListener;

   public CircleListAdapter(Context context, ArrayList datas) {
      super(context, datas);
      // The Context passed in must implement FollowClickListener, or this cast throws
      // ClassCastException when the adapter is built.
      clickListener = (CircleListItemView.FollowClickListener) context;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      //view复用
      CircleListItemView view;
      if (convertView == null) {
         view = CircleListItemView_.build(context);
      } else {
         view = (CircleListItemView) convertView;
      }
      // Data and listener are rebound on every call, since a recycled row still holds an earlier
      // position's circle.
      view.bindData(getItem(position));
      view.setFoucsClickListener(clickListener);
      return view;
   }
}
