/*
 * Photo list and starting index, matching BaseListener.onImageClick's list and position.
 */
package cn.albevex.jssdk.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查看大图JSON
 */
public class GallaryInfor implements Serializable {

    public ArrayList<String> photoarray;

    public int index;
}
