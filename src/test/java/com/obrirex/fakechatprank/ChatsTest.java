/*
 * Exercises the chat list screen under Robolectric: creating, ordering, opening, deleting and
 * editing chats, marking them read or unread, and the preview of a chat's last message. Most tests
 * start the app and drive the new-chat editor through small helpers. They then check two things:
 * the stored Chat rows read through the DAO, and the list rows after a forced layout. List
 * assertions wait for the expected text instead of reading rows right after a DAO write. tearDown
 * resets shared app state, so each test begins with no chats.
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

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirex.fakechatprank.activity.ChatActivity;
import com.obrirex.fakechatprank.activity.ChatDetail;
import com.obrirex.fakechatprank.activity.NewChatActivity;
import com.obrirex.fakechatprank.adapter.ChatListAdapter;
import com.obrirex.fakechatprank.persistence.FakeChatDbManager;
import com.obrirex.fakechatprank.persistence.entity.Chat;
import com.obrirex.fakechatprank.persistence.entity.Message;
import com.suke.widget.SwitchButton;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs on the Robolectric runner, so activities, dialogs and the paused main looper exist on the
 * JVM; looper time is advanced explicitly through idleFor and the AppTestSupport helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatsTest {
    /**
     * Several tests assume an empty chat table at start (blankNameShowsRequiredName asserts
     * chats() is empty), so app state is reset after every test.
     */
    @After
    public void tearDown() {
        AppTestSupport.resetAppState();
    }

    /**
     * Returns the stored chats in whatever order the DAO query yields; tests index get(0) only
     * when exactly one chat exists, and the ordering test looks chats up by name instead.
     */
    private static List<Chat> chats() throws Exception {
        return AppTestSupport.first(FakeChatDbManager.getInstance().getChatDao().getAll());
    }

    /**
     * Clicks the floating action button and returns the editor it started; next is given main and
     * the expected class, so it must run after the click that starts the editor.
     */
    private static NewChatActivity editor(ChatActivity main) {
        main.findViewById(ResourceIds.fabNewChat).performClick();
        return next(main, NewChatActivity.class);
    }

    /**
     * Types the name and presses save, returning the same editor so callers can assert
     * isFinishing, which is true after an accepted save and false after a rejected one.
     */
    private static NewChatActivity save(NewChatActivity editor, String name) {
        ((EditText) editor.findViewById(R.id.edtNewChatName)).setText(name);
        editor.findViewById(R.id.btnNewChatSave).performClick();
        return editor;
    }

    private static void check(NewChatActivity editor, int id) {
        ((SwitchButton) editor.findViewById(id)).setChecked(true);
        // Advances the paused main looper by one second, running any tasks due in that window,
        // before the editor is read or saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View row(ChatActivity main, int i) {
        RecyclerView list = main.findViewById(ResourceIds.chatList);
        // A zero MeasureSpec is UNSPECIFIED, and the fixed 480x800 layout pass makes the
        // RecyclerView create child views for its current adapter data; without layout, getChildAt
        // finds nothing even when the adapter has items.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Returns null when fewer than i + 1 children were laid out, which the waitUntil
        // conditions use to mean the row is not there yet.
        return list.getChildAt(i);
    }

    private static String text(View row, int id) {
        // Assumes id names a TextView inside the row; a missing view throws a NullPointerException
        // rather than yielding an empty string.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static AlertDialog options(ChatActivity main) {
        // Long-press dialog buttons as used below: positive deletes the chat, negative opens the
        // editor, neutral toggles read state with a label naming the state it will switch to.
        row(main, 0).performLongClick();
        // The looper is idled before asking for the latest dialog, so a dialog the long press
        // posts is the one returned.
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void lastMessage(int chatId, int id, int type, int sender, int status, String text) {
        FakeChatDbManager db = FakeChatDbManager.getInstance();
        // Arguments are reordered into the Message constructor; text fills two slots, so the
        // preview finds the string both for text and for voice types.
        db.getMessageDao().insert(new Message(id, chatId, text, "09:15", status, type, sender, "", text, ""));
        // Every preview check in this class inserts a message and repoints lastMessageId together,
        // so the newest id is the one the row previews.
        db.getChatDao().updateLastMessageId(chatId, id);
    }

    private static int tick(View row) {
        // Returns the drawable resource the tick ImageView was loaded from, via Robolectric's
        // shadow, for comparison with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.imgChatTick)).getDrawable()).getCreatedFromResId();
    }

    @Test // empty list shows the prompt; the prompt opens the editor
    public void firstChatPromptOpensEditor() {
        ChatActivity main = AppTestSupport.startApp();
        TextView prompt = main.findViewById(ResourceIds.txtFirstChatMsg);
        // The prompt must be VISIBLE for an empty table before it is clicked.
        waitUntil(() -> prompt.getVisibility() == View.VISIBLE);
        prompt.performClick();
        // Passes only if next finds a NewChatActivity started from main by the prompt click.
        next(main, NewChatActivity.class);
    }

    @Test // whitespace name: Snackbar, screen stays, nothing stored
    public void blankNameShowsRequiredName() throws Exception {
        ChatActivity main = AppTestSupport.startApp();
        // Three spaces count as blank because the editor trims the name before validating, as "
        // Ann " saved as "Ann" in newChatIsListed shows.
        NewChatActivity editor = save(editor(main), "   ");
        idle();
        assertTrue(shows(editor.getWindow().getDecorView(), editor.getString(R.string.requiredName)));
        assertFalse(editor.isFinishing());
        assertTrue(chats().isEmpty());
    }

    @Test // FAB -> editor; fields saved, blank info -> today; listed with name and time
    public void newChatIsListed() throws Exception {
        ChatActivity main = AppTestSupport.startApp();
        NewChatActivity editor = editor(main);
        // Both switches and last seen are set, but conversation info is left blank, so the stored
        // chat gets the localized R.string.today text.
        check(editor, R.id.swNewChatOnline);
        check(editor, R.id.swNewChatTyping);
        ((EditText) editor.findViewById(R.id.edtNewChatLastSeen)).setText("last seen 10:00");
        save(editor, " Ann ");
        assertTrue(editor.isFinishing());
        Chat chat = chats().get(0);
        assertTrue(chat.isOnline() && chat.isTyping());
        assertEquals("last seen 10:00", chat.getChatStatus());
        assertEquals(editor.getString(R.string.today), chat.getConversationInfo());
        TextView prompt = main.findViewById(ResourceIds.txtFirstChatMsg);
        // The prompt turning GONE shows the list has reacted to the insert before any row is read.
        waitUntil(() -> prompt.getVisibility() == View.GONE);
        assertEquals("Ann", text(row(main, 0), R.id.txtChatUserName));
        // Release time is stored as two-digit hours and minutes, for example 09:30, and the row
        // shows exactly that string.
        assertTrue(chat.getReleaseTime().matches("\\d\\d:\\d\\d"));
        assertEquals(chat.getReleaseTime(), text(row(main, 0), R.id.txtChatTime));
    }

    @Test // highest lastMessageId first
    public void chatsOrderedByLastMessageId() throws Exception {
        ChatActivity main = AppTestSupport.startApp();
        save(editor(main), "Ann");
        save(editor(main), "Bob");
        List<Chat> all = chats();
        assertEquals(2, all.size());
        for (Chat c : all) {
            // Bob gets 2 and Ann 1, so with highest first Bob must move to row 0 although Ann was
            // saved first.
            FakeChatDbManager.getInstance().getChatDao().updateLastMessageId(c.getChatId(), c.getName().equals("Bob") ? 2 : 1);
        }
        // Requiring row 1 to exist ensures both rows are laid out before row 0 and row 1 are
        // compared.
        waitUntil(() -> row(main, 1) != null && "Bob".equals(text(row(main, 0), R.id.txtChatUserName)));
        assertEquals("Ann", text(row(main, 1), R.id.txtChatUserName));
    }

    @Test // tap a row -> ChatDetail for that chat
    public void tapOpensChatDetail() throws Exception {
        ChatActivity main = AppTestSupport.startApp();
        save(editor(main), "Ann");
        waitUntil(() -> row(main, 0) != null);
        row(main, 0).performClick();
        ChatDetail detail = next(main, ChatDetail.class);
        // The tapped chat reaches ChatDetail as a Serializable extra under "select_user"; its id
        // must equal the stored chat's id, and its name must appear somewhere in the detail
        // window.
        Chat chat = (Chat) detail.getIntent().getSerializableExtra("select_user");
        assertEquals(chats().get(0).getChatId(), chat.getChatId());
        assertTrue(shows(detail.getWindow().getDecorView(), "Ann"));
    }

    @Test // long press -> delete removes the chat
    public void deleteRemovesChat() throws Exception {
        ChatActivity main = AppTestSupport.startApp();
        save(editor(main), "Ann");
        waitUntil(() -> row(main, 0) != null);
        options(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView prompt = main.findViewById(ResourceIds.txtFirstChatMsg);
        // Deleting the only chat brings the empty-list prompt back, and the table must then be
        // empty.
        waitUntil(() -> prompt.getVisibility() == View.VISIBLE);
        assertTrue(chats().isEmpty());
    }

    @Test // long press -> edit: fields filled, save updates the same row
    public void editUpdatesSameRow() throws Exception {
        ChatActivity main = AppTestSupport.startApp();
        NewChatActivity editor = editor(main);
        // Online, last seen and conversation info set here must come back prefilled when the same
        // chat is reopened for editing.
        check(editor, R.id.swNewChatOnline);
        ((EditText) editor.findViewById(R.id.edtNewChatLastSeen)).setText("away");
        ((EditText) editor.findViewById(R.id.edtConversationInfo)).setText("Met at work");
        save(editor, "Ann");
        waitUntil(() -> row(main, 0) != null);
        // Kept to prove that the later save updates this chat rather than inserting a second one.
        int id = chats().get(0).getChatId();
        options(main).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        NewChatActivity edit = next(main, NewChatActivity.class);
        assertEquals("Ann", ((EditText) edit.findViewById(R.id.edtNewChatName)).getText().toString());
        assertTrue(((SwitchButton) edit.findViewById(R.id.swNewChatOnline)).isChecked());
        assertEquals("away", ((EditText) edit.findViewById(R.id.edtNewChatLastSeen)).getText().toString());
        assertEquals("Met at work", ((EditText) edit.findViewById(R.id.edtConversationInfo)).getText().toString());
        // Only typing is added and the name changed; online must survive from the first save, so
        // both flags end up true.
        check(edit, R.id.swNewChatTyping);
        assertTrue(save(edit, "Bob").isFinishing());
        List<Chat> all = chats();
        // One chat with the original id means the edit was applied in place.
        assertEquals(1, all.size());
        assertEquals(id, all.get(0).getChatId());
        assertEquals("Bob", all.get(0).getName());
        assertTrue(all.get(0).isOnline() && all.get(0).isTyping());
        waitUntil(() -> "Bob".equals(text(row(main, 0), R.id.txtChatUserName)));
    }

    @Test // read/unread flips isReaded; marker follows for a received last message
    public void readUnreadFlipsMarker() throws Exception {
        ChatActivity main = AppTestSupport.startApp();
        save(editor(main), "Ann");
        int id = chats().get(0).getChatId();
        // Message 1 is type 1 text from sender 1 with status 2; right after this the chat is read,
        // so the marker is GONE and the dialog offers "unread".
        lastMessage(id, 1, 1, 1, 2, "Hello");
        waitUntil(() -> row(main, 0) != null && "Hello".equals(text(row(main, 0), R.id.txtChatDesc)));
        assertEquals(View.GONE, row(main, 0).findViewById(R.id.chatUnreadMsgLyt).getVisibility());
        AlertDialog dialog = options(main);
        assertEquals(main.getString(R.string.unread), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        // Clicking the neutral button flips isReaded and the marker's visibility; the row is then
        // awaited until the marker matches.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitUntil(() -> row(main, 0).findViewById(R.id.chatUnreadMsgLyt).getVisibility() == View.VISIBLE);
        assertFalse(chats().get(0).isReaded());
        // A fresh long press is needed to get a dialog whose neutral label reflects the new unread
        // state, now "read".
        dialog = options(main);
        assertEquals(main.getString(R.string.read), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        waitUntil(() -> row(main, 0).findViewById(R.id.chatUnreadMsgLyt).getVisibility() == View.GONE);
        assertTrue(chats().get(0).isReaded());
    }

    @Test // last message: text / photo label / voice length, each with its status tick
    public void lastMessagePreview() throws Exception {
        ChatActivity main = AppTestSupport.startApp();
        save(editor(main), "Ann");
        int id = chats().get(0).getChatId();
        // Type 1 text from sender 0 with status 2: the preview shows the text, the row time
        // becomes the message's 09:15, and the tick is crtick.
        lastMessage(id, 1, 1, 0, 2, "Hi there");
        waitUntil(() -> row(main, 0) != null && "Hi there".equals(text(row(main, 0), R.id.txtChatDesc)));
        assertEquals("09:15", text(row(main, 0), R.id.txtChatTime));
        assertEquals(R.drawable.crtick, tick(row(main, 0)));
        // Id 2 is type 3 with status 1: the preview becomes the localized photo label rather than
        // "pic", and the tick is cstick.
        lastMessage(id, 2, 3, 0, 1, "pic");
        String photo = main.getString(R.string.messagePhoto);
        waitUntil(() -> photo.equals(text(row(main, 0), R.id.txtChatDesc)));
        assertEquals(R.drawable.cstick, tick(row(main, 0)));
        // Id 3 is type 2 with status 0: the preview shows the given length string and the tick is
        // cnsend; the tick stays VISIBLE for these sender 0 messages.
        lastMessage(id, 3, 2, 0, 0, "0:07");
        waitUntil(() -> "0:07".equals(text(row(main, 0), R.id.txtChatDesc)));
        assertEquals(R.drawable.cnsend, tick(row(main, 0)));
        assertEquals(View.VISIBLE, row(main, 0).findViewById(R.id.imgChatTick).getVisibility());
    }

    @Test // a row scrolled from a chat with a message to one without keeps none of the old preview
    public void recycledRowOfChatWithoutMessageShowsNoPreview() {
        ChatActivity main = AppTestSupport.startApp();
        // Ann points at message 1, while Bob has -1 and times 08:00 and 08:30, so only Ann has a
        // message to preview.
        List<Chat> chats = Arrays.asList(new Chat(1, "Ann", "", false, false, null, true, null, "08:00", 1, null),
                new Chat(2, "Bob", "", false, false, null, true, null, "08:30", -1, null));
        // The preview list runs parallel to chats by position, so index 1 is null for Bob.
        ArrayList<Message> last = new ArrayList<>(Arrays.asList(new Message(1, 1, "Hi there", "09:15", 2, 1, 0, "", "", ""), null));
        // Both lambdas are no-op handlers, and the adapter is driven directly without attaching it
        // to a RecyclerView.
        ChatListAdapter adapter = new ChatListAdapter(chats, last, chat -> { }, chat -> { });
        // A FrameLayout parent gives the inflated row layout params; view type 0 is passed.
        ChatListAdapter.ChatViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(main), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Hi there", text(holder.itemView, R.id.txtChatDesc));
        // Binding position 1 onto the holder already bound to position 0 reproduces a recycled
        // row: the preview must clear to "", the time falls back to Bob's 08:30, and the tick is
        // hidden.
        adapter.onBindViewHolder(holder, 1);
        assertEquals("", text(holder.itemView, R.id.txtChatDesc));
        assertEquals("08:30", text(holder.itemView, R.id.txtChatTime));
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.imgChatTick).getVisibility());
    }
}
