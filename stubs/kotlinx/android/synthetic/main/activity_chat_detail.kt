// Stands in for what Kotlin's Android Extensions plugin generates from res/layout/activity_chat_detail.xml:
// one accessor per view id that ChatDetail uses, typed as the layout declares the view.
package kotlinx.android.synthetic.main.activity_chat_detail

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obrirex.fakechatprank.R

/**
 * Each read calls findViewById again, while the plugin's generated accessors cache every view per
 * activity after the first lookup.
 */
val Activity.rlChatDetailRoot: RelativeLayout get() = findViewById(R.id.rlChatDetailRoot)
val Activity.rlConversationInfo: RelativeLayout get() = findViewById(R.id.rlConversationInfo)
val Activity.txtConversationInfo: TextView get() = findViewById(R.id.txtConversationInfo)
val Activity.llEncryptInfoDefault: LinearLayout get() = findViewById(R.id.llEncryptInfoDefault)
val Activity.chatDetailList: RecyclerView get() = findViewById(R.id.chatDetailList)
val Activity.newMsgSmiley: ImageView get() = findViewById(R.id.newMsgSmiley)
val Activity.edtNewMsgTxt: EditText get() = findViewById(R.id.edtNewMsgTxt)
val Activity.imgMsgDefOptions: LinearLayout get() = findViewById(R.id.imgMsgDefOptions)
val Activity.imgCamera: ImageView get() = findViewById(R.id.imgCamera)
val Activity.imgMsgSendOptions: LinearLayout get() = findViewById(R.id.imgMsgSendOptions)
val Activity.imgSender: ImageView get() = findViewById(R.id.imgSender)
val Activity.llnewMsgSend: LinearLayout get() = findViewById(R.id.llnewMsgSend)
val Activity.imgSendType: ImageView get() = findViewById(R.id.imgSendType)
