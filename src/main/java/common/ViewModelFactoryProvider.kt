package common

import androidx.fragment.app.FragmentActivity
import viewmodels.ViewModelFactory

/**
 * The factory for the activity-scoped BrowserViewModel; use it with ViewModelProviders.of(activity, factory)
 * so that every fragment of the activity shares one instance.
 */
object ViewModelFactoryProvider {
    /**
     * A new factory on each call; the single shared instance comes from the activity scope, not
     * from the factory.
     */
    fun provideFactory(activity: FragmentActivity): ViewModelFactory = ViewModelFactory()
}
