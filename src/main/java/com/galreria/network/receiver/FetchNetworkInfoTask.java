/*
 * Fills a shared NetworkStatus with the current NetworkUtil readings; the receiver hands this same
 * instance to DispatchNetworkInfoTask, which installs it as the cached snapshot while the change
 * event is sent.
 */
package com.galreria.network.receiver;

import com.galreria.utils.NetworkStatus;
import com.galreria.utils.NetworkUtil;

class FetchNetworkInfoTask implements Runnable {
	final NetworkStateChangeReceiver receiver;
	final NetworkStatus info;

	FetchNetworkInfoTask(NetworkStateChangeReceiver receiver, NetworkStatus info) {
		this.receiver = receiver;
		this.info = info;
	}

	@Override
	public void run() {
		info.available = NetworkUtil.isNetworkAvailable();
		info.connected = NetworkUtil.isConnected();
		info.networkType = NetworkUtil.getNetworkType();
		info.wifi = NetworkUtil.isWifi();
		info.activeInfo = NetworkUtil.getActiveInfo();
		info.accessPoint = NetworkUtil.getAccessPoint();
	}
}
