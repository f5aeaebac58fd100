/* Stand-in for Google Play Billing (not served by the registry here): only the members the app calls. */
package com.android.billingclient.api;

/** One product of a product-details query: a() is its id, b its type (inapp, subs, play_pass_subs). */
public final class v {
    public final String id;
    public final String b;

    public v(String id, String type) {
        this.id = id;
        this.b = type;
    }

    /** A product of the query TaggedPair builds: first is its id, second its type. */
    public v(app.launcher.ui.TaggedPair pair) {
        this((String) pair.first, (String) pair.second);
    }

    public String a() {
        return id;
    }
}
