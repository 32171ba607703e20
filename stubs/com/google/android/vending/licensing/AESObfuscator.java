/*
 * Stand-in for the Google Play licensing client, which no registry reached here serves. It holds
 * only what this project uses. Its licence server can't be had, so the stand-in always refuses.
 */
package com.google.android.vending.licensing;

/** Takes what a real client would obscure the stored answers with; here nothing is stored. */
public class AESObfuscator {
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
