/*
 * Drives the settings screen under Robolectric. It checks that each listed key has a preference,
 * and it picks the third sky entry through its list dialog and reads the stored value back. It
 * also clicks the link and share buttons inside their rows to see which intents the screen starts.
 * The buttons are taken from freshly bound row views, so the row layouts are exercised together
 * with whatever the buttons do.
 */
package com.garmelio.kolesov.plasticinefarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 8, 9 and 10: the settings screen and its two button rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void showsEveryKeyAndStoresThePickedSky() {
        PlasticineFarmSettings activity = Robolectric.setupActivity(PlasticineFarmSettings.class);
        for (String key : new String[] {"Sky", "Sheep1stunt", "Sheep2stunt", "SheepsOnOf", "BuffaloOnOf",
                "TractorOnOf", "ChickenOnOf", "PigOnOf", "ChicksSalto", "Debug"}) {
            assertNotNull(key, activity.findPreference(key));
        }

        ListView list = activity.getListView();
        // The root adapter lists the rows in the order the list view shows them, so an item's
        // index is also its position for performItemClick.
        ListAdapter rows = activity.getPreferenceScreen().getRootAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if ("Sky".equals(((Preference) rows.getItem(i)).getKey())) {
                // Clicking the Sky row opens its list dialog, which is then picked up as the
                // latest dialog.
                list.performItemClick(null, i, i);
            }
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Entry 2, the third one, must be Green. Its stored value, checked at the end, is "2".
        assertEquals("Green", dialog.getListView().getAdapter().getItem(2).toString());
        dialog.getListView().performItemClick(null, 2, 2);
        // The pick posts the dialog's dismissal to its window, which Robolectric never attaches.
        dialog.dismiss();
        // Runs the work that the pick and the dismissal posted to the main looper, so the stored
        // value is in place before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", activity.getSharedPreferences(PlasticineFarm.SHARED_PREFS_NAME, 0).getString("Sky", null));
    }

    /** Clicks the button that the row's bound view shows, and returns what the screen started. */
    private static Intent click(PlasticineFarmSettings activity, String key, int button, String title) {
        // getView with a null convertView inflates and binds a new row view, so the button comes
        // from that view rather than from the list on screen.
        Button view = activity.findPreference(key).getView(null, activity.getListView()).findViewById(button);
        assertEquals(title, view.getText().toString());
        view.performClick();
        // getNextStartedActivity also removes the intent from the shadow's queue, so each click's
        // intent is read once.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void linkButtonOpensTheLink() {
        PlasticineFarmSettings activity = Robolectric.setupActivity(PlasticineFarmSettings.class);
        Intent intent = click(activity, "HyperLink", R.id.linkButton, "Open");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The URI must equal the parsed Link string, the same one onSharedPreferenceChanged
        // builds.
        assertEquals(Uri.parse(activity.getString(R.string.Link)), intent.getData());
    }

    @Test
    public void shareButtonOpensAShareChooser() {
        PlasticineFarmSettings activity = Robolectric.setupActivity(PlasticineFarmSettings.class);
        Intent chooser = click(activity, "ShareLink", R.id.ShareButton, "Share");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent as its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // contains is used rather than equals, because the text has the ShareText string and a
        // space before the link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.ShareLink)));
    }
}
