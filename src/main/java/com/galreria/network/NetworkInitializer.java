/*
 * Single static setup step that passes the Application to b.a, then calls b.a(false).
 */
package com.galreria.network;

import android.app.Application;

import org.a.b;

public class NetworkInitializer {

	public static void init(Application app) {
		b.a(app);
		b.a(false);
	}
}
