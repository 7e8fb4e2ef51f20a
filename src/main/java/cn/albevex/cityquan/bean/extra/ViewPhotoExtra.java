/*
 * Serializable bundle for a photo viewer that holds the image list, a parallel list listH and the
 * current index, plus the window bounds of the tapped view. The constructor cleans the paths and
 * then captures those bounds. getSmallRect returns the bounds, shifted across a thumbnail grid
 * when index has moved away from the starting one.
 */
package cn.albevex.cityquan.bean.extra;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import cn.albevex.cityquan.util.DensityUtil;
import cn.albevex.cityquan.util.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ViewPhotoExtra implements Serializable{

    public int index = 0;
    private int initIndex;
    public List<String> list;
    public List<String> listH;
    private int[] initRect;
    public boolean isPost;

    public ViewPhotoExtra(View view, boolean isPost, int index, List<String> list, List<String> listH) {
        this.isPost = isPost;
        this.list = list;
        this.listH = listH;
        this.index = index;
        // With no images, initRect stays null, so getSmallRect always returns null.
        if (list == null || list.isEmpty())
            return;
        fixImagePath();

        setSmallRect(view, index);
    }

    private void fixImagePath() {
        if(isPost){
            List<String> list_new = new ArrayList<>();
            listH=new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                String item = list.get(i);
                // For a post, a tagged entry such as "[img]a_thumb.jpg[/img]" yields "a_thumb.jpg"
                // in list and "a" in listH; an entry without tags is used whole.
                int start = item.indexOf("[img]");
                int end = item.indexOf("[/img]");
                int hindex=item.indexOf("_thumb");
                if (start != -1) start += "[img]".length(); else start = 0;
                if (end == -1) end = item.length();
                String itemh = item.substring(start, end);
                if (hindex!=-1){
                    itemh = item.substring(start, hindex);
                }
                item = item.substring(start, end);
                listH.add(itemh);
                list_new.add(i, item);
            }
            list = list_new;
        }
        // Non-post lists with no listH given reuse list itself as listH.
        if(listH==null) listH=list;
    }

    private void setSmallRect(View view, int index) {
        initIndex = index;
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Moves the top edge up by the status bar height.
        location[1] -= DensityUtil.getStatusBarHeight(view.getContext());
        initRect = new int[]{location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight()};
    }

    public Rect getSmallRect(Context context, boolean isAllBig) {
        Rect rect = null;
        if (initRect != null && initRect.length == 4) {
            rect = new Rect(initRect[0], initRect[1], initRect[2], initRect[3]);
        }
        if (isAllBig) return rect;
        if (initIndex == index)
            return rect;
        // Post images get no shifted rectangle.
        if (rect == null || listH == null || listH.isEmpty()||isPost) return null;
        int cols = listH.size() == 4 ? 2 : 3;// 四张图时每行两张，否则每行三张

        // With 3 columns, going from initIndex 1 to index 5 gives dr = 1 and dc = 1, so the
        // rectangle moves one cell right and one cell down, each step adding the cell size plus
        // 3dp.
        int dr = index / cols - initIndex / cols;
        int dc = index % cols - initIndex % cols;
        int w = rect.width();
        int h = rect.height();

        int space = ScreenUtils.dpToPx(context, 3.0F);
        // 图片之间间隔3dip
        int lx = dc * (w + space);
        int tx = dr * (h + space);

        rect.left += lx;
        rect.right += lx;
        rect.top += tx;
        rect.bottom += tx;
        return rect;
    }


}
