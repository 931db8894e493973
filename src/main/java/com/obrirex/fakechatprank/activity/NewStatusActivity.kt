/*
 * Shows a form for creating, editing or deleting a single Status record, plus buttons that open
 * three other apps or their store pages. onCreate reads an optional serialized Status from the
 * "select_status" extra. When one is present the screen switches to edit mode: the title changes,
 * the delete button appears and loadStatus fills the fields. Tapping the photo runs a storage
 * permission check, then the image picker, whose result arrives in onActivityResult and is kept in
 * photoUri. Save validates the name, then either updates the passed-in Status or inserts a new
 * one; both paths read the same views and photoUri and then finish the activity.
 */
package com.obrirex.fakechatprank.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.obrirex.fakechatprank.R
import com.obrirex.fakechatprank.persistence.FakeChatDbManager
import com.obrirex.fakechatprank.persistence.entity.Status
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.snackbar.Snackbar
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.mikhaellopez.circularimageview.CircularImageView
import com.suke.widget.SwitchButton

class NewStatusActivity : AppCompatActivity() {

    /**
     * Holds the photo that both save paths store through toString(). It is set from the stored
     * path in loadStatus or from the picker result.
     */
    private var photoUri: Uri? = null
    /**
     * Assigned from FakeChatDbManager.getInstance inside each method that writes to the database,
     * rather than once in onCreate.
     */
    private var dbManager: FakeChatDbManager? = null
    /**
     * Non-null only when a Status came in through the intent. It decides update versus insert in
     * onSaveClick and is the record deleteStatus removes.
     */
    private var status: Status? = null

    /**
     * Called only from onCreate after status was checked non-null, which is why the !! further
     * down cannot fail there.
     */
    private fun loadStatus() {
        if (status?.name != null) {
            val edtName = findViewById<EditText>(R.id.edtNewStatusName)
            edtName.setText(status?.name)
        }
        if (status?.imagePath != null) {
            // Copying the stored path into photoUri means saving without picking a new photo
            // writes the same path back.
            photoUri = Uri.parse(status?.imagePath)
            // The avatar drawable is shown while the image loads and if it cannot be loaded.
            Glide.with(this@NewStatusActivity).load(photoUri)
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(findViewById<CircularImageView>(R.id.imgNewStatusPhoto))
        }

        val swStatusView = findViewById<SwitchButton>(R.id.swStatusView)
        swStatusView.isChecked = status!!.isViewed

        if (status?.statusDescription != null) {
            val edtLastSeen = findViewById<EditText>(R.id.edtNewStatusLastSeen)
            edtLastSeen.setText(status?.statusDescription)
        }
    }

    private fun onPhotoClick(view: View) {
        requestStoragePermission()
    }

    private fun onSaveClick(view: View) {
        // Validation runs first, so an empty name writes nothing and the screen stays open.
        if (validateName()) {
            if (status != null) {
                updateStatus()
            } else {
                saveNewStatus()
            }
        }
    }

    private fun onDeleteClick(view: View) {
        deleteStatus()
    }

    /**
     * Launches the app with this package when it is installed. Otherwise it opens that package's
     * store page with ACTION_VIEW, or its web page when no store app can open it.
     */
    private fun openFakedChatApp(view: View) {
        var intent = packageManager.getLaunchIntentForPackage("com.obrirex.fakedchat")
        if (intent == null) {
            try {
                startActivity(Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + "com.obrirex.fakedchat")
                ))
                // Returning here skips the final startActivity, which is reached only for an
                // installed app's launch intent or the web fallback built in the catch block.
                return
            } catch (anfe: ActivityNotFoundException) {
                intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + "com.obrirex.fakedchat")
                )
            }
        }
        startActivity(intent)
    }

    private fun openFakeChatProApp(view: View) {
        // Follows the same installed-app, then store-app, then web-page order as openFakedChatApp,
        // for another package.
        var intent = packageManager.getLaunchIntentForPackage("com.obrirex.fakechatpro")
        if (intent == null) {
            try {
                startActivity(Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + "com.obrirex.fakechatpro")
                ))
                return
            } catch (anfe: ActivityNotFoundException) {
                intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + "com.obrirex.fakechatpro")
                )
            }
        }
        startActivity(intent)
    }

    private fun openTextMsgApp(view: View) {
        // Follows the same installed-app, then store-app, then web-page order as openFakedChatApp,
        // for a third package.
        var intent = packageManager.getLaunchIntentForPackage("com.obrirex.faketextmsg")
        if (intent == null) {
            try {
                startActivity(Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + "com.obrirex.faketextmsg")
                ))
                return
            } catch (anfe: ActivityNotFoundException) {
                intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + "com.obrirex.faketextmsg")
                )
            }
        }
        startActivity(intent)
    }

    // The picked image comes back in onActivityResult with request code 102
    private fun openImagePicker() {
        val picker = ImagePicker.with(this@NewStatusActivity)
        picker.crop()
        // The picker crops the image and passes 512 to compress before returning it.
        picker.compress(512)
        picker.start(102)
    }

    private fun openAppSettings() {
        // Opens this app's system details page so the user can grant a permission that was
        // permanently denied. onActivityResult reacts only to code 102, so the result for 101 is
        // ignored.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivityForResult(intent, 101)
    }

    private fun deleteStatus() {
        try {
            // Does nothing while status is null, which is the new-status case. The toast path
            // below still closes the screen.
            status?.let {
                dbManager = FakeChatDbManager.getInstance(this@NewStatusActivity)
                dbManager?.statusDao?.delete(it)
                finish()
            }
        } catch (e: Exception) {
            Toast.makeText(this@NewStatusActivity, resources.getString(R.string.generalError), Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun requestStoragePermission() {
        Dexter.withContext(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        // Both report checks run independently, so a partial grant with one
                        // permanent denial shows only the settings dialog.
                        if (report.areAllPermissionsGranted()) {
                            openImagePicker()
                        }
                        if (report.isAnyPermissionPermanentlyDenied) {
                            showPermissionDialog()
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>?, token: PermissionToken?) {
                        // Continuing the request lets the system prompt appear again without
                        // showing a custom rationale first.
                        token?.continuePermissionRequest()
                    }
                }).withErrorListener { error -> onPermissionError(error) }
                .onSameThread()
                .check()
    }

    /**
     * The DexterError is not inspected; every error produces the same generic toast.
     */
    private fun onPermissionError(error: DexterError?) {
        Toast.makeText(this, resources.getString(R.string.generalError), Toast.LENGTH_SHORT).show()
    }

    private fun saveNewStatus() {
        try {
            dbManager = FakeChatDbManager.getInstance(this@NewStatusActivity)
            // This local variable shadows the field, so the field stays null after an insert.
            val status = Status()
            val edtName = findViewById<EditText>(R.id.edtNewStatusName)
            status.name = edtName.text.toString().trim()
            status.imagePath = photoUri.toString()
            status.isViewed = findViewById<SwitchButton>(R.id.swStatusView).isChecked
            status.statusDescription = findViewById<EditText>(R.id.edtNewStatusLastSeen).text.toString().trim()

            // The activity finishes whether the insert succeeds or throws, and a failure only
            // shows a toast.
            dbManager?.statusDao?.insert(status)
            finish()
        } catch (e: Exception) {
            Toast.makeText(this@NewStatusActivity, resources.getString(R.string.generalError), Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * Each banner gets its own freshly built AdRequest. The two load methods differ only in the
     * AdView id.
     */
    private fun loadBannerAd() {
        val adRequest = AdRequest.Builder().build()
        val adView = findViewById<AdView>(R.id.bannerAdNewStatus)
        adView.loadAd(adRequest)
    }

    private fun loadTopBannerAd() {
        val adRequest = AdRequest.Builder().build()
        val adView = findViewById<AdView>(R.id.bannerAdNewStatusTop)
        adView.loadAd(adRequest)
    }

    /**
     * Shown only when a permission is permanently denied, since the system prompt can no longer
     * appear then. The positive button leads to openAppSettings.
     */
    private fun showPermissionDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.apppermissions))
        builder.setMessage(resources.getString(R.string.apppermissionsdesc))
        builder.setPositiveButton(resources.getString(R.string.gosettings)) { dialog, which -> onSettingsClicked(dialog, which) }
        builder.setNegativeButton(resources.getString(R.string.cancel)) { dialog, which -> onDialogCancelled(dialog, which) }
        builder.show()
    }

    private fun onSettingsClicked(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        openAppSettings()
    }

    private fun onDialogCancelled(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    private fun updateStatus() {
        try {
            dbManager = FakeChatDbManager.getInstance(this@NewStatusActivity)
            // The Status received from the intent is changed in place and then passed to update,
            // so its existing identity is kept.
            status?.let {
                it.name = findViewById<EditText>(R.id.edtNewStatusName).text.toString().trim()
                it.imagePath = photoUri.toString()
                it.statusDescription = findViewById<EditText>(R.id.edtNewStatusLastSeen).text.toString().trim()
                it.isViewed = findViewById<SwitchButton>(R.id.swStatusView).isChecked
            }
            // onSaveClick calls this only when status is non-null, so the !! holds.
            dbManager?.statusDao?.update(status!!)
            finish()
        } catch (e: Exception) {
            Toast.makeText(this@NewStatusActivity, resources.getString(R.string.generalError), Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun validateName(): Boolean {
        val name = findViewById<EditText>(R.id.edtNewStatusName).text.toString()
        // Whitespace-only input is rejected: "  " trims to "" and shows the required-name
        // snackbar. The save methods trim the name again before storing it.
        if (name.trim().isEmpty()) {
            Snackbar.make(findViewById<LinearLayout>(R.id.newStatusBaseLayout), resources.getString(R.string.requiredName), Snackbar.LENGTH_LONG).show()
            return false
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker returns a result other than RESULT_OK, so the previous photoUri and
        // image stay in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 102) {
                // If the result carries no data, photoUri becomes null.
                photoUri = data?.data
                Glide.with(this@NewStatusActivity).load(photoUri)
                    .placeholder(R.drawable.avatar)
                    .error(R.drawable.avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(findViewById<CircularImageView>(R.id.imgNewStatusPhoto))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_status)

        var actionBar = supportActionBar
        // The new-status title is set first and is replaced below only in edit mode.
        actionBar?.setTitle(resources.getString(R.string.newStatus))

        val intentExtras = intent?.extras
        if (intentExtras != null) {
            // The cast yields null when the key is absent, which keeps the screen in new-status
            // mode.
            status = intentExtras.getSerializable("select_status") as Status?
            if (status != null) {
                actionBar = supportActionBar
                actionBar?.setTitle(resources.getString(R.string.editStatus))
                // Edit mode is the only case where deleting makes sense, so the delete button is
                // shown only here.
                findViewById<Button>(R.id.btnStatusDelete).visibility = View.VISIBLE
                loadStatus()
            } else {
                findViewById<Button>(R.id.btnStatusDelete).visibility = View.GONE
            }
        }

        // Both banners request an ad on every creation of the activity.
        loadTopBannerAd()
        loadBannerAd()

        val imgPhoto = findViewById<CircularImageView>(R.id.imgNewStatusPhoto)
        // The photo view opens the permission check and, from there, the image picker.
        imgPhoto.setOnClickListener {
            onPhotoClick(it)
        }

        val btnSave = findViewById<Button>(R.id.btnNewStatusSave)
        btnSave.setOnClickListener {
            onSaveClick(it)
        }

        val btnDelete = findViewById<Button>(R.id.btnStatusDelete)
        btnDelete.setOnClickListener {
            onDeleteClick(it)
        }

        val btnInstaMess = findViewById<Button>(R.id.btnMessageInsta)
        btnInstaMess.setOnClickListener {
            openFakedChatApp(it)
        }

        val btnProMess = findViewById<Button>(R.id.btnMessagePro)
        btnProMess.setOnClickListener {
            openFakeChatProApp(it)
        }

        val btnTxtMess = findViewById<Button>(R.id.btnSmsApp)
        btnTxtMess.setOnClickListener {
            openTextMsgApp(it)
        }
    }
}
