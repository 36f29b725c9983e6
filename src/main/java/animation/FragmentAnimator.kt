package animation

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide

/**
 * Texts, images and fades of the dashboard's fragments. Registered as fragment lifecycle callbacks, it
 * stops the fades that still run on a fragment's views when that view is destroyed.
 */
class FragmentAnimator : FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * Views with a fade running, held until that fade ends or the fragment's view is destroyed.
     */
    private val animated = LinkedHashSet<View>()

    /** Each text view gets its text; a missing text clears it. */
    fun setTexts(texts: List<Pair<TextView?, CharSequence?>>) {
        for ((view, text) in texts) {
            view?.text = text ?: ""
        }
    }

    /** Loads a drawable resource, with [fallback] while loading and on failure. */
    fun loadImage(view: ImageView?, resId: Int, fallback: Int) {
        if (view == null) return
        Glide.with(view.context).load(resId).placeholder(fallback).error(fallback).into(view)
    }

    /** Loads an image URL; an empty or failing URL shows [fallback]. */
    fun loadImage(view: ImageView?, url: String?, fallback: Int) {
        if (view == null) return
        Glide.with(view.context).load(url).placeholder(fallback).error(fallback).fallback(fallback).into(view)
    }

    fun fadeIn(views: Array<View?>, duration: Long) {
        for (view in views) {
            if (view == null) continue
            animated.add(view)
            // Cancelling skips the earlier fade's end action, so the view stays tracked until this
            // fade ends.
            view.animate().cancel()
            // A hidden view starts at alpha 0 so it fades in instead of appearing; a visible one
            // fades from its current alpha.
            if (view.visibility != View.VISIBLE) {
                view.alpha = 0f
                view.visibility = View.VISIBLE
            }
            view.animate().alpha(1f).setDuration(duration).withEndAction { animated.remove(view) }.start()
        }
    }

    fun fadeOut(views: Array<View?>, duration: Long) {
        for (view in views) {
            if (view == null) continue
            animated.add(view)
            view.animate().cancel()
            // Visibility stays VISIBLE; the view only becomes transparent.
            view.animate().alpha(0f).setDuration(duration).withEndAction { animated.remove(view) }.start()
        }
    }

    /** Runs [change] at once, then brings [view] back in over [duration]. */
    fun animate(view: View?, change: () -> Unit, duration: Long) {
        if (view != null) {
            view.animate().cancel()
            // The change happens while the view is at alpha 0; fadeIn then fades it up from 0.
            view.alpha = 0f
        }
        change()
        if (view != null) fadeIn(arrayOf(view), duration)
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        super.onFragmentViewDestroyed(fm, f)
        val root = f.view ?: return
        val iterator = animated.iterator()
        // Removed through the iterator while looping; removing from the set directly would throw
        // ConcurrentModificationException.
        while (iterator.hasNext()) {
            val view = iterator.next()
            if (isInside(view, root)) {
                view.animate().cancel()
                iterator.remove()
            }
        }
    }

    private fun isInside(view: View, root: View): Boolean {
        var current: Any? = view
        // Climbs the parents up to the first non-View parent (or null); a view already detached
        // from root never matches.
        while (current is View) {
            if (current === root) return true
            current = current.parent
        }
        return false
    }
}
