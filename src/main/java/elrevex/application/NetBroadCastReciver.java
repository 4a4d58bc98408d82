package elrevex.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import elrevex.model.bean.eventbus.BaseMessageBean;
import elrevex.operation.util.EventBusUtil;
import elrevex.operation.util.LogUtil;
import elrevex.operation.util.NetworkUtil;

/**
 * Connectivity changes (CONNECTIVITY_ACTION, registered by CustomApplication): when no network is
 * left it posts event 40993, on which the display control screen logs out.
 */
public class NetBroadCastReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!NetworkUtil.isConnect(context)) {
            LogUtil.w(true, "elrevex network lost");
            EventBusUtil.getInstance().post(new BaseMessageBean(40993, null));
        }
    }
}
