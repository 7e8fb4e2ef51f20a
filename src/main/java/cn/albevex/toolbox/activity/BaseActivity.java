/*
 * Base activity whose public clickBack(View) fits a layout onClick attribute and closes the
 * current screen.
 */
package cn.albevex.toolbox.activity;

import android.support.v4.app.FragmentActivity;
import android.os.Bundle;
import android.view.View;

public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void clickBack(View v) {
        finish();
    }
}
