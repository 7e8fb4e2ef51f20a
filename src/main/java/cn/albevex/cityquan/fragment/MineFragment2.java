/*
 * Shows a profile screen: a header view with the stored user info sits above a menu list whose
 * rows come from an HTTP request. initView wires everything once listView is set. It starts a
 * credit request whose result fills a menu row, loads the menu, attaches header and adapter, and
 * subscribes to EventBus and to unread push counts. Subscriptions are released in matching
 * lifecycle steps: EventBus and the credit listener in onDestroyView, and the push listener,
 * created in onCreate, in onDestroy. InfoChangeEvent updates single header fields on the main
 * thread.
 */
package cn.albevex.cityquan.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ListView;

import cn.albevex.cityquan.adapter.MineMenuAdapter;
import cn.albevex.cityquan.adapteritem.MineHeadView;
import cn.albevex.cityquan.adapteritem.MineHeadView_;
import cn.albevex.cityquan.bean.UserMenuBeanList;
import cn.albevex.cityquan.bean.event.InfoChangeEvent;
import cn.albevex.cityquan.session.CreditManager;
import cn.albevex.cityquan.session.UserSession;
import cn.albevex.cityquan.http.ApiRequest;
import cn.albevex.cityquan.http.RequestManager;
import cn.albevex.cityquan.http.RequestSigner;
import cn.albevex.cityquan.mqtt.PushCountManager;
import cn.albevex.cityquan.util.ApiUrls;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MineFragment2 extends BaseFragment {

    public static MineFragment2 newInstance() {
        MineFragment2 fragment2 = new UserInfoLoginFragment();
        return fragment2;

    }

    public void setListener(MineFragmentListener listener) {
        this.listener = listener;
    }

    public interface MineFragmentListener {
    }

    MineFragmentListener listener;


    ListView listView;

    MineHeadView headView;

    MineMenuAdapter adapter;

    /**
     * listView must already be assigned before this runs. The adapter is created before the credit
     * listener is registered because MineUpdateCallback writes into fragment.adapter when credit
     * arrives.
     */
    public void initView() {
        adapter = new MineMenuAdapter(getActivity());

        registerAccountCallback();
        loadMenu();

        headView = MineHeadView_.create(getActivity());
        // The header is bound once from stored user info; later edits reach it only through
        // InfoChangeEvent.
        headView.bindData(UserSession.getUserInfo(getActivity()));
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        EventBus.getDefault().register(this);
        PushCountManager countManager = PushCountManager.getInstance(getActivity());
        // The tip shows while the push count is unread.
        headView.getMsgView().setTipOn(!countManager.isCountRead());
        // mqttListener is created in onCreate, so initView has to run after onCreate or a null
        // listener is added.
        countManager.addListener(mqttListener);
    }

    private void registerAccountCallback() {
        CreditManager.setCreditListener(new MineUpdateCallback(this));
        CreditManager.requestCredit(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the credit request on resume only while CreditManager.loading is set.
        if (CreditManager.loading) {
            CreditManager.requestCredit(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The listener is set through a static call, so clearing it stops MineUpdateCallback from
        // writing into this fragment's adapter after the view is gone.
        CreditManager.setCreditListener((CreditManager.CreditListener) null);
    }

    private PushCountManager.CountListener mqttListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mqttListener = new UnreadTipListener(this);
    }

    @Override
    public void onDestroy() {
        // Removed here rather than in onDestroyView because the listener's lifetime follows
        // onCreate/onDestroy.
        PushCountManager.getInstance(getActivity()).removeListener(mqttListener);
        mqttListener = null;
        super.onDestroy();
    }

    /**
     * Only the first non-null field is applied, in the order avatar, locate, name. An event
     * carrying both an avatar and a name updates only the avatar.
     */
    public void onEventMainThread(InfoChangeEvent event) {
        if (event != null && event.getAvatar() != null) {
            byte[] head = event.getAvatar();
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(head, 0, head.length);
            headView.setTou(bitmap);

        } else if (event != null && event.getLocate() != null) {
            headView.setStreet(event.getLocate());
        } else if (event != null && event.getName() != null) {

            headView.setName(event.getName());
        }
    }


    /**
     * Builds the menu URL with buildUrl, not the signed builder used by the search screens. uid is
     * added only when the session has one, so a logged-out session sends an empty map. The request
     * is queued under this fragment's request tag, and MenuListCallback gets both the fragment and
     * its context.
     */
    private void loadMenu() {
        Map menuMap = new HashMap();
        if (UserSession.getInstance(getContext()).getUid() != null) {
            menuMap.put("uid", UserSession.getInstance(getContext()).getUid());
        }
        String urlMenu = RequestSigner.buildUrl(ApiUrls.menuUrl(), menuMap);
        ApiRequest request = new ApiRequest<>(getContext(), urlMenu, UserMenuBeanList.class, new MenuListCallback(
                this, getContext()));

        RequestManager.getInstance(getContext()).addToRequestQueue(request, getRequestTag());
    }
}
