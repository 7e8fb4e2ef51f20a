/*
 * Concrete search-post row that reuses the circle post list layout. It inflates the layout into
 * itself once and binds the five widgets that bindData fills. The constructor registers this view
 * with its own notifier. create() then calls onFinishInflate, which inflates the layout and fires
 * the notifier so onViewChanged looks up each widget by id. Until that happens, bindData would hit
 * null fields.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.http.view.HttpImageView;

public final class SearchPostItemView_ extends SearchPostItemView
		implements OnViewChangedListener {
	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public SearchPostItemView_(Context context) {
		super(context);
		init_();
	}

	public static SearchPostItemView create(Context context) {
		SearchPostItemView_ view_ = new SearchPostItemView_(
				context);
		// Needed because a view made with new never gets onFinishInflate from the framework.
		view_.onFinishInflate();
		return view_;
	}

	@Override
	public void onFinishInflate() {
		// alreadyInflated_ keeps the layout from being added twice when this method runs again.
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			inflate(getContext(), R.layout.item_circle_post_list, this);
			onViewChangedNotifier_.notifyViewChanged(this::findViewById);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Registration goes to this instance's notifier only; the earlier current notifier is put
		// back afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		authorView = ((TextView) hasViews.findViewById(R.id.tv_user));
		titleView = ((TextView) hasViews.findViewById(R.id.tv_title));
		timeView = ((TextView) hasViews.findViewById(R.id.tv_time));
		coverImage = ((HttpImageView) hasViews.findViewById(R.id.iv_img_cover));
		replyCountView = ((TextView) hasViews.findViewById(R.id.tv_reply));
	}
}
