/*
 * Binding for the main screen's layout: the constructor takes the inflated root and finds the
 * picture and the drawer layout in it by id, once, so callers read them as plain fields.
 */
package tutorial.list.com.listtutorial.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import tutorial.list.com.listtutorial.R;

public class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final ImageView image;
    @NonNull
    public final DrawerLayout mainLayout;

    public ActivityMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 0 means this binding watches no observable data fields.
        super(bindingComponent, root, 0);
        this.image = root.findViewById(R.id.image);
        this.mainLayout = root.findViewById(R.id.main_layout);
    }
}
