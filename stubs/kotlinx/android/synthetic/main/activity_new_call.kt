// Stands in for what Kotlin's Android Extensions plugin generates from res/layout/activity_new_call.xml:
// one accessor per view id that NewCallActivity uses, typed as the layout declares the view.
package kotlinx.android.synthetic.main.activity_new_call

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.mikhaellopez.circularimageview.CircularImageView
import com.obrirex.fakechatprank.R

/**
 * Every access runs findViewById anew, where the plugin keeps a per-activity cache and looks each
 * view up only once.
 */
val Activity.newCallBaseLayout: LinearLayout get() = findViewById(R.id.newCallBaseLayout)
val Activity.imgNewCallPhoto: CircularImageView get() = findViewById(R.id.imgNewCallPhoto)
val Activity.edtNewCallName: EditText get() = findViewById(R.id.edtNewCallName)
val Activity.btnChooseCallType: Button get() = findViewById(R.id.btnChooseCallType)
val Activity.imgSelectedCallType: ImageView get() = findViewById(R.id.imgSelectedCallType)
val Activity.btnChooseCallStatus: Button get() = findViewById(R.id.btnChooseCallStatus)
val Activity.imgSelectedCallStatus: ImageView get() = findViewById(R.id.imgSelectedCallStatus)
val Activity.edtNewCallLastSeen: EditText get() = findViewById(R.id.edtNewCallLastSeen)
val Activity.btnNewCallSave: Button get() = findViewById(R.id.btnNewCallSave)
val Activity.btnCallDelete: Button get() = findViewById(R.id.btnCallDelete)
val Activity.btnMessageInsta: Button get() = findViewById(R.id.btnMessageInsta)
val Activity.btnMessagePro: Button get() = findViewById(R.id.btnMessagePro)
val Activity.btnOtherApp: Button get() = findViewById(R.id.btnOtherApp)
