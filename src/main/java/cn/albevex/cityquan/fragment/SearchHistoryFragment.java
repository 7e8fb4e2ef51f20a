/*
 * Lists stored search keys of one type from SearchHistoryStore and returns a picked key to the
 * host activity through StringResultCallback. When keys exist, a footer row appears that clears
 * the stored keys for this type and empties the visible list.
 */
package cn.albevex.cityquan.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.adapter.HistoryAdapter;
import cn.albevex.cityquan.interfaces.StringResultCallback;
import cn.albevex.cityquan.prefs.SearchHistoryStore;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

public class SearchHistoryFragment extends BaseFragment {
    ListView listView;

    String type;
    ArrayList<String> history;
    StringResultCallback host;
    HistoryAdapter adapter;

    public static SearchHistoryFragment newInstance(String type) {
        return SearchHistoryFragmentBinder.builder().withType(type).build();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement StringResultCallback, or this cast throws
        // ClassCastException.
        host = (StringResultCallback) activity;
    }

    void load() {
        initList();
    }

    void initList() {
        history = SearchHistoryStore.getInstance(getActivity()).getKeys(type);
        // The clear-history footer is added only when at least one key exists.
        if (history != null && history.size() > 0) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View footerView = inflater.inflate(R.layout.layout_remove, null);
            // Added before setAdapter: on older platform versions ListView rejects footers added
            // after an adapter is set.
            listView.addFooterView(footerView);
            // Footer clears the stored history for this type and hides itself
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    SearchHistoryStore.getInstance(getActivity()).removeKey(type);
                    history.clear();
                    adapter.notifyDataSetChanged();
                    // INVISIBLE hides the footer but keeps its space in the list.
                    footerView.setVisibility(View.INVISIBLE);
                }
            });
        }
        adapter = new HistoryAdapter(getActivity(), history);
        listView.setAdapter(adapter);
    }

    /**
     * position indexes history directly; this list has no header rows.
     */
    void onHistoryPicked(int position) {
        host.onResult(history.get(position));
    }

}
