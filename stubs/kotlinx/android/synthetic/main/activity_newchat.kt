// Stands in for what Kotlin's Android Extensions plugin generates from res/layout/activity_newchat.xml:
// one accessor per view id that NewChatActivity uses, typed as the layout declares the view.
package kotlinx.android.synthetic.main.activity_newchat

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.google.android.gms.ads.AdView
import com.mikhaellopez.circularimageview.CircularImageView
import com.obrirex.fakechatprank.R
import com.suke.widget.SwitchButton

/**
 * These getters look the view up on every read, unlike the plugin's accessors, which cache each
 * view per activity after its first lookup.
 */
val Activity.newChatBaseLayout: LinearLayout get() = findViewById(R.id.newChatBaseLayout)
val Activity.bannerAdNewChatTop: AdView get() = findViewById(R.id.bannerAdNewChatTop)
val Activity.imgNewChatPhoto: CircularImageView get() = findViewById(R.id.imgNewChatPhoto)
val Activity.edtNewChatName: EditText get() = findViewById(R.id.edtNewChatName)
val Activity.swNewChatOnline: SwitchButton get() = findViewById(R.id.swNewChatOnline)
val Activity.swNewChatTyping: SwitchButton get() = findViewById(R.id.swNewChatTyping)
val Activity.edtNewChatLastSeen: EditText get() = findViewById(R.id.edtNewChatLastSeen)
val Activity.edtConversationInfo: EditText get() = findViewById(R.id.edtConversationInfo)
val Activity.btnNewChatSave: Button get() = findViewById(R.id.btnNewChatSave)
val Activity.newChatDelete: Button get() = findViewById(R.id.newChatDelete)
val Activity.btnMessageInsta: Button get() = findViewById(R.id.btnMessageInsta)
val Activity.btnMessagePro: Button get() = findViewById(R.id.btnMessagePro)
val Activity.btnSmsApp: Button get() = findViewById(R.id.btnSmsApp)
val Activity.bannerAdNewChat: AdView get() = findViewById(R.id.bannerAdNewChat)
