/* Stand-in for Google's datatransport library (not served by the registry here; a log upload service is not rebuilt): only the members the app calls. */
package com.google.android.datatransport.runtime;

import android.content.Context;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.cct.CCTDestination;

public final class TransportRuntime {
    private static TransportRuntime instance;

    public static synchronized void initialize(Context context) {
        if (instance == null) instance = new TransportRuntime();
    }

    public static synchronized TransportRuntime getInstance() {
        if (instance == null) throw new IllegalStateException("Not initialized!");
        return instance;
    }

    /**
     * The destination is ignored here; the library's factory sends the transports it makes to that
     * destination's backend.
     */
    public Factory newFactory(CCTDestination destination) {
        return new Factory();
    }

    public static final class Factory {
        public <T> Transport<T> getTransport(String name, Class<T> type, Encoding encoding, Transformer<T, byte[]> transformer) {
            return new Transport<>(name, encoding, transformer);
        }
    }
}
