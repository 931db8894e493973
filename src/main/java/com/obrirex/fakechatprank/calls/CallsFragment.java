/*
 * Shows the user's saved calls and opens the call editor for a new one, with an interstitial ad
 * shown when the floating button is tapped. The base class calls onViewReady once the view exists,
 * which sets the list layout, starts ad loading and registers the two click handlers.
 * onActivityCreated then builds the view model from the database's call DAO and observes its call
 * list through a list observer. One field holds the interstitial ad: load callbacks fill it,
 * showing clears it, and dismissal starts a new load.
 */
package com.obrirex.fakechatprank.calls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirex.fakechatprank.R;
import com.obrirex.fakechatprank.ResourceIds;
import com.obrirex.fakechatprank.activity.NewCallActivity;
import com.obrirex.fakechatprank.adapter.CallListAdapter;
import com.obrirex.fakechatprank.persistence.FakeChatDbManager;
import com.obrirex.fakechatprank.persistence.dao.CallDao;
import com.obrirex.fakechatprank.viewmodel.BaseFragment;
import com.obrirex.fakechatprank.viewmodel.CallViewModelFactory;
import com.obrirex.fakechatprank.viewmodel2.CallsViewModel;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * I display all calls made by user ans allow to create a new one
 */
public final class CallsFragment extends BaseFragment {

    /**
     * Null whenever no ad is ready: before the first load completes, after a failed load, and
     * right after an ad has been shown.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    public final static Companion Companion = new Companion(null);

    private CallsViewModel viewModel;
    private FakeChatDbManager databaseManager;

    /**
     * Simple factory method
     */
    public final static class Companion  {
        private Companion() {
        }

        /**
         * The argument is ignored; this constructor only gives the static field a public way to
         * build the instance.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final Fragment newInstance() {
            return new CallsFragment();
        }
    }

    /**
     * Returns a new fragment with no arguments, built through the companion.
     */
    public static Fragment newInstance() {
        return Companion.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_call;
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        // Ads start loading here so that one may be ready by the time the floating button is
        // tapped.
        initAds();
        //init the call list view
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        ((RecyclerView) requireView().findViewById(ResourceIds.callList)).setLayoutManager(layoutManager);

        //register a click to be redirected to NewCallActivity when the user as no call
        requireView().findViewById(ResourceIds.txtFirstCallMsg).setOnClickListener(view -> openNewCall(this, view));

        //register a click to be redirected to NewCallActivity after to have showed an interstitial ad
        requireView().findViewById(ResourceIds.fabNewCall).setOnClickListener(view -> openNewCallAfterAd(this, view));
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // Without a database the screen cannot list calls, so the else branch tells the user and
        // closes the host activity.
        databaseManager = FakeChatDbManager.companion.getDatabase(getActivity());
        if(databaseManager != null) {

            final CallDao callDao = databaseManager.getCallDao();
            CallViewModelFactory callViewModelFactory = new CallViewModelFactory(callDao);
            // The factory hands the DAO to the view model, and passing this fragment ties the view
            // model's scope to it.
            viewModel = ViewModelProviders.of(this, callViewModelFactory).get(CallsViewModel.class);

            // Starts empty; the observer fills it with each adapter it creates.
            final Ref.ObjectRef<CallListAdapter> adapterRef = new Ref.ObjectRef<>();

            //we initially hide the all the views
            requireView().findViewById(ResourceIds.txtFirstCallMsg).setVisibility(View.GONE);
            // Both views stay hidden until the first emission, so neither one shows before the
            // observer picks which to display.
            requireView().findViewById(ResourceIds.callList).setVisibility(View.GONE);

            //we observe to the live data for changes
            viewModel.getCallData().observe(this, new CallListObserver<>(adapterRef, this));

        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.generalError), Toast.LENGTH_SHORT).show();
            Activity activity = this.getActivity();
            if(activity != null)
                activity.finish();
        }
    }

    /**
     * Used by the first-call message: it goes straight to the editor without an ad.
     */
    private static void openNewCall(CallsFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.startActivity(new Intent(fragment.getActivity(), NewCallActivity.class));
    }

    /**
     * The ad's show call returns at once, so the editor starts right away rather than after the ad
     * closes. When no ad is ready, a new load is started and the user goes straight to the editor.
     */
    private static void openNewCallAfterAd(CallsFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.showInterstitialAd();
        fragment.startActivity(new Intent(fragment.getActivity(), NewCallActivity.class));
    }

    /**
     * Loads asynchronously, and the result arrives in one of the two callbacks, which update the
     * ad field. Nothing is loaded when the fragment has no context.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        Intrinsics.checkNotNullExpressionValue(adRequest, "Builder().build()");

        Context context = getContext();
        if(context != null) {
            com.google.android.gms.ads.interstitial.InterstitialAd.load(
                    context,
                    getString(R.string.inter_ad_call_fragment),
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
                            // Leaves no ad ready; the next tap on the floating button starts
                            // another load.
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                            Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
                            // Writes the outer field, not the parameter of the same name.
                            CallsFragment.this.interstitialAd = interstitialAd;
                            registerAdCallback();
                        }
                    });
        }
    }

    private void registerAdCallback() {
        // Only the ad held at this moment gets the callback, so the load callback calls this again
        // for each ad it stores.
        if(interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Each dismissal fetches a replacement so the next button tap can show an ad.
                    loadInterstitialAd();
                }
            });
        }
    }

    /**
     * Initialises the mobile ads SDK with the host activity when there is one, then requests an ad
     * even if the activity was null.
     */
    private void initAds() {
        FragmentActivity activity = getActivity();
        if(activity != null) {
            MobileAds.initialize(activity);
        }
        loadInterstitialAd();
        registerAdCallback();
    }

    private void showInterstitialAd() {
        if (interstitialAd != null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                interstitialAd.show(activity);
                // Clearing the field stops the same ad from being shown twice. A new one is
                // requested only on dismissal, or on the next tap when no ad is held.
                interstitialAd = null;
            }
            Log.d("interstitial","editmessageactivity");
        } else {
            this.loadInterstitialAd();
        }
    }
}
