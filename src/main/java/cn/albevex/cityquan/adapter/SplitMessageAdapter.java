/*
 * Base adapter that flattens a list of messages, each split into pieces by its own splitMessage,
 * so every piece becomes one row. Position helpers map a flat row to its message and to its offset
 * inside it. getView stores that offset in splitIndex before calling the subclass's bindItemView,
 * so splitIndex holds meaning only during a bind. notifyDataSetChanged re-splits every message
 * before the list redraws.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.albevex.cityquan.bean.SplitMessageBean;
import cn.albevex.cityquan.util.StringUtils;

import java.util.List;

public abstract class SplitMessageAdapter<T extends SplitMessageBean> extends BaseAdapter{
	
	public interface ViewTag {
		
	}
	
	class BaseViewHolder {
		public View headerView;
		public LinearLayout bodyLayout;
		public View footerView;
	}
	
	public interface ActionListener {
		void onReportClick(int position);
		void onChatClick(int position);
		void onReplyClick(int position);
		void onPraiseClick(int position);
		void onContentClick(int position);
		void onIconClick(int position);
		void onRefresh();
	}
	
	protected String keyword = "";
	protected int splitIndex = 0;
	protected ActionListener actionListener;
	protected Context context;
	protected List<T> messages;
	
	public SplitMessageAdapter(Context context, List<T> messages) {
		this.messages = messages;
		this.context = context;
		// Splitting here lets getCount and the position helpers count pieces before the first
		// notifyDataSetChanged.
		splitAllMessages();
	}
	
	public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }
	
	public void setKeyword(String keywords){
		// A blank or null keyword is ignored and the previous value kept.
		if (!StringUtils.isBlankOrNull(keywords)) {
			this.keyword = keywords;
		}
	}
	
	protected void splitAllMessages() {
	    for (T single: messages) {
	        single.splitMessage();
        }
	}
	
	@Override
	public int getCount() {
		int count = 0;
		for (T tmp: messages) {
			// Messages split into 2, 1 and 3 pieces give a count of 6.
			count += tmp.splitMessages.size();
		}
		return count;
	}
    
    @Override
    public int getViewTypeCount() {
        return 3;
    }
    
    @Override
    public int getItemViewType(int position) {
        // A missing first message or missing pieces fall back to type 0.
        if (messages == null || messages.get(0) == null || messages.get(0).splitMessages == null) {
            return 0;
        }
        
        // Only the first message decides types. When its position is 1, its pieces before the last
        // get type 1, its last piece type 2, and every later row type 0. With a first message of 3
        // pieces, rows 0 and 1 are type 1, row 2 is type 2, and rows 3 onward are type 0.
        if (messages.get(0).getPosition() == 1) {
            if (messages.get(0).splitMessages.size() - 1 > position) {
                return 1;
            } else if (messages.get(0).splitMessages.size() - 1 == position) {
                return 2;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }
	
	/**
	 * With pieces 2, 1 and 3, position 2 sees running counts 2 then 3 and stops at message 1. A
	 * position past the end, such as 6, returns 3, one past the last index.
	 */
	public int groupForPosition(int position) {
		int count = 0;
		int index = 0;
		for (T tmp: messages) {
			count += tmp.splitMessages.size();
			if (position < count) {
				break;
			}
			index++;
		}
		return index;
	}
	
	/**
	 * With pieces 2, 1 and 3, position 4 stops at count 6 and gives 4 minus (6 minus 3), so 1, the
	 * second piece of the third message. A position past the end gives 0.
	 */
	public int offsetInGroup(int position) {
		int count = 0;
		int index = 0;
		for (T tmp: messages) {
			count += tmp.splitMessages.size();
			if (position < count) {
				index = position - (count - tmp.splitMessages.size());
				break;
			}
		}
		return index;
	}
	
	/**
	 * Sums the piece counts of earlier messages; with 2, 1 and 3, group 2 starts at row 3.
	 */
	public int groupStartPosition(int groupPosition) {
		int position = 0;
		for (int i = 0; i < groupPosition; i++) {
			position += messages.get(i).splitMessages.size();
		}
		return position;
	}
	
	@Override
	public Object getItem(int position) {
		// Every piece of a message returns the same message object.
		return messages.get(groupForPosition(position));
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Re-splitting first means the new counts are ready before the list queries getCount.
		splitAllMessages();
		super.notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The subclass must return a view whose tag is a ViewTag, because the cast below follows.
		convertView = createItemView(position, convertView, parent);
		if (convertView != null) {
		    ViewTag viewHolder = (ViewTag) convertView.getTag();
		    // Same offset as offsetInGroup: with pieces 2, 1 and 3, position 4 lies in group 2,
		    // which starts at 3, giving splitIndex 1.
		    splitIndex = Math.max(0, position - groupStartPosition(groupForPosition(position)));
            bindItemView(viewHolder, position);
        }
		
		return convertView;
	}
	
	public abstract View createItemView(int position, View convertView, ViewGroup parent);
	public abstract void bindItemView(ViewTag viewHolder, int position);
}
