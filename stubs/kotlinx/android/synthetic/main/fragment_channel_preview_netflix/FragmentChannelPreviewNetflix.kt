// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which no served build tool
// provides: the views of layout fragment_channel_preview_netflix as properties of a Fragment, looked up in
// its view each time (null while the fragment has no view).
package kotlinx.android.synthetic.main.fragment_channel_preview_netflix

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.tvonhdbrpurple.app.R

val Fragment.preview_name get() = SyntheticViews.find<TextView>(this, R.id.preview_name)
val Fragment.preview_description get() = SyntheticViews.find<TextView>(this, R.id.preview_description)
val Fragment.preview_info get() = SyntheticViews.find<TextView>(this, R.id.preview_info)
val Fragment.preview_image get() = SyntheticViews.find<ImageView>(this, R.id.preview_image)
val Fragment.preview_icon get() = SyntheticViews.find<ImageView>(this, R.id.preview_icon)
val Fragment.preview_title get() = SyntheticViews.find<ImageView>(this, R.id.preview_title)
val Fragment.fl_exo_player get() = SyntheticViews.find<View>(this, R.id.fl_exo_player)
val Fragment.main_layout get() = SyntheticViews.find<ConstraintLayout>(this, R.id.main_layout)
