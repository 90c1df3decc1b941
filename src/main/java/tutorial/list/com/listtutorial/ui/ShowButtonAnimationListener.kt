/*
 * Attached to a button's show animation, it makes the button visible the moment the animation
 * begins.
 */
package tutorial.list.com.listtutorial.ui

import android.view.View
import android.view.animation.Animation
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Shows the button as its show animation starts.
 */
class ShowButtonAnimationListener(private val button: FloatingActionButton) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
        // This is set at the start so the button is seen through the whole animation.
        // HideButtonAnimationListener leaves it INVISIBLE, so it still keeps its place.
        button.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}
}
