/*
 * Launches the app as the launcher would and checks the main screen: four tabs, the first without
 * text, Chats preselected at page 1, and the app name in the action bar's custom title. It then
 * prints what it found, so a plain test run shows the screen's state.
 */
package com.obrirex.fakechatprank;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obrirex.fakechatprank.activity.ChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @After
    public void tearDown() {
        // Runs after every test, even a failing one, so the next test opens a fresh database.
        AppTestSupport.resetAppState();
    }

    @Test
    public void launcherOpensMainScreenOnChats() {
        ChatActivity activity = AppTestSupport.startApp();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("", tabs.getTabAt(0).getText());
        assertEquals(activity.getString(R.string.chats), tabs.getTabAt(1).getText());
        assertEquals(activity.getString(R.string.status), tabs.getTabAt(2).getText());
        assertEquals(activity.getString(R.string.calls), tabs.getTabAt(3).getText());
        // Page 1 is Chats, so the app opens on the second page, not the first.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        TextView title = activity.getSupportActionBar().getCustomView().findViewById(R.id.txtAppName);
        assertEquals(activity.getString(R.string.app_name), title.getText().toString());
        // What the main screen shows, for the README's start command.
        System.out.println("Title: " + title.getText());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // One line per tab, with its text in quotes and (icon) added when the tab carries a
            // drawable.
            System.out.println("Tab " + i + ": \"" + tabs.getTabAt(i).getText() + "\"" + (tabs.getTabAt(i).getIcon() != null ? " (icon)" : ""));
        }
        System.out.println("Selected tab: " + tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
    }
}
