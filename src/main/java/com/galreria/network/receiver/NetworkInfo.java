/*
 * Payload of the NETWORK_STATE_CHANGED event, holding the network type and the connection flag.
 */
package com.galreria.network.receiver;

public class NetworkInfo {
	public int networkType;
	public boolean connected;

	NetworkInfo(int networkType, boolean connected) {
		this.networkType = networkType;
		this.connected = connected;
	}
}
