/*
 * Stand-in for the Google Play licensing client, which no registry reached here serves. It holds
 * only what this project uses. Its licence server can't be had, so the stand-in always refuses.
 */
package com.google.android.vending.licensing;

/** Receives the answer of a license check. */
public interface LicenseCheckerCallback {
    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
