package cn.albevex.toolbox.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Public so a layout can bind it through an onClick attribute; it just finishes the activity.
     */
    public void clickBack(View v) {
        finish();
    }
}
