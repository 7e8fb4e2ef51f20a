/*
 * Turns each row of a history cursor into one built-in single-line list item. The item's text is
 * the cursor's column 1, which is the url for rows from HistoryDatabase.queryHistory.
 */
package cn.albevex.toolbox.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

/**
 * Rows of the JSON history, one per request, showing its url.
 */
public class HistoryCursorAdapter extends CursorAdapter {

    public HistoryCursorAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
    }

    /**
     * The url is read by position, so the cursor must have it as its second column. CursorAdapter
     * also needs an _id column in the cursor.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(cursor.getString(1));
    }
}
