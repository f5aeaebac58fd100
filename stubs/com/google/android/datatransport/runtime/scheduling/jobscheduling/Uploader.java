/* Stand-in for Google's datatransport runtime internals (an analytics transport SDK; the obfuscated members have no published form): the critical sections run against an empty local store. */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class Uploader {
    public static Object c(Uploader uploader) {
        return null;
    }
}
