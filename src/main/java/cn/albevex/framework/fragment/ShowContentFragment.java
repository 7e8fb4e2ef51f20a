/*
 * Shows text decoded from a byte array; the string is kept in a field, so setData works whether it
 * is called before or after the view is created.
 */
package cn.albevex.framework.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albevex.framework.R;

public class ShowContentFragment extends Fragment {

    private String content = "";
    private TextView mTvContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_show_content, container, false);
        mTvContent = (TextView) v.findViewById(R.id.content);
        // Applies any text setData stored before inflation, or empty text if it never ran.
        mTvContent.setText(content);
        return v;
    }

    public void setData(byte[] data) {
        // Decodes with the platform default charset.
        content = new String(data);
        if (mTvContent != null) {
            mTvContent.setText(content);
        }
    }
}
