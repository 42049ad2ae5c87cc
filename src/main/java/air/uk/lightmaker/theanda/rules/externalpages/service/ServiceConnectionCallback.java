/*
 * Callbacks reporting when a Custom Tabs service client connects or disconnects.
 */
package air.uk.lightmaker.theanda.rules.externalpages.service;

import android.support.customtabs.CustomTabsClient;

public interface ServiceConnectionCallback {
    void onServiceConnected(CustomTabsClient client);

    void onServiceDisconnected();
}
