/*
 * Binding for the text screen. It holds every view the screen drives: the toolbar, the article's
 * title and picture, the WebView that shows the body with its progress bar and scroll view, and a
 * floating settings button with four reading buttons. It also holds the TextViewModel the layout
 * reads. The class is abstract: a subclass finds the views, passes them all to the constructor in
 * this order, and implements setTextVM. getTextVM only reads mTextVM back.
 */
package tutorial.list.com.listtutorial.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import tutorial.list.com.listtutorial.textview.CustomTextView;
import tutorial.list.com.listtutorial.ui.vm.TextViewModel;
import tutorial.list.com.listtutorial.view.CustomNestedScrollView;
import tutorial.list.com.listtutorial.view.CustomWebView;

public abstract class TextLayoutBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView contentImage;
    @NonNull
    public final CoordinatorLayout coordinationLayout;
    /**
     * The settings button. ReadingSettingsTest shows a tap showing or hiding the four reading
     * buttons and swapping its icon between settings and close.
     */
    @NonNull
    public final FloatingActionButton floatingActionButton;
    /**
     * Steps the system screen brightness down by 50 from 255 and wraps back to 255, when the app
     * may write settings.
     */
    @NonNull
    public final FloatingActionButton jarkostButton;
    @NonNull
    public final CustomNestedScrollView nestedScrollView;
    /**
     * Switches the page, title and top layout between light and dark.
     */
    @NonNull
    public final FloatingActionButton switchColorBackgroundNbutton;
    @NonNull
    public final CustomTextView titleText;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final LinearLayout topLayout;
    /**
     * Receives the page's load progress, 0 to 100, from OnViewCreatedChromeClient.
     */
    @NonNull
    public final ProgressBar webProgressBar;
    @NonNull
    public final CustomWebView webview;
    /**
     * The zoom buttons step the page's font size by 0.2em, within 0.8em to 2.0em.
     */
    @NonNull
    public final FloatingActionButton zoomMinusButton;
    @NonNull
    public final FloatingActionButton zoomPlusButton;

    /**
     * Starts null, because the constructor never sets it, and stays null until setTextVM runs.
     * getTextVM returns it as is.
     */
    protected TextViewModel mTextVM;

    protected TextLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView contentImage
        , CoordinatorLayout coordinationLayout
        , FloatingActionButton floatingActionButton
        , FloatingActionButton jarkostButton
        , CustomNestedScrollView nestedScrollView
        , FloatingActionButton switchColorBackgroundNbutton
        , CustomTextView titleText
        , Toolbar toolbar
        , LinearLayout topLayout
        , ProgressBar webProgressBar
        , CustomWebView webview
        , FloatingActionButton zoomMinusButton
        , FloatingActionButton zoomPlusButton) {
        // The base class gets the component, root and field count unchanged. The views are then
        // stored exactly as passed, with no lookup of their own.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentImage = contentImage;
        this.coordinationLayout = coordinationLayout;
        this.floatingActionButton = floatingActionButton;
        this.jarkostButton = jarkostButton;
        this.nestedScrollView = nestedScrollView;
        this.switchColorBackgroundNbutton = switchColorBackgroundNbutton;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.topLayout = topLayout;
        this.webProgressBar = webProgressBar;
        this.webview = webview;
        this.zoomMinusButton = zoomMinusButton;
        this.zoomPlusButton = zoomPlusButton;
    }

    /**
     * Accepts null. The subclass decides what the layout shows without a model.
     */
    public abstract void setTextVM(@Nullable TextViewModel TextVM);

    public TextViewModel getTextVM() {
        return mTextVM;
    }
}
