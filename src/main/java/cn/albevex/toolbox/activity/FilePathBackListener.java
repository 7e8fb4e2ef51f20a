/*
 * Forwards every click to the FileBrowserActivity it was built with by calling goBack; the
 * activity decides what going back means.
 */
package cn.albevex.toolbox.activity;

import android.view.View;

/**
 * Back button of the file browser: closes the open file, or goes up one directory.
 */
class FilePathBackListener implements View.OnClickListener {

    final FileBrowserActivity activity;

    FilePathBackListener(FileBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
