/*
 * Exercises the Status tab of the main screen and the status editor behind it, reading and writing
 * statuses through the status DAO. Statuses inserted straight into the DAO must show up in the
 * tab's list, and edits made in the editor must land back in the store, so each test checks both
 * visible rows and stored(). statusTab selects the tab and waits for the list adapter, listOf
 * waits for an exact row count and lays the list out so rows exist as views, and row finds a row
 * by its name text. ring reads which drawable framed a row's photo, which is how the viewed flag
 * shows on screen.
 */
package com.obrirex.fakechatprank;

import static com.obrirex.fakechatprank.AppTestSupport.idle;
import static com.obrirex.fakechatprank.AppTestSupport.next;
import static com.obrirex.fakechatprank.AppTestSupport.shows;
import static com.obrirex.fakechatprank.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obrirex.fakechatprank.activity.ChatActivity;
import com.obrirex.fakechatprank.activity.NewStatusActivity;
import com.obrirex.fakechatprank.adapter.TabsPagerAdapter;
import com.obrirex.fakechatprank.persistence.FakeChatDbManager;
import com.obrirex.fakechatprank.persistence.dao.StatusDao;
import com.obrirex.fakechatprank.persistence.entity.Status;
import com.suke.widget.SwitchButton;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    @After
    public void tearDown() {
        AppTestSupport.resetAppState();
    }

    private static StatusDao dao() {
        // All reads and writes go through the app's single database instance, the same one the
        // screens observe.
        return FakeChatDbManager.getInstance().getStatusDao();
    }

    private static List<Status> stored() throws InterruptedException {
        // Takes the first list the observed statuses give, waiting for it if needed, so it
        // reflects writes already made.
        return AppTestSupport.first(dao().observeStatuses());
    }

    private static Status status(String name, String desc, boolean viewed) {
        return new Status(0, name, "content://pics/" + name, desc, viewed);
    }

    /** Taps the Status tab and returns page 2 of the pager, once its list has an adapter. */
    private static View statusTab(ChatActivity main) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        // Selecting tab 2 must move the pager there; the page is the view of the fragment the
        // adapter holds at that index, and requireView fails if it was not created.
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(2, pager.getCurrentItem());
        View page = ((TabsPagerAdapter) pager.getAdapter()).getItem(2).requireView();
        RecyclerView list = page.findViewById(R.id.statusList);
        waitUntil(() -> list.getAdapter() != null);
        return page;
    }

    private static RecyclerView listOf(View page, int count) {
        RecyclerView list = page.findViewById(R.id.statusList);
        // Waits for the exact count, then lays out at 480 by 800 so rows become child views; the
        // child-count check needs every row to fit on screen.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(count, list.getChildCount());
        return list;
    }

    private static View row(RecyclerView list, String name) {
        // Matches rows by their shown name and fails the test when none matches, so a missing row
        // surfaces as a clear assertion.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.txtStatusUserName)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static int ring(View row) {
        // The photo frame's background tells viewed from not viewed; its source resource id is
        // compared against the two shapes.
        return shadowOf(row.findViewById(R.id.llStatusUserPhoto).getBackground()).getCreatedFromResId();
    }

    /** The switch flips its state when its animation ends. */
    private static void setViewed(Activity editor, boolean viewed) {
        ((SwitchButton) editor.findViewById(R.id.swStatusView)).setChecked(viewed);
        // One second of looper time lets the switch animation finish, so the checked state is
        // settled before save.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Inserts one status and opens it from the tab. */
    private static NewStatusActivity openStored(ChatActivity main, View page) {
        // Stored as viewed with description Morning, the values the edit test expects back in the
        // editor.
        dao().insert(status("Ann", "Morning", true));
        // The single row must be laid out before it can be clicked; the tap opens the editor on
        // this status.
        row(listOf(page, 1), "Ann").performClick();
        return next(main, NewStatusActivity.class);
    }

    @Test
    public void emptyTabShowsOnlyNewStatusEntryWhichOpensEditor() {
        ChatActivity main = AppTestSupport.startApp();
        View page = statusTab(main);
        // An empty store gives zero rows while the new-status entry stays shown, and that entry
        // opens the editor in new mode with no delete button.
        listOf(page, 0);
        View entry = page.findViewById(R.id.llNewStatus);
        assertTrue(entry.isShown());
        entry.performClick();
        NewStatusActivity editor = next(main, NewStatusActivity.class);
        assertEquals(main.getString(R.string.newStatus), editor.getSupportActionBar().getTitle().toString());
        assertEquals(View.GONE, editor.findViewById(R.id.btnStatusDelete).getVisibility());
    }

    @Test
    public void tabListsStatusesWithNameDescriptionAndRing() {
        ChatActivity main = AppTestSupport.startApp();
        View page = statusTab(main);
        // Inserted directly, so the list must pick up DAO changes by itself; one viewed and one
        // not, to check both ring shapes.
        dao().insert(status("Ann", "Morning", true));
        dao().insert(status("Bob", "Beach", false));
        RecyclerView list = listOf(page, 2);
        View ann = row(list, "Ann");
        View bob = row(list, "Bob");
        assertEquals("Morning", ((TextView) ann.findViewById(R.id.txtStatusDesc)).getText().toString());
        assertEquals("Beach", ((TextView) bob.findViewById(R.id.txtStatusDesc)).getText().toString());
        assertEquals(R.drawable.viewed_shape, ring(ann));
        assertEquals(R.drawable.not_viewed_shape, ring(bob));
    }

    @Test
    public void blankNameShowsSnackbarAndStoresNothing() throws Exception {
        ChatActivity main = AppTestSupport.startApp();
        statusTab(main).findViewById(R.id.llNewStatus).performClick();
        NewStatusActivity editor = next(main, NewStatusActivity.class);
        ((EditText) editor.findViewById(R.id.edtNewStatusName)).setText("   ");
        // Three spaces count as no name: save is refused with a snackbar showing the required-name
        // text, the editor stays open and nothing is stored.
        editor.findViewById(R.id.btnNewStatusSave).performClick();
        idle();
        assertTrue(shows(editor.getWindow().getDecorView(), editor.getString(R.string.requiredName)));
        assertFalse(editor.isFinishing());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void saveInsertsStatusAndTabListsIt() throws Exception {
        // Granted before the photo tap so it leads straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ChatActivity main = AppTestSupport.startApp();
        View page = statusTab(main);
        page.findViewById(R.id.llNewStatus).performClick();
        NewStatusActivity editor = next(main, NewStatusActivity.class);
        editor.findViewById(R.id.imgNewStatusPhoto).performClick();
        // The picker start is read only after idling, so work posted by the tap has run first.
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertNotNull(pick);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://pics/ann")));
        ((EditText) editor.findViewById(R.id.edtNewStatusName)).setText(" Ann ");
        // The name is typed with spaces around it and must be stored trimmed; the viewed switch is
        // turned on so the new row gets the viewed ring.
        setViewed(editor, true);
        ((EditText) editor.findViewById(R.id.edtNewStatusLastSeen)).setText("Morning");
        editor.findViewById(R.id.btnNewStatusSave).performClick();
        // Save finishes the editor and inserts exactly one status carrying the picked Uri.
        assertTrue(editor.isFinishing());
        List<Status> rows = stored();
        assertEquals(1, rows.size());
        Status s = rows.get(0);
        assertEquals("Ann", s.getName());
        assertEquals("content://pics/ann", s.getImagePath());
        assertTrue(s.isViewed());
        assertEquals("Morning", s.getStatusDescription());
        // The tab lists the new status without being reopened.
        assertEquals(R.drawable.viewed_shape, ring(row(listOf(page, 1), "Ann")));
    }

    @Test
    public void tappedStatusOpensFilledAndSaveUpdatesSameRow() throws Exception {
        ChatActivity main = AppTestSupport.startApp();
        View page = statusTab(main);
        NewStatusActivity editor = openStored(main, page);
        // The id is read before editing so the save can be shown to update this row instead of
        // adding a second one.
        int id = stored().get(0).getStatusId();
        EditText name = editor.findViewById(R.id.edtNewStatusName);
        assertEquals("Ann", name.getText().toString());
        assertEquals("Morning", ((EditText) editor.findViewById(R.id.edtNewStatusLastSeen)).getText().toString());
        assertTrue(((SwitchButton) editor.findViewById(R.id.swStatusView)).isChecked());
        assertEquals(main.getString(R.string.editStatus), editor.getSupportActionBar().getTitle().toString());
        name.setText("Ann B");
        // Turned off here to show that the stored flag follows the switch.
        setViewed(editor, false);
        editor.findViewById(R.id.btnNewStatusSave).performClick();
        assertTrue(editor.isFinishing());
        List<Status> rows = stored();
        assertEquals(1, rows.size());
        assertEquals(id, rows.get(0).getStatusId());
        assertEquals("Ann B", rows.get(0).getName());
        assertEquals("content://pics/Ann", rows.get(0).getImagePath());
        assertFalse(rows.get(0).isViewed());
    }

    @Test
    public void deleteRemovesStatus() throws Exception {
        ChatActivity main = AppTestSupport.startApp();
        View page = statusTab(main);
        NewStatusActivity editor = openStored(main, page);
        View delete = editor.findViewById(R.id.btnStatusDelete);
        // The delete button shows only when an existing status was opened.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertTrue(editor.isFinishing());
        assertTrue(stored().isEmpty());
        // The list must drop to zero rows after the delete, again without reopening the tab.
        listOf(page, 0);
    }

    // Neither the sister app nor a store app installed, a browser is: each button opens the web page.
    @Test
    public void sisterAppButtonsOpenWebPageWithoutStoreApp() {
        ChatActivity main = AppTestSupport.startApp();
        statusTab(main).findViewById(R.id.llNewStatus).performClick();
        NewStatusActivity editor = next(main, NewStatusActivity.class);
        // With activity checking on, intents nothing resolves fail, so only the browser entries
        // registered in the loop can open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // apps and buttons are parallel arrays: each button's expected web page uses the package
        // suffix at the same index.
        String[] apps = {"fakedchat", "fakechatpro", "faketextmsg"};
        int[] buttons = {R.id.btnMessageInsta, R.id.btnMessagePro, R.id.btnSmsApp};
        for (int i = 0; i < apps.length; i++) {
            Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.obrirex." + apps[i]);
            // Only a browser is registered for each web page, so neither the sister app nor a
            // store link can open and each button must start exactly that page.
            shadowOf(editor.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web),
                    AppTestSupport.handler("com.android.browser"));
            editor.findViewById(buttons[i]).performClick();
            assertEquals(web, shadowOf(editor).getNextStartedActivity().getData());
        }
    }
}
