/*
 * Shows user avatars in rows sized to the content width, together with a count label and an expand
 * control. The first row is always loveRow; any further rows are horizontal LinearLayouts created
 * inside expandGroup, which is shown or hidden as a whole to expand or collapse them.
 * setAvatarList rebuilds every row from the list, while removeAvatarAt and trimRows patch the
 * existing rows view by view so each row's LayoutTransition can animate the shift. Each avatar
 * view is placed by its list index: the row is the index divided by maxPerRow and the column is
 * the remainder.
 */
package cn.albevex.cityquan.view;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.AvatarBean;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.util.ScreenUtils;

import java.util.ArrayList;

public class LoveLayout extends LinearLayout {

	/**
	 * Rows in display order; after setAvatarList index 0 is loveRow and later entries are children
	 * of expandGroup.
	 */
	private ArrayList<LinearLayout> rows;

	/**
	 * Kept across setAvatarList calls while the list needs more than one row, and reset to false
	 * when it fits in one.
	 */
	private boolean expanded = false;
	private LinearLayout loveRow;
	private View expandView;
	private LinearLayout expandGroup;
	private TextView loveCountText;
	/**
	 * How many 40dp avatars fit the content width; every position calculation divides by it, so
	 * the width must allow at least one.
	 */
	private int maxPerRow;
	private ArrayList<AvatarBean> avatarList;
	Context context;

	public LoveLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public LoveLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoveLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
        // For example, a content width of 320dp gives 8 avatars per row.
        maxPerRow = ScreenUtils.getContentWidth(this.context,R.dimen.w_cut40)/ScreenUtils.dpToPx(this.context, 40);
		inflate(context, R.layout.view_love_layout, this);
		loveRow = (LinearLayout) findViewById(R.id.ll_love_row);
		expandView = findViewById(R.id.iv_expand);
		expandGroup = (LinearLayout) findViewById(R.id.ll_expand_group);
		loveCountText = (TextView) findViewById(R.id.love_count_text);
		rows = new ArrayList<LinearLayout>();

		expandView.setOnLongClickListener(new LoveLayoutLongClickListener(this));
	}

	final void toggleExpand() {
		// With one row or less nothing is hidden, so the toggle does nothing.
		if (avatarList == null || avatarList.size() <= maxPerRow) {
			return;
		}
		expanded = !expanded;
		expandView.setSelected(expanded);
		expandGroup.setVisibility(expanded ? View.VISIBLE : View.GONE);
	}

	public ArrayList<AvatarBean> getAvatarList() {
		return avatarList;
	}

	public void setAvatarList(ArrayList<AvatarBean> avatarList) {
		this.avatarList = avatarList;
		// Transitions are removed while rebuilding so the bulk adds below do not animate; they are
		// put back on every row once all views are in.
		expandGroup.removeAllViews();
		loveRow.setLayoutTransition(null);
		loveRow.removeAllViews();

		rows.clear();
		// loveRow stays row 0, and addAvatarView appends any further rows through addRow.
		rows.add(loveRow);

		if (avatarList == null || avatarList.isEmpty()) {
			setVisibility(View.GONE);
			return;
		}
		if (avatarList.size() <= maxPerRow) {
			expandGroup.setVisibility(View.GONE);
			expandView.setSelected(false);
			expandView.setVisibility(View.GONE);
			expanded = false;
		}else {
			expandGroup.setVisibility(expanded ? View.VISIBLE : View.GONE);
			expandView.setSelected(expanded);
			expandView.setVisibility(View.VISIBLE);
		}
		setVisibility(View.VISIBLE);
		for (int i = 0; i < this.avatarList.size(); i++) {
			// isNotAnim true makes any newly created row start without a transition, and insert
			// false puts each view at its plain column.
			addAvatarView(i, true, false);
		}
		for (LinearLayout linearLayout : rows) {
			linearLayout.setLayoutTransition(new LayoutTransition());
		}
	}

	private void addRow(boolean isNotAnim){
		int dp40 = ScreenUtils.dpToPx(context, 40);
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,dp40));
		// Rows created during incremental edits animate immediately; rows created during a full
		// rebuild get their transition once setAvatarList has added all views.
		if(!isNotAnim)
			linearLayout.setLayoutTransition(new LayoutTransition());
		expandGroup.addView(linearLayout);
		rows.add(linearLayout);
	}
	
	/**
	 * Shifts avatar views left after the entry at pos is removed; counts come from avatarList, so
	 * it is expected to already lack that entry while the rows still hold the old views. A
	 * negative pos or an empty list falls back to a full rebuild.
	 */
	public void removeAvatarAt(int pos) {
		if (avatarList.size() == 0 || pos <0 ) {
			this.setAvatarList(avatarList);
			return;
		}
		expandView.setVisibility(avatarList.size() > maxPerRow ? View.VISIBLE : View.GONE);
		
		int initRow = pos / maxPerRow;
		int endRow = (avatarList.size()-1) / maxPerRow + 1;
		// For example, with 8 per row, 10 avatars left and pos 3, rows 0 and 1 are visited: row 0
		// gets the avatar now at index 7 appended after its 8 old views, then loses its view at
		// column 3; row 1 has no index 15, so it only loses its first view, which is now shown in
		// row 0.
		for (int row = initRow; row < endRow; row++) {//每行末尾补上移入的头像，再移除移出的头像
			int i = (row + 1) * maxPerRow - 1;
			if (i < avatarList.size()) {
				// insert true adds one to the column, so the view goes after the row's old last
				// view rather than before it.
				addAvatarView(i, false, true);
			}
			int index;
			LinearLayout linearLayout = rows.get(row);
			if(row==initRow){
				index = pos%maxPerRow;
			}else{
				index = 0;
			}
			if(linearLayout.getChildCount()>=index)
				linearLayout.removeViewAt(index);
		}
		// When the new count fills whole rows exactly, the row after them is left empty and is
		// dropped from both expandGroup and rows; e.g. 8 avatars left with 8 per row removes
		// rows[1].
		if(avatarList.size()%maxPerRow==0){
			int size = avatarList.size()/maxPerRow;
			if(rows.size()>size){
				LinearLayout linearLayout = rows.get(size);
				expandGroup.removeView(linearLayout);
				rows.remove(size);
			}
		}
	}
	
	/**
	 * Inserts at column 0 of each row the avatar that now belongs there and pushes the row's
	 * overflowing last view out, which matches one entry having been added at the front of
	 * avatarList. Rows are visited from last to first, so a new last row is created before the
	 * earlier rows overflow into it. A one-entry list is rebuilt instead.
	 */
	public void trimRows(){
		if(avatarList.size()==1){
			this.setAvatarList(avatarList);
			return;
		}
		expandView.setVisibility(avatarList.size() > maxPerRow ? View.VISIBLE : View.GONE);

		// For example, with 8 per row and 9 avatars, row 1 is created holding avatar 8, then
		// avatar 0 goes to column 0 of row 0, whose ninth view is removed.
		for (int j = (avatarList.size()-1) / maxPerRow; j >= 0; j--) {//每行开头插入头像，并移除溢出的末尾头像
			addAvatarView(maxPerRow * j, false, false);
			if(j<rows.size()){
				LinearLayout linearLayout = rows.get(j);
				if(linearLayout.getChildCount()>maxPerRow){
					linearLayout.removeViewAt(maxPerRow);
				}
			}
		}
	}

	@SuppressLint("InflateParams")
	private HttpImageView addAvatarView(int i, boolean isNotAnim, boolean insert) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View touView = inflater.inflate(R.layout.view_yeah_detail_love, null);
		// A call adds at most one row, so index i must fall in an existing row or the one right
		// after the last.
		if (rows.size() <= i / maxPerRow) {
			addRow(isNotAnim);
		}

		rows.get(i / maxPerRow).addView(touView, i % maxPerRow + (insert ? 1 : 0));
		HttpImageView loveTouImage = (HttpImageView) touView.findViewById(R.id.iv_love_tou);

		final AvatarBean bean = avatarList.get(i);
		touView.setTag(bean.getUid());
		loveTouImage.setImageUrl(bean.getUser_avatar(), 
				RequestManager.getInstance(context).getImageLoader());
		loveTouImage.setOnClickListener(new LoveAvatarClickListener(this,bean));
		return loveTouImage;
	}
	
	/**
	 * A numeric count above 99 is shown as "99+"; text that does not parse as an int is shown
	 * unchanged.
	 */
	public void setLoved(boolean loved, String count) {
		loveCountText.setSelected(loved);
		try {
			int num = Integer.parseInt(count);
			loveCountText.setText(num > 99 ? "99+" : count);
		} catch (NumberFormatException e) {
			loveCountText.setText(count);
		}
	}

    /**
     * One listener serves both the count label and the expand control, replacing any click
     * listener set on them earlier.
     */
    public void setWantMoreListener(OnClickListener onClickListener){
        loveCountText.setOnClickListener(onClickListener);
        expandView.setOnClickListener(onClickListener);
    }
}
