/*
 * Checks that connectivity broadcasts reach EventCenter as NETWORK_STATE_CHANGED events carrying a
 * NetworkInfo built from ConnectivityManager's active network, and that org.a.b holds the very
 * Application object. The observer is unregistered after every test, so a failed assertion cannot
 * leave it attached to EventCenter for later tests.
 */
package com.galreria.network.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.galreria.AppTest;
import com.galreria.framework.Event;
import com.galreria.framework.EventCenter;
import com.galreria.framework.EventObserver;
import com.galreria.framework.adapter.EventIds;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;

public class NetworkStateTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * NetworkInfo here is the class of this package, not android.net.NetworkInfo, which the test
     * spells out in full where it needs it.
     */
    private final ArrayList<NetworkInfo> infos = new ArrayList<>();
    private final EventObserver observer = new EventObserver() {
        @Override
        public void onEvent(Event event) {
            infos.add((NetworkInfo) event.data);
        }
    };

    @After
    public void unregister() {
        EventCenter.getInstance().unregister(observer, EventIds.NETWORK_STATE_CHANGED);
    }

    @Test
    public void aConnectivityChangeDispatchesTheNetworkState() throws Exception {
        EventCenter.getInstance().register(observer, EventIds.NETWORK_STATE_CHANGED);
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Both idle(0) passes run before the count is checked, giving the broadcast and anything
        // it posts time to reach the observer.
        idle(0);
        idle(0);
        assertEquals(1, infos.size());
        assertEquals(ConnectivityManager.TYPE_WIFI, infos.get(0).networkType);
        assertTrue(infos.get(0).connected);

        // With no active network the state reads type -1 and not connected. Of the three onReceive
        // calls only the CONNECTIVITY_ACTION one yields an event: screen-on and a null intent add
        // nothing, so the count goes from 1 to 2.
        shadowOf(manager).setActiveNetworkInfo(null);
        NetworkStateChangeReceiver receiver = new NetworkStateChangeReceiver();
        receiver.onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        receiver.onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        receiver.onReceive(app, null);
        idle(0);
        idle(0);
        assertEquals(2, infos.size());
        assertEquals(-1, infos.get(1).networkType);
        assertFalse(infos.get(1).connected);
    }

    @Test
    public void theApplicationHandsItselfToTheNetworkLibrary() {
        // Identity, not equality: the exact Application instance must be the one that was stored.
        assertSame(app, org.a.b.application);
    }
}
