/* Stand-in for the ironSource ads SDK (an ad service, not rebuilt): the callback types this app's dispatchers implement, carrying nothing. */
package com.ironsource.sdk.controller;

import com.ironsource.bf;
import com.ironsource.ye;

/** The SDK's controller: it takes the messages and, with no ad network here, drops them. */
public class v {
    public static void l(v controller, bf message) {
    }

    public static void j(v controller, ye message) {
    }
}
