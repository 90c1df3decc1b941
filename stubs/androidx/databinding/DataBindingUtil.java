// Stand-in for androidx.databinding's runtime, which no reachable registry serves: only the members
// that this app calls. The binding class is found from the layout's name (text_layout ->
// <app package>.databinding.TextLayoutBindingImpl, else ...TextLayoutBinding).
package androidx.databinding;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(content.getChildAt(content.getChildCount() - 1), layoutId);
    }

    /**
     * With attachToParent true, LayoutInflater returns the parent, so this stub would bind the
     * parent. The library's inflate binds the view the layout added instead.
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        // The app inflates every binding detached, so the inflated view is the binding's root.
        return bind(inflater.inflate(layoutId, parent, attachToParent), layoutId);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        Context context = root.getContext();
        StringBuilder name = new StringBuilder(context.getPackageName()).append(".databinding.");
        for (String part : context.getResources().getResourceEntryName(layoutId).split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            Class<?> bindingClass;
            try {
                bindingClass = Class.forName(name + "BindingImpl");
            } catch (ClassNotFoundException e) {
                bindingClass = Class.forName(name + "Binding");
            }
            return (T) bindingClass.getConstructor(DataBindingComponent.class, View.class).newInstance(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No binding for layout " + name, e);
        }
    }
}
