/*
 * Shows the saved chats in a list, fed by a view model that reads them through the chat DAO of the
 * app database. On each change of the observed chat list, the fragment looks up every chat's last
 * message, builds a new adapter, and switches between the list and an empty-state prompt.
 * Non-empty updates may also show an interstitial ad. Taps open a chat's detail screen, and long
 * presses open a dialog to delete, edit or flip the read flag. The interstitial is first loaded in
 * onViewReady and is loaded again after each dismissal, or when a show finds none ready.
 */
package com.obrirex.fakechatprank.calls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirex.fakechatprank.ResourceIds;
import com.obrirex.fakechatprank.R;
import com.obrirex.fakechatprank.activity.ChatDetail;
import com.obrirex.fakechatprank.activity.NewChatActivity;
import com.obrirex.fakechatprank.adapter.ChatListAdapter;
import com.obrirex.fakechatprank.persistence.FakeChatDbManager;
import com.obrirex.fakechatprank.persistence.dao.ChatDao;
import com.obrirex.fakechatprank.persistence.dao.MessageDao;
import com.obrirex.fakechatprank.persistence.entity.Chat;
import com.obrirex.fakechatprank.persistence.entity.Message;
import com.obrirex.fakechatprank.viewmodel.BaseFragment;
import com.obrirex.fakechatprank.viewmodel.ChatViewModelFactory;
import com.obrirex.fakechatprank.viewmodel2.ChatsViewModel;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ChatListFragment extends BaseFragment {

    /**
     * The only instance of the nested Factory, since that class's constructor is private.
     */
    public static final Factory factory = new Factory();
    private ChatsViewModel viewModel;
    private FakeChatDbManager dbManager;
    /**
     * Holds a loaded ad that is ready to show, or null before loading, after a failed load and
     * after each show.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    /**
     * Counts chat-list updates since the last ad attempt, empty updates included.
     */
    private int loadCount;

    public ChatListFragment(  ) {

    }


    @Override
    protected int getLayoutId() {
        // Layout resource that the base fragment inflates for this screen.
        return R.layout.fragment_chat;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState ) {
        // The database is fetched here rather than at construction because it needs the attached
        // activity as context.
        super.onActivityCreated(savedInstanceState);

        // Throws NullPointerException if getActivity() returns null, before the null check on dbManager
        // below is reached.
        dbManager = FakeChatDbManager.companion.getDatabase(Objects.requireNonNull(getActivity()));

        if ( dbManager != null ) {

            ChatDao dao = dbManager == null ? null: dbManager.getChatDao();
            // The view model is scoped to this fragment and built by a factory that is given the
            // chat DAO.
            viewModel = ViewModelProviders.of(this, new ChatViewModelFactory(Objects.requireNonNull(dao)))
                    .get(ChatsViewModel.class);
            // A mutable holder, so that the anonymous observer below can replace the adapter it
            // refers to.
            Ref.ObjectRef<ChatListAdapter> adapter = new Ref.ObjectRef<>();

            // Both the prompt and the list start hidden, so neither shows before the first chat
            // data arrives.
            requireView().findViewById(ResourceIds.txtFirstChatMsg).setVisibility(View.GONE);
            requireView().findViewById(ResourceIds.chatList).setVisibility(View.GONE);
            // The observer is bound to this fragment's lifecycle, so it only receives updates
            // while the fragment is active.
            viewModel.getChatData().observe(this , new Observer<List<Chat>>() {
                @Override
                public void onChanged( List<Chat> chats ) {
                    // The counter goes up before the emptiness check, so empty updates still count
                    // toward the next ad. For example, updates that are empty, empty and then
                    // non-empty reach 3 on the non-empty one and trigger an ad attempt.
                    loadCount++;
                    if ( chats != null && !chats.isEmpty() ) {

                        // Every third update of the chat list shows an interstitial ad
                        if ( loadCount >= 3 ) {
                            showInterstitial();
                            // The counter is reset even when no ad was ready and showInterstitial
                            // only started a load, so the next attempt comes three updates later.
                            loadCount = 0;
                        }
                        ArrayList<Message> lastMessages = loadLastMessages(chats);
                        // Each non-empty update builds a fresh adapter rather than changing the
                        // existing one. The last-message list is index-aligned with chats.
                        adapter.element = new ChatListAdapter(chats , lastMessages , new ChatClickListener(
                                ChatListFragment.this ) , new ChatLongClickListener(
                                ChatListFragment.this ));
                        RecyclerView list = requireView().findViewById(ResourceIds.chatList);
                        list.setAdapter(adapter.element);
                        // Kept after setAdapter so the new adapter redraws all rows.
                        adapter.element.notifyDataSetChanged();
                        list.invalidate();

                        requireView().findViewById(ResourceIds.txtFirstChatMsg).setVisibility(View.GONE);
                        requireView().findViewById(ResourceIds.chatList).setVisibility(View.VISIBLE);
                        return;
                    }
                    // A null or empty list shows the tap-to-create prompt in place of the list.
                    requireView().findViewById(ResourceIds.txtFirstChatMsg).setVisibility(View.VISIBLE);
                    requireView().findViewById(ResourceIds.chatList).setVisibility(View.GONE);
                }
            });
        } else {
            // Reached only when no database manager was returned; the host activity is closed
            // after the toast.
            Toast.makeText(getActivity() , getResources().getString(R.string.generalError) , Toast.LENGTH_SHORT)
                    .show();
            Activity activity = getActivity();
            if ( activity != null ) { activity.finish(); }
        }
    }

    /**
     * Returns one entry per chat in the same order, using null where the last message can't be
     * read. For chats [A, B, C] where B's message lookup returns null, the result is [mA, null,
     * mC], so positions still match the adapter's chat list.
     */
    private ArrayList<Message> loadLastMessages( List<Chat> chats ) {
        ArrayList<Message> list = new ArrayList<Message>();
        for ( Chat chat : chats ) {
            // Any failure for one chat adds a null for that chat and does not stop the loop.
            try {
                MessageDao dao = dbManager != null ? dbManager.getMessageDao() : null;
                Message msg = dao != null ?
                        dao.getById(chat.getLastMessageId()): null;
                if ( msg != null ) {
                    list.add(msg);
                } else {
                    list.add(null);
                }
            } catch (Exception e) {
                list.add(null);
            }
        }
        return list;
    }

    @Override
    public void onViewReady() {
        // Runs ad setup, the list's layout manager and the new-chat handlers once the view exists;
        // the adapter itself is only set later by the chat observer.
        super.onViewReady();

        initAds();

        ( (RecyclerView) requireView().findViewById(ResourceIds.chatList) ).setLayoutManager(
                new LinearLayoutManager(getActivity() , LinearLayoutManager.VERTICAL , false));

        // The empty-state prompt and the floating button both start NewChatActivity with no
        // extras, so it opens for a new chat rather than an edit.
        requireView().findViewById(ResourceIds.txtFirstChatMsg).setOnClickListener(
                v -> { startActivity(new Intent(getActivity() , NewChatActivity.class)); });
        requireView().findViewById(ResourceIds.fabNewChat).setOnClickListener(
                v -> { startActivity(new Intent(getActivity() , NewChatActivity.class)); });
    }

    /**
     * Does nothing while no ad is held; onAdLoaded calls it again so each newly loaded ad gets
     * this callback.
     */
    private void setAdCallback() {
        if ( interstitialAd != null ) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // A dismissed ad is followed by loading the next one, so one is ready for a
                    // later show.
                    loadInterstitial();
                }
            });
        }
    }

    private void initAds() {
        Activity activity = getActivity();
        if ( activity != null ) {
            MobileAds.initialize(activity);
        }
        // The load finishes asynchronously, so the setAdCallback call below usually finds no ad
        // yet; onAdLoaded attaches the callback when an ad arrives.
        loadInterstitial();
        setAdCallback();

    }

    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        Context context = getContext();
        // No load is started while the fragment has no context.
        if ( context != null ) {
            com.google.android.gms.ads.interstitial.InterstitialAd.load(context ,
                    getString(R.string.inter_ad_chat_fragment) , adRequest ,
                    new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad( LoadAdError loadAdError ) {
                            // A failed load leaves no ad; a new load is only started by a later
                            // showInterstitial call or a dismissal.
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded( com.google.android.gms.ads.interstitial.InterstitialAd ad ) {
                            interstitialAd = ad;
                            setAdCallback();
                        }
                    });
        }
    }

    private void showInterstitial() {
        if ( interstitialAd != null ) {
            Activity activity = getActivity();
            if ( activity != null ) interstitialAd.show(activity);
            // Cleared after showing, so a used ad is never shown again.
            interstitialAd = null;
            Log.d("interstitial" , "editmessageactivity");

        } else {
            // With no ad ready, nothing is shown this time and a load is started for a later
            // attempt.
            loadInterstitial();
        }
    }

    /**
     * Builds a dialog for one chat with three actions: delete, edit, and a read or unread toggle.
     */
    private void showChatOptions( Chat chat ) {
        AlertDialog alertDialog;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Objects.requireNonNull(getActivity()) ,
                R.style.AlertDialogCustom);

        dialogBuilder.setTitle(getResources().getString(R.string.options));
        dialogBuilder.setCancelable(true);
        dialogBuilder.setPositiveButton(getResources().getString(R.string.delete) , ( dialog , which ) -> {
            deleteChat(chat);
            dialog.dismiss();
        });
        dialogBuilder.setNegativeButton(getResources().getString(R.string.edit) , ( dialog , which ) -> {
            dialog.dismiss();
            Intent intent = new Intent(getActivity() , NewChatActivity.class);
            Bundle bundle = new Bundle();
            // The edit screen receives the chat under the "select_chat" key, while the detail
            // screen in ChatClickListener uses "select_user".
            bundle.putSerializable("select_chat" , chat);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        // The neutral label shows the opposite of the current state, so an already-read chat
        // offers "unread".
        dialogBuilder.setNeutralButton(chat.isReaded() ?
                getResources().getString(R.string.unread) :
                getResources().getString(R.string.read) , ( dialog , which ) -> {
            dialog.dismiss();
            toggleRead(chat);
        });

        alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Writes the negated read flag for this chat ID to the database; the chat object that was
     * passed in keeps its old flag.
     */
    private void toggleRead( Chat chat ) {
        try {

            boolean isRead = !chat.isReaded();
            if ( dbManager != null ) {
                ChatDao dao = dbManager.getChatDao();
                if (dao != null) {
                    dao.updateIsReaded(chat.getChatId(), isRead);
                }
            }

        } catch (Exception e) {
            // Any database failure is reported as a general error; the toast itself throws if getActivity()
            // returns null.
            Toast.makeText(Objects.requireNonNull(getActivity()) , getResources().getString(R.string.generalError) , Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes the chat row through the DAO; any failure is shown as the general-error toast.
     */
    private void deleteChat( Chat chat ) {

        try {
            if ( dbManager != null ) {
                ChatDao dao = dbManager.getChatDao();
                if (dao != null) {
                    dao.delete(chat);
                }
            }
        } catch (Exception e) {
            Toast.makeText(Objects.requireNonNull(getActivity()) , getResources().getString(R.string.generalError) , Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static nested listener that keeps an explicit fragment reference, which the adapter calls
     * when a row is tapped.
     */
    static final class ChatClickListener implements ChatListAdapter.OnChatClickListener {

        final ChatListFragment fragment;

        ChatClickListener( ChatListFragment fragment ) { this.fragment = fragment; }

        @Override
        public void onChatClick( Chat chat ) {
            Intent intent = new Intent(fragment.getActivity() , ChatDetail.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("select_user" , chat);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        }
    }

    /**
     * Forwards long presses to the fragment's options dialog for that chat.
     */
    static final class ChatLongClickListener implements ChatListAdapter.OnChatLongClickListener {

        final ChatListFragment fragment;

        ChatLongClickListener( ChatListFragment fragment ) { this.fragment = fragment; }

        @Override
        public void onChatLongClick( Chat chat ) {
            fragment.showChatOptions(chat);
        }
    }

    public static final class Factory {

        private Factory() {
        }

        /**
         * Each call returns a new fragment instance.
         */
        public final Fragment create() {
            return new ChatListFragment();
        }
    }
}
