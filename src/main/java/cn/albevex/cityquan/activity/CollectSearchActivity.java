/*
 * Search screen for collected items of one of three types (searchType 0, 1 or 2). It swaps the
 * content container between a search-history fragment and a results fragment. The current type
 * picks both the label shown in typeView and the preference key under which queries are stored,
 * and the searching flag decides which of the two fragments showResultFragment builds. doSearch
 * saves the query and switches to results. Picking a type in the popup clears the flag and shows
 * that type's history. onResult puts a chosen history entry into the box and searches. setupViews
 * reads searchType and the open flags, so it must run after the views and extras are filled in.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.fragment.BaseFragment;
import cn.albevex.cityquan.fragment.CollectListFragment;
import cn.albevex.cityquan.fragment.SearchHistoryFragment;
import cn.albevex.cityquan.interfaces.StringResultCallback;
import cn.albevex.cityquan.prefs.SearchHistoryStore;
import cn.albevex.cityquan.util.DensityUtil;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ToastUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

/**
 * 搜索页面
 * 
 */
public class CollectSearchActivity extends SwipeActivity implements
		View.OnClickListener, StringResultCallback {

	/**
	 * The layout views are assigned from the layout in CollectSearchActivity_.onViewChanged, just
	 * before setupViews runs.
	 */
	EditText searchEdit;
	TextView cancelView;
	TextView typeView;

	PopupWindow popupWindow;
	/**
	 * false means the history fragment is shown and true means the results fragment. doSearch sets
	 * it and a popup choice clears it.
	 */
	boolean searching = false;
	int searchType;
	/**
	 * Each flag shows or hides one option in the type popup, as applied in initPopup.
	 */
	boolean openPost;
	boolean openSale;
	boolean openYeah;
	/**
	 * Each showResultFragment call removes and rebuilds one of these rather than reusing it.
	 */
	BaseFragment collectFragment;
	BaseFragment searchFragment;

	/**
	 * The extras keys must match the ones CollectSearchActivity_.injectExtras reads back. The
	 * subclass is launched so that those extras get injected.
	 */
	public static void start(Context context, int searchType, boolean openPost,
			boolean openSale, boolean openYeah) {
		Intent intent = new Intent(context, CollectSearchActivity_.class);
		intent.putExtra("searchType", searchType);
		intent.putExtra("openPost", openPost);
		intent.putExtra("openSale", openSale);
		intent.putExtra("openYeah", openYeah);
		context.startActivity(intent);
	}

	/**
	 * Maps 0, 1 and 2 to the same labels the popup items show; any other value gives an empty
	 * label.
	 */
	private String getTypeLabel(int searchType2) {
		String res = "";
		switch (searchType2) {
		case 0:
			res = "帖子";
			break;
		case 1:
			res = "\u7b0b\u5622";
			break;
		case 2:
			res = getString(R.string.yeah);
			break;
		default:
			break;
		}
		return res;
	}

	/**
	 * Each type keeps its own history list; for example, type 1 stores under
	 * "key_search_sale_collect". An unknown type gives an empty key.
	 */
	private String getCollectKey(int searchType2) {
		String res = "";
		switch (searchType2) {
		case 0:
			res = "key_search_post_collect";
			break;
		case 1:
			res = "key_search_sale_collect";
			break;
		case 2:
			res = "key_search_yeah_collect";
			break;
		default:
			break;
		}
		return res;
	}

	/**
	 * The popup is built first because onClick dismisses it. With searching still false, the first
	 * showResultFragment shows history.
	 */
	void setupViews() {
		initPopup();
		typeView.setText(getTypeLabel(searchType));
		showResultFragment();
		searchEdit.setOnEditorActionListener(new CollectSearchEditorActionListener(
				this));
		searchEdit.addTextChangedListener(new CollectSearchTextWatcher(this));
	}

	void showPopup(View view) {
		popupWindow.showAsDropDown(view, 0, 0);
	}

	void goBack() {
		onBackPressed();
	}

	void doSearch() {
		searching = true;
		// A blank query only shows a toast. Otherwise the keyboard is hidden, the query is saved
		// under the current type's key, and a fresh results fragment is built from the text.
		if (StringUtils.isBlankOrNull(searchEdit.getText().toString())) {
			ToastUtil.showToast("搜索内容不能为空");
		} else {
			DensityUtil.hideSoftInput(this);
			SearchHistoryStore.getInstance(this).addKey(
					searchEdit.getText().toString(),
					getCollectKey(searchType));
			showResultFragment();
		}
	}

	/**
	 * 显示搜索历史或结果片段
	 */
	void showResultFragment() {
		
		// Hiding every fragment the manager holds, not just the two tracked fields, leaves only
		// the newly added one visible.
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		List<Fragment> list = getSupportFragmentManager().getFragments();
		if (list != null) {
			for (Fragment fragment : list) {
				transaction.hide(fragment);
			}
		}
		if (!searching) {
			// The old history fragment is removed before a new one is added, so repeated calls do
			// not stack copies in the container.
			if (collectFragment != null) {
				transaction.remove(collectFragment);
				collectFragment = null;
			}
			collectFragment = SearchHistoryFragment
					.newInstance(getCollectKey(searchType));
			transaction.add(R.id.content, collectFragment);
		} else {
			if (searchFragment != null) {
				transaction.remove(searchFragment);
				searchFragment = null;
			}
			// A new results fragment is built for each search from the current type and the text
			// in the box.
			searchFragment = CollectListFragment.newInstance(searchType,
					searchEdit.getText().toString());
			transaction.add(R.id.content, searchFragment);
		}
		transaction.commit();
	}

	/**
	 * 弹出选项
	 */
	private void initPopup() {
		// The last constructor argument makes the popup focusable. A background drawable must be
		// set for outside touches to dismiss it.
		View view = getLayoutInflater().inflate(R.layout.pop_search, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
				(Bitmap) null));
		TextView textView1 = (TextView) view.findViewById(R.id.tv_qthis);
		TextView textView2 = (TextView) view.findViewById(R.id.tv_qall);
		TextView textView3 = (TextView) view.findViewById(R.id.tv_user);
		textView1.setText("帖子");
		textView2.setText("\u7b0b\u5622");
		textView3.setText(getString(R.string.yeah));
		textView1.setOnClickListener(this);
		textView2.setOnClickListener(this);
		textView3.setOnClickListener(this);
		// openPost controls the first row. openSale controls its divider and item, and openYeah
		// controls the last divider and item.
		view.findViewById(R.id.ll_this).setVisibility(
				openPost ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.iv_divider_this).setVisibility(
				openSale ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.tv_qall).setVisibility(
				openSale ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.iv_divider).setVisibility(
				openYeah ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.tv_user).setVisibility(
				openYeah ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onResult(String string) {
		// A blank value leaves the box unchanged, so the search then runs on whatever text is
		// already there.
		if(!StringUtils.isBlankOrNull(string)){
			searchEdit.setText(string);
		}
		doSearch();
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// Each popup item maps to a type. The popup is then closed, the label is updated, and the
		// screen goes back to history for the new type.
		switch (v.getId()) {
		case R.id.tv_qthis:
			searchType = 0;
			break;
		case R.id.tv_qall:
			searchType = 1;
			break;
		case R.id.tv_user:
			searchType = 2;
			break;
		default:
			break;
		}
		popupWindow.dismiss();
		typeView.setText(getTypeLabel(searchType));
		searching = false;
		showResultFragment();

	}

}
