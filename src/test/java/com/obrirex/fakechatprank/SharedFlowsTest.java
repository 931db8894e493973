/*
 * Covers flows the editors share: picking a photo with storage permission, the request when that
 * permission is refused for good, opening an editor without its own entry, and the button leading
 * to a sister app. openNewChat starts the app and taps the new-chat button to reach the chat
 * editor. Robolectric shadows stand in for permission state, the package manager and started
 * activities, and each test sets them before acting so the app sees the intended environment.
 * tearDown resets app state so a chat stored by one test never reaches another.
 */
package com.obrirex.fakechatprank;

import static com.obrirex.fakechatprank.AppTestSupport.handler;
import static com.obrirex.fakechatprank.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.karumi.dexter.DexterActivity;
import com.obrirex.fakechatprank.activity.ChatActivity;
import com.obrirex.fakechatprank.activity.NewCallActivity;
import com.obrirex.fakechatprank.activity.NewChatActivity;
import com.obrirex.fakechatprank.activity.NewStatusActivity;
import com.obrirex.fakechatprank.persistence.FakeChatDbManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class SharedFlowsTest {
    /**
     * The permission every photo picker here depends on.
     */
    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;

    @After
    public void tearDown() {
        AppTestSupport.resetAppState();
    }

    private static NewChatActivity openNewChat() {
        ChatActivity main = AppTestSupport.startApp();
        main.findViewById(ResourceIds.fabNewChat).performClick();
        return next(main, NewChatActivity.class);
    }

    // Granted storage permission: photo tap opens the picker (code 102) and the picked Uri is saved.
    @Test
    public void grantedPermissionPicksPhotoWithCode102AndSavesIt() {
        // Granted before the editor opens, so the photo tap goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        NewChatActivity editor = openNewChat();
        editor.findViewById(R.id.imgNewChatPhoto).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(102, pick.requestCode);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Delivers the content Uri as if the picker returned it, with result OK and the Uri as the
        // intent data.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        AppTestSupport.idle();
        ((EditText) editor.findViewById(R.id.edtNewChatName)).setText("Ann");
        // A name is needed for the save to go through; the check then reads the stored imagePath
        // column straight from the database.
        editor.findViewById(R.id.btnNewChatSave).performClick();
        // try-with-resources closes the cursor even when an assertion fails; moveToFirst fails if
        // no chat row was written.
        try (Cursor c = FakeChatDbManager.getInstance().query("SELECT imagePath FROM chat", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(photo.toString(), c.getString(0));
        }
    }

    // Dexter's own activity (declared in the manifest) asks; a permanent denial leads to app settings.
    @Test
    public void permanentDenialShowsDialogWhoseButtonOpensAppSettings() {
        // Denied before the editor opens and with no rationale to show, Android treats the refusal
        // as permanent, the do-not-ask-again case.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        NewChatActivity editor = openNewChat();
        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        // Activity checking is on only for the tap, so Dexter's activity must resolve from the
        // manifest; it is turned off again so the settings intent is recorded later without
        // needing a resolver.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        editor.findViewById(R.id.imgNewChatPhoto).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        DexterActivity dexter = next(editor, DexterActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        assertEquals(STORAGE, asked.requestedPermissions[0]);
        // Drops intents already recorded on Dexter's activity before the answer is delivered.
        shadowOf(dexter).clearNextStartedActivities();
        // Calls the permission callback directly with a denial for the requested code and
        // permission, standing in for the system's reply.
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        AppTestSupport.idle();
        // After the answer Dexter's activity finishes and the app shows its own dialog, titled
        // with the app-permissions string.
        assertTrue(dexter.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(editor.getString(R.string.apppermissions), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        // The positive button must open the application details settings screen, with a package
        // Uri naming this app.
        Intent settings = shadowOf(editor).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.obrirex.fakechatprank", settings.getDataString());
    }

    // Editors started with extras but not their own entry open empty, as for a new item.
    @Test
    public void editorsWithoutTheirEntryOpenAsNew() {
        // select_user is not any of these editors' own entry extra, so each must ignore it and
        // open as new: new-item title and hidden delete button.
        Intent other = new Intent().putExtra("select_user", 1);
        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class, other).setup().get();
        assertEquals(chat.getString(R.string.newChat), chat.getSupportActionBar().getTitle());
        assertEquals(View.GONE, chat.findViewById(R.id.newChatDelete).getVisibility());
        NewCallActivity call = Robolectric.buildActivity(NewCallActivity.class, other).setup().get();
        assertEquals(call.getString(R.string.newCall), call.getSupportActionBar().getTitle());
        assertEquals(View.GONE, call.findViewById(R.id.btnCallDelete).getVisibility());
        NewStatusActivity status = Robolectric.buildActivity(NewStatusActivity.class, other).setup().get();
        assertEquals(status.getString(R.string.newStatus), status.getSupportActionBar().getTitle());
        assertEquals(View.GONE, status.findViewById(R.id.btnStatusDelete).getVisibility());
    }

    // Sister-app button: web page without a store, store link with one, the app itself once installed.
    @Test
    public void sisterAppButtonOpensAppElseStoreElseWebPage() {
        NewChatActivity editor = openNewChat();
        // With activity checking on, unresolvable intents fail, so what is registered on the
        // package manager decides which target opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager pm = shadowOf(editor.getPackageManager());
        String web = "https://play.google.com/store/apps/details?id=com.obrirex.fakedchat";
        String market = "market://details?id=com.obrirex.fakedchat";
        View button = editor.findViewById(R.id.btnMessageInsta);
        // Options are added from least to most preferred: only a browser for the web page, then a
        // store handler for the market link, then the sister app's launcher activity, and each
        // click must pick the best one registered so far.
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), handler("com.android.browser"));
        button.performClick();
        assertEquals(web, shadowOf(editor).getNextStartedActivity().getDataString());
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(market)), handler("com.android.vending"));
        button.performClick();
        assertEquals(market, shadowOf(editor).getNextStartedActivity().getDataString());
        ComponentName app = new ComponentName("com.obrirex.fakedchat", "com.obrirex.fakedchat.MainActivity");
        pm.addActivityIfNotPresent(app);
        // A MAIN filter in the LAUNCHER category makes the sister app launchable, so the click
        // must open that exact component.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(app, launcher);
        button.performClick();
        assertEquals(app, shadowOf(editor).getNextStartedActivity().getComponent());
    }
}
