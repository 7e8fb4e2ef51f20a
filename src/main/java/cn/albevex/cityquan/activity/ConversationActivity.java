/*
 * Shows the Umeng feedback agent's default conversation as a chat list, with developer replies on
 * the left and the user's on the right, each with its date. Sending text adds a user reply,
 * refreshes the list and syncs. Dragging down at the top of the list reveals a hidden header, and
 * releasing it far enough also syncs. Sync results go to a ConversationSyncCallback built with
 * this activity. Any exception during setup finishes the screen.
 */
package cn.albevex.cityquan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.text.SimpleDateFormat;
import java.util.List;

public class ConversationActivity extends Activity {
	private static final String CLASS_NAME = ConversationActivity.class
			.getName();

	Conversation conversation;
	private FeedbackAgent agent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umeng_fb_activity_conversation);

		try {
			agent = new FeedbackAgent(this);
			conversation = agent.getDefaultConversation();

			// replyList must be looked up before setupHeader, which adds the header to it; the
			// header is also added before setAdapter, which ListView requires before API 19.
			replyList = (ListView) findViewById(R.id.umeng_fb_reply_list);
			setupHeader();
			replyAdapter = new ReplyAdapter(this);

			replyList.setAdapter(replyAdapter);

			syncConversation();

			findViewById(R.id.umeng_fb_conversation_contact_entry)
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent i = new Intent(ConversationActivity.this,
									ContactActivity.class);
							startActivity(i);
						}
					});
			findViewById(R.id.umeng_fb_back).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			replyInput = (EditText) findViewById(R.id.umeng_fb_reply_content);
			findViewById(R.id.umeng_fb_send).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String content = replyInput.getText().toString();
					// Empty input adds nothing, but the keyboard is still hidden below.
					if (content != null && content.length() > 0) {
						conversation.addUserReply(content);
						replyInput.setText("");
						// The list is refreshed before syncing so the new reply appears from the
						// local conversation.
						replyAdapter.notifyDataSetChanged();
						syncConversation();
					}
					InputMethodManager imm = (InputMethodManager) getSystemService(ConversationActivity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(replyInput.getWindowToken(), 0);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	/**
	 * Reads replies from conversation on every call instead of keeping its own copy, so
	 * notifyDataSetChanged is enough to show changes.
	 */
	class ReplyAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;

		class ReplyViewHolder {
			TextView dateView;
			TextView contentView;
		}

		public ReplyAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			List<Reply> replyList = conversation.getReplyList();
			// A null reply list counts as empty.
			return replyList == null ? 0 : replyList.size();
		}

		@Override
		public Object getItem(int index) {
			return conversation.getReplyList().get(index);
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int index, View currentView, ViewGroup parent) {
			ReplyViewHolder holder = null;
			View ret = null;
			// Inflates a new row and caches its two text views in a holder only when no view is
			// being recycled.
			if (currentView == null) {
				currentView = inflater.inflate(R.layout.umeng_fb_list_item,
						null);
				holder = new ReplyViewHolder();
				holder.dateView = ((TextView) (currentView
						.findViewById(R.id.umeng_fb_reply_date)));
				holder.contentView = ((TextView) (currentView
						.findViewById(R.id.umeng_fb_reply_content)));
				currentView.setTag(holder);
			} else {
				holder = (ReplyViewHolder) currentView.getTag();
			}
			ret = currentView;
			Reply r = (Reply) conversation.getReplyList().get(index);
			// Layout params are rebuilt on every bind because a recycled row may last have shown a
			// reply from the other side.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			if (r instanceof DevReply) {
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				holder.contentView.setLayoutParams(params);
				holder.contentView
						.setBackgroundResource(R.drawable.umeng_fb_reply_left_bg);
			} else {
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				holder.contentView.setLayoutParams(params);
				holder.contentView
						.setBackgroundResource(R.drawable.umeng_fb_reply_right_bg);
			}
			holder.dateView.setText(SimpleDateFormat.getDateTimeInstance()
					.format(r.getDatetime()));

			holder.contentView.setText(r.getContent());
			return ret;
		}
	}

	ListView replyList;
	ReplyAdapter replyAdapter;
	RelativeLayout headerView;
	int headerHeight;
	int headerPaddingTop;
	int scrollOffset;

	/**
	 * Measures the header before layout so its height is known. A parent spec of 0 leaves the
	 * width unconstrained. The height is exact only for a positive layout height; otherwise the
	 * header takes its natural height.
	 */
	private void measureHeader(View headerView) {

		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		// A header with no params defaults to full width and wrapped height.
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int lpHeight = lp.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
					View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		headerView.measure(childWidthSpec, childHeightSpec);
	}

	private void setupHeader() {

		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = (RelativeLayout) mInflater.inflate(
				R.layout.umeng_fb_list_header, replyList, false);

		replyList.addHeaderView(headerView);
		measureHeader(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerPaddingTop = headerView.getPaddingTop();
		// Top padding of minus the header height pushes the header out of sight above its own
		// content, and GONE hides it fully to start; for example, a 60 px header gets padding -60.
		headerView.setPadding(headerView.getPaddingLeft(),
				-1 * headerHeight, headerView.getPaddingRight(),
				headerView.getPaddingBottom());
		headerView.setVisibility(View.GONE);
		replyList.setOnTouchListener(new View.OnTouchListener() {
			// Per-gesture state: pullstamp is the last ACTION_DOWN time and lasty the previous y,
			// so diff is the change since the last event, not since the touch began.
			long pullstamp = System.currentTimeMillis();
			boolean pulldown = false;

			boolean pullup = false;
			float lasty;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					pullstamp = System.currentTimeMillis();
					lasty = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					float y2 = event.getY();
					float diff = y2 - lasty;
					lasty = y2;
					// For the first 400 ms after touch-down the pull flags keep their values.
					// After that each move reclassifies: a downward move with the first visible
					// position at 0 or 1 sets pulldown only if it was not already set, and
					// otherwise both flags clear.
					if ((System.currentTimeMillis() - pullstamp) > 400) {
						if (diff > 0) {
							// pull down

							if (!pulldown && scrollOffset <= 1) {
								pulldown = true;
								pullup = false;
							} else {
								pulldown = pullup = false;
							}
						} else if (diff < 0) {
							// pull up
							if (!pullup
									&& scrollOffset == replyAdapter.getCount() - 1) {
								pullup = true;
								pulldown = false;
							} else {
								pulldown = pullup = false;
							}
						} else {
							pulldown = pullup = false;
						}
					}

					if (pulldown) {
						// If -diff exceeds headerHeight + headerPaddingTop, the padding snaps to
						// -headerHeight; otherwise it becomes headerPaddingTop + diff, for example
						// 10 + 6 = 16.
						if (-diff > (headerHeight + headerPaddingTop)) {
							headerView.setPadding(headerView.getPaddingLeft(),
									-1 * headerHeight,
									headerView.getPaddingRight(),
									headerView.getPaddingBottom());
						} else {
							headerView.setPadding(headerView.getPaddingLeft(),
									(int) (headerPaddingTop + diff),
									headerView.getPaddingRight(),
									headerView.getPaddingBottom());

						}
						headerView.setVisibility(View.VISIBLE);
					} else {
						// Outside a pull-down the header is hidden with top padding
						// headerPaddingTop - headerHeight.
						headerView
								.setPadding(
										headerView.getPaddingLeft(),
										-1 * headerHeight
												+ headerPaddingTop,
										headerView.getPaddingRight(),
										headerView.getPaddingBottom());
						headerView.setVisibility(View.GONE);
					}
					break;
				case MotionEvent.ACTION_UP:
					// Releasing while the header is shown with top padding at or above
					// -(headerPaddingTop + headerHeight) pins the header at 0 and syncs. Otherwise
					// the header is hidden again.
					if (headerView.getVisibility() == View.VISIBLE
							&& -(headerPaddingTop + headerHeight) <= headerView
							.getPaddingTop()) {
						headerView.setPadding(headerView.getPaddingLeft(), 0,
								headerView.getPaddingRight(),
								headerView.getPaddingBottom());
						syncConversation();
					} else {
						headerView
								.setPadding(
										headerView.getPaddingLeft(),
										-1 * headerHeight
												+ headerPaddingTop,
										headerView.getPaddingRight(),
										headerView.getPaddingBottom());
						headerView.setVisibility(View.GONE);
					}
					// Flags reset on every release so the next gesture starts neutral.
					pulldown = pullup = false;
					break;
				}
				// Returning false lets the ListView still handle the touch and scroll normally.
				return false;
			}
		});

		replyList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Records the first visible position, which counts the header row, for the pull
				// checks above.
				ConversationActivity.this.scrollOffset = firstVisibleItem;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});
	}

	/**
	 * Called on create, after a send and on a header release; each call passes a fresh callback.
	 */
	void syncConversation() {

		ConversationSyncCallback tmp = new ConversationSyncCallback(this);
		conversation.sync(tmp);
	}

	EditText replyInput;
}
