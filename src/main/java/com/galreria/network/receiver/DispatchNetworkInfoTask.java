/*
 * Publishes a network change using the NetworkStatus that FetchNetworkInfoTask filled, by
 * installing it as NetworkUtil's cached status around the event dispatch and clearing it
 * afterwards.
 */
package com.galreria.network.receiver;

import com.galreria.utils.NetworkStatus;
import com.galreria.utils.NetworkUtil;

class DispatchNetworkInfoTask implements Runnable {
	final NetworkStateChangeReceiver receiver;
	final NetworkStatus info;

	DispatchNetworkInfoTask(NetworkStateChangeReceiver receiver, NetworkStatus info) {
		this.receiver = receiver;
		this.info = info;
	}

	@Override
	public void run() {
		// The fetched snapshot is only in effect while listeners are notified
		NetworkUtil.setCachedStatus(info);
		NetworkStateChangeReceiver.sendNetworkInfo();
		NetworkUtil.setCachedStatus(null);
	}
}
