// Stands in for what Kotlin's Android Extensions plugin generates from res/layout/activity_edit_message.xml:
// one accessor per view id that EditMessage uses, typed as the layout declares the view.
package kotlinx.android.synthetic.main.activity_edit_message

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.AdView
import com.obrirex.fakechatprank.R

/**
 * Only Activity receivers are given here, while the plugin also generates these ids for Fragment
 * and View; each read also repeats findViewById instead of using the plugin's per-activity view
 * cache.
 */
val Activity.editMessageBaseLayout: LinearLayout get() = findViewById(R.id.editMessageBaseLayout)
val Activity.bannerAdEditMsgTop: AdView get() = findViewById(R.id.bannerAdEditMsgTop)
val Activity.llStandartEditMsg: LinearLayout get() = findViewById(R.id.llStandartEditMsg)
val Activity.edtStandartMsgInput: EditText get() = findViewById(R.id.edtStandartMsgInput)
val Activity.llPhotoEditMsg: LinearLayout get() = findViewById(R.id.llPhotoEditMsg)
val Activity.imgEditPhotoMessage: ImageView get() = findViewById(R.id.imgEditPhotoMessage)
val Activity.llVoiceEditMsg: LinearLayout get() = findViewById(R.id.llVoiceEditMsg)
val Activity.txtVoiceEditRecordTime: TextView get() = findViewById(R.id.txtVoiceEditRecordTime)
val Activity.llStandartEdtMsgDetails: LinearLayout get() = findViewById(R.id.llStandartEdtMsgDetails)
val Activity.imgStandartMsgEditSender: ImageView get() = findViewById(R.id.imgStandartMsgEditSender)
val Activity.txtStandartMsgSendTime: TextView get() = findViewById(R.id.txtStandartMsgSendTime)
val Activity.imgStandartMsgEditStatus: ImageView get() = findViewById(R.id.imgStandartMsgEditStatus)
val Activity.btnMessageSave: Button get() = findViewById(R.id.btnMessageSave)
val Activity.btnMessageDelete: Button get() = findViewById(R.id.btnMessageDelete)
val Activity.btnMessageInsta: Button get() = findViewById(R.id.btnMessageInsta)
val Activity.btnMessagePro: Button get() = findViewById(R.id.btnMessagePro)
val Activity.btnSmsApp: Button get() = findViewById(R.id.btnSmsApp)
val Activity.bannerAdEditMsg: AdView get() = findViewById(R.id.bannerAdEditMsg)
