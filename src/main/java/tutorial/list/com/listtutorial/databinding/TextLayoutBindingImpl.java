/*
 * Binds a TextViewModel to a screen layout whose one bound expression tints the floating action
 * button white or the toolbar background color, depending on the view model's
 * selectedSettingsButton. Views are found once by mapBindings into a 13-slot array that the
 * constructor hands to the superclass. setTextVM and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock and applies
 * the tint through Bindings.backgroundTint.
 */
package tutorial.list.com.listtutorial.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import tutorial.list.com.listtutorial.R;
import tutorial.list.com.listtutorial.binding.Bindings;
import tutorial.list.com.listtutorial.textview.CustomTextView;
import tutorial.list.com.listtutorial.ui.vm.TextViewModel;
import tutorial.list.com.listtutorial.view.CustomNestedScrollView;
import tutorial.list.com.listtutorial.view.CustomWebView;

public class TextLayoutBindingImpl extends TextLayoutBinding {

    /**
     * The layout has no included layouts, so only ids and tags are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array; slots 0 and 1 are not keyed by id and hold
        // the coordinator layout and the floating action button, whose tags the constructor
        // clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nested_scroll_view, 2);
        sViewsWithIds.put(R.id.webview, 3);
        sViewsWithIds.put(R.id.top_layout, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.title_text, 6);
        sViewsWithIds.put(R.id.content_image, 7);
        sViewsWithIds.put(R.id.web_progress_bar, 8);
        sViewsWithIds.put(R.id.zoom_plus_button, 9);
        sViewsWithIds.put(R.id.zoom_minus_button, 10);
        sViewsWithIds.put(R.id.switch_color_background_nbutton, 11);
        sViewsWithIds.put(R.id.jarkost_button, 12);
    }

    public TextLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size, covering slots 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private TextLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each array index must match the parameter's view type, and the 0 means no observable
        // fields are tracked.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[7]
            , (CoordinatorLayout) bindings[0]
            , (FloatingActionButton) bindings[1]
            , (FloatingActionButton) bindings[12]
            , (CustomNestedScrollView) bindings[2]
            , (FloatingActionButton) bindings[11]
            , (CustomTextView) bindings[6]
            , (Toolbar) bindings[5]
            , (LinearLayout) bindings[4]
            , (ProgressBar) bindings[8]
            , (CustomWebView) bindings[3]
            , (FloatingActionButton) bindings[10]
            , (FloatingActionButton) bindings[9]
            );
        this.coordinationLayout.setTag(null);
        this.floatingActionButton.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first frame is bound even if setTextVM is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, and bit 0x2 alone still passes the 0x3 mask in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is TextVM; any other id returns false so the caller knows it was not
        // handled.
        if (1 == variableId) {
            setTextVM((TextViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTextVM(@Nullable TextViewModel TextVM) {
        // A null model is allowed; executeBindings then treats selectedSettingsButton as false.
        this.mTextVM = TextVM;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a set made during binding leaves a fresh
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field variables.
        boolean textVMSelectedSettingsButton = false;
        // Get variable value.
        TextViewModel TextVM = mTextVM;
        // Stays 0 only when neither dirty bit is set, and then the tint is not applied.
        int textVMSelectedSettingsButtonViewColorWhiteViewColorToolbarBackgroundColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {



            // With a null model the flag keeps false and the toolbar background color is chosen.
            if ((TextVM) != (null)) {

                    // read textVM.selectedSettingsButton
                    textVMSelectedSettingsButton = TextVM.getSelectedSettingsButton();
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(textVMSelectedSettingsButton) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read textVM.selectedSettingsButton ? @color/white : @color/toolbar_background_color
                textVMSelectedSettingsButtonViewColorWhiteViewColorToolbarBackgroundColor = ((textVMSelectedSettingsButton) ? (R.color.white) : (R.color.toolbar_background_color));
        }
        // Example: setTextVM with selectedSettingsButton true gives dirty 0x1, 0x1 & 0x3 is
        // nonzero, so R.color.white is applied.
        if ((dirtyFlags & 0x3L) != 0) {

            // Passes the color resource id, not a resolved color value.
            Bindings.backgroundTint(this.floatingActionButton, textVMSelectedSettingsButtonViewColorWhiteViewColorToolbarBackgroundColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): textVM
        flag 1 (0x2L): variable _all
        flag 2 (0x4L): textVM.selectedSettingsButton ? @color/white : @color/toolbar_background_color
        flag 3 (0x8L): textVM.selectedSettingsButton ? @color/white : @color/toolbar_background_color
    flag mapping end*/
}
