/* Stand-in for the ironSource ads SDK (an ad service, not rebuilt): the callback types this app's dispatchers implement, carrying nothing. */
package com.ironsource;

public interface cf {
    void a(ye message);
}
