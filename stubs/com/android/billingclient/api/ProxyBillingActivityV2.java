/* Stand-in for Google Play Billing (not served by the registry here): only the members the app calls. */
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

/** The billing dialog's host; e receives the dialog's response code. */
public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver e;
}
