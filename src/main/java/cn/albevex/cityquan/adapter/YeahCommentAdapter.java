/*
 * Turns comment entries into generated YeahCommentView rows, reusing recycled rows and passing
 * each one the reply listener set on the adapter.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.albevex.cityquan.adapteritem.YeahCommentView;
import cn.albevex.cityquan.adapteritem.YeahCommentView_;
import cn.albevex.cityquan.bean.CommentBean;

import java.util.ArrayList;

/**
 * @desc:鸭评论
 */
public class YeahCommentAdapter<YeahCommentBean> extends ListItemAdapter {
    /**
     * Null until setReplyListener is called, so rows bound before then get null.
     */
    private YeahCommentReplyListener replyListener;

    public YeahCommentAdapter(Context context, ArrayList datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //复用 convertView
        YeahCommentView view;
        if (convertView == null) {
            view = YeahCommentView_.create(context);
        } else {
            view = (YeahCommentView) convertView;
        }
        view.bindData(getItem(position));
        // Set on every bind, so a recycled row picks up whatever listener is current at bind time.
        view.setReplyListener(replyListener);
        return view;
    }

    public void setReplyListener(YeahCommentReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    /**
     * Callbacks a comment row calls for reply actions; the adapter only passes the listener
     * through to the rows.
     */
    public interface YeahCommentReplyListener {
        /**
         * 回复点击
         *
         * @param commentBean 要回复的评论
         * @param index       对应位置
         */
        void onReplyAt(CommentBean commentBean, int index);

        /**
         * 点击回复视图
         *
         * @param commentBean 当前评论
         * @param v           被点击的view
         */
        void onReplyView(CommentBean commentBean, View v);
    }
}
