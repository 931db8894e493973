/*
 * Drives the conversation screen, ChatDetail, and what it opens: the header, sent text and voice
 * messages, pictures, conversation info, deletion, calls, wallpaper and the emoji toggle. open
 * inserts a chat through the DAO and taps its row on a main screen started on first use, so one
 * test can open several chats from the same ChatActivity. Results are checked in two places: the
 * message table, read for the first stored chat, and laid-out rows found by their shown text.
 * tearDown resets app state and removes the system property that one test sets.
 */
package com.obrirex.fakechatprank;

import static com.obrirex.fakechatprank.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirex.fakechatprank.activity.CallVoice;
import com.obrirex.fakechatprank.activity.ChatActivity;
import com.obrirex.fakechatprank.activity.ChatDetail;
import com.obrirex.fakechatprank.activity.EditMessage;
import com.obrirex.fakechatprank.activity.NewChatActivity;
import com.obrirex.fakechatprank.persistence.FakeChatDbManager;
import com.obrirex.fakechatprank.persistence.entity.Chat;
import com.obrirex.fakechatprank.persistence.entity.Message;
import com.obrirex.fakechatprank.util.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;


@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    /**
     * Robolectric reads this system property; callIconOpensRunningCallThatDeclineCloses sets it,
     * and tearDown clears it so later tests run without it.
     */
    private static final String VISIBLE = "robolectric.areWindowsMarkedVisible";
    /**
     * Shared main screen, started once per test by open or assigned directly by tests that need it
     * before opening a chat.
     */
    private ChatActivity main;

    @After
    public void tearDown() {
        AppTestSupport.resetAppState();
        System.clearProperty(VISIBLE);
    }

    private static List<Chat> chats() throws InterruptedException {
        return first(FakeChatDbManager.getInstance().getChatDao().getAll());
    }

    private static List<Message> messages() throws InterruptedException {
        // Reads the messages of the first chat returned by chats(), which is only meaningful while
        // the test has a single chat, as in every test that calls it.
        return first(FakeChatDbManager.getInstance().getMessageDao().getAllByChatId(chats().get(0).getChatId()));
    }

    /**
     * Lays out the list, then returns the first child row whose view with the given id is shown
     * and has exactly the given text, or null; isShown keeps a matching view that is hidden from
     * counting.
     */
    private static View row(RecyclerView list, int id, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            View t = list.getChildAt(i).findViewById(id);
            if (t != null && t.isShown() && text.equals(text(t))) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Inserts a chat with the given flags and status, then taps it; main is started only on the
     * first call, so repeated calls in one test add chats to the same list.
     */
    private ChatDetail open(String name, boolean typing, boolean online, String status) {
        if (main == null) main = startApp();
        FakeChatDbManager.getInstance().getChatDao().insert(new Chat(0, name, "", online, typing, status, false, null, null, -1, null));
        return tap(name);
    }

    private ChatDetail open() {
        return open("Ann", false, false, null);
    }

    /**
     * Waits until a shown row carries the name, then looks the row up again to click it, because
     * the wait does not keep its result; returns the started ChatDetail.
     */
    private ChatDetail tap(String name) {
        RecyclerView list = main.findViewById(ResourceIds.chatList);
        waitUntil(() -> row(list, R.id.txtChatUserName, name) != null);
        row(list, R.id.txtChatUserName, name).performClick();
        return next(main, ChatDetail.class);
    }

    private static View header(ChatDetail d, int id) {
        // Header views are looked up inside the support action bar's custom view.
        return d.getSupportActionBar().getCustomView().findViewById(id);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static int icon(View v) {
        // Returns the resource id the ImageView's drawable was created from, for comparison with
        // R.drawable ids.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    private static void type(ChatDetail d, String text) {
        ((EditText) d.findViewById(R.id.edtNewMsgTxt)).setText(text);
    }

    private static void send(ChatDetail d, String text) {
        // With empty text the same send click produces a voice message, as
        // emptyFieldSendsVoiceOfThatSidesLength shows.
        type(d, text);
        d.findViewById(R.id.llnewMsgSend).performClick();
    }

    /**
     * Fills the latest dialog's field only when text is non-null, clicks the given button and
     * idles; field is ignored when text is null, which is why the delete test passes 0.
     */
    private static AlertDialog answer(int field, String text, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (text != null) ((EditText) dialog.findViewById(field)).setText(text);
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    @Test
    public void headerShowsNameAndTypingOnlineOrLastSeen() {
        // Columns are name, typing, online, status and the expected status line, where null means
        // hidden; for example B, online but not typing, expects "online", and A shows that typing
        // wins over online.
        Object[][] cases = {{"A", true, true, "x", "typing..."}, {"B", false, true, "x", "online"},
                {"C", false, false, "seen 9:00", "seen 9:00"}, {"D", false, false, "", null}};
        for (Object[] c : cases) {
            // Each case inserts and opens another chat on the same main screen.
            ChatDetail d = open((String) c[0], (Boolean) c[1], (Boolean) c[2], (String) c[3]);
            assertEquals(c[0], text(header(d, R.id.txtDetailUserName)));
            View line = header(d, R.id.txtDetailLastSeen);
            assertEquals(c[4] == null ? View.GONE : View.VISIBLE, line.getVisibility());
            if (c[4] != null) assertEquals(c[4], text(line));
        }
    }

    @Test
    public void typedTextIsSentTrimmedOnToggledSide() throws Exception {
        ChatDetail d = open();
        type(d, "  Hi there ");
        // With text present the send button shows R.drawable.send; the options click then switches
        // the side before sending.
        assertEquals(R.drawable.send, icon(d.findViewById(R.id.imgSendType)));
        d.findViewById(R.id.imgMsgSendOptions).performClick();
        d.findViewById(R.id.llnewMsgSend).performClick();
        // Stored trimmed as a type 1 text from sender 1, which the list shows in the incoming
        // bubble txtSimpleInMsg.
        Message m = messages().get(0);
        assertEquals("Hi there", m.getMessageText());
        assertEquals(1, (int) m.getMessageSender());
        assertEquals(1, (int) m.getMessageType());
        waitUntil(() -> row(d.findViewById(R.id.chatDetailList), R.id.txtSimpleInMsg, "Hi there") != null);
    }

    @Test
    public void emptyFieldSendsVoiceOfThatSidesLength() throws Exception {
        ChatDetail d = open();
        // The first empty send is a voice message from sender 0; "x" is typed before the side
        // toggle, and the following send(d, "") empties the field again, giving a voice message
        // from sender 1.
        send(d, "");
        type(d, "x");
        d.findViewById(R.id.imgMsgSendOptions).performClick();
        send(d, "");
        List<Message> all = messages();
        assertEquals(2, all.size());
        // Indexed by sender: message 0 must carry leftVoiceDistance and message 1
        // rightVoiceDistance.
        String[] lengths = {AppConstants.leftVoiceDistance(), AppConstants.rightVoiceDistance()};
        for (int i = 0; i < 2; i++) {
            assertEquals(2, (int) all.get(i).getMessageType());
            assertEquals(i, (int) all.get(i).getMessageSender());
            assertEquals(lengths[i], all.get(i).getVoiceMessageDistance());
        }
    }

    @Test
    public void whitespaceOnlyTextStoresNothing() throws Exception {
        // Unlike an empty field, three spaces do not become a voice message; nothing is stored.
        send(open(), "   ");
        idle();
        assertTrue(messages().isEmpty());
    }

    @Test
    public void firstRowShowsEncryptionNoticeAndSameSenderContinues() {
        ChatDetail d = open();
        send(d, "one");
        send(d, "two");
        RecyclerView list = d.findViewById(R.id.chatDetailList);
        // Two messages in a row from the same side: the second uses the continue layout, and only
        // the first row shows llEncryptInfo.
        waitUntil(() -> row(list, R.id.txtSimpleOutContinueMsg, "two") != null);
        assertTrue(row(list, R.id.txtSimpleOutMsg, "one").findViewById(R.id.llEncryptInfo).isShown());
        assertFalse(row(list, R.id.txtSimpleOutContinueMsg, "two").findViewById(R.id.llEncryptInfo).isShown());
    }

    @Test
    public void cameraOpensPickerAndStoresPicture() throws Exception {
        // Granted before the click, after which the test expects the picker intent straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ChatDetail d = open();
        d.findViewById(R.id.imgCamera).performClick();
        idle();
        ShadowActivity.IntentForResult picker = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals(102, picker.requestCode);
        // receiveResult matches the started intent to its request code, so the activity gets this
        // RESULT_OK reply with a content URI as data.
        shadowOf(d).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://i/7")));
        // The picked URI is stored as a type 3 message with that URI as its image path.
        assertEquals(3, (int) messages().get(0).getMessageType());
        assertEquals("content://i/7", messages().get(0).getMessageImagePath());
    }

    @Test
    public void conversationInfoDialogShowsAndSavesText() throws Exception {
        ChatDetail d = open();
        send(d, "hi");
        // The info box is awaited as shown after the first message is sent, before it is clicked.
        waitUntil(() -> d.findViewById(R.id.rlConversationInfo).isShown());
        d.findViewById(R.id.rlConversationInfo).performClick();
        // The padded text is trimmed both in the box and on the stored chat.
        answer(R.id.edtConversationInfo, " Met in Rome ", AlertDialog.BUTTON_POSITIVE);
        assertEquals("Met in Rome", text(d.findViewById(R.id.txtConversationInfo)));
        assertEquals("Met in Rome", chats().get(0).getConversationInfo());
    }

    // Menu delete asks first; its "Yes" (the negative button) deletes the chat and closes.
    @Test
    public void menuDeleteAsksThenDeletesChatAndCloses() throws Exception {
        ChatDetail d = open();
        assertTrue(shadowOf(d).clickMenuItem(R.id.action_delete));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The chat still exists while the question is open, so nothing is deleted before an
        // answer.
        assertEquals(1, chats().size());
        AlertDialog dialog = answer(0, null, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Yes", text(dialog.getButton(AlertDialog.BUTTON_NEGATIVE)));
        assertTrue(d.isFinishing());
        assertTrue(chats().isEmpty());
    }

    @Test
    public void headerOpensChatEditorWithTheChat() {
        ChatDetail d = open();
        header(d, R.id.llchatDetailUserInfo).performClick();
        assertEquals("Ann", text(next(d, NewChatActivity.class).findViewById(R.id.edtNewChatName)));
    }

    // What the conversation wrote (newest message, info) reaches the header's editor and survives its save.
    @Test
    public void headerEditKeepsConversationInfoAndNewestMessage() throws Exception {
        main = startApp();
        main.findViewById(ResourceIds.fabNewChat).performClick();
        NewChatActivity made = next(main, NewChatActivity.class);
        ((EditText) made.findViewById(R.id.edtNewChatName)).setText("Mira Jones");
        made.findViewById(R.id.btnNewChatSave).performClick();
        ChatDetail d = tap("Mira Jones");
        send(d, "Sunset photos tonight?");
        waitUntil(() -> d.findViewById(R.id.rlConversationInfo).isShown());
        d.findViewById(R.id.rlConversationInfo).performClick();
        answer(R.id.edtConversationInfo, "Trip planning", AlertDialog.BUTTON_POSITIVE);
        header(d, R.id.llchatDetailUserInfo).performClick();
        NewChatActivity edit = next(d, NewChatActivity.class);
        assertEquals("Trip planning", text(edit.findViewById(R.id.edtConversationInfo)));
        edit.findViewById(R.id.btnNewChatSave).performClick();
        assertEquals("Trip planning", chats().get(0).getConversationInfo());
        // Saving from the header's editor must leave lastMessageId pointing at the only message.
        assertEquals(messages().get(0).getMessageId(), chats().get(0).getLastMessageId());
        waitUntil(() -> row(main.findViewById(ResourceIds.chatList), R.id.txtChatDesc, "Sunset photos tonight?") != null);
    }

    @Test
    public void callIconOpensRunningCallThatDeclineCloses() {
        System.setProperty(VISIBLE, "true"); // windows count as shown, so the Chronometer ticks
        main = startApp();
        // The app name in the main header opens a rename dialog; the new name prefixes the call
        // title upper-cased, so "My chat" gives "MY CHAT " plus callvoicetitle.
        main.getSupportActionBar().getCustomView().findViewById(R.id.txtAppName).performClick();
        answer(R.id.edtChangeAppName, "My chat", AlertDialog.BUTTON_POSITIVE);
        ChatDetail d = open();
        header(d, R.id.detailCallVoice).performClick();
        CallVoice call = next(d, CallVoice.class);
        assertEquals("MY CHAT " + call.getString(R.string.callvoicetitle), text(call.findViewById(ResourceIds.appVoiceTitle)));
        assertEquals("Ann", text(call.findViewById(ResourceIds.txtCallVoiceName)));
        // Three seconds of looper time must advance the chronometer to 00:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:03", text(call.findViewById(ResourceIds.chronometer)));
        call.findViewById(ResourceIds.lyDeclineCall).performClick();
        assertTrue(call.isFinishing());
    }

    // Conversation and call without extras, message editor without its message: each closes.
    @Test
    public void screensStartedWithoutTheirItemClose() {
        main = startApp();
        // With empty intents, ChatDetail and CallVoice are already finishing once create returns;
        // destroy then tears each one down.
        assertTrue(Robolectric.buildActivity(ChatDetail.class, new Intent()).create().destroy().get().isFinishing());
        assertTrue(Robolectric.buildActivity(CallVoice.class, new Intent()).create().destroy().get().isFinishing());
        // "select_user" is present but no message extra, so EditMessage finishes even after full
        // setup.
        Intent noMessage = new Intent().putExtra("select_user", 1);
        assertTrue(Robolectric.buildActivity(EditMessage.class, noMessage).setup().get().isFinishing());
    }

    @Test
    public void wallpaperIsTheBackground() throws Exception {
        ChatDetail d = open();
        idle();
        View root = d.findViewById(R.id.rlChatDetailRoot);
        // Without a stored wallpaper the root background is R.drawable.default_bg.
        assertEquals(R.drawable.default_bg, shadowOf(root.getBackground()).getCreatedFromResId());
        File file = new File(d.getFilesDir(), "wall.png");
        // A 6x4 PNG is written to app files, and its file URI is stored under backgroundKey with
        // mode 0 (MODE_PRIVATE); commit writes synchronously before the chat is reopened.
        ImageIO.write(new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", file);
        d.getSharedPreferences(AppConstants.preferencesName(), 0).edit()
                .putString(AppConstants.backgroundKey(), Uri.fromFile(file).toString()).commit();
        // Going back and tapping the chat again creates a new ChatDetail, whose background must
        // become a bitmap 6 pixels wide, proving the stored file was decoded.
        header(d, R.id.imDetailBack).performClick();
        View wall = tap("Ann").findViewById(R.id.rlChatDetailRoot);
        waitUntil(() -> wall.getBackground() instanceof BitmapDrawable);
        assertEquals(6, ((BitmapDrawable) wall.getBackground()).getBitmap().getWidth());
    }

    @Test
    public void emojiButtonTogglesPanelIcon() {
        View smiley = open().findViewById(R.id.newMsgSmiley);
        // The icon is checked before each click: smiley, then keyboard after one click, then
        // smiley after two; the third click's result is not checked.
        for (int id : new int[] {R.drawable.smiley, R.drawable.keyboard, R.drawable.smiley}) {
            assertEquals(id, icon(smiley));
            smiley.performClick();
            idle();
        }
    }

    @Test
    public void chatsTabShowsNewestMessage() {
        ChatDetail d = open();
        send(d, "old");
        send(d, "newest");
        // Going back to the list must show the later of the two messages as the chat's preview.
        header(d, R.id.imDetailBack).performClick();
        waitUntil(() -> row(main.findViewById(ResourceIds.chatList), R.id.txtChatDesc, "newest") != null);
    }
}
