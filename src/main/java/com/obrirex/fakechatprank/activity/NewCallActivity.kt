/*
 * Lets the user create, edit or delete one stored Call record. onCreate reads an optional
 * serialized Call from the intent extras under "select_call"; when one is present it switches to
 * edit mode, shows the delete button and fills the form through loadCallData. Form state lives in
 * three fields, imageUri, callType and callStatus, which the photo picker result and the two
 * choice dialogs update and which the icons beside the buttons mirror. Saving must first pass
 * validateInput, then either updates the loaded Call or inserts a new one through the DAO from
 * FakeChatDbManager, and closes the activity in both cases.
 */
package com.obrirex.fakechatprank.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.obrirex.fakechatprank.R
import com.obrirex.fakechatprank.persistence.FakeChatDbManager
import com.obrirex.fakechatprank.persistence.entity.Call
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.snackbar.Snackbar
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import kotlinx.android.synthetic.main.activity_new_call.*

class NewCallActivity : AppCompatActivity() {
    // Uygulama izinleri ayarlarına yönlendirecek dialog
    private fun showPermissionDialog() {
        // Reached only when the storage permission was permanently denied, since the system no
        // longer prompts then. The positive button closes the dialog and opens this app's settings
        // page, and the negative button only closes it.
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setTitle(resources.getString(R.string.apppermissions))
        dialogBuilder.setMessage(resources.getString(R.string.apppermissionsdesc))
        dialogBuilder.setPositiveButton(resources.getString(R.string.gosettings)) {
                dialog, _ -> dialog.cancel()
            openAppSettings()
        }
        dialogBuilder.setNegativeButton(resources.getString(R.string.cancel)) {
                dialog, _ -> dialog.cancel()
        }
        dialogBuilder.show()
    }
    // Mevcut bir aramayı güncelle
    private fun saveEditedCall() {
        // Copies the current form state onto the loaded Call and writes that same object back with
        // update instead of building a new entity. Any exception shows a short error toast, and
        // the activity finishes on both paths, returning to the caller.
        try {
            dbManager = FakeChatDbManager.getInstance(this)
            call?.let {
                it.name = edtNewCallName.text.toString().trim()
                it.imagePath = imageUri.toString()
                it.callDescription = edtNewCallLastSeen.text.toString().trim()
                it.callType = callType
                it.callStatus = callStatus
            }
            // Only the save click calls this, and only when call is non-null, so the non-null
            // assertion holds on that path.
            dbManager?.getCallDao()?.update(call!!)
            finish()
        } catch (e : Exception) {
            Toast.makeText(this, this.resources.getString(R.string.generalError), Toast.LENGTH_SHORT).show()
            finish()
        }
    }
    // Checks the fields in a fixed order and reports only the first problem as a Snackbar: an
    // empty trimmed name, then callType 0, then callStatus 0, where 0 means the "choose please"
    // row was left selected. Example: a name of only spaces with callType 1 gives the name message
    // and false, and type and status are never checked.
    private fun validateInput() : Boolean {
        return when {
            edtNewCallName.text.toString().trim().isEmpty() ->{
                Snackbar.make(newCallBaseLayout, resources.getString(R.string.requiredName), Snackbar.LENGTH_LONG).show()
                false
            }
            callType == 0 ->{
                Snackbar.make(newCallBaseLayout, resources.getString(R.string.requireCallType), Snackbar.LENGTH_LONG).show()
                false
            }
            callStatus == 0 ->{
                Snackbar.make(newCallBaseLayout, resources.getString(R.string.requireCallStatus), Snackbar.LENGTH_LONG).show()
                false
            }
            else ->{
                true
            }
        }
    }
    // Set by the picker result or by loading an existing call, and null until one of those runs.
    private var imageUri : Uri? = null
    // Selected row of the call type dialog, stored as is in Call.callType: 0 none chosen, 1 phone,
    // 2 video.
    private var callType = 0
    // Selected row of the call status dialog, stored as is in Call.callStatus: 0 none chosen, and
    // 1 to 3 the three status options, each shown with its own arrow icon.
    private var callStatus = 0
    // A row tap sets callStatus at once, before OK is pressed, and the dialog opens with the
    // current value preselected, so reopening it shows the last choice.
    private fun showCallStatusDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setTitle(resources.getString(R.string.callStatus))
        // Back cancels the dialog and, with it, any row tapped since it opened.
        val previousStatus = callStatus
        dialogBuilder.setOnCancelListener { callStatus = previousStatus }
        val options = arrayOf(resources.getString(R.string.choosePlease),
                resources.getString(R.string.comeSuccess),
                resources.getString(R.string.comeFail),
                resources.getString(R.string.upSuccess))
        // The range check keeps callStatus inside the four indexes that the icon mapping below
        // handles.
        dialogBuilder.setSingleChoiceItems(options, callStatus) { _, which ->
            if (which in 0..3) {
                callStatus = which
            }
        }
        // OK applies callStatus to the form by swapping the button for the matching icon, while
        // status 0 brings the button back and hides the icon. Example: tapping the third row sets
        // callStatus to 2, and OK shows leftdownrej.
        dialogBuilder.setPositiveButton(resources.getString(R.string.okey)){ dialog, _ ->
            val btn = findViewById<Button>(R.id.btnChooseCallStatus)
            val img = findViewById<ImageView>(R.id.imgSelectedCallStatus)
            // Show the chosen status icon, or the button when nothing is chosen
            when (callStatus) {
                0 -> {
                    btn.visibility = View.VISIBLE
                    img.visibility = View.GONE
                }
                1 -> {
                    img.setImageResource(R.drawable.leftdownacp)
                    btn.visibility = View.GONE
                    img.visibility = View.VISIBLE
                }
                2 -> {
                    img.setImageResource(R.drawable.leftdownrej)
                    btn.visibility = View.GONE
                    img.visibility = View.VISIBLE
                }
                3 -> {
                    img.setImageResource(R.drawable.rightup)
                    btn.visibility = View.GONE
                    img.visibility = View.VISIBLE
                }
            }
            dialog.dismiss()
        }
        val alertDialog: AlertDialog = dialogBuilder.create()
        // Outside touches are ignored, so the dialog closes only through OK or back, and back runs
        // the cancel listener that restores the earlier value.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }
    // Works like the status dialog with three rows: taps set callType at once, OK refreshes the
    // type icon, and back restores the value saved in previousType.
    private fun showCallTypeDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setTitle(resources.getString(R.string.callType))
        val previousType = callType
        dialogBuilder.setOnCancelListener { callType = previousType }
        val options = arrayOf(resources.getString(R.string.choosePlease),
            resources.getString(R.string.callTypePhone),
            resources.getString(R.string.callTypeVideo))
        dialogBuilder.setSingleChoiceItems(options, callType) { dialog, which ->
            if (which in 0..2) {
                callType = which
            }
        }
        dialogBuilder.setPositiveButton(resources.getString(R.string.okey)){ dialog, which ->
            val btn = findViewById<Button>(R.id.btnChooseCallType)
            val img = findViewById<ImageView>(R.id.imgSelectedCallType)
            // Show the chosen type icon, or the button when nothing is chosen
            when (callType) {
                0 -> {
                    btn.visibility = View.VISIBLE
                    img.visibility = View.GONE
                }
                1 -> {
                    img.setImageResource(R.drawable.callphonelist)
                    btn.visibility = View.GONE
                    img.visibility = View.VISIBLE
                }
                2 -> {
                    img.setImageResource(R.drawable.callvideolist)
                    btn.visibility = View.GONE
                    img.visibility = View.VISIBLE
                }
            }
            dialog.dismiss()
        }
        val alertDialog: AlertDialog = dialogBuilder.create()
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }
    // Mevcut aramayı tekrar yükle (düzenleme için)
    private fun loadCallData() {
        // Fills the form from the Call taken from the intent and also primes the state fields, so
        // saving without opening a dialog keeps the stored type and status. Each nullable property
        // is applied only when present, and the defaults stay otherwise. The visibility mapping
        // repeats the one in the dialogs' OK handlers, so the two must change together.
        call?.let {
            // Load the name
            it.name?.let {
                edtNewCallName.setText(it)
            }
            it.imagePath?.let {
                // The stored path is parsed back into imageUri so that an edit saved without a new
                // photo writes the same path again.
                imageUri = Uri.parse(it)
                // Glide shows the avatar drawable while loading and on failure, and skips its
                // memory cache for this load.
                Glide.with(this).load(imageUri).placeholder(R.drawable.avatar).error(R.drawable.avatar)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache( true ).into(imgNewCallPhoto)
            }
            it.callType?.let {
                callType = it
                val btn = findViewById<Button>(R.id.btnChooseCallType)
                val img = findViewById<ImageView>(R.id.imgSelectedCallType)
                // Show the chosen type icon, or the button when nothing is chosen
                when (it) {
                    0 -> {
                        btn.visibility = View.VISIBLE
                        img.visibility = View.GONE
                    }
                    1 -> {
                        img.setImageResource(R.drawable.callphonelist)
                        btn.visibility = View.GONE
                        img.visibility = View.VISIBLE
                    }
                    2 -> {
                        img.setImageResource(R.drawable.callvideolist)
                        btn.visibility = View.GONE
                        img.visibility = View.VISIBLE
                    }
                }
            }
            it.callStatus?.let {
                callStatus = it
                val btn = findViewById<Button>(R.id.btnChooseCallStatus)
                val img = findViewById<ImageView>(R.id.imgSelectedCallStatus)
                // Show the chosen status icon, or the button when nothing is chosen
                when (it) {
                    0 -> {
                        btn.visibility = View.VISIBLE
                        img.visibility = View.GONE
                    }
                    1 -> {
                        img.setImageResource(R.drawable.leftdownacp)
                        btn.visibility = View.GONE
                        img.visibility = View.VISIBLE
                    }
                    2 -> {
                        img.setImageResource(R.drawable.leftdownrej)
                        btn.visibility = View.GONE
                        img.visibility = View.VISIBLE
                    }
                    3 -> {
                        img.setImageResource(R.drawable.rightup)
                        btn.visibility = View.GONE
                        img.visibility = View.VISIBLE
                    }
                }
            }
            it.callDescription?.let {
                edtNewCallLastSeen.setText(it)
            }
        }
    }

    //Basit görsel seçme metodu, Image Picker ile crop işlemini de hallediyoruz
    private fun pickImage() {
        // The picker's result comes back to onActivityResult under request code 102, which is
        // where imageUri and the photo view are updated.
        ImagePicker.with(this).crop() //Crop image(Optional), Check Customization for more option
                .compress(
                        512
                )  //Final image size will be less than 512 KB(Optional)
                .start(102)
    }

    // Null means this screen creates a new record. Non-null means it edits this one, which decides
    // update or insert on save and whether deleteCall does anything.
    private  var call : Call? = null
    // Fetched again from FakeChatDbManager.getInstance just before each database call.
    private var dbManager : FakeChatDbManager? = null
    @Suppress("DEPRECATION")
    private fun openAppSettings() {
        //Açık appse yönlendir
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The application details settings action takes a package scheme URI with this app's
        // package name to open this app's own page. onActivityResult has no branch for request
        // code 101, so returning from settings does not retry the permission request.
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivityForResult(intent,101)
    }
    // Arama sil
    private fun deleteCall() {
        // Deletes the loaded Call through the DAO and closes the screen, and with no loaded call
        // it does nothing. onCreate makes the delete button visible only when a call was loaded.
        // Errors show a toast and still finish the activity.
        try {
            if (call != null) {
                dbManager = FakeChatDbManager.getInstance(this)
                dbManager?.getCallDao()?.delete(call!!)
                finish()
            }
        } catch (e : Exception) {
            Toast.makeText(this, this.resources.getString(R.string.generalError), Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    //Fotoğraf seçmek için izin gereken metot (Dexter lib en basit ön tanımlı metot)
    @Suppress("DEPRECATION")
    private fun requestStoragePermission(){

        // Requests read access to external storage through Dexter. When it is granted the picker
        // opens right away, and when it is permanently denied the settings dialog appears instead.
        // Both checks run independently on the same report.
        Dexter.withContext(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            pickImage()
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied) {
                            // show alert dialog navigating to Settings
                            showPermissionDialog()
                        }
                    }
                    override fun onPermissionRationaleShouldBeShown(
                            permissions: List<PermissionRequest>?, token: PermissionToken?) {
                        // Continuing the token lets the system prompt appear again without a
                        // custom rationale first.
                        token?.continuePermissionRequest()
                    }
                }).withErrorListener {
                    // Any error from Dexter's request is reported only as a generic toast.
                    Toast.makeText(this@NewCallActivity, resources.getString(R.string.generalError), Toast.LENGTH_SHORT).show()
                }
                .onSameThread()
                .check()


    }
    // Yeni aramayı veritabanına kaydedecek metot
    private fun saveNewCall() {
        // Builds a fresh Call from the form and the state fields and inserts it. The field copying
        // matches saveEditedCall, so a new property has to be added in both places. Any exception
        // shows a toast, and the activity finishes either way.
        try {
            dbManager = FakeChatDbManager.getInstance(this)
            val newCall = Call()
            newCall.name = edtNewCallName.text.toString().trim()
            newCall.imagePath = imageUri.toString()
            newCall.callDescription = edtNewCallLastSeen.text.toString().trim()
            newCall.callType = callType
            newCall.callStatus = callStatus
            dbManager?.getCallDao()?.insert(newCall)
            finish()
        } catch (e : Exception){
            Toast.makeText(this, this.resources.getString(R.string.generalError), Toast.LENGTH_SHORT).show()
            finish()
        }
    }
    // Performs action when onActivityForResult is called
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only successful results are handled, and only request code 102 from the picker, so a
        // cancelled pick leaves imageUri and the shown photo unchanged.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when {
                requestCode == 102 -> {
                    imageUri = data?.data
                    Glide.with(this).load(imageUri).placeholder(R.drawable.avatar).error(R.drawable.avatar)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache( true ).into(imgNewCallPhoto)
                }
            }
        }
    }
    // Loads the top banner with a default ad request, and loadBottomAd does the same for the lower
    // banner.
    private fun loadTopAd(){
        // Üstteki banner reklamı yükle
        val adRequest = AdRequest.Builder().build()
        findViewById<AdView>(R.id.bannerAdNewCallTop).loadAd(adRequest)
    }
    private fun loadBottomAd(){
        // Alttaki banner reklamı yükle
        val adRequest = AdRequest.Builder().build()
        findViewById<AdView>(R.id.bannerAdNewCall).loadAd(adRequest)
    }
    // The title starts as the new-call text and switches to the edit text only when the extras
    // hold a Call under "select_call". loadCallData runs after setContentView because it reads and
    // changes the form views.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_call)
        //set toolbar name
        supportActionBar?.title = this.resources.getString(R.string.newCall)
        if (intent != null && intent.extras != null) {
            val bundle = intent.extras
            call = bundle?.getSerializable("select_call") as Call?
            if (call != null) {
                supportActionBar?.title = this.resources.getString(R.string.editCall)
                btnCallDelete.visibility = View.VISIBLE
                loadCallData()
            } else {
                btnCallDelete.visibility = View.GONE
            }
        }
        loadTopAd()
        loadBottomAd()
        //imgPhoto clicked for getting picture
        imgNewCallPhoto.setOnClickListener {
            requestStoragePermission()
        }
        btnChooseCallStatus.setOnClickListener {
            showCallStatusDialog()
        }
        btnChooseCallType.setOnClickListener {
            showCallTypeDialog()
        }
        // The icons that replace the pick buttons open the same dialogs, so a choice stays
        // changeable after its button is hidden.
        imgSelectedCallType.setOnClickListener {
            showCallTypeDialog()
        }
        imgSelectedCallStatus.setOnClickListener {
            showCallStatusDialog()
        }
        btnNewCallSave.setOnClickListener {
            // Validation gates both save paths, and a non-null call picks update over insert.
            if (validateInput()) {
                if (call != null) {
                    saveEditedCall()
                } else{
                    saveNewCall()
                }
            }
        }
        btnCallDelete.setOnClickListener {
            deleteCall()
        }
        // Opens another app when the package manager has a launch intent for it. Otherwise it
        // opens that app's store page through the market scheme, and if no activity handles that,
        // it falls back to the store's web address.
        btnMessageInsta.setOnClickListener {
            // Gelen intent'in lanchIntent değişkenine al ("com.obrirex.fakedchat" paket adı)
            var launchIntent = packageManager.getLaunchIntentForPackage("com.obrirex.fakedchat")
            try {
                if (launchIntent == null) {
                    // Eğer uygulamayı cihazda bulamadı ise yüklemesi için market isteği yap
                    launchIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.obrirex.fakedchat"))
                }
                // indirme veya başlatma aktivitesi olarak başlat.
                startActivity(launchIntent)
            } catch (e: ActivityNotFoundException){
                // Eğer market yoksa playstore isteği yap
                launchIntent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + "com.obrirex.fakedchat"))
                startActivity(launchIntent)
            }
        }
        // Same launch-or-store fallback as the button above, for a different package.
        btnMessagePro.setOnClickListener {
            // Gelen intent'in lanchIntent değişkenine al ("com.obrirex.fakechatpro" paket adı)
            var launchIntent = packageManager.getLaunchIntentForPackage("com.obrirex.fakechatpro")
            try {
                if (launchIntent == null) {
                    // Eğer uygulamayı cihazda bulamadı ise yüklemesi için market isteği yap
                    launchIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.obrirex.fakechatpro"))
                }
                // indirme veya başlatma aktivitesi olarak başlat.
                startActivity(launchIntent)
            } catch (e: ActivityNotFoundException){
                // Eğer market yoksa playstore isteği yap
                launchIntent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + "com.obrirex.fakechatpro"))
                startActivity(launchIntent)
            }
        }
        // Same launch-or-store fallback again, for a third package.
        btnOtherApp.setOnClickListener {
            // Gelen intent'in lanchIntent değişkenine al ("com.obrirex.faketextmsg" paket adı)
            var launchIntent = packageManager.getLaunchIntentForPackage("com.obrirex.faketextmsg")
            try {
                if (launchIntent == null) {
                    // Eğer uygulamayı cihazda bulamadı ise yüklemesi için market isteği yap
                    launchIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.obrirex.faketextmsg"))
                }
                // indirme veya başlatma aktivitesi olarak başlat.
                startActivity(launchIntent)
            } catch (e: ActivityNotFoundException){
                // Eğer market yoksa playstore isteği yap
                launchIntent = Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + "com.obrirex.faketextmsg"))
                startActivity(launchIntent)
            }
        }
    }
}
