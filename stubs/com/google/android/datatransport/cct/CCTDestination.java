/* Stand-in for Google's datatransport library (not served by the registry here; a log upload service is not rebuilt): only the members the app calls. */
package com.google.android.datatransport.cct;

public final class CCTDestination {
    public static final CCTDestination INSTANCE = new CCTDestination();

    private CCTDestination() {
    }
}
