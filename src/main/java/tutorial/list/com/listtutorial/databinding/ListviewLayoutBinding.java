/*
 * Binding for the contents screen's layout: from the inflated root it finds the toolbar and the
 * expandable list, once and by id. The tests show that list's groups carrying the article group
 * titles.
 */
package tutorial.list.com.listtutorial.databinding;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tutorial.list.com.listtutorial.R;

public class ListviewLayoutBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ExpandableListView listView;

    public ListviewLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable data fields are watched, so the count is 0.
        super(bindingComponent, root, 0);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.listView = root.findViewById(R.id.list_view);
    }
}
