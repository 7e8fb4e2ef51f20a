/*
 * Reacts to connectivity-change broadcasts for PushService. It reads the network info extra and
 * logs the result. It then either asks the service to connect or, when the network is down and a
 * connection is held, closes and discards that connection.
 */
package cn.albevex.cityquan.mqtt.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Recieves notifications from Android that network connectivity has
 * changed. In turn, it pings the service to wake up and do some
 * work.
 *
 */
class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Pushed message service.
     */
    final PushService pushService;
    
    /**
     * Create new instance.
     * 
     * @param service the pushed message service
     */
    ConnectivityReceiver(PushService service) {
        super();
        this.pushService = service;
    }

    /**
     * Receives notifications that connectivity has changed. Either
     * attempts to will connect to the server or shuts down any
     * existing connection it might have.
     * 
     * @param context The context.
     * @param intent The intent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // extract the new network state
        NetworkInfo info = ((NetworkInfo) intent
                .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO));
        // A missing extra counts as disconnected, so the teardown branch can run.
        boolean connected = ((info != null) && info.isConnected());

        PushService.logNetworkState(this.pushService, "网络连接状态:"
                + connected + ", mConnection: "
                + String.valueOf(pushService.connection));

        // connect() is called on every connected broadcast, including repeated ones.
        if (connected) {
            this.pushService.connect();
        } else if (pushService.connection != null) {
            // The connection is closed, then cleaned up, then the field is cleared, so a later
            // disconnected broadcast finds null and skips this branch.
            this.pushService.connection.close();
            this.pushService.cleanup();
            this.pushService.connection = null;
        }
    }
}
