package app.hbd

import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/** View binding of the board's item detail panel (the item_detail_view of talrotix_main). */
class ItemDetailBinding(
    @JvmField val appName: TextView,
    @JvmField val closeButton: ImageButton,
    @JvmField val errorMessageView: TextView,
    @JvmField val generalLayout: LinearLayout,
    @JvmField val icon: FrameLayout,
    @JvmField val iconImage: ImageView,
    @JvmField val iconText: TextView,
    @JvmField val password: Button,
    @JvmField val scrollView: ScrollView,
    @JvmField val showPassword: CheckBox,
    @JvmField val signinLayout: LinearLayout,
    @JvmField val subTitle: TextView,
    @JvmField val userName: Button
)
