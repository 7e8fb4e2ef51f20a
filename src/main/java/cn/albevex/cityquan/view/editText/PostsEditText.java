/*
 * Editor for post text in which images are embedded as tags of the form
 * [attachimg]path[/attachimg], each shown as a PhotoSpan thumbnail. insertImageSpan writes a tag
 * preceded by a space and covered by the span. The regex-based methods later find the tags again
 * to list image paths, to swap paths for upload keys or hashes, or to rebuild spans from stored
 * text. Pasting goes through appendTextWithImages so that pasted tags become thumbnails.
 */
package cn.albevex.cityquan.view.editText;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;

import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.util.BitmapUtil;
import cn.albevex.cityquan.util.BitmapUtils;
import cn.albevex.cityquan.util.ScreenUtils;
import cn.albevex.cityquan.util.ToastUtil;
import cn.albevex.cityquan.view.BaseEditText;
import cn.albevex.cityquan.view.b.PhotoSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostsEditText extends BaseEditText {

    private static final Character NEWLINE = '\n';

    public PostsEditText(Context context) {
        super(context);
    }

    public PostsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostsEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * start and end count past the 9-character word attachimg. For "[attachimg]a.jpg[/attachimg]"
     * (28 chars), start 2 gives index 11, just after "[attachimg]", and end 3 gives 28 - 3 - 9 =
     * 16, leaving "a.jpg".
     */
    private String extractAttachPath(String text, int start, int end) {
        int indent = "attachimg".length();
        return text.substring(indent + start, text.length() - end - indent);
    }

    public String getTextNormalized() {
        // Drops the space that insertImageSpan places before each tag.
        return getText().toString().replace(" [attachimg]", "[attachimg]");
    }

    public String normalizeAttachTags(String text) {
        return text.replace(" [attachimg]", "[attachimg]");
    }

    /**
     * Each tag's filename is matched case-insensitively against the upload list. It is then
     * replaced everywhere in the text by the key when isAbsImgUrl is true, or by the hash
     * otherwise. Names with no match stay as they are.
     */
    public String getTextWithUploadKeys(boolean isAbsImgUrl, List<UploadFileBean> imgList) {
        String text = getText().toString();
        Matcher m = Pattern.compile("\\[attachimg\\].*?\\[\\/attachimg\\]").matcher(text);
        while (m.find()) {
            String filename = extractAttachPath(m.group(), 2, 3);
            for (UploadFileBean file : imgList) {
                if (file.getFilePath().equalsIgnoreCase(filename)) {
                    text = text.replace(filename, isAbsImgUrl ? file.getKey() : file.getHash());
                    break;
                }
            }
        }
        return normalizeAttachTags(text);
    }

    public List<UploadFileBean> getImageList() {
        return parseImageList(getText().toString());
    }

    /**
     * Returns one bean per tag, in text order, holding only the path. Repeated tags give repeated
     * entries, and text without tags gives an empty list.
     */
    public List<UploadFileBean> parseImageList(String text) {
        List<UploadFileBean> list = new ArrayList<>();
        Matcher m = Pattern.compile("\\[attachimg\\].*?\\[\\/attachimg\\]").matcher(text);
        while (m.find()) {
            UploadFileBean info = new UploadFileBean();
            info.setFilePath(extractAttachPath(m.group(), 2, 3));
            list.add(info);
        }
        return list;
    }

    public void appendTextWithImages(String text) {
        Matcher m = Pattern.compile("\\[attachimg\\].*?\\[\\/attachimg\\]").matcher(text);
        int position = 0;
        while (m.find()) {
            String filename = extractAttachPath(m.group(), 2, 3);
            // Text between tags is appended as is, and each tag becomes an image span at the
            // end.
            append(text.substring(position, m.start()));
            position = m.end();
            // Moving the cursor to the end makes insertImageSpan place the span after the text
            // just appended.
            setSelection(length());
            insertImageSpan(filename, false);
        }
        // Appends the text after the last tag, or all of it when there are no tags.
        append(text.substring(position, text.length()));
    }

    /**
     * Loads and crops the image, then inserts the tag text covered by a PhotoSpan at the cursor.
     * With addNewLineFlag, a newline is added after the image. One is also added before it when
     * the cursor is past the second character and the previous character is not a newline. A load
     * or crop failure shows a toast and inserts nothing.
     */
    public void insertImageSpan(String filePath, boolean addNewLineFlag) {

        Bitmap bitmap = BitmapUtil.loadBitmapFromPath(getContext(), filePath);
        if (bitmap != null) {
            bitmap = BitmapUtils.cropCenterSquare(bitmap, ScreenUtils.dpToPx(getContext(), 75.0F));
            if (bitmap != null) {

                String text = getText().toString();
                // With no cursor the selection start is negative, and it counts as 0.
                int position = getSelectionStart() < 0 ? 0 : getSelectionStart();
                if (addNewLineFlag && text.length() > 0 && position > 1) {
                    CharSequence cs = text.subSequence(position - 1, position);
                    if (cs.charAt(0) != NEWLINE)
                        getText().insert(position, NEWLINE.toString());
                }

                Editable editable = getText();
                SpannableString ss = new SpannableString(" [attachimg]" + filePath + "[/attachimg]");
                int position1 = getSelectionStart() < 0 ? 0 : getSelectionStart();
                ss.setSpan(new PhotoSpan(getContext(), bitmap), 0, ss.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                editable.insert(position1, ss);
                setText(editable);
                setSelection(position1 + ss.length());

                if (addNewLineFlag) {
                    getText().insert(getSelectionStart(), NEWLINE.toString());
                }
            }
        }

        if (bitmap == null) {
            ToastUtil.showToast("获取图片失败");
        }
    }

    /**
     * Deletes the tag text covered by the PhotoSpan at index position in the array from getSpans.
     * An index outside that array deletes nothing, though the view is still invalidated.
     */
    public void removeImageSpan(int position) {

        Spanned s = getEditableText();
        PhotoSpan[] spans = s.getSpans(0, s.length(), PhotoSpan.class);
        for (int i = spans.length - 1; i >= 0; i--) {
            if (i == position) {
                int start = s.getSpanStart(spans[i]);
                int end = s.getSpanEnd(spans[i]);
                getText().delete(start, end);
                break;
            }
        }
        invalidate();
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // A text paste is handled here: tags are normalized, and the text is appended at the end
        // rather than at the cursor, with its tags turned into image spans. An empty clip or an
        // item without text falls back to the default paste.
        if (id == android.R.id.paste) {
            ClipboardManager mClipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData pasteData = mClipboard.getPrimaryClip();
            CharSequence pasted = (pasteData == null || pasteData.getItemCount() == 0) ? null : pasteData.getItemAt(0).getText();
            if (pasted == null) {
                return super.onTextContextMenuItem(id);
            }
            appendTextWithImages(normalizeAttachTags(pasted.toString()));
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
