/*
 * Shows two circle lists in one ListView, the user's own circles first and then recommended ones,
 * each with its own row layout and view holder. A position below mineCircles.size() maps into the
 * first list; later positions are shifted down by that size into the second. Recommended rows
 * carry an add button that forwards the circle to the fragment's follow listener. A
 * CircleActionListener, when set, receives circle clicks and a one-time callback for a youye first
 * row. Both lists are stored as given, not copied.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapteritem.CircleListItemView;
import cn.albevex.cityquan.bean.CircleBean;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.view.CircleImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

public class MixedCircleListAdapter extends BaseAdapter implements View.OnClickListener {
   /**
    * View type ids must stay within 0 to getViewTypeCount() - 1 for the ListView recycler.
    */
   public static int TYPE_MINE = 0;
   public static int TYPE_RECOMMEND = 1;
   /**
    * Optional and package-private so ItemExposeRunnable can read it; while it is null, circle
    * clicks and the youye callback are skipped.
    */
   CircleActionListener actionListener;

   public void setActionListener(CircleActionListener actionListener) {
      this.actionListener = actionListener;
   }

   public CircleActionListener getActionListener() {
      return actionListener;
   }

   public interface CircleActionListener {
      void onCircleClick(View view);

      void onYouyeItemReady(View view);
   }

   private Context context;
   CircleListItemView.FollowClickListener clickListener;
   private List<CircleBean> mineCircles, recommendCircles;

   public MixedCircleListAdapter(Fragment fragment, List<CircleBean> mineCircles, List<CircleBean> recommendCircles) {
      this.context = fragment.getActivity();
      // The fragment must implement FollowClickListener or this cast throws;
      // RecommendClickListener calls it.
      clickListener = (CircleListItemView.FollowClickListener) fragment;
      this.mineCircles = mineCircles;
      this.recommendCircles = recommendCircles;
   }

   @Override
   public int getCount() {
      // For example, 2 own and 3 recommended circles give 5 rows.
      return mineCircles.size() + recommendCircles.size();
   }

   @Override
   public Object getItem(int position) {
      // With 2 own circles, position 3 returns recommendCircles.get(1); positions past both lists
      // return null.
      if (position < mineCircles.size()) {
         return mineCircles.get(position);
      }
      if (position < mineCircles.size() + recommendCircles.size()) {
         return recommendCircles.get(position - mineCircles.size());
      }
      return null;
   }

   @Override
   public long getItemId(int position) {
      return 0;
   }

   @Override
   public int getItemViewType(int position) {
      // Uses the same split point as getItem, so a row's type and its data come from the same
      // list.
      return position < mineCircles.size() ? TYPE_MINE : TYPE_RECOMMEND;
   }

   @Override
   public int getViewTypeCount() {
      // Two types let the ListView hand back a recycled view with the same layout, which keeps the
      // holder casts below valid.
      return 2;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      if (this.getItemViewType(position) == TYPE_MINE) {
         CircleBean bean = mineCircles.get(position);
         MineViewHolder holder;
         if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_circle_list_mine, null);
            holder = new MineViewHolder(convertView);
            convertView.setTag(holder);
            // 首项是youye小区时，在视图布局后回调监听
            if (position == 0 && "1".equals(bean.getYouye()) && actionListener != null) {
               convertView.post(new ItemExposeRunnable(this, convertView));
            }
         } else {
            holder = (MineViewHolder) convertView.getTag();
         }
         holder.cover.setImageUrl(bean.getCity_icon(), RequestManager.getInstance(context).getImageLoader());
         // The title shows only on the first row of each section; the explicit GONE resets
         // recycled views.
         holder.titleLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
         holder.nameText.setText(bean.getCity_name());
         // A city attribute of "1" shows the description and hides today's post count; any other
         // value shows the last post subject and the count.
         if ("1".equals(bean.getCity_attribute())) {
            holder.descText.setText(bean.getDescription());
            holder.todayPostsLayout.setVisibility(View.GONE);
         } else {
            holder.descText.setText(bean.getLastpost_subject());
            holder.todayPostsLayout.setVisibility(View.VISIBLE);
            holder.postsText.setText("" + bean.getTodayposts());
         }
      } else {
         // With 2 own circles, position 4 becomes index 2 in the recommended list.
         int realPosition = position - mineCircles.size();
         CircleBean bean = recommendCircles.get(realPosition);
         RecommendViewHolder holder;
         if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_circle_list_recommend, null);
            holder = new RecommendViewHolder(convertView);
            convertView.setTag(holder);
         } else {
            holder = (RecommendViewHolder) convertView.getTag();
         }
         holder.cover.setImageUrl(bean.getCity_icon(), RequestManager.getInstance(context).getImageLoader());
         // realPosition, not position, decides the title, so the recommended header sits on that
         // section's first row.
         holder.titleLayout.setVisibility(realPosition == 0 ? View.VISIBLE : View.GONE);
         holder.nameText.setText(bean.getCity_name());
         if ("1".equals(bean.getCity_attribute())) {
            holder.descText.setText(bean.getDescription());
            holder.todayPostsLayout.setVisibility(View.GONE);
         } else {
            holder.descText.setText(bean.getLastpost_subject());
            holder.todayPostsLayout.setVisibility(View.VISIBLE);
            holder.postsText.setText("" + bean.getTodayposts());
         }
         // A new listener on each bind ties the button to this row's current circle, which changes
         // when the view is recycled.
         holder.addButton.setOnClickListener(new RecommendClickListener(this, bean));
      }
      return convertView;
   }

   @Override
   public void onClick(View view) {
      NBSEventTrace.onClickEvent(view);
      if (actionListener != null) {
         actionListener.onCircleClick(view);
      }
   }

   /**
    * Caches the own-circle row's subviews so findViewById runs once per inflated view.
    */
   static class MineViewHolder {

      RelativeLayout titleLayout;
      CircleImageView cover;
      TextView nameText;
      TextView descText;
      TextView postsText;
      View todayPostsLayout;


      public MineViewHolder(View view) {
         titleLayout = (RelativeLayout) view.findViewById(R.id.rl_circle_title);
         cover = (CircleImageView) view.findViewById(R.id.iv_img_cover);
         nameText = (TextView) view.findViewById(R.id.tv_circle_name);
         descText = (TextView) view.findViewById(R.id.tv_desc);
         postsText = (TextView) view.findViewById(R.id.tv_today_posts);
         todayPostsLayout = view.findViewById(R.id.ll_today_posts);
      }

   }

   /**
    * Same fields as the own-circle holder, plus the add button found only in the recommend layout.
    */
   static class RecommendViewHolder {

      RelativeLayout titleLayout;
      CircleImageView cover;
      TextView nameText;
      TextView descText;
      TextView postsText;
      View todayPostsLayout;
      ImageView addButton;


      public RecommendViewHolder(View view) {
         titleLayout = (RelativeLayout) view.findViewById(R.id.rl_circle_title);
         cover = (CircleImageView) view.findViewById(R.id.iv_img_cover);
         nameText = (TextView) view.findViewById(R.id.tv_circle_name);
         descText = (TextView) view.findViewById(R.id.tv_desc);
         postsText = (TextView) view.findViewById(R.id.tv_today_posts);
         addButton = (ImageView) view.findViewById(R.id.iv_add_circle);
         todayPostsLayout = view.findViewById(R.id.ll_today_posts);
      }


   }
}
