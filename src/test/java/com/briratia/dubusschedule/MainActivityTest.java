/*
 * Drives MainActivity under Robolectric through the home screen, screen changes and the back
 * stack, the store and share intents, the settings dialog's language switch, and the timed image
 * slider. Each helper drains the main looper after acting, so posted work such as committed
 * fragment transactions runs before the asserts. MainActivity.busScheduleList is static and filled
 * when an activity starts, so asserts on it read what the activity started last loaded.
 */
package com.briratia.dubusschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.briratia.dubusschedule.utils.DUSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start(Intent intent) {
        // setup() takes the activity through create, start and resume. The intent may be null. The
        // idle that follows runs tasks posted along the way.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static MainActivity start() {
        return start(null);
    }

    static void idle() {
        // Runs every task due now on the main looper, without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    static void click(MainActivity activity, int id) {
        // The idle after the click is needed because fragment commits are applied later. Without
        // it, the asserts would still see the old screen.
        activity.findViewById(id).performClick();
        idle();
    }

    static Object shownFragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void startShowsHomeScreenAndRequestsAds() {
        MainActivity activity = start();
        assertEquals("DU Bus Schedule", title(activity));
        assertEquals(View.VISIBLE, activity.settingsButton.getVisibility());
        assertTrue(shownFragment(activity) instanceof HomeFragment);
        assertEquals(3, MainActivity.busScheduleList.size());
        // Counts ad requests by log message under the "Ads" tag, expecting one for the
        // interstitial and one for the banner.
        int adRequests = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            if (item.msg.equals("Starting ad request.")) {
                adRequests++;
            }
        }
        assertEquals("the interstitial and the banner", 2, adRequests);
    }

    /** Without its data file the home screen reads nothing. */
    public static class NoDataActivity extends MainActivity {
        @Override
        public AssetManager getAssets() {
            // An AssetManager with no files, so opening the schedule data fails.
            return new AssetManager();
        }
    }

    @Test
    public void missingDataShowsErrorAndCloses() {
        MainActivity activity = Robolectric.buildActivity(NoDataActivity.class).setup().get();
        idle();
        assertTrue(MainActivity.busScheduleList.isEmpty());
        // On failure the activity shows the error toast, finishes, and leaves the schedule list
        // empty.
        assertEquals("Could not read the bus schedule data.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backReturnsHomeThenFinishes() {
        MainActivity activity = start();
        // Each button pushes a screen that hides the settings button. Pressing back pops it,
        // restoring home's title and settings button. After both rounds nothing is left on the
        // back stack.
        for (int id : new int[] {R.id.officersBus, R.id.aboutUs}) {
            click(activity, id);
            assertEquals(View.GONE, activity.settingsButton.getVisibility());
            activity.onBackPressed();
            idle();
            assertTrue(shownFragment(activity) instanceof HomeFragment);
            assertEquals("DU Bus Schedule", title(activity));
            assertEquals(View.VISIBLE, activity.settingsButton.getVisibility());
        }
        assertFalse(activity.isFinishing());
        // With only home left, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutUsOpensAboutScreen() {
        MainActivity activity = start();
        click(activity, R.id.aboutUs);
        assertTrue(shownFragment(activity) instanceof AboutUsFragment);
        assertEquals("About Us", title(activity));
    }

    @Test
    public void rateUsOpensStoreOrItsWebPage() {
        MainActivity activity = start();
        click(activity, R.id.rateUs);
        // By default Robolectric resolves any intent, so the first click opens the market: link.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.briratia.dubusschedule", market.getDataString());

        // Nothing handles market: now, only the web page.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.briratia.dubusschedule"));
        // Only the http store page now has a handler, and with checkActivities on, starting the
        // unresolved market: intent fails. The second click therefore has to take the web-page
        // path.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(activity.getApplication()).checkActivities(true);
        click(activity, R.id.rateUs);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void shareSendsStoreLink() {
        MainActivity activity = start();
        click(activity, R.id.shareWith);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the end of the link is checked, so the text before it may vary.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.briratia.dubusschedule"));
    }

    static Dialog openSettings(MainActivity activity) {
        // settingsButton is read straight off the activity. The dialog it opens is fetched as the
        // most recent one shown.
        activity.settingsButton.performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void settingsSwitchLanguageAndRelaunch() {
        MainActivity activity = start();
        Dialog settings = openSettings(activity);
        settings.findViewById(R.id.crossButton).performClick();
        assertFalse(settings.isShowing());
        // Closing with the cross saves nothing and starts no relaunch.
        assertNull(shadowOf(activity).getNextStartedActivity());

        settings = openSettings(activity);
        settings.findViewById(R.id.languageBd).performClick();
        assertFalse(settings.isShowing());
        assertEquals("bn", DUSharedPreferences.getPreferLanguage());
        // Robolectric only records started intents, so the test starts the relaunch itself to see
        // the new language.
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        MainActivity bangla = start(relaunch);
        assertEquals("ঢাবি বাস সময়সূচি", title(bangla));
        // The first route of the first schedule comes from the Bangla data once the language is
        // "bn".
        assertEquals("মিরপুর", MainActivity.busScheduleList.get(0).getRoutes().get(0).getName());

        openSettings(bangla).findViewById(R.id.languageEng).performClick();
        assertEquals("en", DUSharedPreferences.getPreferLanguage());
        MainActivity english = start(shadowOf(bangla).getNextStartedActivity());
        assertEquals("DU Bus Schedule", title(english));
        assertEquals("Mirpur", MainActivity.busScheduleList.get(0).getRoutes().get(0).getName());
    }

    @Test
    public void sliderAdvancesEveryFiveSecondsAndWraps() {
        MainActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.pager);
        TextView caption = activity.findViewById(R.id.imageName);
        // Six slider images, and the caption follows the current page.
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("Curzon Hall", caption.getText().toString());

        // idleFor moves the looper clock 5 seconds forward, running the delayed advance from page
        // 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Arts Building", caption.getText().toString());

        // Jumps to the last page (index 5) without animation, so the next advance has to wrap to
        // 0.
        pager.setCurrentItem(5, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, pager.getCurrentItem());

        // Dragging pauses the advance.
        pager.beginFakeDrag();
        // Ten seconds is two advance periods, yet the page stays 0 while the fake drag is active.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, pager.getCurrentItem());
    }
}
