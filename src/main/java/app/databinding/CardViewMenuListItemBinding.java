/*
 * Binds a layout whose LinearLayout root holds one required ImageView with ID text_name. inflate
 * builds the views from card_view_menu_list_item_16 and passes the root to bind, which finds that
 * child and wraps both references in a holder of final fields; if the child is absent, bind throws
 * a NullPointerException naming the ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tvonhdbrpurple.app.R;

public final class CardViewMenuListItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView textName;

    public CardViewMenuListItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView textName) {
        this.rootView = rootView;
        this.textName = textName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardViewMenuListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardViewMenuListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params because attachToParent is passed as false here; the
        // addView below does the attaching, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.card_view_menu_list_item_16, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardViewMenuListItemBinding bind(@NonNull View rootView) {
        ImageView textName = ViewBindings.findChildViewById(rootView, R.id.text_name);
        if (textName == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.text_name);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast throws ClassCastException if the root is not a LinearLayout, even though the
        // child was found.
        return new CardViewMenuListItemBinding((LinearLayout) rootView, textName);
    }
}
