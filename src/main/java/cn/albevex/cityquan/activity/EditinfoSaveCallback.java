/*
 * Applies a saved profile change to the edit screen and the user session once the server accepts
 * it. The gender, the province and city pair, and the birthday are each applied only when supplied
 * to the constructor, so one callback can carry a single changed field. A province and city change
 * is also broadcast as an InfoChangeEvent.
 */
package cn.albevex.cityquan.activity;

import android.content.Context;
import android.text.TextUtils;

import cn.albevex.cityquan.bean.BaseBean;
import cn.albevex.cityquan.bean.event.InfoChangeEvent;
import cn.albevex.cityquan.http.HttpCallback;
import cn.albevex.cityquan.http.Result;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.util.TimeUtils;

import de.greenrobot.event.EventBus;

class EditinfoSaveCallback extends HttpCallback<BaseBean>
{
  final EditinfoActivity activity;
  final String gender;
  final String province;
  final String city;
  final String birthday;
  
  EditinfoSaveCallback(EditinfoActivity activity, Context paramContext, String gender, String province, String city, String birthday)
  {
    super(paramContext);
    this.activity = activity;
    this.gender = gender;
    this.province = province;
    this.city = city;
    this.birthday = birthday;
  }
  
  @Override
  public void onFinish()
  {
    super.onFinish();
  }
  
  @Override
  protected void onSuccess(String paramString, BaseBean paramBaseBean)
  {
    super.onSuccess(paramString, paramBaseBean);
    if (gender != null)
    {
      // The label shows the activity's selectedSex text, while the session stores the gender code
      // passed in, such as "1".
      activity.sexText.setText(activity.selectedSex);
      activity.userSession.setSex(gender);
    }
    // Both values are required, and the label and the event text join them with a single space.
    if ((province != null) && (city != null))
    {
      activity.locateText.setText(province + " " + city);
      activity.userSession.setDistrict(province);
      activity.userSession.setCommunity(city);
      EventBus.getDefault().post(new InfoChangeEvent(null, province + " " + city, null));
    }
    // Null and empty birthdays are both skipped. The label gets the formatted date, while the
    // session keeps the raw string.
    if (!TextUtils.isEmpty(birthday)) {
      activity.birthText.setText(TimeUtils.formatDate(birthday));
      UserSession.getInstance(activity).setBirth(birthday);
    }
  }
  
  @Override
  protected void onError(String paramString, Result.ErrorMsg paramErrorMsg) {
    super.onError(paramString, paramErrorMsg);
  }
}
