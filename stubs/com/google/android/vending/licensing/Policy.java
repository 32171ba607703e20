/*
 * Stand-in for the Google Play licensing client, which no registry reached here serves. It holds
 * only what this project uses. Its licence server can't be had, so the stand-in always refuses.
 */
package com.google.android.vending.licensing;

/** The answer codes a license check hands to its callback. */
public interface Policy {
    int RETRY = 1;
    int NOT_LICENSED = 2;
}
