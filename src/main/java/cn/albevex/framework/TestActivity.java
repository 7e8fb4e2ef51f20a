/*
 * Loads the native framework library when the class first loads, then passes the activity to
 * JCC.init on creation.
 */
package cn.albevex.framework;

import android.app.Activity;
import android.os.Bundle;

import cn.albevex.framework.jnibridge.JCC;

public class TestActivity extends Activity {
    private final static String TAG = TestActivity.class.getSimpleName();

    static {
        System.loadLibrary("framework");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JCC.init(this);
    }
}
