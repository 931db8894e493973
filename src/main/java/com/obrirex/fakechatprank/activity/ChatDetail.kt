/*
 * Shows one stored chat's messages and lets the user add text, voice and image messages to it,
 * each saved through the message DAO with a sender side chosen by a toggle. onCreate reads the
 * Chat from the launching intent, builds the toolbar header, background and input listeners, then
 * observes a MessageViewModel whose message list drives the RecyclerView, the empty-state views
 * and the chat's stored last message id. Sending never touches the adapter directly; the list on
 * screen changes only when the observed data emits. Gallery images come back through
 * onActivityResult with request code 102 after a storage permission check, and every fifth tap on
 * send tries to show an interstitial ad that is reloaded after each dismissal.
 */
package com.obrirex.fakechatprank.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.obrirex.fakechatprank.R
import com.obrirex.fakechatprank.adapter.MessageAdapter
import com.obrirex.fakechatprank.persistence.FakeChatDbManager
import com.obrirex.fakechatprank.persistence.entity.Chat
import com.obrirex.fakechatprank.persistence.entity.Message
import com.obrirex.fakechatprank.util.AppConstants
import com.obrirex.fakechatprank.util.TimeFormatter
import com.obrirex.fakechatprank.viewmodel.MessageViewModelFactory
import com.obrirex.fakechatprank.viewmodel2.MessageViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.mikhaellopez.circularimageview.CircularImageView
import hani.momanii.supernova_emoji_library.Actions.EmojIconActions
import co.mobiwise.materialintro.shape.Focus
import co.mobiwise.materialintro.shape.FocusGravity
import co.mobiwise.materialintro.shape.ShapeType
import co.mobiwise.materialintro.view.MaterialIntroView
import com.github.dhaval2404.imagepicker.ImagePicker
import kotlinx.android.synthetic.main.activity_chat_detail.*

class ChatDetail : AppCompatActivity() {
    // Chat passed in under "select_user"; every DAO call here uses its chatId, and its
    // conversationInfo and lastMessageId fields are updated alongside the matching database
    // writes.
    lateinit var selectedChatItem: Chat
    // The DAO helper is fetched again with getInstance inside each write method before use.
    var databaseManager = FakeChatDbManager.getInstance(this)
    // Mirrors whether the input field has any characters. The TextWatcher sets it,
    // resetMessageInput clears it, and the send handler uses it to choose between a text and a
    // voice message.
    private var hasText = false
    // Side for new messages: true stores messageSender 0 and false stores 1. The imgMsgSendOptions
    // button flips it.
    private var isLeftSender = true
    // Taps on the send control since the last ad attempt; it goes back to 0 when it reaches 5.
    private var sendCount = 0
    // Size of the last observed message list, used by the keyboard layout listener to scroll to
    // the final item; 0 while the chat is empty.
    private var messageCount = 0
    private lateinit var viewModel: MessageViewModel

    // Holds a loaded ad until it is shown once; null means nothing is ready.
    private var interstitialAd: InterstitialAd? = null

    // Only request 102, the code openImagePicker starts with, is handled. If the result intent
    // carries no Uri, Kotlin's toString on the null value gives the text "null", and that text is
    // stored as the image path.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            val resultUri = data?.data
            sendImageMessage(resultUri.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_detail)

        // Without extras there is no chat to show, so the activity closes and returns before any
        // view uses selectedChatItem.
        if (intent != null && intent.extras != null) {
            val bundle = intent.extras
            selectedChatItem = bundle!!.getSerializable("select_user") as Chat
            if (selectedChatItem == null) {
                finish()
            }
        } else {
            finish()
            return
        }

        initAds()

        supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar?.setCustomView(R.layout.chat_detail_toolbar)


        //toolbar part
        supportActionBar?.customView?.findViewById<ImageView>(R.id.detailCallVoice)?.setOnClickListener{
            // Passes the current chat to CallVoice under "active_user".
            val bundle = Bundle()
            bundle.putSerializable("active_user", selectedChatItem)
            val intent = Intent(this, CallVoice::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        supportActionBar?.customView?.findViewById<ImageView>(R.id.imDetailBack)?.setOnClickListener{
            finish()
        }
        // Opens NewChatActivity with this chat under "select_chat" and finishes this screen, so
        // pressing back there does not return here.
        supportActionBar?.customView?.findViewById<LinearLayout>(R.id.llchatDetailUserInfo)?.setOnClickListener {
            val intent = Intent(this, NewChatActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("select_chat", selectedChatItem)
            intent.putExtras(bundle)
            startActivity(intent)
            finish()
        }
        bindHeaderViews()

        // The background image URI is read from shared preferences. Glide falls back to default_bg
        // through error() when loading fails, and the catch covers exceptions thrown while
        // building the request.
        val preferences = getSharedPreferences(AppConstants.preferencesName(), Context.MODE_PRIVATE)
        var backgroundUriPath = preferences.getString(AppConstants.backgroundKey(), "")

        try{
            Glide.with(this)
                    .load(Uri.parse(backgroundUriPath))
                    .placeholder(R.drawable.default_bg)
                    .error(R.drawable.default_bg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            rlChatDetailRoot.background = resource
                        }
                    })
        } catch (ex: Exception){
            rlChatDetailRoot.setBackgroundResource(R.drawable.default_bg)
        }

        // Treats the soft keyboard as open when the visible frame's bottom sits more than 15% of
        // the root height above the root's bottom, and then scrolls to the last message. Example:
        // with a root of 2000 px and a frame bottom of 1200, the difference is 800, which is above
        // 300, so the list scrolls to messageCount - 1. With no messages nothing scrolls, which
        // avoids position -1.
        rlChatDetailRoot.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            rlChatDetailRoot.getWindowVisibleDisplayFrame(r)
            val heightDiff = rlChatDetailRoot.rootView.height - r.bottom

            if (heightDiff > rlChatDetailRoot.rootView.height * 0.15 && messageCount != 0) {
                chatDetailList.scrollToPosition(messageCount - 1)
            }
        }

        txtConversationInfo.text = selectedChatItem.conversationInfo;

        edtNewMsgTxt.requestFocus()
        chatDetailList.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))

        // Created by the first non-empty list from the observer and reused after that; the
        // observer lambda captures this local.
        var adapter : MessageAdapter? = null
        // ViewModel setup
        val factory = MessageViewModelFactory(
            databaseManager?.getMessageDao()!!,
            selectedChatItem.chatId
        )
        // The factory gives the view model the message DAO and this chat's id; ViewModelProviders
        // returns the same instance across configuration changes.
        viewModel = ViewModelProviders.of(this, factory).get(MessageViewModel::class.java)

        // An empty or null list stores -1 as the last message id, shows the encryption info and
        // hides both the conversation info and the list.
        viewModel.getChatData().observe(this, Observer { messages ->
            if (messages == null || messages.isEmpty()) {
                updateLastMessageId(-1)
                messageCount = 0
                llEncryptInfoDefault.setVisibility(View.VISIBLE)
                rlConversationInfo.setVisibility(View.GONE)
                chatDetailList.setVisibility(View.GONE)
            } else {
                llEncryptInfoDefault.setVisibility(View.GONE)
                rlConversationInfo.setVisibility(View.VISIBLE)
                messageCount = messages.size
                // The first list builds the adapter with a listener that opens EditMessage on tap.
                // Later lists replace its data and redraw every row with notifyDataSetChanged.
                // Both branches scroll to messages.size - 1, so 12 messages scroll to position 11.
                if (adapter == null) {
                    updateLastMessageId(messages.last().messageId)
                    adapter = MessageAdapter(messages, EditMessageListener(this))
                    chatDetailList.scrollToPosition(messages.size - 1)
                    chatDetailList.setAdapter(adapter)
                } else {
                    updateLastMessageId(messages.last().messageId)
                    adapter!!.setMessages(messages)
                    adapter!!.notifyDataSetChanged()
                    chatDetailList.scrollToPosition(messages.size - 1)
                }
                chatDetailList.setVisibility(View.VISIBLE)
            }
        })


        // Swaps the send icon between send and mic, and swaps the option icons, as the field goes
        // between empty and non-empty; hasText is kept up to date here.
        edtNewMsgTxt.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 0) {
                    this@ChatDetail.hasText = true
                    imgSendType.setImageResource(R.drawable.send)
                    imgMsgDefOptions.setVisibility(View.GONE)
                    imgMsgSendOptions.setVisibility(View.VISIBLE)


                } else {
                    this@ChatDetail.hasText = false
                    imgSendType.setImageResource(R.drawable.mic)
                    imgMsgDefOptions.setVisibility(View.VISIBLE)
                    imgMsgSendOptions.setVisibility(View.GONE)

                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })
        imgMsgSendOptions.setOnClickListener {
            if (isLeftSender) {
                imgSender.setImageResource(R.drawable.left_new);
                isLeftSender = false;

            }
            else
            {
                imgSender.setImageResource(R.drawable.right_new);
                isLeftSender = true;

            }

        }

        // Non-blank text sends a text message and an empty field sends a voice message; text made
        // only of whitespace sends nothing. The counter still rises on every tap, so the fifth tap
        // calls showInterstitialAd and counting restarts from 0.
        llnewMsgSend.setOnClickListener {
            if(hasText && edtNewMsgTxt.text.toString().trim().length > 0)
                sendTextMessage()
            else if (!hasText){
                sendVoiceMessage()
            }
            sendCount++;

            if (sendCount == 5) {
                showInterstitialAd();
                sendCount = 0;
            }

        }

        // Image sending starts with the storage permission check; the picker opens only once that
        // permission is granted.
        imgCamera.setOnClickListener {
            requestStoragePermission()
        }

        val emojIconActions = EmojIconActions(this, rlChatDetailRoot, edtNewMsgTxt, newMsgSmiley, "#495C66", "#DCE1E2", "#E6EBEF")
        emojIconActions.setIconsIds(R.drawable.keyboard, R.drawable.smiley)
        emojIconActions.ShowEmojIcon()

        rlConversationInfo.setOnClickListener {
            showEditConversationDialog()
        }

        // Intro showcase on the message input
        val sequence = MaterialIntroView.Builder(this)
        // Points the user at the message input with a circular focus after a 500 ms delay; the
        // usage id comes from AppConstants.
        sequence.enableDotAnimation(false)
        sequence.enableIcon(true)
        sequence.setFocusGravity(FocusGravity.CENTER)
        sequence.setFocusType(Focus.ALL)
        sequence.setDelayMillis(500)
        sequence.enableFadeAnimation(true)
        sequence.performClick(true)
        sequence.setInfoText(resources.getString(R.string.introFirstMessage))
        sequence.setShape(ShapeType.CIRCLE)
        sequence.setTarget(edtNewMsgTxt)
        sequence.setUsageId(AppConstants.introShowcaseId())
        sequence.show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_chat, menu)

        return true
    }

    // Only action_delete is handled here; other items go to the superclass.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.action_delete) {
            showDeleteChatDialog()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    // Gives MessageAdapter a click handler that sends the tapped Message to EditMessage under
    // "select_message"; it holds the activity so it can start the new screen.
    internal class EditMessageListener(private val detail: ChatDetail) : MessageAdapter.OnMessageClickListener {

        override fun onMessageClick(message: Message) {
            val intent = Intent(detail, EditMessage::class.java)
            val bundle = Bundle()
            bundle.putSerializable("select_message", message)
            intent.putExtras(bundle)
            detail.startActivity(intent)
        }
    }

    // Asks for READ_EXTERNAL_STORAGE through Dexter. If every permission is granted the picker
    // opens, and a permanent denial shows the dialog that leads to app settings. A rationale
    // request goes straight on to the system prompt with no explanation, and errors show a generic
    // toast.
    private fun requestStoragePermission() {
        Dexter.withContext(this)
            .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
            .withListener(object : MultiplePermissionsListener {

                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted()) {
                        openImagePicker()
                    }
                    if (report.isAnyPermissionPermanentlyDenied())
                        showPermissionDialog()
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    token?.continuePermissionRequest()
                }

            }).withErrorListener {
                Toast.makeText(
                    this@ChatDetail,
                    resources.getString(R.string.generalError),
                    Toast.LENGTH_SHORT
                ).show()
            }
            .onSameThread()
            .check()
    }

    private fun openImagePicker() {
        // Crop and compress(512) are applied by the picker library before the result returns; 102
        // must match the check in onActivityResult.
        ImagePicker.with(this).crop().compress(512).start(102)
    }

    // Shown only after a permanent denial, when the system prompt no longer appears; the positive
    // button leads to openAppSettings.
    private fun showPermissionDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.apppermissions))
        builder.setMessage(resources.getString(R.string.apppermissionsdesc))

        builder.setPositiveButton(
            resources.getString(R.string.gosettings),
            DialogInterface.OnClickListener { dialog, which ->
                dialog.cancel()
                openAppSettings()
            })
        builder.setNegativeButton(
            resources.getString(R.string.cancel),
            DialogInterface.OnClickListener { dialog, which ->
                dialog.cancel()
            })

        builder.show()
    }

    // Initialises the Mobile Ads SDK and starts the first ad load. The load finishes
    // asynchronously, so interstitialAd is usually still null when setInterstitialCallback runs
    // here; onAdLoaded attaches the callback once an ad arrives.
    private fun initAds() {
        MobileAds.initialize(this)
        loadInterstitialAd()
        setInterstitialCallback()
    }

    // Writes the new text to the chat row, then updates the in-memory Chat so later reads match.
    // Exceptions are swallowed, and the header text set by the dialog stays as shown.
    // resetMessageInput then clears the message field as well.
    private fun saveConversationInfo(conversationInfo: String){
        try {
            databaseManager = FakeChatDbManager.getInstance(this@ChatDetail)
            databaseManager?.getChatDao()?.updateConversationInfo(selectedChatItem.chatId, conversationInfo)
            selectedChatItem.conversationInfo = conversationInfo


            resetMessageInput()
        } catch (ex: Exception){
        }
    }

    // Fills the custom toolbar: the photo only when the chat has an image path, then the name,
    // then a status line whose text is chosen in the order typing, online, stored chatStatus.
    private fun bindHeaderViews(){
        val photo = supportActionBar?.customView?.findViewById<CircularImageView>(R.id.imgChatDetailUserPhoto)
        if (photo != null){
            if (selectedChatItem.imagePath != null){
                val uri = Uri.parse(selectedChatItem.imagePath)

                Glide.with(this)
                        .load(uri)
                        .placeholder(R.drawable.avatar)
                        .error(R.drawable.avatar)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .into(photo)
            }

        }

        val title = supportActionBar?.customView?.findViewById<TextView>(R.id.txtDetailUserName)
        title?.setText(selectedChatItem.name)

        val status = supportActionBar?.customView?.findViewById<TextView>(R.id.txtDetailLastSeen)

        if(status != null){
            var statusText: String? = null

            if (selectedChatItem.isTyping)
                statusText = resources.getString(R.string.typingshow)
            else if (selectedChatItem.isOnline)
                statusText = resources.getString(R.string.online)
            else {
                statusText = selectedChatItem.chatStatus
                // A null or empty chatStatus hides the status view and returns before any text is
                // set.
                if (statusText == null){
                    status.setVisibility(View.GONE)
                    return
                }
                else if (statusText.length <= 0) {
                    status.setVisibility(View.GONE)
                    return
                }
            }

            status.setText(statusText)
            status.setVisibility(View.VISIBLE)
        }
    }

    // Each ad is shown at most once, because the reference is cleared right after show and the
    // dismissal callback loads the next one. With nothing loaded, this tap only starts a load, so
    // no ad appears until a later fifth tap.
    private fun showInterstitialAd(){
        if (interstitialAd != null) {
            interstitialAd!!.show(this)
            interstitialAd = null
            Log.d("interstitial", "editmessageactivity")
        } else {
            loadInterstitialAd()
        }
    }

    // Keeps the chat row's lastMessageId in step with the newest message on screen; the observer
    // passes -1 when the chat has no messages. Failures are ignored, so the in-memory value
    // changes only when the DAO call does not throw.
    private fun updateLastMessageId(lastMessageId: Int){
        try {
            databaseManager = FakeChatDbManager.getInstance(this@ChatDetail)
            databaseManager?.getChatDao()?.updateLastMessageId(selectedChatItem.chatId, lastMessageId)
            selectedChatItem.lastMessageId = lastMessageId
        } catch (ex: Exception) {
        }
    }

    // Opens this app's system details page, where permissions can be changed. onActivityResult
    // ignores request 101, so the permission check runs again only when the camera icon is tapped
    // again.
    private fun openAppSettings() {
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivityForResult(intent, 101)
    }

    // Stores an image message with messageType 3 on the current side, using the picked URI text as
    // its path. The input is reset whether or not the insert throws.
    private fun sendImageMessage(imagePath: String){
        try {
            databaseManager = FakeChatDbManager.getInstance(this@ChatDetail)
            val sender = if (isLeftSender) 0 else 1
            val message = Message()
            message.messageSender = sender
            message.messageType = 3
            message.userId = selectedChatItem.chatId
            message.messageTime = TimeFormatter.instance.currentTime()
            message.messageStatus = 2
            message.messageImagePath = imagePath

            databaseManager?.getMessageDao()?.insert(message)
            resetMessageInput()
        } catch (ex: Exception) {
            resetMessageInput()
        }
    }

    // Edits the conversation info line. The OK handler saves only when the trimmed text is
    // non-empty, and it updates the header view before writing to the database.
    private fun showEditConversationDialog(){
        val inflater = layoutInflater
        val rlConversationInfoEdit = inflater.inflate(R.layout.conversation_edit_dialog, null)
        val edtConversationInfo = rlConversationInfoEdit.findViewById<EditText>(R.id.edtConversationInfo)

        val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(this)
        dialogBuilder.setTitle(resources.getString(R.string.conversationInfo))
        dialogBuilder.setView(rlConversationInfoEdit)

        dialogBuilder.setPositiveButton(resources.getString(R.string.okey)) { dialog, whichButton ->
            if (edtConversationInfo.getText() != null) {
                if (edtConversationInfo.getText().toString().trim().length > 0) {
                    txtConversationInfo.text = edtConversationInfo.getText().toString().trim()
                    saveConversationInfo(edtConversationInfo.getText().toString().trim())
                    dialog.dismiss()
                }
            }
        }

        val alertDialog = dialogBuilder.create()
        alertDialog.show()

        // Forces the soft keyboard open once the dialog's field gains focus; the requestFocus call
        // after show() triggers this straight away.
        edtConversationInfo.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                val window = alertDialog.window
                if (window != null)
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
        }

        edtConversationInfo.requestFocus()
    }

    // Follows the same steps as image sending, but with messageType 1 and the trimmed field text;
    // the send handler calls it only when that trimmed text is not empty.
    private fun sendTextMessage() {
        try {
            databaseManager = FakeChatDbManager.getInstance(this@ChatDetail)
            val sender = if (isLeftSender) 0 else 1
            val message = Message()
            message.messageText = edtNewMsgTxt.text.toString().trim()
            message.messageSender = sender
            message.messageType = 1
            message.userId = selectedChatItem.chatId;
            message.messageTime = TimeFormatter.instance.currentTime()
            message.messageStatus = 2
            databaseManager?.getMessageDao()?.insert(message)
            resetMessageInput()
        } catch (ex: Exception) {
            resetMessageInput()
        }
    }

    // Attaches a callback that loads a fresh ad when the current one is dismissed; it does nothing
    // while no ad is loaded.
    private fun setInterstitialCallback(){
        if (interstitialAd != null) {
            interstitialAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    this@ChatDetail.loadInterstitialAd()
                }
            })
        }
    }

    // The positive button carries the No label and only dismisses the dialog. The negative button
    // carries Yes and deletes the chat row. The screen finishes on both the success path and the
    // failure path.
    private fun showDeleteChatDialog(){
        val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(this)
        dialogBuilder.setTitle(resources.getString(R.string.deleteChatTitle))
        dialogBuilder.setMessage(resources.getString(R.string.deleteAsk))
        dialogBuilder.setCancelable(true)
        dialogBuilder.setPositiveButton(resources.getString(R.string.btnNo)) { dialog, id -> dialog.dismiss() }
        dialogBuilder.setNegativeButton(resources.getString(R.string.btnYes)) { dialog, id ->
            try {
                databaseManager = FakeChatDbManager.getInstance(this)
                databaseManager?.getChatDao()?.delete(selectedChatItem)
                finish()

            }catch (ex: Exception) {
                Toast.makeText(this, resources.getString(R.string.generalError), Toast.LENGTH_SHORT).show()
                finish()
            }

            dialog.dismiss()

        }
        val alertDialog = dialogBuilder.create()
        alertDialog.show()
    }

    // Requests an ad using the unit id from string resources. A failure clears interstitialAd; a
    // success stores the ad and attaches the dismissal callback.
    private fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(this,
                getString(R.string.inter_ad_chat_detail_activity), adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        interstitialAd = null
                    }

                    override fun onAdLoaded(ad: InterstitialAd) {
                        interstitialAd = ad
                        setInterstitialCallback()
                    }
                }
        )
    }

    // Restores the empty-field state: mic icon, default options, hasText false and focus back on
    // the input. Clearing the text also fires the TextWatcher, which sets the same icons.
    private fun resetMessageInput(){
        edtNewMsgTxt.setText("")
        hasText = false
        imgSendType.setImageResource(R.drawable.mic)
        imgMsgDefOptions.setVisibility(View.VISIBLE)
        imgMsgSendOptions.setVisibility(View.GONE)
        edtNewMsgTxt.requestFocus()
    }

    // Stores a voice message with messageType 2. The side chooses both the sender and a distance
    // from AppConstants, the chat's image path is copied into messageImagePath, and
    // myVoiceImagePath is left empty.
    private fun sendVoiceMessage(){
        try {
            databaseManager = FakeChatDbManager.getInstance(this)
            val sender = if (isLeftSender) 0 else 1
            val distance = if (isLeftSender) AppConstants.leftVoiceDistance() else AppConstants.rightVoiceDistance()

            val message = Message()

            message.messageSender = sender
            message.messageType = 2
            message.userId = selectedChatItem.chatId;
            message.messageTime = TimeFormatter.instance.currentTime()
            message.messageStatus = 2
            message.voiceMessageDistance = distance
            message.messageImagePath = selectedChatItem.imagePath
            message.myVoiceImagePath = ""

            databaseManager?.getMessageDao()?.insert(message)
            resetMessageInput()
        } catch (ex: Exception) {
            resetMessageInput()
        }
    }



}
