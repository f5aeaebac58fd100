/* Stand-in for Google's datatransport runtime internals (an analytics transport SDK; the obfuscated members have no published form): the critical sections run against an empty local store. */
package com.google.android.datatransport.runtime.scheduling.persistence;

public class ClientHealthMetricsStore {
    /** The health metrics gathered so far: none, nothing is sent. */
    public Object loadClientMetrics() {
        return null;
    }
}
