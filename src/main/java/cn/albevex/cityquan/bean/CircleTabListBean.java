/*
 * Wraps a list of CircleTabBean entries with inherited credit_info; the list is null until setList
 * is called.
 */
package cn.albevex.cityquan.bean;

import java.util.List;

public class CircleTabListBean extends BaseBean{  
    private List<CircleTabBean> list;  
      
    public void setList(List<CircleTabBean> list) {     
        this.list = list;
    }     
    public List<CircleTabBean> getList() {     
        return list;    
    }
}
