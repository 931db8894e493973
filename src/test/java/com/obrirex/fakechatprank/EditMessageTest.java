/*
 * Tests EditMessage, the screen opened by tapping a message row in ChatDetail, for text, picture
 * and voice messages, deletion and blank text being refused. Each test opens a fresh chat from the
 * main list and creates messages, either by sending from ChatDetail or by inserting through
 * MessageDao. It then opens a row and reads the message id from the "select_message" extra.
 * Changes go through the editor's views and a TimePickerDialog. They are verified both by getById
 * on the stored message and by re-laid-out conversation rows, and item counts show that edits
 * update in place.
 */
package com.obrirex.fakechatprank;

import static com.obrirex.fakechatprank.AppTestSupport.idle;
import static com.obrirex.fakechatprank.AppTestSupport.next;
import static com.obrirex.fakechatprank.AppTestSupport.shows;
import static com.obrirex.fakechatprank.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrirex.fakechatprank.activity.ChatActivity;
import com.obrirex.fakechatprank.activity.ChatDetail;
import com.obrirex.fakechatprank.activity.EditMessage;
import com.obrirex.fakechatprank.persistence.FakeChatDbManager;
import com.obrirex.fakechatprank.persistence.dao.MessageDao;
import com.obrirex.fakechatprank.persistence.entity.Chat;
import com.obrirex.fakechatprank.persistence.entity.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditMessageTest {
    @After
    public void tearDown() {
        AppTestSupport.resetAppState();
    }

    private static MessageDao messages() {
        return FakeChatDbManager.getInstance().getMessageDao();
    }

    /**
     * Inserts a chat named Ann with an image path, waits until the main list has exactly that one
     * item, lays the list out and taps row 0 to open ChatDetail.
     */
    private static ChatDetail openChat() {
        ChatActivity main = AppTestSupport.startApp();
        Chat chat = new Chat();
        chat.setName("Ann");
        chat.setImagePath("content://chat/ann");
        FakeChatDbManager.getInstance().getChatDao().insert(chat);
        RecyclerView list = main.findViewById(ResourceIds.chatList);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        return next(main, ChatDetail.class);
    }

    private static void send(ChatDetail detail, String text) {
        ((EditText) detail.findViewById(R.id.edtNewMsgTxt)).setText(text);
        detail.findViewById(R.id.llnewMsgSend).performClick();
    }

    /**
     * Builds a message for the open chat without text: sender 0, status 2, time 10:00 and a 00:07
     * voice length, plus the given type and image paths. It is inserted straight through the DAO
     * rather than sent.
     */
    private static Message insert(ChatDetail detail, int type, String image, String voiceImage) {
        Message m = new Message();
        m.setUserId(detail.getSelectedChatItem().getChatId());
        m.setMessageType(type);
        m.setMessageSender(0);
        m.setMessageStatus(2);
        m.setMessageTime("10:00");
        m.setVoiceMessageDistance("00:07");
        m.setMessageImagePath(image);
        m.setMyVoiceImagePath(voiceImage);
        messages().insert(m);
        return m;
    }

    /**
     * Waits for the given adapter count, then measures and lays the list out so getChildAt returns
     * rows.
     */
    private static RecyclerView shownList(ChatDetail detail, int count) {
        RecyclerView list = detail.findViewById(R.id.chatDetailList);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String rowText(ChatDetail detail, int row, int id) {
        // Waits for the count the adapter already has, so this only forces a layout before reading
        // child row.
        RecyclerView list = shownList(detail, list(detail).getAdapter().getItemCount());
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static RecyclerView list(ChatDetail detail) {
        return detail.findViewById(R.id.chatDetailList);
    }

    private static EditMessage openMessage(ChatDetail detail, int count, int row) {
        // Clicks the laid-out row after the list reaches count items and returns the EditMessage
        // it started.
        shownList(detail, count).getChildAt(row).performClick();
        return next(detail, EditMessage.class);
    }

    private static int idOf(EditMessage edit) {
        // The edited message arrives as a Serializable extra under "select_message"; its id is
        // used later to read the stored copy back.
        return ((Message) edit.getIntent().getSerializableExtra("select_message")).getMessageId();
    }

    private static void pickTime(EditMessage edit, int viewId, int hour, int minute) {
        edit.findViewById(viewId).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        // TimePickerDialog.onClick with BUTTON_POSITIVE passes the updated hour and minute to the
        // dialog's listener, as pressing OK would.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
    }

    private static int iconOf(EditMessage edit) {
        // Resource id of the status icon's drawable, compared with R.drawable tick ids.
        return shadowOf(((ImageView) edit.findViewById(R.id.imgStandartMsgEditStatus)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void textEditIsSavedOnSameMessageAndShown() {
        ChatDetail detail = openChat();
        send(detail, "Hello");
        EditMessage edit = openMessage(detail, 1, 0);
        int id = idOf(edit);
        EditText input = edit.findViewById(R.id.edtStandartMsgInput);
        assertEquals("Hello", input.getText().toString());
        // The text gets padding, the sender is toggled once from 0 to 1, and the time set to
        // 21:05; saving trims the text to "Bye".
        input.setText("  Bye  ");
        edit.findViewById(R.id.imgStandartMsgEditSender).performClick();
        pickTime(edit, R.id.txtStandartMsgSendTime, 21, 5);
        assertEquals("21:05", ((TextView) edit.findViewById(R.id.txtStandartMsgSendTime)).getText().toString());
        View status = edit.findViewById(R.id.imgStandartMsgEditStatus);
        // The icon starts at crtick, the sent message's status, and each click moves crtick to
        // cnsend to cstick and back; four clicks end on cnsend, stored as status 0.
        int[] cycle = {R.drawable.crtick, R.drawable.cnsend, R.drawable.cstick, R.drawable.crtick, R.drawable.cnsend};
        for (int i = 0; i < cycle.length; i++) {
            assertEquals(cycle[i], iconOf(edit));
            if (i < cycle.length - 1) {
                status.performClick();
            }
        }
        edit.findViewById(R.id.btnMessageSave).performClick();
        assertTrue(edit.isFinishing());
        Message saved = messages().getById(id);
        assertEquals("Bye", saved.getMessageText());
        assertEquals(Integer.valueOf(1), saved.getMessageSender());
        assertEquals("21:05", saved.getMessageTime());
        assertEquals(Integer.valueOf(0), saved.getMessageStatus());
        // Sender 1 shows the row as an incoming bubble, and the count of 1 shows that the message
        // was replaced rather than added.
        waitUntil(() -> rowText(detail, 0, R.id.txtSimpleInMsg).equals("Bye"));
        assertEquals(1, list(detail).getAdapter().getItemCount());
        assertEquals("21:05", rowText(detail, 0, R.id.txtSimpleInTime));
    }

    @Test
    public void pictureEditReplacesPicture() {
        ChatDetail detail = openChat();
        insert(detail, 3, "content://pics/old", "");
        EditMessage edit = openMessage(detail, 1, 0);
        int id = idOf(edit);
        // Granted just before the photo is tapped, after which the picker is expected at once with
        // request code 102.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        edit.findViewById(R.id.imgEditPhotoMessage).performClick();
        idle();
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(102, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pics/new")));
        idle();
        edit.findViewById(R.id.btnMessageSave).performClick();
        assertTrue(edit.isFinishing());
        // The new URI replaces the old picture path on the same message, and the conversation
        // still holds one item.
        assertEquals("content://pics/new", messages().getById(id).getMessageImagePath());
        assertEquals(1, shownList(detail, 1).getAdapter().getItemCount());
    }

    @Test
    public void voiceEditSetsLengthAndSide() {
        ChatDetail detail = openChat();
        // A type 2 voice message whose image path equals the chat's image and whose own voice
        // image path is set.
        insert(detail, 2, "content://chat/ann", "content://me");
        EditMessage edit = openMessage(detail, 1, 0);
        int id = idOf(edit);
        assertEquals("00:07", ((TextView) edit.findViewById(R.id.txtVoiceEditRecordTime)).getText().toString());
        // The picker's hour and minute become the length: 0 and 42 give "00:42".
        pickTime(edit, R.id.txtVoiceEditRecordTime, 0, 42);
        edit.findViewById(R.id.imgStandartMsgEditSender).performClick();
        edit.findViewById(R.id.btnMessageSave).performClick();
        assertTrue(edit.isFinishing());
        Message saved = messages().getById(id);
        assertEquals("00:42", saved.getVoiceMessageDistance());
        assertEquals(Integer.valueOf(1), saved.getMessageSender());
        // After switching to sender 1, the saved message has an empty own voice image path and
        // keeps the chat image path.
        assertEquals("", saved.getMyVoiceImagePath());
        assertEquals("content://chat/ann", saved.getMessageImagePath());
        waitUntil(() -> rowText(detail, 0, R.id.voiceIntime).equals("00:42"));
    }

    @Test
    public void deleteRemovesMessageFromConversation() {
        ChatDetail detail = openChat();
        send(detail, "One");
        send(detail, "Two");
        // Row 0 is "One", the first message sent.
        EditMessage edit = openMessage(detail, 2, 0);
        int id = idOf(edit);
        edit.findViewById(R.id.btnMessageDelete).performClick();
        assertTrue(edit.isFinishing());
        assertNull(messages().getById(id));
        // After the delete only one row remains, and it is "Two", still in the outgoing bubble.
        shownList(detail, 1);
        assertEquals("Two", rowText(detail, 0, R.id.txtSimpleOutMsg));
    }

    @Test
    public void blankTextShowsSnackbarAndStoresNothing() {
        ChatDetail detail = openChat();
        send(detail, "Hi");
        EditMessage edit = openMessage(detail, 1, 0);
        int id = idOf(edit);
        ((EditText) edit.findViewById(R.id.edtStandartMsgInput)).setText("   ");
        edit.findViewById(R.id.imgStandartMsgEditSender).performClick();
        edit.findViewById(R.id.btnMessageSave).performClick();
        idle();
        assertFalse(edit.isFinishing());
        assertTrue(shows(edit.getWindow().getDecorView(), edit.getString(R.string.requeiredMessage)));
        // Neither change is written: the stored text stays "Hi" and the sender stays 0.
        Message stored = messages().getById(id);
        assertEquals("Hi", stored.getMessageText());
        assertEquals(Integer.valueOf(0), stored.getMessageSender());
    }
}
