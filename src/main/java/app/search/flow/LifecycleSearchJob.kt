/*
 * Repeats the empty initial search and result collection each time the activity reaches STARTED,
 * and cancels that work when it drops below STARTED.
 */
package app.search.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.samsung.android.samsungpassautofill.search.view.SearchActivity

class LifecycleSearchJob(private val activity: SearchActivity) {

    suspend operator fun invoke() {
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            InitialSearchJob(activity).invoke()
        }
    }
}
