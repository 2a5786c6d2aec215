package com.google.android.gms.internal.ads;

/**
 * Stand-in for an ad SDK internal manager (the ad SDK is not rebuilt here). It exists only so that
 * DatabaseLoadTask's ad branch compiles; nothing in the app reaches it, and it does nothing.
 */
public class uu2 {
    public void a(Object a, Object b, du2 key, iu2 listener) {
    }
}
