/*
 * Shows the signed-in header of the profile page. bindData casts to UserInfoBean and fills the
 * avatar, the user name and a location line of at most two address parts. setTou, setStreet and
 * setName overwrite single fields without a full bind. The open methods start other activities and
 * are reached through click listeners that the subclass attaches.
 */
package cn.albevex.cityquan.adapteritem;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albevex.cityquan.activity.EditinfoActivity;
import cn.albevex.cityquan.activity.MineMessageActivity;
import cn.albevex.cityquan.activity.SettingActivity;
import cn.albevex.cityquan.bean.UserInfoBean;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.view.HttpImageView;
import cn.albevex.cityquan.interfaces.AdapterItemView;
import cn.albevex.cityquan.util.EventTracker;
import cn.albevex.cityquan.util.StringUtils;
import cn.albevex.cityquan.view.TipImageView;

/**
 * 我的页头部，包括顶部的设置按钮，头像，
 * 
 *
 */
public class MineHeadView extends AdapterItemView {
	
	HttpImageView iconImage;
	
	TextView nameText;
	
	TipImageView msgView;
	
	TextView locateText;

	ImageView settingIcon;
	
	public MineHeadView(Context context) {
		super(context);
	}

	@Override
	public void bindData(Object data) {
		UserInfoBean bean = (UserInfoBean)data;
		iconImage.setImageUrl(bean.getIcon(), RequestManager.getInstance(context).getImageLoader());
		
		nameText.setText(bean.getUsername());
		
		String address = "";
		// listum counts the address parts still allowed. Community and district each use one, and
		// city and province are added only while one remains. Community "A", district "B" and city
		// "C" give "B A". District "B" with city "C" alone gives "C B " with a trailing space.
		// When all are blank the result is an empty string.
		int listum = 2;
		if(!StringUtils.isBlankOrNull(bean.getCommunity())){
			address = bean.getCommunity();
			listum--;
			
		}
		if(!StringUtils.isBlankOrNull(bean.getDist())){
			address = bean.getDist() + " " + address;
			listum--;
		}
		if(!StringUtils.isBlankOrNull(bean.getCity()) && listum!=0){
			address = bean.getCity() + " " + address;
			listum--;
		}
		if(!StringUtils.isBlankOrNull(bean.getProvince()) && listum!=0){
			address = bean.getProvince() + " " + address;
		}
		locateText.setText(address);
	}
	
	public void setTou(Bitmap bitmap) {
		iconImage.setImageBitmap(bitmap);
	}
	
	public void setStreet(String string){
		locateText.setText(string);
	}
	
	public void setName(String name){
		nameText.setText(name);
	}
	
    void openSetting() {
		SettingActivity.start(context);
	}
	
	void openMessage() {
		EventTracker.onEvent(context, "me_message");
		MineMessageActivity.start(context, -1);
	}

    void openEdit() {
		EventTracker.onEvent(context, "");
	    EditinfoActivity.start(context);
    }
	
	public TipImageView getMsgView() {
		return msgView;
	}
}
