/*
 * Request from the page to take or choose a picture, with the target width, an optional id and the
 * JavaScript callback name.
 */
package cn.albevex.jssdk.bean;

import java.io.Serializable;

/**
 * 上传图片json
 */
public class SelectPictureBean implements Serializable {

    /**
     * type:1 拍照 2系统相册,3 从图库中选择图片
     * width  :头像宽
     * id : default/有传值时获取  原比例 1.3:1.3
     * receiveJS:js中回执函数的名字
     * <p>
     * 压缩规则:
     * 0.3-5 以内图片:不压缩
     * 5-8 以内图片：压缩率1/2
     * 9-12以内图片：压缩率1/3
     * 13-16 以内图片：压缩率1/4
     * 17-20 以内图片：压缩率1/5
     * 21-24 以内图片：压缩率1/6
     * 25M 以上图片:不上传
     */

    public int type;

    public String receiveJS;

    public int width;

    public String id;

}
