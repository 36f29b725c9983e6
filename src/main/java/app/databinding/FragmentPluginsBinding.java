/*
 * Binds fragment_plugins, whose LinearLayout root holds a RecyclerView of plugins and three texts
 * for name, status and version. inflate builds the tree and passes the root to bind. bind looks up
 * the four children by id, the list first and then the texts. It either returns the binding or
 * throws a NullPointerException naming the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tvonhdbrpurple.app.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPluginsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * A RecyclerView found by the rv_plugin id; the binding sets neither an adapter nor a layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView pluginsList;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView versionText;

  public FragmentPluginsBinding(@NonNull LinearLayout rootLayout,
      @NonNull RecyclerView pluginsList, @NonNull TextView nameText, @NonNull TextView statusText,
      @NonNull TextView versionText) {
    this.rootLayout = rootLayout;
    this.pluginsList = pluginsList;
    this.nameText = nameText;
    this.statusText = statusText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentPluginsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPluginsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation, and a parent, if given, only shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_plugins, parent, false);
    if (attachToParent) {
      // A null parent here with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPluginsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.rv_plugin;
      RecyclerView pluginsList = ViewBindings.findChildViewById(rootView, id);
      if (pluginsList == null) {
        break missingId;
      }

      // text_name is also an id in the card layouts, but the lookup searches only inside this
      // root's tree.
      id = R.id.text_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.text_status;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.text_version;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup has succeeded.
      return new FragmentPluginsBinding((LinearLayout) rootView, pluginsList, nameText, statusText,
          versionText);
    }
    // id holds the lookup that broke out, turned into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
