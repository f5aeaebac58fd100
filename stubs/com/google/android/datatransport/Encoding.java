/* Stand-in for Google's datatransport library (not served by the registry here; a log upload service is not rebuilt): only the members the app calls. */
package com.google.android.datatransport;

public final class Encoding {
    public final String name;

    private Encoding(String name) {
        this.name = name;
    }

    public static Encoding of(String name) {
        return new Encoding(name);
    }
}
