/*
 * Serializable arguments a page sends for the Ali shop, detail, URL and order hooks in
 * BaseListener.
 */
package cn.albevex.jssdk.bean;

import java.io.Serializable;

/**
 * @Description: 手机淘宝新版调用
 */
public class AliBCBean implements Serializable {

    public boolean allorder;//是否全部订单,如果是true,那么dic的参数轮询

    public String rid;//交易ID/跳转订单详情页时需要

    public String goods_id;//商品ID

    public String url;//网址

    public String shopid;//店铺ID

    public int status;//订单状态 全部0，待付款1, 待发货2 ,待收货3 ,待评价4
}
