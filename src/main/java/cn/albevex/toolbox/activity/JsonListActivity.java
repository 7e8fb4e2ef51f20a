/*
 * Lists saved request history from HistoryDatabase and opens JsonDetailActivity for the tapped
 * entry. The cursor from queryHistory feeds a HistoryCursorAdapter. A click reads url, json and
 * params from cursor columns 1, 3 and 4 and passes them on as extras of those names.
 */
package cn.albevex.toolbox.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.albevex.cityquan.R;
import cn.albevex.toolbox.adapter.HistoryCursorAdapter;
import cn.albevex.toolbox.db.HistoryDatabase;

public class JsonListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    ListView listView;
    HistoryCursorAdapter adapter;

    private void initAdapter() {
        Cursor cursor = HistoryDatabase.getInstance(this).queryHistory();
        adapter = new HistoryCursorAdapter(this, cursor, true);
        listView.setAdapter(adapter);
        // Selecting position count, one past the last row, scrolls the list to its end.
        listView.setSelection(adapter.getCount());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_json_list);
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        initAdapter();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The adapter returns its cursor moved to this position, so the column reads below come
        // from the tapped row.
        SQLiteCursor cursor = (SQLiteCursor) adapter.getItem(position);
        String url = cursor.getString(1);
        String json = cursor.getString(3);
        String params = cursor.getString(4);
        Intent detailIntent = new Intent(this, JsonDetailActivity.class);
        detailIntent.putExtra("url", url);
        detailIntent.putExtra("json", json);
        detailIntent.putExtra("params", params);
        startActivity(detailIntent);
    }
}
