/*
 * Search screen for posts or users with three scopes held in scope: 0 searches within the forum in
 * forumId, 1 searches everywhere, and 2 searches users. A popup opened from the type label changes
 * the scope and goes back to that scope's history list. search saves the term to history and shows
 * the results. showFragment picks the fragment from scope and isSearching. A subclass fills in the
 * views and the fid and site extras before initViews runs.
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
import cn.albevex.cityquan.fragment.PostSearchFragment;
import cn.albevex.cityquan.fragment.SearchFanFragment;
import cn.albevex.cityquan.fragment.SearchHistoryFragment;
import cn.albevex.cityquan.interfaces.StringResultCallback;
import cn.albevex.cityquan.prefs.SearchHistoryStore;
import cn.albevex.cityquan.util.DensityUtil;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ToastUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

public class SearchActivity extends SwipeActivity implements View.OnClickListener,
        StringResultCallback {
    TextView typeText;
    EditText searchEdit;
    TextView cancelText;

    /**
     * Forum name passed along with a forum-limited post search.
     */
    String siteName;
    /**
     * Blank means no forum: scope starts at 1 and the this-forum option is hidden.
     */
    String forumId;
    /**
     * Set in initViews from forumId and afterwards only by the popup options in onClick.
     */
    int scope = 0;
    PopupWindow filterPopup;
    BaseFragment postFragment;
    /**
     * Holds the post result fragment; scopes 0 and 1 share it.
     */
    BaseFragment forumFragment;
    BaseFragment userFragment;
    /**
     * True after search and false after a scope change; showFragment shows results when true and
     * history when false.
     */
    boolean isSearching = false;

    /**
     * Both starters launch SearchActivity_, the subclass that binds the views and extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity_.class));
    }

    /**
     * fid and site become forumId and siteName, which start the screen in this-forum scope.
     */
    public static void startWithForum(Context context, String fid, String name) {
        Intent intent = new Intent(context, SearchActivity_.class);
        intent.putExtra("fid", fid);
        intent.putExtra("site", name);
        context.startActivity(intent);
    }

    void initViews() {
        initFilterPopup();

        if (StringUtils.isBlankOrNull(forumId)) {
            typeText.setText("全圈");
            scope = 1;
        } else {
            typeText.setText("本圈");
            scope = 0;
        }

        showFragment();
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Shows the scope popup directly below the tapped view.
     */
    void showFilter(View v) {
        filterPopup.showAsDropDown(v, 0, 0);
    }

    /**
     * A blank value keeps the current text, and search then runs on whatever the box holds.
     */
    @Override
    public void onResult(String data) {
        if (!StringUtils.isBlankOrNull(data)) {
            searchEdit.setText(data);
        }
        search();
    }

    void close() {
        finish();
    }

    /**
     * 搜索方法
     */
    void search() {
        // Set before the blank check, so it stays true even when the toast shows.
        isSearching = true;
        if (StringUtils.isBlankOrNull(searchEdit.getText().toString())) {
            ToastUtil.showToast("搜索内容不能为空");

        } else {
            DensityUtil.hideSoftInput(this);
            // Scopes 0 and 1 share the key_search_post history; user searches use key_search_name.
            if (scope == 0 || scope == 1) {
                SearchHistoryStore.getInstance(this).addKey(searchEdit.getText().toString(),
                        "key_search_post");
            } else if (scope == 2) {
                SearchHistoryStore.getInstance(this).addKey(searchEdit.getText().toString(),
                        "key_search_name");
            }

            showFragment();
        }

    }

    /**
     * 创建Fragment
     */
    void showFragment() {
        // Hides every fragment, then replaces only the one of the kind chosen below; fragments of
        // other kinds stay hidden.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f != null) {
                    transaction.hide(f);
                }
            }
        }

        // The history list uses key_search_name for scope 2 and key_search_post otherwise.
        if (!isSearching) {
            if (postFragment != null) {
                transaction.remove(postFragment);
                postFragment = null;
            }

            if (scope != 2) {
                postFragment = SearchHistoryFragment.newInstance("key_search_post");
            } else {
                postFragment = SearchHistoryFragment.newInstance("key_search_name");
            }

            transaction.add(R.id.content, postFragment);
        } else {
            // Example: with scope 0, text "bike" and a forumId, newInstanceFor("bike", forumId,
            // siteName) limits the search to that forum, while scope 1 uses the unrestricted
            // newInstance. Any other scope adds nothing and only hides.
            if (scope == 1) {
                if (forumFragment != null) {
                    transaction.remove(forumFragment);
                    forumFragment = null;
                }

                forumFragment = PostSearchFragment.newInstance(searchEdit.getText().toString());
                transaction.add(R.id.content, forumFragment);
            } else if (scope == 0) {
                if (forumFragment != null) {
                    transaction.remove(forumFragment);
                    forumFragment = null;
                }

                forumFragment = PostSearchFragment.newInstanceFor(searchEdit.getText().toString(),
                        forumId, siteName);
                transaction.add(R.id.content, forumFragment);
            } else if (scope == 2) {
                if (userFragment != null) {
                    transaction.remove(userFragment);
                    userFragment = null;
                }

                userFragment = SearchFanFragment.newInstance(searchEdit.getText().toString());
                transaction.add(R.id.content, userFragment);
            }
        }

        transaction.commit();
    }

    /**
     * 初始化pop
     */
    private void initFilterPopup() {
        View root = getLayoutInflater().inflate(R.layout.pop_search, null);
        // Focusable popup sized to its content. The empty bitmap background lets outside touches
        // close it on platform versions that need a background for that.
        filterPopup = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        filterPopup.setTouchable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        View thisLayout = root.findViewById(R.id.ll_this);
        // Without a forum the this-forum option is hidden, so scope 0 cannot be picked.
        if (StringUtils.isBlankOrNull(forumId)) {
            thisLayout.setVisibility(View.GONE);
        }

        TextView thisText = (TextView) root.findViewById(R.id.tv_qthis);
        TextView allText = (TextView) root.findViewById(R.id.tv_qall);
        TextView userText = (TextView) root.findViewById(R.id.tv_user);

        // All three options are handled by this activity's onClick.
        userText.setOnClickListener(this);
        thisText.setOnClickListener(this);
        allText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Each option closes the popup, updates the label and scope, clears isSearching and shows
        // that scope's history list.
        switch (v.getId()) {
            case R.id.tv_user:
                filterPopup.dismiss();
                typeText.setText("用户");
                scope = 2;
                isSearching = false;
                showFragment();
                break;
            case R.id.tv_qthis:
                filterPopup.dismiss();
                typeText.setText("本圈");
                scope = 0;
                isSearching = false;
                showFragment();
                break;
            case R.id.tv_qall:
                filterPopup.dismiss();
                typeText.setText("全圈");
                scope = 1;
                isSearching = false;
                showFragment();
                break;
        }
    }
}
