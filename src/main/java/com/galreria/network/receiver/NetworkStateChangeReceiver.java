/*
 * Reacts to connectivity-change broadcasts by creating one NetworkStatus and posting a fetch task
 * and a dispatch task that share it to ThreadManager. sendNetworkInfo, called from the dispatch
 * task, turns NetworkUtil's current answers into a NetworkInfo event for EventCenter.
 */
package com.galreria.network.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galreria.framework.Event;
import com.galreria.framework.EventCenter;
import com.galreria.framework.adapter.EventIds;
import com.galreria.utils.NetworkStatus;
import com.galreria.utils.NetworkUtil;
import com.galreria.utils.ThreadManager;

public class NetworkStateChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with a null context or intent, or with any other action, are ignored.
		if (context != null && intent != null) {
			String action = intent.getAction();
			if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
				NetworkStatus info = new NetworkStatus();
				ThreadManager.post(1, new FetchNetworkInfoTask(this, info), new DispatchNetworkInfoTask(this, info));
			}
		}
	}

	static void sendNetworkInfo() {
		boolean connected = NetworkUtil.isConnected();
		int networkType = NetworkUtil.getNetworkType();
		NetworkInfo info = new NetworkInfo(networkType, connected);
		Event event = new Event(EventIds.NETWORK_STATE_CHANGED, info);
		EventCenter.getInstance().dispatch(event);
	}
}
