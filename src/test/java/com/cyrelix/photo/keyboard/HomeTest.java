/*
 * Robolectric tests of the home menu and the languages screen. Each test zeroes the shared ad
 * counter and launches whichever activity the manifest marks as launcher. clickRow scrolls a row
 * into view, lets the main looper lay it out, clicks it and returns the intent started next. Tests
 * at the threshold set AdCount to Interstitial_Click and expect the row's action to run after the
 * ad with the counter back at 0.
 */
package com.cyrelix.photo.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrelix.photo.keyboard.AdsImplimentation.Ads_Manager_PhotoKeyboard;
import com.cyrelix.photo.keyboard.activity.KeySoundActivity;
import com.cyrelix.photo.keyboard.activity.LaunguagesActivity;
import com.cyrelix.photo.keyboard.activity.TextEditorActivity;
import com.cyrelix.photo.keyboard.model.LanguageAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The launcher's home menu (H1-H4) and the languages screen (L1). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Activity home;

    /** Starts the activity that the manifest names MAIN/LAUNCHER, as the device's launcher does. */
    static Activity launch() throws Exception {
        // setPackage limits the query to this app, and the assert below requires exactly one
        // launcher activity in the manifest.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        // The class comes from the resolved manifest entry, so the test follows whatever activity
        // the manifest names.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, main).setup().get();
    }

    /** Clicks row i of the screen's RecyclerView and returns the activity that this started, if any. */
    static Intent clickRow(Activity activity, int i) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.scrollToPosition(i);
        // Idling runs the pending layout, so the scrolled-to row has a bound view holder to click.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Before
    public void setUp() throws Exception {
        // AdCount is static and outlives each test, so it is reset to keep counts from carrying
        // over.
        Ads_Manager_PhotoKeyboard.AdCount = 0;
        home = launch();
    }

    @Test
    public void launcherShowsNineRows() {
        RecyclerView list = home.findViewById(R.id.recyclerView);
        assertEquals(9, list.getAdapter().getItemCount());
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle);
        assertEquals("Text Editor", title.getText().toString());
    }

    @Test
    public void belowThresholdRowOpensScreenAndCounts() {
        assertEquals(TextEditorActivity.class.getName(), clickRow(home, 0).getComponent().getClassName());
        assertEquals(KeySoundActivity.class.getName(), clickRow(home, 5).getComponent().getClassName());
        // Each click below the threshold adds one: two clicks from 0 give 2.
        assertEquals(2, Ads_Manager_PhotoKeyboard.AdCount);
    }

    @Test
    public void atThresholdAdShowsThenScreenOpens() {
        Ads_Manager_PhotoKeyboard.AdCount = Ads_Manager_PhotoKeyboard.Interstitial_Click;
        assertEquals(LaunguagesActivity.class.getName(), clickRow(home, 1).getComponent().getClassName());
        assertEquals(0, Ads_Manager_PhotoKeyboard.AdCount);
        // the ad is used up: the next click at the threshold finds none ready and counts on
        Ads_Manager_PhotoKeyboard.AdCount = Ads_Manager_PhotoKeyboard.Interstitial_Click;
        clickRow(home, 1);
        // With Interstitial_Click at 3, the counter reaches 4.
        assertEquals(Ads_Manager_PhotoKeyboard.Interstitial_Click + 1, Ads_Manager_PhotoKeyboard.AdCount);
    }

    @Test
    public void shareRowSendsChooserWithStoreLink() {
        Intent chooser = clickRow(home, 6);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // Only the end of the shared text is checked, so the text before the store link is free to
        // change.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.cyrelix.photo.keyboard"));
    }

    @Test
    public void rateRowOpensMarketElseWebStore() {
        // Robolectric by default records a started intent without checking that any activity
        // handles it, so the market link is started as is.
        assertEquals("market://details?id=com.cyrelix.photo.keyboard", clickRow(home, 7).getDataString());
        // no store app: the market: link finds no activity, and the https page opens instead
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=com.cyrelix.photo.keyboard";
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(web));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        // Registers a browser for the https intent only, giving the fallback something to resolve.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(browser, info);
        assertEquals(web, clickRow(home, 7).getDataString());
    }

    @Test
    public void privacyRowOpensPolicyUrl() {
        Intent view = clickRow(home, 8);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The expected link is read from the Privacy_Policy string resource, not written out here.
        assertEquals(home.getString(R.string.Privacy_Policy), view.getDataString());
    }

    @Test
    public void languageTickMovesToTappedRow() throws Exception {
        // The languages screen is opened from the intent the home row started, so that click
        // already counted: AdCount is 1 before row 2 is tapped and 2 after.
        Activity languages = Robolectric.buildActivity(LaunguagesActivity.class, clickRow(home, 1)).setup().get();
        RecyclerView list = languages.findViewById(R.id.recyclerView);
        LanguageAdapter adapter = (LanguageAdapter) list.getAdapter();
        assertEquals(0, adapter.getSelected());
        clickRow(languages, 2);
        assertEquals(2, adapter.getSelected());
        assertEquals(2, Ads_Manager_PhotoKeyboard.AdCount);
        // at the threshold the tick moves after the ad
        Ads_Manager_PhotoKeyboard.AdCount = Ads_Manager_PhotoKeyboard.Interstitial_Click;
        clickRow(languages, 3);
        // Both effects are checked: the tick moves to row 3 and the counter drops back to 0.
        assertEquals(3, adapter.getSelected());
        assertEquals(0, Ads_Manager_PhotoKeyboard.AdCount);
    }
}
