/*
 * Builds the YeahListItemView row in code through create. The constructor registers the row with
 * its own OnViewChangedNotifier. onFinishInflate then inflates R.layout.listitem_yeah into the row
 * and notifies the notifier, which calls onViewChanged to fill the parent's view fields. create
 * calls onFinishInflate itself because nothing else inflates a row built this way.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.http.view.HttpImageView;

public final class YeahListItemView_ 
				extends YeahListItemView
				implements org.androidannotations.api.view.OnViewChangedListener
{
	/**
	 * Prevents the layout from being inflated twice if onFinishInflate runs again after create.
	 */
	private boolean hasInflated = false;
	
	private final org.androidannotations.api.view.OnViewChangedNotifier annotationHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
	
	public YeahListItemView_(Context context) {
		super(context);
		initAnnotations();
	}
	
	public static YeahListItemView create(Context context) {
		YeahListItemView_ instance_ = new YeahListItemView_(context);
		instance_.onFinishInflate();
		return instance_;
	}
	
	@Override
	public void onFinishInflate() {
		if (!hasInflated) {
			hasInflated = true;
			inflate(getContext(), R.layout.listitem_yeah, this);
			annotationHelper.notifyViewChanged(this::findViewById);
		}
		super.onFinishInflate();
	}
	
	private void initAnnotations() {
		// Temporarily installs this row's helper as the current notifier so the registration lands
		// on it, then restores the previous notifier.
		org.androidannotations.api.view.OnViewChangedNotifier previousHelper_ = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(annotationHelper);
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousHelper_);
	}
	
	@Override
	public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
		// Called once after inflation. Any id missing from the layout leaves its field null.
		locateView = (TextView) hasViews.findViewById(R.id.tv_locate);
		nameView = (TextView) hasViews.findViewById(R.id.tv_name);
		logo = (HttpImageView) hasViews.findViewById(R.id.iv_logo);
		loveView = (TextView) hasViews.findViewById(R.id.tv_love);
		descView = (TextView) hasViews.findViewById(R.id.tv_desc);
		commentView = (TextView) hasViews.findViewById(R.id.tv_comment);
	}
	
}
