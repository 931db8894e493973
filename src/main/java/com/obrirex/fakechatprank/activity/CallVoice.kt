/*
 * Shows a simulated voice call screen for the chat passed in the launching intent, with the
 * caller's name, the avatar, a title built from a stored app title and a running call timer.
 * Creating the activity starts an ad load and tries to show an interstitial. Each dismissed ad
 * starts loading the next one. The decline button finishes the activity, and both the decline
 * button and destruction stop the timer.
 */
package com.obrirex.fakechatprank.activity

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.obrirex.fakechatprank.R
import com.obrirex.fakechatprank.ResourceIds
import com.obrirex.fakechatprank.persistence.entity.Chat
import com.obrirex.fakechatprank.util.AppConstants
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import java.util.Locale

/**
 * Displays a voice call screen with the contact's avatar and
 * name, runs a Chronometer for call duration and shows/loads an interstitial ad.
 */
class CallVoice : AppCompatActivity() {
    /**
     * Holds the most recently loaded ad. It stays null until a load succeeds and is set back to
     * null when a load fails.
     */
    private var interstitialAd: com.google.android.gms.ads.interstitial.InterstitialAd? = null
    private lateinit var preferences: SharedPreferences
    /**
     * Assigned from the intent in onCreate before any UI setup reads it. Without extras, the
     * activity finishes before that point.
     */
    private lateinit var selectedChatItem: Chat


    /**
     * Load interstitial ad for the call screen.
     */
    private fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()
        com.google.android.gms.ads.interstitial.InterstitialAd.load(
            this,
            getString(R.string.inter_ad_call),
            adRequest,
            object : com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                // The dismissal callback is attached here because setupAdCallbacks does nothing
                // while the field is null.
                override fun onAdLoaded(interstitialAd: com.google.android.gms.ads.interstitial.InterstitialAd) {
                    this@CallVoice.interstitialAd = interstitialAd
                    setupAdCallbacks()
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    this@CallVoice.interstitialAd = null
                }
            }
        )
    }


    /**
     * Set up ad callbacks for dismissal and reloading.
     */
    private fun setupAdCallbacks() {
        // With no ad stored, this assignment is skipped. The call from initAds therefore has
        // effect only if an ad is already present.
        interstitialAd?.fullScreenContentCallback =
            object : com.google.android.gms.ads.FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Starts loading the next ad after each dismissal. The field keeps the shown
                    // ad until that new load succeeds or fails.
                    loadInterstitialAd()
                }
            }
    }


    /**
     * Initialize AdMob and preload interstitial.
     */
    private fun initAds() {
        MobileAds.initialize(this)
        loadInterstitialAd()
        setupAdCallbacks()
    }

    /**
     * decline button click handler. Stops the chronometer and closes the activity.
     */
    private val onDeclineClicked = { _: View ->
        val chronometer = findViewById<Chronometer>(ResourceIds.chronometer)
        chronometer.stop()
        finish()
    }

    /**
     * Resolve sender avatar and display call title + caller name.
     */
    private fun setupCallerUi() {
        preferences =
            getSharedPreferences(AppConstants.preferencesName(), Context.MODE_PRIVATE)

        // A stored custom title takes precedence over the app name. It is upper-cased with
        // Locale.ROOT, so a stored "chat" becomes "CHAT" followed by a space and the call title,
        // whatever the device language.
        val appName = preferences.getString("app_new_title", resources.getString(R.string.app_name))
            ?.toUpperCase(Locale.ROOT)
        val callTitle = resources.getString(R.string.callvoicetitle)
        val title = findViewById<TextView>(ResourceIds.appVoiceTitle)
        title.text = "$appName $callTitle"

        val txtName = findViewById<TextView>(ResourceIds.txtCallVoiceName)
        txtName.text = selectedChatItem.name

        val imgSender = findViewById<ImageView>(ResourceIds.imgCallVoiceUserImage)

        // With no path, the image view keeps its layout image. With a path, Glide shows the avatar
        // drawable while loading and on error, and skips the memory cache.
        if (selectedChatItem.imagePath != null) {
            val uri = Uri.parse(selectedChatItem.imagePath)
            Glide.with(this)
                .load(uri)
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(true)
                .into(imgSender)
        }
    }

    /**
     * Show interstitial if ready, otherwise attempt to load it.
     */
    private fun onInterstitialReady() {
        // Loading is asynchronous, so an ad is shown here only if a load has already finished.
        // Otherwise another load is requested.
        if (interstitialAd != null) {
            interstitialAd!!.show(this)
            Log.d("interstitial", "editmessageactivity")
        } else {
            loadInterstitialAd()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_call_voice)

        // Get chat data from intent
        if (intent != null && intent.extras != null) {
            // The cast throws if the extra is missing or is not a Chat.
            selectedChatItem = intent.extras!!.getSerializable("active_user") as Chat
        } else {
            finish() // No chat data, exit
            return
        }

        // Setup ads
        initAds()

        onInterstitialReady()

        // Setting the base to the current elapsed time makes the timer count up from zero.
        findViewById<Chronometer>(ResourceIds.chronometer).base = SystemClock.elapsedRealtime()
        findViewById<Chronometer>(ResourceIds.chronometer).start()

        findViewById<LinearLayout>(ResourceIds.lyDeclineCall).setOnClickListener(onDeclineClicked)

        setupCallerUi()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Also reached after decline has already stopped the timer, and stopping it again has no
        // further effect.
        findViewById<Chronometer>(ResourceIds.chronometer).stop()
    }

}
