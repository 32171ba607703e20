/*
 * Stand-in for the Google Play licensing client, which no registry reached here serves. It holds
 * only what this project uses. Its licence server can't be had, so the stand-in always refuses.
 */
package com.google.android.vending.licensing;

import android.content.Context;

/** Checks the license. No server answers here, so every check is refused as not licensed. */
public class LicenseChecker {
    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
    }

    public void checkAccess(LicenseCheckerCallback callback) {
        callback.dontAllow(Policy.NOT_LICENSED);
    }

    public void onDestroy() {
    }
}
