/*
 * Lets the user edit or delete one stored chat message that arrives as a serialized Message in the
 * launching intent's extras. onCreate reads the message, and populateViews fills the views and
 * wires click handlers according to messageType: 1 is text, 2 is voice and 3 is photo. The fields
 * senderSide and status hold the user's edits until a save method copies them back into the
 * message and hands it to the DAO. Photo picking runs a storage permission request, then an image
 * picker whose result comes back in onActivityResult under request code 102. Interstitial and
 * banner ads load on creation, and an interstitial is requested after each save or delete.
 */
package com.obrirex.fakechatprank.activity

import android.Manifest
import android.app.Activity
import android.app.TimePickerDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import com.obrirex.fakechatprank.R
import com.obrirex.fakechatprank.persistence.FakeChatDbManager
import com.obrirex.fakechatprank.persistence.entity.Message
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.snackbar.Snackbar
import com.github.dhaval2404.imagepicker.ImagePicker
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import kotlinx.android.synthetic.main.activity_edit_message.*
import java.text.SimpleDateFormat
import java.util.Calendar

class EditMessage : AppCompatActivity() {

    /**
     * Obtained when the instance is constructed; deleteMessage fetches it again before deleting,
     * while the save methods use this value as it stands.
     */
    private var dbManager: FakeChatDbManager? = FakeChatDbManager.getInstance(this)
    /**
     * Set only in onCreate from the intent extra; the other methods dereference it with !!, so
     * they rely on onCreate having found a non-null message.
     */
    private var selectedMessage: Message? = null
    /**
     * Non-null only while a loaded ad is waiting to be shown; it is cleared on load failure and
     * right after showing.
     */
    private var interstitialAd: InterstitialAd? = null

    // Status codes: 0 = cnsend icon, 1 = cstick icon, 2 = crtick icon
    private var status = 2
    /**
     * 1 when the stored messageSender is 1, otherwise 0; the sender icon toggles it, and the save
     * methods copy it into messageSender.
     */
    private var senderSide = 0


    /**
     * Reads the stored fields into the views, senderSide and status once, then registers listeners
     * that change only views and those two fields; nothing is written to the database until a save
     * method runs. For a messageType other than 1, 2 or 3, nothing is set, and every layout keeps
     * its declared visibility.
     */
    private fun populateViews() {
        when (selectedMessage!!.messageType) {
            1 -> {
                edtStandartMsgInput.setText(selectedMessage!!.messageText)

                // Any messageSender other than 1 becomes side 0, so a value such as 5 would be
                // saved back as 0.
                if (selectedMessage!!.messageSender == 1) {
                    senderSide = 1
                    imgStandartMsgEditSender.setImageResource(R.drawable.left_new)

                } else {
                    senderSide = 0

                    imgStandartMsgEditSender.setImageResource(R.drawable.right_new)
                }
                txtStandartMsgSendTime.text = selectedMessage!!.messageTime


                // Unknown status values fall through to the else branch and become 2, so status
                // always holds 0, 1 or 2 after this block.
                when (selectedMessage!!.messageStatus) {
                    2 -> {
                        status = 2
                        imgStandartMsgEditStatus.setImageResource(R.drawable.crtick)

                    }
                    0 -> {
                        status = 0
                        imgStandartMsgEditStatus.setImageResource(R.drawable.cnsend)

                    }
                    1 -> {
                        status = 1
                        imgStandartMsgEditStatus.setImageResource(R.drawable.cstick)

                    }
                    else -> {
                        status = 2
                        imgStandartMsgEditStatus.setImageResource(R.drawable.crtick)

                    }
                }

                // Each tap flips 0 and 1. senderSide was set to one of these two values above, so
                // the when covers every value it can hold.
                imgStandartMsgEditSender.setOnClickListener {
                    when (senderSide) {
                        0 -> {
                            senderSide = 1
                            imgStandartMsgEditSender.setImageResource(R.drawable.left_new)

                        }
                        1 -> {
                            senderSide = 0
                            imgStandartMsgEditSender.setImageResource(R.drawable.right_new)

                        }
                    }
                }



                // The picker opens at the current clock time, not at the message's stored time. A
                // pick of 9 and 5 sets the label to "09:05", in 24-hour form. Cancelling leaves
                // the label unchanged. The save methods store this label text.
                txtStandartMsgSendTime.setOnClickListener {
                    val mcurrentTime = Calendar.getInstance()
                    val hour: Int =
                        mcurrentTime.get(Calendar.HOUR_OF_DAY)
                    val minute: Int =
                        mcurrentTime.get(Calendar.MINUTE)
                    val mTimePicker: TimePickerDialog
                    mTimePicker = TimePickerDialog(
                        this,
                        R.style.TimePickerTheme,
                        TimePickerDialog.OnTimeSetListener { _, selectedHour, selectedMinute ->
                            mcurrentTime.set(Calendar.HOUR_OF_DAY, selectedHour)
                            mcurrentTime[Calendar.MINUTE] = selectedMinute
                            txtStandartMsgSendTime.text =
                                SimpleDateFormat("HH:mm").format(mcurrentTime.time)
                        }, hour, minute, true
                    )
                    mTimePicker.show()
                }


                // Taps cycle 2 → 0 → 1 → 2, so three taps bring the icon back to where it started.
                imgStandartMsgEditStatus.setOnClickListener {
                    when (status) {
                        2 -> {
                            status = 0
                            imgStandartMsgEditStatus.setImageResource(R.drawable.cnsend)

                        }
                        0 -> {
                            status = 1
                            imgStandartMsgEditStatus.setImageResource(R.drawable.cstick)

                        }
                        1 -> {
                            status = 2
                            imgStandartMsgEditStatus.setImageResource(R.drawable.crtick)

                        }
                    }
                }

                // Text messages show the text editor and the shared details row, and hide the
                // photo and voice layouts.
                llStandartEditMsg.visibility = View.VISIBLE
                llStandartEdtMsgDetails.visibility = View.VISIBLE
                llPhotoEditMsg.visibility = View.GONE
                llVoiceEditMsg.visibility = View.GONE
            }
            3 -> {
                // The stored path is parsed as a URI. The avatar drawable shows while the image
                // loads and if loading fails. The memory cache is skipped, so each load goes
                // through the disk cache or the source.
                Glide.with(this).load(Uri.parse(selectedMessage!!.messageImagePath))
                    .placeholder(R.drawable.avatar)
                    .error(R.drawable.avatar)
                    .diskCacheStrategy(
                        DiskCacheStrategy.ALL
                    ).skipMemoryCache(true).into(imgEditPhotoMessage)


                // The sender, time and status handling below repeats the text branch, because
                // photo messages edit the same shared details row.
                if (selectedMessage!!.messageSender == 1) {
                    senderSide = 1
                    imgStandartMsgEditSender.setImageResource(R.drawable.left_new)

                } else {
                    senderSide = 0

                    imgStandartMsgEditSender.setImageResource(R.drawable.right_new)
                }
                txtStandartMsgSendTime.text = selectedMessage!!.messageTime


                when (selectedMessage!!.messageStatus) {
                    2 -> {
                        status = 2
                        imgStandartMsgEditStatus.setImageResource(R.drawable.crtick)

                    }
                    0 -> {
                        status = 0
                        imgStandartMsgEditStatus.setImageResource(R.drawable.cnsend)

                    }
                    1 -> {
                        status = 1
                        imgStandartMsgEditStatus.setImageResource(R.drawable.cstick)

                    }
                    else -> {
                        status = 2
                        imgStandartMsgEditStatus.setImageResource(R.drawable.crtick)

                    }
                }

                imgStandartMsgEditSender.setOnClickListener {
                    when (senderSide) {
                        0 -> {
                            senderSide = 1
                            imgStandartMsgEditSender.setImageResource(R.drawable.left_new)

                        }
                        1 -> {
                            senderSide = 0
                            imgStandartMsgEditSender.setImageResource(R.drawable.right_new)

                        }
                    }
                }



                txtStandartMsgSendTime.setOnClickListener {
                    val mcurrentTime = Calendar.getInstance()
                    val hour: Int =
                        mcurrentTime.get(Calendar.HOUR_OF_DAY)
                    val minute: Int =
                        mcurrentTime.get(Calendar.MINUTE)
                    val mTimePicker: TimePickerDialog
                    mTimePicker = TimePickerDialog(
                        this,
                        R.style.TimePickerTheme,
                        TimePickerDialog.OnTimeSetListener { _, selectedHour, selectedMinute ->
                            mcurrentTime.set(Calendar.HOUR_OF_DAY, selectedHour)
                            mcurrentTime[Calendar.MINUTE] = selectedMinute
                            txtStandartMsgSendTime.text =
                                SimpleDateFormat("HH:mm").format(mcurrentTime.time)
                        }, hour, minute, true
                    )
                    mTimePicker.show()
                }


                imgStandartMsgEditStatus.setOnClickListener {
                    when (status) {
                        2 -> {
                            status = 0
                            imgStandartMsgEditStatus.setImageResource(R.drawable.cnsend)

                        }
                        0 -> {
                            status = 1
                            imgStandartMsgEditStatus.setImageResource(R.drawable.cstick)

                        }
                        1 -> {
                            status = 2
                            imgStandartMsgEditStatus.setImageResource(R.drawable.crtick)

                        }
                    }
                }

                // A tap starts the permission-then-picker chain. The chosen image returns through
                // onActivityResult, which updates messageImagePath and this view.
                imgEditPhotoMessage.setOnClickListener {
                    requestStoragePermission()
                }


                // The text editor is hidden for photos, but the details row stays visible for
                // sender, time and status.
                llStandartEditMsg.visibility = View.GONE
                llStandartEdtMsgDetails.visibility = View.VISIBLE
                llPhotoEditMsg.visibility = View.VISIBLE
                llVoiceEditMsg.visibility = View.GONE
            }
            2 -> {
                // The voice duration is held and edited as plain text. The picker below writes
                // "HH:mm" into it, so after a pick it holds a clock-style value such as "00:42".
                txtVoiceEditRecordTime.text =
                    selectedMessage!!.voiceMessageDistance


                if (selectedMessage!!.messageSender == 1) {
                    senderSide = 1
                    imgStandartMsgEditSender.setImageResource(R.drawable.left_new)

                } else {
                    senderSide = 0

                    imgStandartMsgEditSender.setImageResource(R.drawable.right_new)
                }
                txtStandartMsgSendTime.text = selectedMessage!!.messageTime

                when (selectedMessage!!.messageStatus) {
                    2 -> {
                        status = 2
                        imgStandartMsgEditStatus.setImageResource(R.drawable.crtick)

                    }
                    0 -> {
                        status = 0
                        imgStandartMsgEditStatus.setImageResource(R.drawable.cnsend)

                    }
                    1 -> {
                        status = 1
                        imgStandartMsgEditStatus.setImageResource(R.drawable.cstick)

                    }
                    else -> {
                        status = 2
                        imgStandartMsgEditStatus.setImageResource(R.drawable.crtick)

                    }
                }

                // Besides flipping the side, switching to side 1 empties myVoiceImagePath in
                // memory. The change is persisted only if the user saves afterwards.
                imgStandartMsgEditSender.setOnClickListener {
                    when (senderSide) {
                        0 -> {
                            senderSide = 1
                            imgStandartMsgEditSender.setImageResource(R.drawable.left_new)

                            selectedMessage!!.messageImagePath = selectedMessage!!.messageImagePath
                            selectedMessage!!.myVoiceImagePath = ""

                        }
                        1 -> {
                            senderSide = 0
                            imgStandartMsgEditSender.setImageResource(R.drawable.right_new)

                            selectedMessage!!.messageImagePath = selectedMessage!!.messageImagePath
                            selectedMessage!!.myVoiceImagePath =
                                selectedMessage!!.myVoiceImagePath

                        }
                    }
                }



                txtStandartMsgSendTime.setOnClickListener {
                    val mcurrentTime = Calendar.getInstance()
                    val hour: Int =
                        mcurrentTime.get(Calendar.HOUR_OF_DAY)
                    val minute: Int =
                        mcurrentTime.get(Calendar.MINUTE)
                    val mTimePicker: TimePickerDialog
                    mTimePicker = TimePickerDialog(
                        this,
                        R.style.TimePickerTheme,
                        TimePickerDialog.OnTimeSetListener { _, selectedHour, selectedMinute ->
                            mcurrentTime.set(Calendar.HOUR_OF_DAY, selectedHour)
                            mcurrentTime[Calendar.MINUTE] = selectedMinute
                            txtStandartMsgSendTime.text =
                                SimpleDateFormat("HH:mm").format(mcurrentTime.time)
                        }, hour, minute, true
                    )
                    mTimePicker.show()
                }


                imgStandartMsgEditStatus.setOnClickListener {
                    when (status) {
                        2 -> {
                            status = 0
                            imgStandartMsgEditStatus.setImageResource(R.drawable.cnsend)

                        }
                        0 -> {
                            status = 1
                            imgStandartMsgEditStatus.setImageResource(R.drawable.cstick)

                        }
                        1 -> {
                            status = 2
                            imgStandartMsgEditStatus.setImageResource(R.drawable.crtick)

                        }
                    }
                }

                // Works like the send-time picker, but writes into the voice duration label
                // instead.
                txtVoiceEditRecordTime.setOnClickListener {
                    val mcurrentTime = Calendar.getInstance()
                    val hour: Int =
                        mcurrentTime.get(Calendar.HOUR_OF_DAY)
                    val minute: Int =
                        mcurrentTime.get(Calendar.MINUTE)
                    val mTimePicker: TimePickerDialog
                    mTimePicker = TimePickerDialog(
                        this,
                        R.style.TimePickerTheme,
                        TimePickerDialog.OnTimeSetListener { _, selectedHour, selectedMinute ->
                            mcurrentTime.set(Calendar.HOUR_OF_DAY, selectedHour)
                            mcurrentTime[Calendar.MINUTE] = selectedMinute
                            txtVoiceEditRecordTime.text =
                                SimpleDateFormat("HH:mm").format(mcurrentTime.time)
                        }, hour, minute, true
                    )
                    mTimePicker.show()
                }

                // Only these two layouts are made visible here; the text editor and photo layouts
                // keep whatever visibility the layout file declares.
                llStandartEdtMsgDetails.visibility = View.VISIBLE
                llVoiceEditMsg.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Blank or whitespace-only input shows a snackbar and keeps the activity open. Otherwise the
     * trimmed text and the edited sender, time and status go into the message, which is passed to
     * messageDao.insert before the activity closes. If dbManager or messageDao is null, the safe
     * calls skip the write and the activity still finishes. On any exception, a generic error
     * toast appears and the activity also finishes.
     */
    private fun saveTextMessage() {
        if (edtStandartMsgInput.text.toString().trim() != "") {
            try {
                selectedMessage!!.messageText = edtStandartMsgInput.text.toString().trim()
                selectedMessage!!.messageSender = senderSide
                selectedMessage!!.messageTime = txtStandartMsgSendTime.text.toString()
                selectedMessage!!.messageStatus = status

                dbManager?.messageDao?.insert(selectedMessage!!)

                this.finish()
            } catch (e: Exception) {
                Toast.makeText(
                    this,
                    resources.getString(R.string.generalError),
                    Toast.LENGTH_SHORT
                )
                    .show()
                this.finish()
            }
        } else {
            val snackbar: Snackbar = Snackbar.make(
                editMessageBaseLayout,
                resources.getString(R.string.requeiredMessage), Snackbar.LENGTH_LONG
            )
            snackbar.show()
        }
    }

    /**
     * A newly picked image path was already written into selectedMessage by onActivityResult, so
     * only the sender, time and status are copied here. There is no emptiness check, unlike the
     * text save.
     */
    private fun savePhotoMessage() {
        try {
            selectedMessage!!.messageSender = senderSide
            selectedMessage!!.messageTime = txtStandartMsgSendTime.text.toString()
            selectedMessage!!.messageStatus = status

            dbManager?.messageDao?.insert(selectedMessage!!)

            this.finish()
        } catch (e: Exception) {
            Toast.makeText(
                this,
                resources.getString(R.string.generalError),
                Toast.LENGTH_SHORT
            )
                .show()
            this.finish()
        }
    }

    /**
     * Stores the trimmed duration label along with the shared sender, time and status fields.
     * Failure handling matches the text save.
     */
    private fun saveVoiceMessage() {
        try {
            selectedMessage!!.voiceMessageDistance = txtVoiceEditRecordTime.text.toString().trim()
            selectedMessage!!.messageSender = senderSide
            selectedMessage!!.messageTime = txtStandartMsgSendTime.text.toString()
            selectedMessage!!.messageStatus = status
            selectedMessage!!.messageImagePath = selectedMessage!!.messageImagePath
            selectedMessage!!.myVoiceImagePath = selectedMessage!!.myVoiceImagePath

            dbManager?.messageDao?.insert(selectedMessage!!)

            this.finish()
        } catch (e: Exception) {
            Toast.makeText(
                this,
                resources.getString(R.string.generalError),
                Toast.LENGTH_SHORT
            )
                .show()
            this.finish()
        }
    }

    /**
     * Deletes using the message object read from the intent. The activity closes on success and on
     * failure alike; on failure a toast appears first.
     */
    private fun deleteMessage() {
        try {
            dbManager = FakeChatDbManager.getInstance(this)
            dbManager?.messageDao?.delete(selectedMessage!!)
            this.finish()
        } catch (e: Exception) {
            Toast.makeText(
                this,
                resources.getString(R.string.generalError),
                Toast.LENGTH_SHORT
            )
                .show()
            this.finish()
        }
    }

    /**
     * Acts only on RESULT_OK with request code 102, which openStorage uses. A cancelled pick
     * leaves the message untouched. If the result has no URI, data?.data.toString() gives the text
     * "null", and that text is stored.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 102) {
                // For photo messages, the URI is stored in memory and shown at once. It reaches
                // the database only when Save is tapped.
                if (selectedMessage!!.messageType == 3) {
                    selectedMessage!!.messageImagePath = data?.data.toString()
                    Glide.with(this).load(data?.data)
                        .placeholder(R.drawable.avatar)
                        .error(R.drawable.avatar)
                        .diskCacheStrategy(
                            DiskCacheStrategy.ALL
                        ).skipMemoryCache(true).into(imgEditPhotoMessage)
                } else if (selectedMessage!!.messageType == 2) {
                    // For voice messages, the branch is chosen from the stored messageSender, not
                    // from senderSide. Sender 0 fills myVoiceImagePath. Sender 1 fills
                    // messageImagePath and empties myVoiceImagePath. Any other value changes
                    // nothing.
                    if (selectedMessage!!.messageSender == 0) {
                        selectedMessage!!.myVoiceImagePath = data?.data.toString()
                        selectedMessage!!.messageImagePath = selectedMessage!!.messageImagePath

                    } else if (selectedMessage!!.messageSender == 1) {
                        selectedMessage!!.messageImagePath = data?.data.toString()
                        selectedMessage!!.myVoiceImagePath = ""
                    }
                }
            }
        }
    }


    /**
     * The first setAdCallback call finds interstitialAd still null, because loading is
     * asynchronous, so it does nothing. The callback is attached in onAdLoaded instead.
     */
    private fun initAds() {
        MobileAds.initialize(this)
        loadInterstitialAd()
        setAdCallback()
    }

    private fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this,
            getString(R.string.inter_ad_edit_message_activity),
            adRequest,
            object : InterstitialAdLoadCallback() {
                // A failed load only clears the reference; the next showInterstitialAd call starts
                // a new load.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    interstitialAd = null
                }

                // The dismissal callback is attached to each newly loaded ad, so closing one ad
                // triggers loading of the next.
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    setAdCallback()
                }
            }
        )
    }

    /**
     * When the ad is dismissed, a replacement load starts, so an ad can be ready for the next save
     * or delete.
     */
    private fun setAdCallback() {
        interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                loadInterstitialAd()
            }
        }
    }

    /**
     * Each loaded ad is shown at most once, because the reference is cleared right after show. If
     * no ad is ready, this starts a load instead, so a later call may have one.
     */
    private fun showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd!!.show(this)
            interstitialAd = null
            Log.d("interstitial", "editmessageactivity")
        } else {
            loadInterstitialAd()
        }
    }

    /**
     * Both banners use a fresh default request; neither depends on the interstitial state.
     */
    private fun loadTopBannerAd() {
        val adRequest = AdRequest.Builder().build()
        bannerAdEditMsgTop.loadAd(adRequest)
    }

    private fun loadBottomBannerAd() {
        val adRequest = AdRequest.Builder().build()
        bannerAdEditMsg.loadAd(adRequest)
    }


    /**
     * All granted leads to the picker. A permanent denial leads to the settings dialog. A plain
     * denial does nothing, so the user can tap the photo again. When a rationale is due, the
     * request continues without an explanation. Errors show the generic toast. onSameThread
     * delivers the callbacks on the calling thread.
     */
    private fun requestStoragePermission() {
        Dexter.withContext(this)
            .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                    if (multiplePermissionsReport.areAllPermissionsGranted()) {
                        openStorage()
                    }
                    if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied) {
                        showPermissionSettingsDialog()
                    }
                }

                override fun onPermissionRationaleShouldBeShown(list: List<PermissionRequest?>?, permissionToken: PermissionToken?) {
                    permissionToken?.continuePermissionRequest()
                }
            }).withErrorListener { Toast.makeText(this, resources.getString(R.string.generalError), Toast.LENGTH_SHORT).show() }
            .onSameThread()
            .check()
    }

    /**
     * Opens the picker with cropping and a compression limit of 512. The 102 here must match the
     * check in onActivityResult, or the picked image is ignored.
     */
    private fun openStorage() {
        ImagePicker.with(this)
            .crop()
            .compress(512)
            .start(102)
    }

    /**
     * The positive button closes the dialog and opens the app settings screen. The negative button
     * only closes the dialog.
     */
    private fun showPermissionSettingsDialog() {
        val builder: android.app.AlertDialog.Builder =
            android.app.AlertDialog.Builder(this@EditMessage)
        builder.setTitle(resources.getString(R.string.apppermissions))
        builder.setMessage(resources.getString(R.string.apppermissionsdesc))
        builder.setPositiveButton(resources.getString(R.string.gosettings)) { dialog: DialogInterface, _: Int ->
            dialog.cancel()
            openAppSettings()
        }
        builder.setNegativeButton(resources.getString(R.string.cancel)) { dialog: DialogInterface, _: Int -> dialog.cancel() }
        builder.show()
    }

    /**
     * Opens this package's details screen in system settings through a "package" scheme URI.
     * onActivityResult handles only 102, so code 101 causes no action on return; the user taps the
     * photo again to retry the permission check.
     */
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri: Uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivityForResult(
            intent,
            101
        )
    }

    /**
     * Launches the named package if it is installed. Otherwise it opens a store page through the
     * market scheme. If no activity handles that scheme, it falls back to the web store page.
     */
    private fun openFakeChatApp() {
        val fakeChat = "com.obrirex.fakedchat"
        var launchIntent = packageManager.getLaunchIntentForPackage(fakeChat)
        if (launchIntent == null) {
            launchIntent = Intent(
                Intent.ACTION_VIEW,
                "market://details?id=$fakeChat".toUri()
            )
        }
        try {
            startActivity(launchIntent)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "https://play.google.com/store/apps/details?id=$fakeChat".toUri()
                )
            )
        }
    }

    /**
     * Follows the same launch, then store, then web fallback order as openFakeChatApp, for a
     * different package name.
     */
    private fun openFakeChatProApp() {
        val fakeChatPro = "com.obrirex.fakechatpro"
        var launchIntent = packageManager.getLaunchIntentForPackage(fakeChatPro)
        if (launchIntent == null) {
            launchIntent = Intent(
                Intent.ACTION_VIEW,
                "market://details?id=$fakeChatPro".toUri()
            )
        }
        try {
            startActivity(launchIntent)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "https://play.google.com/store/apps/details?id=$fakeChatPro".toUri()
                )
            )
        }
    }

    /**
     * Follows the same launch, then store, then web fallback order, for a third package name.
     */
    private fun openTextMsgApp() {
        val fakeTextMsg = "com.obrirex.faketextmsg"
        var launchIntent = packageManager.getLaunchIntentForPackage(fakeTextMsg)
        if (launchIntent == null) {
            launchIntent = Intent(
                Intent.ACTION_VIEW,
                "market://details?id=$fakeTextMsg".toUri()
            )
        }
        try {
            startActivity(launchIntent)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "https://play.google.com/store/apps/details?id=$fakeTextMsg".toUri()
                )
            )
        }
    }


    /**
     * Order matters: setContentView must come before populateViews, because the synthetic view
     * references resolve against this layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_message)
        supportActionBar?.title = resources.getString(R.string.editMessage)

        // populateViews runs only when the extra yields a message; a null message closes the
        // activity right away.
        if (intent?.extras != null) {
            selectedMessage = intent.extras!!.getSerializable("select_message") as Message?
            if (selectedMessage != null) {
                populateViews()
            } else {
                this.finish()
            }
        }

        // Ads load even when the activity was just told to finish above.
        initAds()

        loadTopBannerAd()

        loadBottomBannerAd()

        // Dispatches on the same type codes as populateViews, and any other type saves nothing.
        // showInterstitialAd runs on every tap, including when saveTextMessage rejected blank
        // input and kept the activity open.
        btnMessageSave.setOnClickListener {
            when (selectedMessage!!.messageType) {
                1 -> {
                    saveTextMessage()
                }
                3 -> {
                    savePhotoMessage()
                }
                2 -> {
                    saveVoiceMessage()
                }
            }

            showInterstitialAd()
        }

        // The delete finishes the activity first, then an interstitial is requested.
        btnMessageDelete.setOnClickListener {
            deleteMessage()
            showInterstitialAd()
        }

        // This button and the next two open other packages, or their store pages, through the
        // launcher helpers above.
        btnMessageInsta.setOnClickListener {
            openFakeChatApp()
        }

        btnMessagePro.setOnClickListener {
            openFakeChatProApp()
        }

        btnSmsApp.setOnClickListener {
            openTextMsgApp()
        }

    }

}
