/*
 * Shows the user's collected items on three tabs and runs a shared edit mode over the current
 * tab's fragment. editState moves from NONE to ON through the edit button, to CHECKED when the
 * fragment reports checked items through updateEditState, and back to NONE through the button or
 * back. While editing, paging is turned off, so the current fragment stays the one being edited.
 * The pager adapter keeps a field for each of the three fragments, and getCurrentFragment reads
 * them.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.MineCollectItemBean;
import cn.albevex.cityquan.fragment.BaseFragment;
import cn.albevex.cityquan.fragment.MineCollectFragment;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.Refreshable;
import cn.albevex.cityquan.util.ViewUtil;
import cn.albevex.cityquan.view.c.PopupButtonDialog;
import cn.albevex.cityquan.view.tabpage.TabPageIndicator;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class MineCollectActivity extends SwipeActivity implements View.OnClickListener, Refreshable {
    private ArrayList<String> titles;
    private CollectPagerAdapter pagerAdapter;
    private TextView editButton;
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;

    /**
     * The single source of the edit mode; change it only through setEditState so the button,
     * paging and fragment stay in step.
     */
    EditState editState = EditState.EDIT_STATE_NONE;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MineCollectActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        // The swipe-back gesture is limited here, likely so it does not clash with horizontal
        // paging.
        swipeAnyWhere = false;

        initData();
        initViews();
    }

    void initData() {
        titles = new ArrayList<String>();
        titles.add("帖子");
        titles.add("\u7b0b\u5622");

        titles.add(getString(R.string.yeah));
        pagerAdapter = new CollectPagerAdapter(getSupportFragmentManager());
    }

    private void initViews() {
        editButton = (TextView) findViewById(R.id.tv_right);
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.mine_collect);
        ViewUtil.setDoubleClickAction(findViewById(R.id.title_layout), this);
        editButton.setText("编辑");
        editButton.setOnClickListener(this);


        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every page alive, so the fragment fields stay
        // filled once each page is made.
        viewPager.setOffscreenPageLimit(2);
        tabIndicator.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The view is looked up again on each click and not kept in a field.
        if (v.equals(findViewById(R.id.iv_back)))
            onBackPressed();
        else if (v.equals(editButton)) {
            // In CHECKED the button does not leave edit mode; it opens the delete confirmation
            // instead.
            switch (editState) {
                case EDIT_STATE_NONE:
                    setEditState(EditState.EDIT_STATE_ON);
                    break;
                case EDIT_STATE_ON:
                    setEditState(EditState.EDIT_STATE_NONE);
                    break;
                case EDIT_STATE_CHECKED:
                    deleteChecked();
                    break;
            }

        }
    }

    @Override
    public void onBackPressed() {
        // The first back press leaves edit mode and clears the checks, and only a back press
        // outside edit mode closes the screen.
        if (editState != EditState.EDIT_STATE_NONE) {
            setEditState(EditState.EDIT_STATE_NONE);
            clearChecks();
        } else
            super.onBackPressed();
    }

    /**
     * An empty current page forces NONE, so edit mode cannot begin on a page with nothing to edit.
     */
    private void setEditState(EditState state) {
        MineCollectFragment fragment = pagerAdapter.getCurrentFragment();
        // 当前页没有数据时，强制切换回NONE
        if (state != EditState.EDIT_STATE_NONE && !fragment.hasItems()) {
            state = EditState.EDIT_STATE_NONE;
        }
        if (editState != state) {
            editState = state;
            boolean editing = false;
            switch (state) {
                case EDIT_STATE_NONE: {
                    editing = false;
                    break;
                }
                case EDIT_STATE_ON: {
                    editing = true;
                    break;
                }
                // CHECKED only relabels the button and returns early, leaving the editing UI from
                // ON as it is.
                case EDIT_STATE_CHECKED: {
                    editButton.setText("删除");
                    return;
                }
            }
            // For NONE and ON the button, tabs, pager and fragment are updated together, so they
            // always agree on editing.
            editButton.setSelected(editing);
            editButton.setText(editing ? "取消" : "编辑");
            tabIndicator.setEnabled(!editing);
            viewPager.setEnabled(!editing);
            fragment.setEditMode(editing);
        }
    }

    /**
     * Counts checked items for the prompt; for example, 3 checked gives "删除选中的3项". The deletion
     * itself is left to the dialog's click listener, which holds the fragment.
     */
    private void deleteChecked() {
        MineCollectFragment fragment = pagerAdapter.getCurrentFragment();
        int checkCount = 0;
        for (MineCollectItemBean item : fragment.getItems()) {
            if (item.checked)
                checkCount++;

        }

        String confirmMsg = "删除选中的" + checkCount + "项";
        PopupButtonDialog dialog = new PopupButtonDialog(this);
        dialog.setButton1(confirmMsg, new CollectFragmentClickListener(this, fragment));
        dialog.show();
    }

    /**
     * Null and empty checks let this run before the page exists or when it has no items.
     */
    private void clearChecks() {
        MineCollectFragment fragment = pagerAdapter.getCurrentFragment();
        if (fragment != null && fragment.hasItems()) {
            for (MineCollectItemBean item : fragment.getItems()) {
                item.checked = false;
            }
        }
    }

    /**
     * Ignored outside edit mode. A check goes straight to CHECKED; an uncheck rescans, staying
     * CHECKED if any item is still checked, going to ON if none is, and going to NONE if the list
     * is empty.
     */
    void updateEditState(boolean isChecked) {
        if (editState != EditState.EDIT_STATE_NONE) {
            if (isChecked)
                setEditState(EditState.EDIT_STATE_CHECKED);
            else {
                ArrayList<MineCollectItemBean> items = pagerAdapter.getCurrentFragment().getItems();
                if (!items.isEmpty()) {
                    for (MineCollectItemBean item : items) {
                        if (item.checked) {
                            setEditState(EditState.EDIT_STATE_CHECKED);
                            return;
                        }
                    }
                    setEditState(EditState.EDIT_STATE_ON);
                } else
                    setEditState(EditState.EDIT_STATE_NONE);
            }
        }
    }


    @Override
    public void refresh() {
        BaseFragment fragment = pagerAdapter.getCurrentFragment();
        if (fragment != null) {
            fragment.scrollToTop();
        }
    }

    class CollectPagerAdapter extends FragmentPagerAdapter {
        final MineCollectActivity activity = MineCollectActivity.this;
        FragmentManager fragmentManager;
        MineCollectFragment postFragment, voiceFragment, sayFragment;

        private CollectPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentManager = fm;
        }

        @Override
        public int getCount() {
            return 3;
        }

        /**
         * An identity mapping today, used by every position lookup so that a remap needs a change
         * in one place only.
         */
        public int getRealPosition(int position) {
            return position;
        }

        @Override
        public Fragment getItem(int i) {
            int position = getRealPosition(i);
            // Page 1 fills sayFragment and page 2 fills voiceFragment; getCurrentFragment and
            // instantiateItem use the same mapping.
            MineCollectFragment fragment = MineCollectFragment.newInstance(position, new CollectSearchNavigator(this, position));
            if (position == 0) {
                postFragment = fragment;
                EventTracker.onEvent(MineCollectActivity.this, "me_sc_tz");
            } else if (position == 1) {
                sayFragment = fragment;
                EventTracker.onEvent(MineCollectActivity.this, "me_sc_sy");
            } else {
                voiceFragment = fragment;
                EventTracker.onEvent(MineCollectActivity.this, "me_sc_yy");
            }
            return fragment;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int i) {
            // Pages restored by the fragment manager skip getItem, so the fields are filled here too.
            MineCollectFragment fragment = (MineCollectFragment) super.instantiateItem(container, i);
            int position = getRealPosition(i);
            if (position == 0)
                postFragment = fragment;
            else if (position == 1)
                sayFragment = fragment;
            else
                voiceFragment = fragment;
            return fragment;
        }

        boolean hasItems(MineCollectFragment fragment) {
            return fragment != null && fragment.getItems() != null && !fragment.getItems().isEmpty();
        }

        /**
         * Returns null for a page that has not been built yet, so callers check for null before
         * use.
         */
        public MineCollectFragment getCurrentFragment() {
            int position = getRealPosition(viewPager.getCurrentItem());
            if (position == 0)
                return postFragment;
            else if (position == 1)
                return sayFragment;
            else
                return voiceFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    enum EditState {
        EDIT_STATE_NONE, EDIT_STATE_ON, EDIT_STATE_CHECKED
    }

    public interface EditStateListener {
        void onCheckAllChanged(boolean checked);

        void onEditCancel();
    }
}
