/*
 * Drives the main chat screen under Robolectric and checks its tabs, its custom action-bar title,
 * the one-time intro overlay and its menu items. Each test starts the app fresh through the shared
 * support helpers, and tearDown resets app state afterwards, so a title written to preferences
 * here never reaches the next test. The private helpers read the title view from the action bar's
 * custom view, fill and confirm the rename dialog, find the intro overlay among the window's decor
 * children, and register fake activities so a URI scheme can be resolved. A rename is checked in
 * the visible title, across a recreate and on the call screen, in that order.
 */
package com.obrirex.fakechatprank;

import static com.obrirex.fakechatprank.AppTestSupport.idle;
import static com.obrirex.fakechatprank.AppTestSupport.next;
import static com.obrirex.fakechatprank.AppTestSupport.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obrirex.fakechatprank.activity.CallVoice;
import com.obrirex.fakechatprank.activity.ChatActivity;
import com.obrirex.fakechatprank.activity.SettingsActivity;
import com.obrirex.fakechatprank.persistence.entity.Chat;
import com.obrirex.fakechatprank.util.AppConstants;

import co.mobiwise.materialintro.view.MaterialIntroView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Package id of the app under test; both expected store links end with it.
     */
    private static final String PKG = "com.obrirex.fakechatprank";

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, so preferences and other shared app state start
        // clean for the next one.
        AppTestSupport.resetAppState();
    }

    private static SharedPreferences prefs() {
        // Opens the same preferences file the app reads, so a value written here before startApp
        // decides what the screen shows.
        return RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.preferencesName(), Context.MODE_PRIVATE);
    }

    private static TextView title(ChatActivity main) {
        // The title is a TextView inside the action bar's custom view, not the standard action bar
        // title, so it is looked up by id there.
        return main.getSupportActionBar().getCustomView().findViewById(R.id.txtAppName);
    }

    private static void rename(String text) {
        // Acts on whatever dialog was shown last, so the caller must have just opened the rename
        // dialog; a closed dialog fails the assertion.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edtChangeAppName)).setText(text);
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles after the click so work posted by the positive button has run before callers check
        // the title or preferences.
        idle();
    }

    private static MaterialIntroView intro(Activity activity) {
        // The overlay is added as a direct child of the window's decor view, so only that level is
        // scanned; null means no intro is showing.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof MaterialIntroView) {
                return (MaterialIntroView) decor.getChildAt(i);
            }
        }
        return null;
    }

    private static void handle(String scheme) throws Exception {
        // Registers a throwaway activity in a package built from the scheme, for example https
        // gives com.example.https, with a VIEW filter in the default category for that scheme, so
        // a view intent using that scheme resolves once activity checking is on.
        ComponentName store = new ComponentName("com.example." + scheme, "Store");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(store, filter);
    }

    // Tapping the icon-only camera tab bounces back to Chats.
    @Test
    public void cameraPageGoesBackToChats() {
        // Tab 0 carries only an icon; selecting it must leave both the pager and the tab strip on
        // position 1, the Chats page.
        ChatActivity main = startApp();
        TabLayout tabs = main.findViewById(R.id.tabs);
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertNotNull(tabs.getTabAt(0).getIcon());
        tabs.getTabAt(0).select();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    // A saved title replaces app_name at start.
    @Test
    public void savedTitleIsShown() {
        // commit writes synchronously, so the value is stored before startApp reads it.
        prefs().edit().putString("app_new_title", "Spy Talk").commit();
        assertEquals("Spy Talk", title(startApp()).getText().toString());
    }

    // The intro shows after its delay, a tap on it reaches the title (rename dialog), and it never comes back.
    @Test
    public void introPointsAtTitleOnce() {
        ChatActivity main = startApp();
        assertNull(intro(main));
        // Nothing shows right after start; advancing the main looper's clock by 600 ms runs the
        // delayed task that adds the overlay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        MaterialIntroView overlay = intro(main);
        assertNotNull(overlay);
        overlay.performClick();
        assertNull(intro(main));
        assertEquals(main.getString(R.string.action_appname),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // A second start in the same test keeps the state marking the intro as seen, so the same
        // delay must now add no overlay.
        ChatActivity again = startApp();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(intro(again));
    }

    // Tap title -> rename: shown, kept over recreate, upper-cased on the call screen.
    @Test
    public void renamedTitleIsKeptAndUsedOnCallScreen() {
        ChatActivity main = startApp();
        title(main).performClick();
        rename("Spy Talk");
        assertEquals("Spy Talk", title(main).getText().toString());
        // recreate does not return the new activity, so it is read back from the shadow's private
        // controller field and must be a different instance that still shows the saved title.
        main.recreate();
        idle();
        ChatActivity again = ((ActivityController<ChatActivity>) ReflectionHelpers.getField(shadowOf(main), "controller")).get();
        assertFalse(again == main);
        assertEquals("Spy Talk", title(again).getText().toString());
        // An empty Chat is enough for the required active_user extra; the call title is the saved
        // title upper-cased, a space, then the call-voice string.
        Intent call = new Intent(again, CallVoice.class).putExtra("active_user", new Chat());
        CallVoice voice = Robolectric.buildActivity(CallVoice.class, call).setup().get();
        assertEquals("SPY TALK " + voice.getString(R.string.callvoicetitle),
                ((TextView) voice.findViewById(ResourceIds.appVoiceTitle)).getText().toString());
    }

    // Menu app-name item -> rename with blank text changes nothing.
    @Test
    public void blankTitleIsIgnored() {
        ChatActivity main = startApp();
        // Three spaces count as blank, so neither the shown title nor the stored preference may
        // change.
        shadowOf(main).clickMenuItem(R.id.action_appname);
        rename("   ");
        assertEquals(main.getString(R.string.app_name), title(main).getText().toString());
        assertFalse(prefs().contains("app_new_title"));
    }

    // Menu Settings opens SettingsActivity.
    @Test
    public void settingsMenuOpensSettings() {
        ChatActivity main = startApp();
        shadowOf(main).clickMenuItem(R.id.action_status);
        // The settings menu item must have started a SettingsActivity for next to return.
        assertNotNull(next(main, SettingsActivity.class));
    }

    // Rate opens the web store page without a store app, the market link with one.
    @Test
    public void rateOpensStoreElseWebPage() throws Exception {
        ChatActivity main = startApp();
        // With activity checking on, starting an intent nothing resolves throws instead of being
        // recorded, so the handlers registered by handle decide which link the rate item can open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Only https resolves at first, so the market link cannot start and the web page is
        // expected; once market is registered too, the market link is expected instead.
        handle("https");
        shadowOf(main).clickMenuItem(R.id.action_star);
        assertEquals("https://play.google.com/store/apps/details?id=" + PKG,
                shadowOf(main).getNextStartedActivity().getDataString());
        handle("market");
        shadowOf(main).clickMenuItem(R.id.action_star);
        assertEquals("market://details?id=" + PKG, shadowOf(main).getNextStartedActivity().getDataString());
    }
}
