/*
 * Search screen for sale listings that shows a search-history list until a search runs, then a
 * result list for the entered text. The edit box gets SaleSearch action and text listeners, and a
 * picked history entry arrives through onResult. search stores the term in the key_search_sale
 * history and rebuilds the fragments. isSearching decides which fragment showFragment builds.
 */
package cn.albevex.cityquan.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.fragment.BaseFragment;
import cn.albevex.cityquan.fragment.SearchHistoryFragment;
import cn.albevex.cityquan.fragment.SearchResultFragment;
import cn.albevex.cityquan.interfaces.StringResultCallback;
import cn.albevex.cityquan.prefs.SearchHistoryStore;
import cn.albevex.cityquan.util.DensityUtil;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.util.ToastUtil;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

public class SaleSearchActivity extends SwipeActivity implements View.OnClickListener,
        StringResultCallback{
    private BaseFragment searchFragment;
    private EditText searchEdit;
    private BaseFragment saleFragment;
    boolean isSearching = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        View root =inflater.inflate(R.layout.activity_sale_search, null);
        setContentView(root);
        swipeAnyWhere = false;
        initViews();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        //显示搜索fragment
        showFragment();

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.setOnEditorActionListener(new SaleSearchEditorActionListener(this));
        searchEdit.addTextChangedListener(new SaleSearchTextWatcher(this));
    }

    /**
     * 显示fragment
     */
    final void showFragment() {
        // Every existing fragment is hidden first; then a fresh fragment replaces the previous one
        // of the same kind, while the other kind stays hidden rather than removed.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f != null) {
                    transaction.hide(f);
                }
            }
        }

        // With isSearching false the key_search_sale history is shown, which needs no search text,
        // so this works before searchEdit is assigned in initViews.
        if (!isSearching) {
            if (saleFragment != null) {
                transaction.remove(saleFragment);
                saleFragment = null;
            }

            saleFragment = SearchHistoryFragment.newInstance("key_search_sale");

            transaction.add(R.id.content, saleFragment);
        } else {
            if (searchFragment != null) {
                transaction.remove(searchFragment);
                searchFragment = null;
            }

                searchFragment = SearchResultFragment.newInstance(searchEdit.getText().toString());
                transaction.add(R.id.content, searchFragment);

        }

        transaction.commit();
    }

    /**
     * A blank value keeps the current text; search still runs, so an empty box only shows the
     * empty-input toast.
     */
    @Override
    public void onResult(String data) {
        if (!StringUtils.isBlankOrNull(data)) {
            searchEdit.setText(data);
        }
        search();
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if(v.getId()==R.id.tv_cancel){
            onBackPressed();
        }
    }

    /**
     * isSearching is set even when the text is blank, and it stays true. For the input "shoes",
     * the term is saved under key_search_sale and showFragment swaps in a SearchResultFragment for
     * "shoes".
     */
    void search() {
        isSearching = true;
        if (StringUtils.isBlankOrNull(searchEdit.getText().toString())) {
            ToastUtil.showToast("搜索内容不能为空");

        } else {
            DensityUtil.hideSoftInput(this);
            SearchHistoryStore.getInstance(this).addKey(searchEdit.getText().toString(),
                    "key_search_sale");

            showFragment();
        }

    }
}
