package com.google.android.gms.internal.ads;

/**
 * Stand-in for an ad SDK internal request (the ad SDK is not rebuilt here). It exists only so that
 * DatabaseLoadTask's ad branch compiles; nothing in the app reaches it.
 */
public class tu2 {
    public Object a;
    public Object b;
}
