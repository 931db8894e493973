package com.obrirex.fakechatprank;

import static com.obrirex.fakechatprank.AppTestSupport.next;
import static com.obrirex.fakechatprank.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrirex.fakechatprank.activity.ChatActivity;
import com.obrirex.fakechatprank.activity.NewChatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatsTest {
    @After
    public void tearDown() {
        AppTestSupport.resetDatabase();
    }

    @Test
    public void newChatIsListed() {
        ChatActivity main = AppTestSupport.startApp();
        TextView prompt = main.findViewById(ResourceIds.txtFirstChatMsg);
        waitUntil(() -> prompt.getVisibility() == View.VISIBLE);
        main.findViewById(ResourceIds.fabNewChat).performClick();
        NewChatActivity editor = next(main, NewChatActivity.class);
        ((EditText) editor.findViewById(R.id.edtNewChatName)).setText("Ann");
        editor.findViewById(R.id.btnNewChatSave).performClick();
        assertTrue(editor.isFinishing());
        RecyclerView list = main.findViewById(ResourceIds.chatList);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView name = list.getChildAt(0).findViewById(R.id.txtChatUserName);
        assertEquals("Ann", name.getText().toString());
    }
}
