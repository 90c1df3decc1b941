/*
 * Binding for the menu layout, which holds a single list. The constructor finds that list by id in
 * the inflated root. The tests show it filling with share rows inside the drawer's end-side menu.
 */
package tutorial.list.com.listtutorial.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tutorial.list.com.listtutorial.R;

public class MenuLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ListView menuListview;

    public MenuLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.menuListview = root.findViewById(R.id.menu_listview);
    }
}
