/*
 * Checks the settings screen that sets the chat wallpaper, from picking an image through saving it
 * to seeing it behind an opened conversation. openSettings reaches the screen through the main
 * menu, and openConversation creates a one-chat list and opens it so the conversation root's
 * background can be inspected. The stored wallpaper is read from the app's preferences under the
 * background key, and tearDown resets app state between tests.
 */
package com.obrirex.fakechatprank;

import static com.obrirex.fakechatprank.AppTestSupport.next;
import static com.obrirex.fakechatprank.AppTestSupport.startApp;
import static com.obrirex.fakechatprank.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrirex.fakechatprank.activity.ChatActivity;
import com.obrirex.fakechatprank.activity.ChatDetail;
import com.obrirex.fakechatprank.activity.NewChatActivity;
import com.obrirex.fakechatprank.activity.SettingsActivity;
import com.obrirex.fakechatprank.util.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @After
    public void tearDown() {
        AppTestSupport.resetAppState();
    }

    private static SharedPreferences prefs() {
        // Same preferences file the app uses, so values read here are the ones the settings screen
        // wrote.
        return RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.preferencesName(), Context.MODE_PRIVATE);
    }

    private static SettingsActivity openSettings(ChatActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_status);
        return next(main, SettingsActivity.class);
    }

    private static View openConversation(ChatActivity main) {
        // A chat is created through the new-chat editor first, since a conversation can only be
        // opened from a row in the list.
        main.findViewById(ResourceIds.fabNewChat).performClick();
        NewChatActivity editor = next(main, NewChatActivity.class);
        ((EditText) editor.findViewById(R.id.edtNewChatName)).setText("Ann");
        editor.findViewById(R.id.btnNewChatSave).performClick();
        RecyclerView list = main.findViewById(ResourceIds.chatList);
        // The list fills asynchronously, so the test waits until the adapter holds exactly the one
        // new chat.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Robolectric does not lay views out by itself; measuring with zero specs and laying out
        // at 480 by 800 makes the RecyclerView create the row clicked next.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        return next(main, ChatDetail.class).findViewById(R.id.rlChatDetailRoot);
    }

    // Wallpaper tap -> picker (102); picked image previewed; Save stores its Uri, closes; a conversation shows it.
    @Test
    public void pickedWallpaperIsSavedAndShown() throws Exception {
        ChatActivity main = startApp();
        SettingsActivity settings = openSettings(main);
        // Granted before the tap so the preview opens the picker directly rather than a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImageView preview = settings.findViewById(ResourceIds.imgChatWallpaper);
        preview.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(102, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // A real 40 by 30 PNG is written to a temp file so the picked file Uri decodes into a
        // bitmap; a Uri to nothing would leave nothing to draw.
        File png = File.createTempFile("wall", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri picked = Uri.fromFile(png);
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The preview is awaited until it holds a BitmapDrawable, since loading the picked image
        // is not assumed to be immediate.
        waitUntil(() -> preview.getDrawable() instanceof BitmapDrawable);
        settings.findViewById(ResourceIds.btnSettingsSave).performClick();
        // The stored value is the picked Uri string itself, and saving also finishes the settings
        // screen.
        assertEquals(picked.toString(), prefs().getString(AppConstants.backgroundKey(), null));
        assertTrue(settings.isFinishing());
        View root = openConversation(main);
        waitUntil(() -> root.getBackground() instanceof BitmapDrawable);
    }

    // Save with nothing picked, and Default background, store an empty value and close.
    @Test
    public void saveWithoutPickAndDefaultStoreEmpty() {
        ChatActivity main = startApp();
        for (int button : new int[] {ResourceIds.btnSettingsSave, ResourceIds.btnDefaultBack}) {
            // An old value is stored before each pass so the empty result proves this button
            // cleared it, not the earlier pass.
            prefs().edit().putString(AppConstants.backgroundKey(), "content://old/wall").commit();
            SettingsActivity settings = openSettings(main);
            settings.findViewById(button).performClick();
            assertEquals("", prefs().getString(AppConstants.backgroundKey(), null));
            assertTrue(settings.isFinishing());
        }
    }

    // With no wallpaper stored, a conversation shows default_bg.
    @Test
    public void conversationShowsDefaultBackground() {
        ChatActivity main = startApp();
        // Default stores an empty value first, so the conversation has no wallpaper Uri to load.
        openSettings(main).findViewById(ResourceIds.btnDefaultBack).performClick();
        View root = openConversation(main);
        waitUntil(() -> root.getBackground() != null);
        // The shadow records which resource a drawable was created from, which identifies
        // default_bg without comparing pixels.
        assertEquals(R.drawable.default_bg, shadowOf(root.getBackground()).getCreatedFromResId());
    }
}
