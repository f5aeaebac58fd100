/* Stand-in for Google's datatransport runtime internals (an analytics transport SDK; the obfuscated members have no published form): the critical sections run against an empty local store. */
package com.google.android.datatransport.runtime.scheduling.persistence;

public class EventStore {
    /** Removes stale events and returns how many: the store holds none. */
    public int cleanUp() {
        return 0;
    }
}
