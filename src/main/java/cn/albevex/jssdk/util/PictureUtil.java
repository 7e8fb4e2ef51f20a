/*
 * Routes image-gallery requests from JSON to a BaseListener. setImageList stores a list of image
 * strings, and onImageClick later forwards that list with a chosen index, so setImageList must be
 * called first. openNativeGallary does both in one step from a GallaryInfor object. Nothing
 * reaches the listener when it is unset, when the JSON cannot be parsed or when the index is out
 * of range.
 */
package cn.albevex.jssdk.util;

import android.content.Context;

import cn.albevex.jssdk.bean.GallaryInfor;
import cn.albevex.jssdk.listener.BaseListener;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * @description 图片工具类
 */
public class PictureUtil {


    /**
     * 构造方法
     */
    public PictureUtil(Context context) {
        mGson = new Gson();
    }

    BaseListener listener;

    public BaseListener getListener() {
        return listener;
    }

    public void setListener(BaseListener listener) {
        this.listener = listener;
    }

    //数据加载类
    private Gson mGson;

    //大图查看时的数据List
    private ArrayList<String> mImageList;


    /**
     * 处理图片列表并存入mImageList
     *
     * @param json json字符串
     */
    public void setImageList(String json) {
        try {
            mImageList = mGson.fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            // A failed parse clears any earlier list, so later clicks are ignored rather than
            // showing the old images.
            mImageList = null;
        }
    }


    /**
     * 确定要显示的图片
     *
     * @param index 图片索引
     */
    public void onImageClick(int index) {
        // The index must fall inside the list: with ["a","b"], index 1 is forwarded and index 2 is
        // dropped.
        if (mImageList != null && index >= 0 && index < mImageList.size()) {
            if (listener != null) {
                listener.onImageClick(mImageList,index);
            }
        }
    }


    /***
     *
     * @param data josn字符串
     */
    public void openNativeGallary(String data) {
        Gson gson=new Gson();
        GallaryInfor result =null;
        try {
            result =gson.fromJson(data, GallaryInfor.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // photoarray and index come from the same JSON, so the range check is made against the
        // list just parsed.
        if (result!=null&&result.photoarray!=null
                && result.index >= 0 && result.index < result.photoarray.size()){
            if (listener != null) {
                listener.onImageClick(result.photoarray,result.index);
            }
        }

    }

}
