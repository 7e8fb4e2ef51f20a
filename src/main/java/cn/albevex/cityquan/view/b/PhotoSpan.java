/*
 * Image span that finds which inline photo in a PostsEditText was clicked and opens the photo
 * viewer at that index. It parses the whole text and the given trailing text into photo lists, and
 * the size difference between them gives the clicked position. Text views that are not a
 * PostsEditText are ignored.
 */
package cn.albevex.cityquan.view.b;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.widget.TextView;

import cn.albevex.cityquan.activity.ViewPhotosActivity;
import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.view.editText.PostsEditText;

import java.util.ArrayList;
import java.util.List;

public class PhotoSpan extends AbstractImageSpan
{

    /**
     * Kept so it can be cast to Activity when launching the viewer, so the span must be built with
     * an Activity context.
     */
    private Context context;

    public PhotoSpan(Context c, Bitmap b)
    {
        super(c, b);
        context = c;
    }

    public void showPhotoPreview(TextView textView, Spannable spannable, String text)
    {
        if (textView instanceof PostsEditText)
        {
            PostsEditText postsEditText = (PostsEditText) textView;
            List<UploadFileBean> allPhotos = postsEditText.parseImageList(spannable.toString());
            if (!StringUtils.isEmptyList(allPhotos))
            {
                // The photos after the clicked span tell which one was clicked
                List<UploadFileBean> photos = postsEditText.parseImageList(text);
                // For example, 5 photos in all and 3 in the trailing text give position 2, the
                // third photo.
                int position = allPhotos.size() - photos.size();
                UploadFileBean t = allPhotos.get(position);
                if (t != null)
                {
                    // The context cast throws if the span was not built with an Activity.
                    ViewPhotosActivity.launch((Activity) context, position, (ArrayList<UploadFileBean>) allPhotos,
                            102);
                }
            }
        }
    }
}
