/*
 * Supplies the cells of an image upload grid: up to nine images from uploadList, then an add cell
 * while fewer than nine are present. getView draws either kind of cell and marks it through its
 * tag. The DragGridAdapter hooks let a dragging grid ask which cells may move, reorder uploadList
 * and hide the hovered cell. uploadList is the list passed in, not a copy, so reorders are visible
 * to its owner.
 */
package cn.albevex.cityquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.bean.UploadFileBean;
import cn.albevex.cityquan.util.ImageLoader;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.view.ProcessImageView;
import cn.albevex.cityquan.view.draggridview.DragGridAdapter;

import java.util.Collections;
import java.util.List;

public class GridImageAdapter extends BaseAdapter implements DragGridAdapter {
    private Context context;
    private List<UploadFileBean> uploadList;
    private int imageSize;
    private boolean showAddButton;
    private boolean showProgress;
    /**
     * Position of the cell drawn invisible during a hover; -1 matches no position.
     */
    private int hiddenPosition = -1;

    public GridImageAdapter(Context context, List<UploadFileBean> uploadList, int imageSize, boolean showAddButton, boolean showProgress) {
        this.context = context;
        this.uploadList = uploadList;
        this.imageSize = imageSize;
        this.showAddButton = showAddButton;
        this.showProgress = showProgress;
    }

    public GridImageAdapter(Context context, List<UploadFileBean> uploadList, int imageSize, boolean showAddButton){
        this(context, uploadList, imageSize, showAddButton, false);
    }

    @Override
    public int getCount() {
        // With the add button off and no images the count is 0; three images give 4, the last
        // being the add cell; nine images give 9 with no add cell.
        return !showAddButton && uploadList.isEmpty() ? 0 : (uploadList.size() < 9) ? uploadList.size()+1 : uploadList.size();
    }

    @Override
    public Object getItem(int position) {
        return uploadList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is not reused, so no state from
        // an earlier cell carries over.
        convertView = LayoutInflater.from(context).inflate(R.layout.post_part_addpic_item, null);
        ProcessImageView addPicIv = (ProcessImageView) convertView.findViewById(R.id.add_pic_iv);
        ImageView coverSignIv = (ImageView) convertView.findViewById(R.id.iv_cover_sign);
        RelativeLayout failedLayout = (RelativeLayout) convertView.findViewById(R.id.rl_failed_tip);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageSize, imageSize);
        addPicIv.setLayoutParams(lp);
        addPicIv.setIsShowProcess(showProgress);
        // The slot just past the last image is the add cell; its tag is true, while image cells
        // get false, so code holding the view can tell them apart.
        if(uploadList.size() < 9 && position == uploadList.size()){
            addPicIv.setImageDrawable(context.getResources().getDrawable(R.drawable.add_partpic_selector));
            addPicIv.setProgress(100);
            convertView.setTag(true);
        }
        else {
            UploadFileBean bean = uploadList.get(position);
            if(bean != null && !StringUtils.isBlankOrNull(bean.getFilePath())){
                ImageLoader.getInstance(context).display(addPicIv, uploadList.get(position).getFilePath(), R.mipmap.face200, imageSize, imageSize);
                // Where uploads are followed (showProgress), status 0 shows the failure tip; 1 or 2
                // show upload progress, and 3 hides progress. Any other status keeps the
                // showProgress setting.
                if (showProgress && bean.getStatus() == 0) {
                    failedLayout.setVisibility(View.VISIBLE);
                    addPicIv.setIsShowProcess(false);
                } else if (bean.getStatus() == 1 || bean.getStatus() == 2) {
                    addPicIv.setProgress(bean.getUploadProgress());
                } else if (bean.getStatus() == 3) {
                    addPicIv.setIsShowProcess(false);
                }
                coverSignIv.setVisibility(position == 0 ?View.VISIBLE : View.GONE);
                convertView.setTag(false);
            }
        }

        // The hovered cell keeps its place in the layout but is not drawn.
        if (position == hiddenPosition) {
            convertView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isDraggable(int position) {
        // Returns false only for the last cell while the list does not hold exactly nine images.
        // With three images, position 3 (the add cell) is fixed and positions 0 to 2 may move;
        // with nine images every cell may move.
        return (position + 1) == getCount() && uploadList.size()!=9 ? false : true;
    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {
        // A drag that starts on the add cell changes nothing.
        if (fromPosition < uploadList.size()) {
            UploadFileBean item = uploadList.get(fromPosition);
            if (fromPosition < toPosition) {
                // The item moves by adjacent swaps: moving from 1 to 3 in [A,B,C,D] gives
                // [A,C,B,D], then [A,C,D,B], shifting the items in between by one.
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(uploadList, i, i + 1);
                }
            } else if (fromPosition > toPosition) {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(uploadList, i, i - 1);
                }
            }
            uploadList.set(toPosition, item);
        }
    }

    @Override
    public void setHoverPosition(int position) {
        hiddenPosition = position;
        notifyDataSetChanged();
    }
}
