/*
 * Splits post content on [img]...[/img] tags and adds one view per piece to a LinearLayout. Each
 * image tag becomes an ImageView loaded by Glide; a [quote] block or a piece opening with <div
 * style= becomes a grey boxed TextView; plain text becomes a copyable TextView. Text is parsed
 * with Html.fromHtml, inline pictures come from HtmlImageGetter, and URLs become UrlClickSpans
 * through MessageTagHandler.linkifyView. Sizes measured by GlideBitmapListener go into a static
 * list shared by all renderers, so a repeated URL is sized before its bitmap loads.
 */
package cn.albevex.cityquan.tasks;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.util.ScreenUtils;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.view.BaseTextView;
import cn.albevex.cityquan.view.CopyableTextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Renders content with [img] and [quote] markup into views of a LinearLayout.
 */
public class RichTextRenderer {

    Context context;
    private boolean hasLinks;
    private boolean compactPadding;
    /**
     * A single static instance, shared by all renderers and set on every text view and image row
     * they create.
     */
    private static LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Created lazily by getImageInfoCache and shared by all renderers; it holds measured view
     * sizes keyed by image URL.
     */
    private static List<ImageInfo> imageInfoCache;
    /**
     * Matches one [img]url[/img] tag; the URL part cannot contain [ or ], so one match never spans
     * two tags.
     */
    private static String imgTagPattern = "\\[img\\]([^\\[\\]]+?)\\[\\/img\\]";
    private View.OnClickListener clickListener;
    /**
     * Stays -1 until setColumnCount is called; renderPart uses bigImgWidth only when this is above
     * 1.
     */
    private int mColumnCount = -1;
    private final int maxImageWidth ;
    private int smallImgWidth;
    private int bigImgWidth;

    /**
     * compactPadding selects the tighter paddings in renderPart. The two image widths are computed
     * once here, and maxImageWidth is 200 dp in pixels.
     */
    public RichTextRenderer(Context c, boolean compactPadding) {
        this.context = c;
        this.compactPadding = compactPadding;
        smallImgWidth = ScreenUtils.getContentWidth(c,R.dimen.w_cut16);
        bigImgWidth = ScreenUtils.getContentWidthScaled(c, R.dimen.w_cut10,3.85f);
        maxImageWidth = ScreenUtils.dpToPx(c,200);
    }

    public static synchronized List<ImageInfo> getImageInfoCache() {
        if (imageInfoCache == null) {
            imageInfoCache = new ArrayList<>();
        }
        return imageInfoCache;
    }

    /**
     * Linear scan that compares URLs ignoring case; returns null for a null or empty url or when
     * nothing matches.
     */
    public ImageInfo findImageInfo(String url) {
        ImageInfo imageinfo = null;
        if (!StringUtils.isNullOrEmpty(url)) {
            List<ImageInfo> cache = getImageInfoCache();
            for (ImageInfo info : cache) {
                if (url.equalsIgnoreCase(info.url)) {
                    imageinfo = info;
                    break;
                }
            }
        }

        return imageinfo;
    }

    public void cacheImage(String url, int width, int height) {
        if (!StringUtils.isNullOrEmpty(url)) {
            List<ImageInfo> cache = getImageInfoCache();
            // A URL already present keeps its first size. New entries are added until the list
            // passes 100, and the next new URL then clears it, so the list holds at most 101
            // entries.
            if (findImageInfo(url) == null) {
                if (cache.size() > 100) {
                    cache.clear();
                }
                ImageInfo info = new ImageInfo();
                info.url = url;
                info.width = width;
                info.height = height;
                cache.add(info);
            }
        }
    }

    public void setColumnCount(int mColumnCount) {
        this.mColumnCount = mColumnCount;
    }

    /**
     * Appends to contents the text pieces in order, with each [img] tag kept as its own piece, and
     * appends every tag to imgs. Both lists are appended to, so callers pass empty ones to keep
     * the indexes lined up. A null text adds nothing.
     */
    public static void splitContent(String text, ArrayList<String> contents, ArrayList<String> imgs) {
        if (text == null) {
            return;
        }

        String content = text.replace("", "").replace("\n", "");

        // Text with no [img] goes in as a single piece.
        if (!content.contains("[img]")) {
            contents.add(content);
        } else {

            // split drops trailing empty strings but keeps leading and middle ones, which the loop
            // skips. For [img]x[/img][img]y[/img]c, the parts are "", "" and "c", and the output
            // is tag x, tag y, c.
            String[] strings = content.split(imgTagPattern);
            ArrayList<String> temp = new ArrayList<String>();
            Collections.addAll(temp, strings);
            Pattern p = Pattern.compile(imgTagPattern);
            Matcher m = p.matcher(content);
            while (m.find()) {
                imgs.add(m.group());
            }

            int imgNo = 0;
            // Each text part is followed by the next tag, because split cut the text exactly where
            // the tags matched.
            for (int i = 0; i < temp.size(); i++) {
                String item = temp.get(i);
                if (!"".equals(item)) {
                    contents.add(item);
                }
                if (imgNo < imgs.size()) {
                    contents.add(imgs.get(imgNo));
                    imgNo++;
                }
            }
            // Tags after the last text part are appended here. For a[img]x[/img][img]y[/img],
            // split gives only "a", so the loop adds a and tag x, and this loop adds tag y.
            for (; imgNo < imgs.size(); imgNo++) {
                contents.add(imgs.get(imgNo));
            }
        }
    }


    public void renderContent(String text, LinearLayout container, int groupPosition, int childPosition) {

        ArrayList<String> mTextList = new ArrayList<>();
        ArrayList<String> images = new ArrayList<>();
        splitContent(text, mTextList, images);

        if (!mTextList.isEmpty() || !images.isEmpty()) {

            // Position tags are set only when a position is given; -1 for both means there is
            // none.
            if (groupPosition >= 0 || childPosition >= 0) {
                container.setTag(R.id.group_pos, groupPosition);
                container.setTag(R.id.child_pos, childPosition);
            }

            for (int i = 0; i < mTextList.size(); i++) {
                String content = mTextList.get(i);
                renderPart(content, container, images, groupPosition, childPosition);
            }
        }
    }

    public void renderContentWithClicks(String text, LinearLayout container, ArrayList<String> images,
                                        View.OnClickListener listener) {
        // The listener stays on the renderer, so later renderPart calls, including those from
        // renderContent, bind it as well.
        this.clickListener = listener;
        renderPart(text, container, images, -1, -1);
    }

    /**
     * Only non-blank text gets LinkTouchListener plus the click listener; the touch listener keeps
     * link taps from also triggering the click listener.
     */
    private void bindLinkTouch(TextView tv) {
        if (clickListener != null && tv.getText().toString().trim().length() > 0) {
            tv.setOnTouchListener(new LinkTouchListener(this));
            tv.setOnClickListener(clickListener);
        }
    }

    public void renderPart(String content, LinearLayout container, final ArrayList<String> images, final int groupPosition, final int childPosition) {
        Pattern p = Pattern.compile(imgTagPattern);
        Matcher m = p.matcher(content);
        // padding_4 holds 1 dp in pixels and padding_24 holds six times that, so every padding
        // below is a whole multiple of 1 dp.
        final int padding_4 = ScreenUtils.dpToPx(context, 1);
        final int padding_24 = 6 * padding_4;
        // Only the first tag in a piece is used; splitContent gives each tag its own piece.
        if (m.find()) {

            LinearLayout ll = new LinearLayout(context);
            ll.setLayoutParams(layoutParams);
            ll.setPadding(0, 0, 0, 0);
            ll.setGravity(Gravity.CENTER);

            ImageView img = new ImageView(context);

            // The ImageView is added before its params are read: addView without params gives it
            // the LinearLayout defaults, which a cached size then overwrites.
            ll.addView(img);
            container.addView(ll);
            // Skips the 5-character [img] and stops at [/img], so [img]u[/img] gives u.
            String urlcontent = content.substring(content.indexOf("[img]") + 5, content.indexOf("[/img]"));
            final int maxWidth = mColumnCount > 1 ? bigImgWidth : smallImgWidth;

            ImageInfo cache = findImageInfo(urlcontent);
            // A cached size reserves the image's space before the load starts.
            if (cache != null) {
                ViewGroup.LayoutParams params = img.getLayoutParams();
                params.width = cache.width;
                params.height = cache.height;
                img.setLayoutParams(params);
            }

            loadImage(urlcontent, img,maxWidth);

            // images holds whole tag strings, so the piece itself is looked up; a piece not in the
            // list opens the viewer at the first image.
            int index = images.contains(content) ? images.indexOf(content) : 0;

            img.setOnClickListener(new ImageClickListener(this,index,images));

        } else if (content.contains("[quote]")) {
            // &amp; is turned back into & before the markers are located; all offsets below refer
            // to contentQuote.
            String contentQuote = content.replace("&amp;", "&");

            BaseTextView tv1 = new BaseTextView(context);
            tv1.setLayoutParams(layoutParams);

            // start points just past the 7-character [quote] marker. For [quote]hi[/quote]ok,
            // start is 7 and end is 9, so the quote text is hi and the main text is ok.
            int start = contentQuote.indexOf("[quote]") + 7;
            int end = contentQuote.indexOf("[/quote]");

            if (start != -1 && end != -1) {
                tv1.setTextSize(15);
                tv1.setBackgroundResource(R.drawable.bg_detail_yin);
                if (compactPadding) {
                    tv1.setPadding(padding_4 * 10, padding_4 * 5, padding_4 * 10, padding_4 * 5);
                } else {
                    tv1.setPadding(padding_24, padding_24, padding_24, padding_24);
                }
                tv1.setMaxLines(5);
                String subZero = contentQuote.substring(start, end);

                styleTextView(tv1, subZero, context, 15, 0xff999999);

                container.addView(tv1);
            }

            //主要内容
            CopyableTextView tv2 = new CopyableTextView(context);

            if (groupPosition >= 0 || childPosition >= 0) {
                tv2.setTag(R.id.group_pos, groupPosition);
                tv2.setTag(R.id.child_pos, childPosition);
                tv2.setMaxWidth(ScreenUtils.getDimensionPx(context, R.dimen.w_cut200));
            }

            if (compactPadding) {
                tv2.setPadding(padding_4 * 6, padding_4 * 5, padding_4 * 4, padding_4 * 5);
            }
            // end + 8 skips the 8-character [/quote]; the rest of the piece is the main text.
            String subend = contentQuote.substring(end + 8, contentQuote.length());

            // Blank main text adds no view.
            if (!TextUtils.isEmpty(subend) && subend.trim().length() != 0) {
                subend = trimContent(subend);

                styleTextView(tv2, subend, context, 17, 0xff555555);

                container.addView(tv2);

                ViewGroup.LayoutParams params = tv2.getLayoutParams();
                if (params instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) params).topMargin = padding_24;
                }

                bindLinkTouch(tv2);
            }
        } else if (content.indexOf("<div style=") == 0 && content.contains("</div>")) {

            // A piece that opens with <div style= and contains </div> is shown like a quote: grey,
            // boxed and at most five lines, with no click binding.
            BaseTextView tv2 = new BaseTextView(context);
            tv2.setBackgroundResource(R.drawable.bg_detail_yin);
            if (compactPadding) {
                tv2.setPadding(padding_4 * 10, padding_4 * 5, padding_4 * 10, padding_4 * 5);
            } else {
                tv2.setPadding(padding_24, padding_24, padding_24, padding_24);
            }

            tv2.setMaxLines(5);

            styleTextView(tv2, content, context, 15, 0xff999999);

            container.addView(tv2);
        } else {

            // Plain text is styled at 17 sp in a darker grey and gets the click binding; empty or
            // blank pieces add no view.
            CopyableTextView tv2 = new CopyableTextView(context);

            if (groupPosition >= 0 || childPosition >= 0) {
                tv2.setTag(R.id.group_pos, groupPosition);
                tv2.setTag(R.id.child_pos, childPosition);
                tv2.setMaxWidth(ScreenUtils.getDimensionPx(context, R.dimen.w_cut200));
            }

            if (compactPadding) {
                tv2.setPadding(padding_4 * 6, 0, padding_4*4, padding_4*5);
            }

            content = trimContent(content);
            if (!TextUtils.isEmpty(content) && content.trim().length() != 0) {

                styleTextView(tv2, content, context, 17, 0xff555555);

                container.addView(tv2);
                bindLinkTouch(tv2);
            }
        }
    }

    private String trimContent(String content) {
        content = stripAffix(content, "");
        content = stripAffix(content, "");
        return content;
    }

    /**
     * Removes txt from the end of content if content ends with it, then from the start if content
     * begins with it; each side is removed at most once.
     */
    private String stripAffix(String content, String txt) {
        int sublen = txt.length();
        if (content.length() >= sublen && content.lastIndexOf(txt) == (content.length() - sublen)) {
            content = content.substring(0, content.length() - sublen);
        }
        if (content.length() >= sublen && content.indexOf(txt) == 0) {
            content = content.substring(sublen,content.length());
        }
        return content;
    }

    /**
     * Size and line spacing are set before HtmlImageGetter is built, because the getter reads them
     * for its offset. linkifyView runs last because it rewrites the text already set, and it
     * returns false unless that text is Spannable. hasLinks keeps the result for the last view
     * styled.
     */
    private void styleTextView(TextView tv, String content, Context context, float textSize, int textColor) {
        tv.setLayoutParams(layoutParams);
        tv.setTextSize(textSize);
        tv.setTextColor(textColor);
        tv.setLineSpacing(0, 1.4f);
        tv.setText(Html.fromHtml(content, new HtmlImageGetter(tv, context), null));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        hasLinks = MessageTagHandler.linkifyView(context, tv);
    }

    /**
     * Static variant for one TextView: every [img] tag is removed and the rest is parsed as HTML,
     * with <img> handled by HtmlImageGetter. For a[img]u[/img]b the view gets ab. No link spans
     * are added.
     */
    public static void setHtmlText(Context context, TextView textView, String text) {

        String content = text.replace("", "").replace("\n", "");

        Pattern p = Pattern.compile(imgTagPattern);
        Matcher m = p.matcher(content);

        ArrayList<String> img = new ArrayList<String>();
        while (m.find()) {
            img.add(m.group());
        }
        for (String url : img) {
            content = content.replace(url, "");
        }

        textView.setText(Html.fromHtml(content, new HtmlImageGetter(textView, context), null));
    }

    /**
     * URLs that StringUtils.isGifUrl accepts load as Glide drawables and are never measured. All
     * others load as bitmaps, and GlideBitmapListener sizes the view and caches that size.
     * dontAnimate turns off Glide's fade-in on both paths.
     */
    private void loadImage(final String url, final ImageView img, final int maxWidth) {
        if (StringUtils.isGifUrl(url)) {
            Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.bg_loading)
                    .error(R.drawable.pic_error)
                    .dontAnimate()
                    .listener(new GlideBackgroundListener(RichTextRenderer.this,img))
                    .into(img);
        } else {

            Glide.with(context)
                    .load(url)
                    .asBitmap()
                    .placeholder(R.drawable.bg_loading)
                    .error(R.drawable.pic_error)
                    .dontAnimate()
                    .listener(new GlideBitmapListener(this,img,maxWidth,url))
                    .into(img);
        }
    }

    /**
     * One measured image: its URL and the view width and height in pixels computed for it.
     */
    public static class ImageInfo {
        public String url;
        public int width;
        public int height;
    }


}
