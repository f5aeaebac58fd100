package com.android.billingclient.api;

/**
 * Stand-in for a class the app's shrinker placed in the billing library's package: a small int
 * token, used by the icon-shape code as the reason of a reshape.
 */
public final class a1_2 {
    public final int a;

    public a1_2(int a) {
        this.a = a;
    }
}
