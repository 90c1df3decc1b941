/*
 * Attached to a button's hide animation, it acts only when the animation ends.
 * ShowButtonAnimationListener is its counterpart.
 */
package tutorial.list.com.listtutorial.ui

import android.view.View
import android.view.animation.Animation
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Hides the button once its hide animation ends. It stays laid out, so that it can be shown again.
 */
class HideButtonAnimationListener(private val button: FloatingActionButton) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        // This is set at the end, not the start, so the button stays visible while it animates
        // out.
        button.visibility = View.INVISIBLE
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
