/*
 * Stand-in for the Google Play licensing client, which no registry reached here serves. It holds
 * only what this project uses. Its licence server can't be had, so the stand-in always refuses.
 */
package com.google.android.vending.licensing;

import android.content.Context;

/** The policy that a real client would keep the server's answers in; here it keeps nothing. */
public class ServerManagedPolicy implements Policy {
    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
