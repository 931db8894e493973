/*
 * Builds the form for creating a new fake chat or editing an existing one, and stores the result
 * through FakeChatDbManager's chat DAO. onCreate decides the mode from an optional serialized Chat
 * in the intent extras. In edit mode it fills the form from that Chat. A photo comes from a
 * storage-permission check, then the image picker, and returns to onActivityResult, which keeps
 * the picked Uri in photoUri until save. Saving validates the name, then inserts a new Chat or
 * updates the passed one in place, and finishes the activity. The screen also carries two banner
 * ads and three buttons that open other apps.
 */
package com.obrirex.fakechatprank.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.obrirex.fakechatprank.R
import com.obrirex.fakechatprank.persistence.FakeChatDbManager
import com.obrirex.fakechatprank.persistence.entity.Chat
import com.obrirex.fakechatprank.util.TimeFormatter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.gms.ads.AdRequest
import com.google.android.material.snackbar.Snackbar
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import kotlinx.android.synthetic.main.activity_newchat.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class NewChatActivity : AppCompatActivity() {

    /**
     * Holds the chat photo between picking and saving. It is filled from the stored imagePath in
     * edit mode or from the picker result, and is written back as a string on save.
     */
    private var photoUri: Uri? = null
    /**
     * Fetched again at the start of each write, so it is not read before a save, update or delete
     * runs.
     */
    private var dbManager: FakeChatDbManager? = null
    /**
     * A non-null value means edit mode. It is set only in onCreate from the extras, and updateChat
     * and deleteChat work on this same object.
     */
    private var chat: Chat? = null

    /**
     * Deletes the chat that was passed in. On any exception it shows a toast and leaves the screen
     * open, whereas save and update finish in both cases.
     */
    private fun deleteChat() {
        try {
            dbManager = FakeChatDbManager.getInstance(this)

            dbManager?.chatDao?.delete(chat!!)

            finish()
        } catch (ex: Exception) {
            Toast.makeText(this, resources.getString(R.string.generalError), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Copies the stored values into the form. Any field whose stored value is null keeps its
     * layout default.
     */
    private fun populateFields() {

        if (chat?.name != null) {
            edtNewChatName.setText(chat!!.name)
        }

        if (chat?.imagePath != null) {
            // Keeping the stored path in photoUri lets a save that picks no new photo write the
            // same path back.
            photoUri = Uri.parse(chat?.imagePath)
            // Memory cache is skipped and the avatar drawable is shown while loading or if the Uri
            // cannot be read.
            Glide.with(this)
                .load(photoUri)
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(imgNewChatPhoto)
        }

        if (chat != null) {
            swNewChatOnline.isChecked = chat!!.isOnline
        }

        if (chat != null) {
            swNewChatTyping.isChecked = chat!!.isTyping
        }

        if (chat?.chatStatus != null) {
            edtNewChatLastSeen.setText(chat!!.chatStatus)
        }

        if (chat?.conversationInfo != null) {
            edtConversationInfo.setText(chat!!.conversationInfo)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_newchat)

        supportActionBar?.title = resources.getString(R.string.newChat)

        // An existing chat passed in the extras switches the screen to edit mode
        if (intent != null && intent.extras != null) {
            val extras = intent.extras
            // A missing or non-Chat key yields null through the nullable cast, and the screen then
            // stays in new-chat mode.
            chat = extras!!.getSerializable("select_chat") as Chat?

            if (chat != null) {
                supportActionBar?.title = resources.getString(R.string.editChat)
                newChatDelete.visibility = View.VISIBLE
                // Runs after chat is set and before the listeners exist, so the form shows the
                // stored data first.
                populateFields()
            } else {
                newChatDelete.visibility = View.GONE
            }
        }

        loadTopBannerAd()
        loadBannerAd()

        imgNewChatPhoto.setOnClickListener {
            requestStoragePermission()
        }

        // An empty name stops here with a snackbar; otherwise the mode chosen in onCreate picks
        // update or insert.
        btnNewChatSave.setOnClickListener {
            var valid = isNameValid()

            if (valid) {
                if (chat != null) {
                    updateChat()
                } else {
                    saveNewChat()
                }
            }
        }

        newChatDelete.setOnClickListener {
            deleteChat()
        }

        // Opens the installed app if the package manager can launch it. Otherwise it opens that
        // package's store page through the market scheme, and falls back to the web store URL when
        // no activity handles market links.
        btnMessageInsta.setOnClickListener {
            var launchIntent = packageManager.getLaunchIntentForPackage("com.obrirex.fakedchat")

            if (launchIntent == null) {
                try {
                    launchIntent =
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + "com.obrirex.fakedchat")
                        )
                    startActivity(launchIntent)
                } catch (ex: ActivityNotFoundException) {
                    launchIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + "com.obrirex.fakedchat")
                    )
                    startActivity(launchIntent)
                }
            } else {
                startActivity(launchIntent)
            }
        }

        // Same launch-or-store pattern as the button above, for a different package.
        btnMessagePro.setOnClickListener {
            var launchIntent = packageManager.getLaunchIntentForPackage("com.obrirex.fakechatpro")

            if (launchIntent == null) {
                try {
                    launchIntent =
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + "com.obrirex.fakechatpro")
                        )
                    startActivity(launchIntent)
                } catch (ex: ActivityNotFoundException) {
                    launchIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + "com.obrirex.fakechatpro")
                    )
                    startActivity(launchIntent)
                }
            } else {
                startActivity(launchIntent)
            }
        }

        // Same launch-or-store pattern again, for a third package.
        btnSmsApp.setOnClickListener {
            var launchIntent = packageManager.getLaunchIntentForPackage("com.obrirex.faketextmsg")

            if (launchIntent == null) {
                try {
                    launchIntent =
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + "com.obrirex.faketextmsg")
                        )
                    startActivity(launchIntent)
                } catch (ex: ActivityNotFoundException) {
                    launchIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + "com.obrirex.faketextmsg")
                    )
                    startActivity(launchIntent)
                }
            } else {
                startActivity(launchIntent)
            }
        }
    }

    /**
     * Opens this app's system details page so the user can grant storage access by hand.
     * onActivityResult reacts only to 102, so coming back from settings changes nothing until the
     * photo is tapped again.
     */
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivityForResult(intent, 101)
    }

    /**
     * Starts the picker with cropping and a 512 KB size cap.
     */
    private fun openImagePicker() {
        // Request code 102 is handled in onActivityResult
        ImagePicker.with(this)
            .crop()
            .compress(512)
            .start(102)
    }

    /**
     * Asks for read storage access through Dexter. Only a full grant opens the picker, and a
     * permanent denial leads to the settings dialog.
     */
    private fun requestStoragePermission() {

        Dexter.withContext(this)
            .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    // Continuing the request lets the system prompt appear again rather than
                    // showing a custom rationale.
                    token?.continuePermissionRequest()
                }

                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    // A plain denial that is not permanent matches neither branch, so nothing
                    // happens and the user can tap the photo again.
                    when {
                        report.areAllPermissionsGranted() -> {
                            openImagePicker()
                        }
                        report.isAnyPermissionPermanentlyDenied -> {
                            showPermissionDialog()
                        }
                    }
                }
            })
            .withErrorListener {
                Toast.makeText(
                    this,
                    resources.getString(R.string.generalError), Toast.LENGTH_SHORT
                )
                    .show()
            }
            .onSameThread()
            .check()
    }

    /**
     * Offers a way to settings after a permanent denial. Cancel only closes the dialog.
     */
    private fun showPermissionDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.apppermissions))
        builder.setMessage(resources.getString(R.string.apppermissionsdesc))

        builder.setPositiveButton(resources.getString(R.string.gosettings)) { dialog, _ ->
            dialog.cancel()
            openAppSettings()
        }
        builder.setNegativeButton(resources.getString(R.string.cancel)) { dialog, _ ->
            dialog.cancel()
        }

        builder.show()
    }

    /**
     * Builds a new Chat from the form and stamps it with the current time and date. Insert and
     * finish run only if nothing throws. On an exception the toast appears and the screen still
     * closes, so nothing is saved.
     */
    private fun saveNewChat() {
        try {
            dbManager = FakeChatDbManager.getInstance(this)

            val calendar: Calendar = Calendar.getInstance()
            // The date pattern is day, month and four-digit year separated by dots, with day and
            // month padded to two digits and the device's default locale used.
            val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            // The current date in dd.MM.yyyy form with the default locale.
            val today = simpleDateFormat.format(calendar.time)

            // A blank or whitespace-only info field falls back to the localized "today" string. An
            // input such as "  Yesterday " is stored trimmed as "Yesterday".
            var conversationInfoData = resources.getString(R.string.today)

            if (edtConversationInfo.text.toString().trim().isNotEmpty()) {
                conversationInfoData = edtConversationInfo.text.toString().trim()
            }

            val newFakeChat = Chat()
            newFakeChat.name = edtNewChatName.text.toString().trim()
            newFakeChat.imagePath = photoUri.toString()
            newFakeChat.isOnline = swNewChatOnline.isChecked
            newFakeChat.isTyping = swNewChatTyping.isChecked
            newFakeChat.chatStatus = edtNewChatLastSeen.text.toString().trim()
            // The release time comes from TimeFormatter's shared instance, and the release date
            // from the formatter above.
            newFakeChat.releaseTime = TimeFormatter.instance.currentTime()
            newFakeChat.releaseDate = today
            newFakeChat.conversationInfo = conversationInfoData

            dbManager?.chatDao?.insert(newFakeChat)

            finish()

        } catch (ex: Exception) {
            Toast.makeText(this, resources.getString(R.string.generalError), Toast.LENGTH_SHORT)
                .show()
            finish()
        }
    }

    /**
     * Overwrites every field of the passed Chat from the form, then updates it. The release time
     * and date are reset to now, so an edited chat carries its edit time rather than its creation
     * time.
     */
    private fun updateChat() {
        try {
            dbManager = FakeChatDbManager.getInstance(this)

            val calendar: Calendar = Calendar.getInstance()
            val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            val today = simpleDateFormat.format(calendar.time)

            var conversationInfoData = resources.getString(R.string.today)

            if (edtConversationInfo.text.toString().trim().isNotEmpty()) {
                conversationInfoData = edtConversationInfo.text.toString().trim()
            }

            chat!!.name = edtNewChatName.text.toString().trim()
            chat!!.imagePath = photoUri.toString()
            chat!!.isOnline = swNewChatOnline.isChecked
            chat!!.isTyping = swNewChatTyping.isChecked
            chat!!.chatStatus = edtNewChatLastSeen.text.toString().trim()
            chat!!.releaseTime = TimeFormatter.instance.currentTime()
            chat!!.releaseDate = today
            chat!!.conversationInfo = conversationInfoData

            // Updates the same object that came in through the extras. The DAO update then uses
            // whatever identity that object already holds.
            dbManager?.chatDao?.update(chat!!)
            finish()

        } catch (ex: Exception) {
            Toast.makeText(this, resources.getString(R.string.generalError), Toast.LENGTH_SHORT)
                .show()
            finish()
        }
    }

    /**
     * Each banner gets its own fresh default AdRequest.
     */
    private fun loadTopBannerAd() {
        val adRequest: AdRequest = AdRequest.Builder().build()
        bannerAdNewChatTop.loadAd(adRequest)
    }

    private fun loadBannerAd() {
        val adRequest: AdRequest = AdRequest.Builder().build()
        bannerAdNewChat.loadAd(adRequest)
    }

    /**
     * The name is trimmed before the check, so a name of only spaces counts as empty and shows the
     * required-name snackbar.
     */
    private fun isNameValid(): Boolean {
        if (edtNewChatName.text.toString().trim().isEmpty()) {
            Snackbar.make(
                newChatBaseLayout,
                resources.getString(R.string.requiredName), Snackbar.LENGTH_LONG
            ).show()
            return false
        }

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful picker result is handled. A cancelled pick leaves the earlier photoUri
        // and image in place, and a result with no data sets photoUri to null, so the avatar error
        // image is shown.
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            photoUri = data?.data

            Glide.with(this)
                .load(photoUri)
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(imgNewChatPhoto)
        }
    }
}
