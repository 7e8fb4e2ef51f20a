/*
 * Sends emoji panel clicks to whichever edit text the activity has bound as currentEditText. This
 * lets one panel serve whichever field last took focus.
 */
package cn.albevex.cityquan.activity;

import android.view.View;

import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.view.FaceRelativeLayout;

class InputFaceEmojiListener implements FaceRelativeLayout.OnEmojiconClickedListener {
    final InputFaceActivity activity;

    InputFaceEmojiListener(InputFaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        activity.faceLayout.inputEmojicon(activity.currentEditText, emojicon);
    }

    @Override
    public void onBackspaceClicked(View view) {
        // Backspace also acts on currentEditText; the view passed in is ignored.
        activity.faceLayout.backspace(activity.currentEditText);
    }
}
