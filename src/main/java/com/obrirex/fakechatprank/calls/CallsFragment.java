package com.obrirex.fakechatprank.calls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.d_2;
import androidx.lifecycle.n0;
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
import com.google.android.gms.ads.d0.b_2;
import com.google.android.gms.ads.f_2;
import com.google.android.gms.ads.k;
import com.google.android.gms.ads.l;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import g.x.d.g_2;
import g.x.d.m;

/**
 * I display all calls made by user ans allow to create a new one
 */
public final class CallsFragment extends BaseFragment {

    /**
     * Stays null until a load succeeds, and is set back to null when a load fails.
     */
    private com.google.android.gms.ads.d0.a interstitialAd;

    public final static Companion Companion = new Companion(null);

    private CallsViewModel viewModel;
    private FakeChatDbManager databaseManager;

    /**
     * Simple factory method
     */
    public final static class Companion  {
        private Companion() {
        }

        public Companion(g.x.d.e_2 defaultConstructorMarker) {
            this();
        }

        public final Fragment newInstance() {
            return new CallsFragment();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_call;
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        initAds();
        //init the call list view
        View callListRoot = O();
        // Orientation 1 is vertical, and the list is not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(l(), 1, false);
        ((RecyclerView) callListRoot.findViewById(ResourceIds.callList)).setLayoutManager(layoutManager);

        //register a click to be redirected to NewCallActivity when the user as no call
        View firstCallRoot = O();
        ((TextView) firstCallRoot.findViewById(ResourceIds.txtFirstCallMsg)).setOnClickListener(view -> openNewCall(this, view));

        //register a click to be redirected to NewCallActivity after to have showed an interstitial ad
        View fabRoot = O();
        ((FloatingActionButton) fabRoot.findViewById(ResourceIds.fabNewCall)).setOnClickListener(view -> openNewCallAfterAd(this, view));
    }

    @Override
    public void c0(Bundle bundle) {
        super.c0(bundle);

        // If no database is available, the fragment shows an error and finishes the hosting
        // activity instead of building the view model.
        databaseManager = FakeChatDbManager.companion.getDatabase(l());
        if(databaseManager != null) {

            final CallDao callDao = databaseManager.getCallDao();
            CallViewModelFactory callViewModelFactory = new CallViewModelFactory(callDao);
            viewModel = n0.a(this, callViewModelFactory).a(CallsViewModel.class);

            // The observer stores each new adapter here, because it replaces the adapter on every
            // emission.
            final m<CallListAdapter> adapterRef = new m<>();

            //we initially hide the all the views
            ((TextView) O().findViewById(ResourceIds.txtFirstCallMsg)).setVisibility(View.GONE);
            ((RecyclerView) O().findViewById(ResourceIds.callList)).setVisibility(View.GONE);

            //we observe to the live data for changes
            viewModel.getCallData().g(this, new CallListObserver<>(adapterRef, this));

        } else {
            Toast.makeText(l(), G().getString(R.string.generalError), Toast.LENGTH_SHORT).show();
            Activity activity = this.l();
            if(activity != null)
                activity.finish();
        }
    }

    private static void openNewCall(CallsFragment $this, View view) {
        g_2.e($this, "this$0");
        $this.v1(new Intent($this.l(), NewCallActivity.class));
    }

    private static void openNewCallAfterAd(CallsFragment $this, View view) {
        g_2.e($this, "this$0");
        // The ad is not awaited: NewCallActivity starts right after, whether or not an ad was
        // shown.
        $this.showInterstitialAd();
        $this.v1(new Intent($this.l(), NewCallActivity.class));
    }

    private void loadInterstitialAd() {
        f_2 adRequest = new f_2.a().c();
        g_2.d(adRequest, "Builder().build()");

        Context context = s();
        if(context != null) {
            com.google.android.gms.ads.d0.a.b(
                    context,
                    M(R.string.inter_ad_call_fragment),
                    adRequest,
                    new b_2() {
                        @Override
                        public void a(l loadAdError) {
                            g_2.e(loadAdError, "loadAdError");
                            // Clearing the ad makes the next showInterstitialAd start a fresh load
                            // instead of showing.
                            interstitialAd = null;
                        }

                        @Override
                        public void b(com.google.android.gms.ads.d0.a interstitialAd) {
                            g_2.e(interstitialAd, "interstitialAd");
                            CallsFragment.this.interstitialAd = interstitialAd;
                        }
                    });
        }
    }

    private void registerAdCallback() {
        // Only the ad held at this moment gets the callback. An ad stored later by the load
        // callback is not given one here.
        if(interstitialAd != null) {
            interstitialAd.c(new k() {
                @Override
                public void b() {
                    // Each time the callback fires, another ad is requested so a later tap has one
                    // ready.
                    loadInterstitialAd();
                }
            });
        }
    }

    private void initAds() {
        d_2 activity = l();
        if(activity != null) {
            MobileAds.a(activity);
        }
        loadInterstitialAd();
        registerAdCallback();
    }

    private void showInterstitialAd() {
        if (interstitialAd != null) {
            d_2 activity = l();
            if (activity != null) {
                interstitialAd.e(activity);
            }
            Log.d("interstitial","editmessageactivity");
        } else {
            // This tap shows no ad. The load only prepares one for a later tap.
            this.loadInterstitialAd();
        }
    }
}
