/* Stand-in for Google's datatransport library (not served by the registry here; a log upload service is not rebuilt): only the members the app calls. */
package com.google.android.datatransport;

public interface Transformer<T, U> {
    U apply(T value);
}
