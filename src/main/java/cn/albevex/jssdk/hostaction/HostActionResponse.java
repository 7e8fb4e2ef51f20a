package cn.albevex.jssdk.hostaction;

import cn.albevex.jssdk.bean.HostActionBean;

/**
 * @Description: 网络请求数据类, 获取合法的action以及domain
 */
public class HostActionResponse extends Response<HostActionBean> {

}
