/* Stand-in for the ironSource ads SDK (an ad service, not rebuilt): the callback types this app's dispatchers implement, carrying nothing. */
package com.ironsource;

public class j9 {
    public interface d_2 {
        void a(bf message);
    }
}
