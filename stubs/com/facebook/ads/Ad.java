package com.facebook.ads;

/** Stand-in for Audience Network's ad interface (an ad SDK is not rebuilt). */
public interface Ad {
}
