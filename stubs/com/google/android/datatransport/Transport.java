/* Stand-in for Google's datatransport library (not served by the registry here; a log upload service is not rebuilt): only the members the app calls. */
package com.google.android.datatransport;

import java.util.ArrayList;
import java.util.List;

/** A named channel; what is sent is encoded and kept in sent (nothing leaves the device). */
public final class Transport<T> {
    public final String name;
    public final Encoding encoding;
    public final Transformer<T, byte[]> transformer;
    public final List<byte[]> sent = new ArrayList<>();

    public Transport(String name, Encoding encoding, Transformer<T, byte[]> transformer) {
        this.name = name;
        this.encoding = encoding;
        this.transformer = transformer;
    }

    public void send(Event<T> event) {
        sent.add(transformer.apply(event.payload));
    }
}
