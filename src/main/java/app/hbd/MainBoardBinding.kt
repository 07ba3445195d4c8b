package app.hbd

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.samsung.android.honeyboard.support.category.CategoryLayout

/** View binding of the main board (talrotix_main): tab pager, item detail panel, locked and progress views. */
class MainBoardBinding(
    @JvmField val root: FrameLayout,
    @JvmField val appBarLayout: AppBarLayout,
    @JvmField val detailLayout: FrameLayout,
    @JvmField val itemDetailView: ItemDetailBinding,
    @JvmField val viewPager: ViewPager,
    @JvmField val lockedView: View,
    @JvmField val categoryLayout: CategoryLayout,
    @JvmField val mainLayout: CoordinatorLayout,
    @JvmField val progress: LinearLayout
)
