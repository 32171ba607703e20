/*
 * Shows the wallpaper's preferences from the wallpaperappsettings resource, stored under
 * PlasticineFarm's shared preferences name, and reacts when they change. A change to the link key
 * starts a view intent for the Link string. A change to the share key starts a chooser over a send
 * intent. The listener is registered in onCreate and unregistered in onDestroy, so it only fires
 * while this screen exists.
 */
package com.garmelio.kolesov.plasticinefarm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The wallpaper's settings screen. The link and share rows store a new timestamp on each click,
 * and the change listener here opens the link or the share chooser.
 */
public class PlasticineFarmSettings extends PreferenceActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    static final String LINK_KEY = "HyperLink";
    static final String SHARE_KEY = "ShareLink";

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The name must be set before the resource is inflated, so that the rows read and write
        // the same file that the wallpaper reads.
        getPreferenceManager().setSharedPreferencesName(PlasticineFarm.SHARED_PREFS_NAME);
        addPreferencesFromResource(R.xml.wallpaperappsettings);
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops callbacks to a finished screen when that file
        // is written later.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the key is compared and the stored value is ignored, so each new value written
        // under the key opens the target again.
        if (LINK_KEY.equals(key)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.Link))));
        }
        if (SHARE_KEY.equals(key)) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType(getString(R.string.ShareType));
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.ShareText) + " " + getString(R.string.ShareLink));
            startActivity(Intent.createChooser(share, null));
        }
    }
}
