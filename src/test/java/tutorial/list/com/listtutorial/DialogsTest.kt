/*
 * Robolectric tests of the app's two dialogs. One is the full-screen picture opened from the
 * article's image. The other is LoadingDialog, tested through a bare subclass on a plain Activity
 * so that no app screen is involved.
 */
package tutorial.list.com.listtutorial

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import tutorial.list.com.listtutorial.dialog.ImageDialog
import tutorial.list.com.listtutorial.dialog.LoadingDialog
import tutorial.list.com.listtutorial.ui.MainActivity

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /**
     * A bare subclass, so the test sees only what LoadingDialog itself sets up.
     */
    private class PleaseWaitDialog(activity: Activity) : LoadingDialog(activity)

    @Test
    fun thePictureOpensFullScreenAndClosesByItsIconOrAPause() {
        /**
         * Built directly rather than through launch, because the controller is needed later to
         * pause the activity.
         */
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get().also { it.runFrames() }
        val text = activity.text
        text.contentImage.performClick()
        activity.runFrames()
        /**
         * The latest dialog must be an ImageDialog, or the cast throws ClassCastException.
         */
        val dialog = ShadowDialog.getLatestDialog() as ImageDialog
        assertTrue(dialog.isShowing)
        /**
         * assertSame demands the very same Drawable instance, not merely the same picture.
         */
        assertSame(text.contentImage.drawable, dialog.findViewById<ImageView>(R.id.big_image).drawable)
        val toolbar = dialog.findViewById<Toolbar>(R.id.toolbar)
        /**
         * The dialog's toolbar is titled with the article's title.
         */
        assertEquals(text.titleText.text.toString(), toolbar.title)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        /**
         * Clicking the dialog toolbar's navigation icon, its first ImageButton, must dismiss it.
         */
        assertFalse(dialog.isShowing)

        text.contentImage.performClick()
        activity.runFrames()
        /**
         * Pausing the activity must close a picture dialog that is still open.
         */
        controller.pause()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aLoadingDialogShowsItsLayoutWithoutATitle() {
        // A bare Activity with no MainActivity code behind it.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = PleaseWaitDialog(activity)
        dialog.show()
        // The dialog window requests no title bar.
        assertTrue(dialog.window!!.hasFeature(Window.FEATURE_NO_TITLE))
        // The window background is a plain colour, loading_dialog_backgraund.
        assertEquals(ContextCompat.getColor(activity, R.color.loading_dialog_backgraund), (dialog.window!!.decorView.background as ColorDrawable).color)
        // The layout set as content has a ProgressBar as its first child.
        assertTrue((dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) is ProgressBar)
        // The dialog colours the status bar with toolbar_background_color.
        assertEquals(ContextCompat.getColor(activity, R.color.toolbar_background_color), dialog.window!!.statusBarColor)
    }
}
