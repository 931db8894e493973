/*
 * Drives the Calls tab through the real screens. Each test starts the app, works NewCallActivity
 * through its fields, list dialogs and buttons, and then reads back the Calls list or the editor.
 * The helpers wait for Room-backed updates with waitUntil, lay the list out by hand so that rows
 * exist, and follow each started activity with next. Choice rows map to drawables as the tests
 * show: type 1 to callphonelist and type 2 to callvideolist; in the list, status 1 to leftdownacp
 * and 2 to leftdownrej; in the editor, status 3 to rightup.
 */
package com.obrirex.fakechatprank;

import static com.obrirex.fakechatprank.AppTestSupport.idle;
import static com.obrirex.fakechatprank.AppTestSupport.next;
import static com.obrirex.fakechatprank.AppTestSupport.shows;
import static com.obrirex.fakechatprank.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obrirex.fakechatprank.activity.ChatActivity;
import com.obrirex.fakechatprank.activity.NewCallActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    @After
    public void tearDown() {
        AppTestSupport.resetAppState();
    }

    private static View callsTab(ChatActivity main) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Page 3 is Calls; requireView throws if that page's fragment has no view yet.
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(3).requireView();
    }

    private static RecyclerView listOf(ChatActivity main, int count) {
        RecyclerView list = callsTab(main).findViewById(ResourceIds.callList);
        // Waits for the exact count, so a list still showing the previous count keeps waiting;
        // after two addCall calls the count is 2.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Rows are created only by a layout pass; without measure and layout at 480 by 800,
        // getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * Whether the Snackbar shows the text; then lets it time out, so that the next one is not
     * queued behind it (a queued Snackbar is only weakly held and may be collected).
     */
    private static boolean snack(Activity a, int res) {
        // Half a second lets the Snackbar get shown, then 3.5 seconds more lets it time out before
        // the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        boolean shown = shows(a.getWindow().getDecorView(), a.getString(res));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        return shown;
    }

    private static void choose(Activity editor, int button, int row) {
        // The button opens an AlertDialog list; row picks the item by position, and the positive
        // button confirms it.
        editor.findViewById(button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(row);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the editor apply the choice, hiding the button and showing the chosen icon.
        idle();
    }

    private static int iconOf(View root, int id) {
        // Compares by the drawable resource the image was created from, not by pixels.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void addCall(ChatActivity main, String name, String desc, int type, int status) {
        callsTab(main).findViewById(ResourceIds.fabNewCall).performClick();
        NewCallActivity editor = next(main, NewCallActivity.class);
        ((EditText) editor.findViewById(R.id.edtNewCallName)).setText(name);
        ((EditText) editor.findViewById(R.id.edtNewCallLastSeen)).setText(desc);
        choose(editor, R.id.btnChooseCallType, type);
        choose(editor, R.id.btnChooseCallStatus, status);
        editor.findViewById(R.id.btnNewCallSave).performClick();
        // A finishing editor is what marks an accepted call here; nameTypeAndStatusRequiredInOrder
        // shows a rejected one stays open.
        assertTrue(editor.isFinishing());
    }

    private static NewCallActivity openRow(ChatActivity main, RecyclerView list, int row) {
        // Needs a laid-out list, as listOf returns, or the row does not exist.
        list.getChildAt(row).performClick();
        return next(main, NewCallActivity.class);
    }

    @Test
    public void firstCallPromptAndFabOpenNewCall() {
        ChatActivity main = AppTestSupport.startApp();
        TextView prompt = callsTab(main).findViewById(ResourceIds.txtFirstCallMsg);
        // Waited for rather than checked, since startApp returns before the list's results need to
        // have reached the screen.
        waitUntil(() -> prompt.getVisibility() == View.VISIBLE);
        prompt.performClick();
        // next consumes this start, so the FAB's start below is the only one left to follow.
        next(main, NewCallActivity.class);
        callsTab(main).findViewById(ResourceIds.fabNewCall).performClick();
        next(main, NewCallActivity.class);
    }

    @Test
    public void nameTypeAndStatusRequiredInOrder() {
        ChatActivity main = AppTestSupport.startApp();
        callsTab(main).findViewById(ResourceIds.fabNewCall).performClick();
        NewCallActivity editor = next(main, NewCallActivity.class);
        View save = editor.findViewById(R.id.btnNewCallSave);
        save.performClick();
        // Only the first missing field is reported: an empty name shows requiredName and not
        // requireCallType.
        assertTrue(snack(editor, R.string.requiredName));
        // Each snack call moves the looper on four seconds, so this check runs after the first
        // Snackbar has gone.
        assertFalse(snack(editor, R.string.requireCallType));
        ((EditText) editor.findViewById(R.id.edtNewCallName)).setText("Ann");
        save.performClick();
        assertTrue(snack(editor, R.string.requireCallType));
        assertFalse(snack(editor, R.string.requireCallStatus));
        // Type chosen and status still missing, so the third message appears.
        choose(editor, R.id.btnChooseCallType, 1);
        save.performClick();
        assertTrue(snack(editor, R.string.requireCallStatus));
        // Three rejected saves leave the editor open.
        assertFalse(editor.isFinishing());
    }

    @Test
    public void choosingTypeAndStatusShowsIcons() {
        ChatActivity main = AppTestSupport.startApp();
        callsTab(main).findViewById(ResourceIds.fabNewCall).performClick();
        NewCallActivity editor = next(main, NewCallActivity.class);
        choose(editor, R.id.btnChooseCallType, 2);
        choose(editor, R.id.btnChooseCallStatus, 3);
        View root = editor.getWindow().getDecorView();
        // After a choice its button is hidden and the chosen icon takes its place.
        assertEquals(View.GONE, editor.findViewById(R.id.btnChooseCallType).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.btnChooseCallStatus).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.imgSelectedCallType).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.imgSelectedCallStatus).getVisibility());
        // Type row 2 gives callvideolist and status row 3 gives rightup.
        assertEquals(R.drawable.callvideolist, iconOf(root, R.id.imgSelectedCallType));
        assertEquals(R.drawable.rightup, iconOf(root, R.id.imgSelectedCallStatus));
    }

    @Test
    public void savedCallsListedNewestFirst() {
        ChatActivity main = AppTestSupport.startApp();
        addCall(main, "Ann", "yesterday", 1, 1);
        addCall(main, "Bob", "today", 2, 2);
        // Bob was added last and appears first: the list is ordered newest first.
        RecyclerView list = listOf(main, 2);
        View top = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("Bob", ((TextView) top.findViewById(R.id.txtCallUserName)).getText().toString());
        assertEquals("today", ((TextView) top.findViewById(R.id.txtCallDesc)).getText().toString());
        // Bob chose type 2 and status 2, so callvideolist and leftdownrej; Ann's 1 and 1 give
        // callphonelist and leftdownacp.
        assertEquals(R.drawable.callvideolist, iconOf(top, R.id.imgCallType));
        assertEquals(R.drawable.leftdownrej, iconOf(top, R.id.imgCallStatus));
        assertEquals("Ann", ((TextView) second.findViewById(R.id.txtCallUserName)).getText().toString());
        assertEquals("yesterday", ((TextView) second.findViewById(R.id.txtCallDesc)).getText().toString());
        assertEquals(R.drawable.callphonelist, iconOf(second, R.id.imgCallType));
        assertEquals(R.drawable.leftdownacp, iconOf(second, R.id.imgCallStatus));
    }

    @Test
    public void tappingCallOpensItFilled() {
        ChatActivity main = AppTestSupport.startApp();
        addCall(main, "Ann", "yesterday", 2, 3);
        NewCallActivity editor = openRow(main, listOf(main, 1), 0);
        View root = editor.getWindow().getDecorView();
        assertEquals("Ann", ((EditText) editor.findViewById(R.id.edtNewCallName)).getText().toString());
        assertEquals("yesterday", ((EditText) editor.findViewById(R.id.edtNewCallLastSeen)).getText().toString());
        // A reopened call shows its saved choices as icons, just like a fresh choice, with the
        // choose buttons hidden and delete offered.
        assertEquals(View.GONE, editor.findViewById(R.id.btnChooseCallType).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.btnChooseCallStatus).getVisibility());
        assertEquals(R.drawable.callvideolist, iconOf(root, R.id.imgSelectedCallType));
        assertEquals(R.drawable.rightup, iconOf(root, R.id.imgSelectedCallStatus));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.btnCallDelete).getVisibility());
    }

    @Test
    public void savingEditedCallUpdatesSameRow() {
        ChatActivity main = AppTestSupport.startApp();
        addCall(main, "Ann", "yesterday", 1, 1);
        RecyclerView list = listOf(main, 1);
        // Kept to detect the refresh: the wait below ends when the list holds a different adapter
        // object.
        RecyclerView.Adapter<?> before = list.getAdapter();
        NewCallActivity editor = openRow(main, list, 0);
        ((EditText) editor.findViewById(R.id.edtNewCallName)).setText("Zoe");
        // With a status already chosen its button is gone, so the dialog is reopened from the
        // icon; row 2 gives leftdownrej.
        choose(editor, R.id.imgSelectedCallStatus, 2);
        editor.findViewById(R.id.btnNewCallSave).performClick();
        assertTrue(editor.isFinishing());
        waitUntil(() -> list.getAdapter() != before);
        // Still one row: saving an opened call updates it rather than adding another.
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertEquals("Zoe", ((TextView) row.findViewById(R.id.txtCallUserName)).getText().toString());
        assertEquals(R.drawable.leftdownrej, iconOf(row, R.id.imgCallStatus));
    }

    @Test
    public void deleteRemovesCall() {
        ChatActivity main = AppTestSupport.startApp();
        addCall(main, "Ann", "yesterday", 1, 1);
        NewCallActivity editor = openRow(main, listOf(main, 1), 0);
        editor.findViewById(R.id.btnCallDelete).performClick();
        assertTrue(editor.isFinishing());
        TextView prompt = callsTab(main).findViewById(ResourceIds.txtFirstCallMsg);
        waitUntil(() -> prompt.getVisibility() == View.VISIBLE);
        // With no calls left, the list is hidden and the first-call prompt shows again.
        assertEquals(View.GONE, callsTab(main).findViewById(ResourceIds.callList).getVisibility());
    }
}
