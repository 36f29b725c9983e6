/*
 * Binds the menu_layout views to typed fields after they are inflated directly into a parent that
 * the caller supplies. inflate adds the layout's content to that parent and calls bind on the
 * parent itself, so the parent, not a view from the layout, becomes the binding's root. bind
 * resolves thirty-five required children in a fixed order: seven ImageViews, seven
 * RelativeLayouts, seven AppCompatTextViews, then fourteen plain Views in pairs. It builds the
 * holder only if every one is found. The first ID that cannot be found ends the search with a
 * NullPointerException naming that ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tvonhdbrpurple.app.R;

public final class MenuLayoutBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    /**
     * First of seven ImageViews, each filled from the ID of the same name. civLogout is also the
     * first lookup in bind, so if none of the menu views are under the root, the error names
     * civLogout.
     */
    @NonNull
    public final ImageView civLogout;

    @NonNull
    public final ImageView civMovies;

    @NonNull
    public final ImageView civSearch;

    @NonNull
    public final ImageView civSetting;

    @NonNull
    public final ImageView civShows;

    /**
     * civhome and civlivetv are lowercase, matching the IDs R.id.civhome and R.id.civlivetv used
     * in bind; the lookup goes by the ID, not the field name.
     */
    @NonNull
    public final ImageView civhome;

    @NonNull
    public final ImageView civlivetv;

    /**
     * Seven RelativeLayouts, looked up after all the ImageViews in the order cllLivetv, cllLogout,
     * cllMovies, cllSearch, cllSetting, cllShows, cllhome. That differs from the ImageView order,
     * where the livetv entry comes last.
     */
    @NonNull
    public final RelativeLayout cllLivetv;

    @NonNull
    public final RelativeLayout cllLogout;

    @NonNull
    public final RelativeLayout cllMovies;

    @NonNull
    public final RelativeLayout cllSearch;

    @NonNull
    public final RelativeLayout cllSetting;

    @NonNull
    public final RelativeLayout cllShows;

    @NonNull
    public final RelativeLayout cllhome;

    /**
     * Seven AppCompatTextView labels, resolved after the RelativeLayouts; like every field here
     * they are public and final, so callers read them directly and cannot replace them.
     */
    @NonNull
    public final AppCompatTextView txtHomeMenuLabel;

    @NonNull
    public final AppCompatTextView txtLiveTvLabel;

    @NonNull
    public final AppCompatTextView txtLogoutLabel;

    @NonNull
    public final AppCompatTextView txtMoviesLabel;

    @NonNull
    public final AppCompatTextView txtSearchLabel;

    @NonNull
    public final AppCompatTextView txtSettingLabel;

    @NonNull
    public final AppCompatTextView txtShowsLabel;

    /**
     * Fourteen plain View fields in pairs such as viewHome and viewHome1. Each has its own ID and
     * its own lookup; the second of a pair is not derived from the first.
     */
    @NonNull
    public final View viewHome;

    @NonNull
    public final View viewHome1;

    @NonNull
    public final View viewLiveTv;

    @NonNull
    public final View viewLiveTv1;

    @NonNull
    public final View viewLogout;

    @NonNull
    public final View viewLogout1;

    @NonNull
    public final View viewMovies;

    @NonNull
    public final View viewMovies1;

    @NonNull
    public final View viewSearch;

    @NonNull
    public final View viewSearch1;

    @NonNull
    public final View viewSetting;

    @NonNull
    public final View viewSetting1;

    /**
     * viewShow and viewShow1 are singular while the matching ImageView and label use Shows; only
     * the IDs R.id.viewShow and R.id.viewShow1 decide what is found.
     */
    @NonNull
    public final View viewShow;

    @NonNull
    public final View viewShow1;

    /**
     * Takes thirty-six arguments: thirty-five views plus the root, many of them sharing a type. A
     * swapped argument in the call from bind compiles without error and silently binds the wrong
     * view, so keep that call in the exact order of these parameters.
     */
    public MenuLayoutBinding(@NonNull View rootView, @NonNull ImageView civLogout,
            @NonNull ImageView civMovies, @NonNull ImageView civSearch,
            @NonNull ImageView civSetting, @NonNull ImageView civShows,
            @NonNull ImageView civhome, @NonNull ImageView civlivetv,
            @NonNull RelativeLayout cllLivetv, @NonNull RelativeLayout cllLogout,
            @NonNull RelativeLayout cllMovies, @NonNull RelativeLayout cllSearch,
            @NonNull RelativeLayout cllSetting, @NonNull RelativeLayout cllShows,
            @NonNull RelativeLayout cllhome, @NonNull AppCompatTextView txtHomeMenuLabel,
            @NonNull AppCompatTextView txtLiveTvLabel, @NonNull AppCompatTextView txtLogoutLabel,
            @NonNull AppCompatTextView txtMoviesLabel, @NonNull AppCompatTextView txtSearchLabel,
            @NonNull AppCompatTextView txtSettingLabel, @NonNull AppCompatTextView txtShowsLabel,
            @NonNull View viewHome, @NonNull View viewHome1, @NonNull View viewLiveTv,
            @NonNull View viewLiveTv1, @NonNull View viewLogout, @NonNull View viewLogout1,
            @NonNull View viewMovies, @NonNull View viewMovies1, @NonNull View viewSearch,
            @NonNull View viewSearch1, @NonNull View viewSetting, @NonNull View viewSetting1,
            @NonNull View viewShow, @NonNull View viewShow1) {
        // Each assignment stores the reference as given; the binding creates no views and holds no
        // other state.
        this.rootView = rootView;
        this.civLogout = civLogout;
        this.civMovies = civMovies;
        this.civSearch = civSearch;
        this.civSetting = civSetting;
        this.civShows = civShows;
        this.civhome = civhome;
        this.civlivetv = civlivetv;
        this.cllLivetv = cllLivetv;
        this.cllLogout = cllLogout;
        this.cllMovies = cllMovies;
        this.cllSearch = cllSearch;
        this.cllSetting = cllSetting;
        this.cllShows = cllShows;
        this.cllhome = cllhome;
        this.txtHomeMenuLabel = txtHomeMenuLabel;
        this.txtLiveTvLabel = txtLiveTvLabel;
        this.txtLogoutLabel = txtLogoutLabel;
        this.txtMoviesLabel = txtMoviesLabel;
        this.txtSearchLabel = txtSearchLabel;
        this.txtSettingLabel = txtSettingLabel;
        this.txtShowsLabel = txtShowsLabel;
        this.viewHome = viewHome;
        this.viewHome1 = viewHome1;
        this.viewLiveTv = viewLiveTv;
        this.viewLiveTv1 = viewLiveTv1;
        this.viewLogout = viewLogout;
        this.viewLogout1 = viewLogout1;
        this.viewMovies = viewMovies;
        this.viewMovies1 = viewMovies1;
        this.viewSearch = viewSearch;
        this.viewSearch1 = viewSearch1;
        this.viewSetting = viewSetting;
        this.viewSetting1 = viewSetting1;
        this.viewShow = viewShow;
        this.viewShow1 = viewShow1;
    }

    /**
     * Returns the parent that inflate received, or whatever view bind was given directly.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The only inflate overload: there is no single-argument form and no attachToParent flag, and
     * the layout is always added to parent.
     */
    @NonNull
    public static MenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull annotation is not enforced at run time, so this explicit check is what
        // rejects a null parent, throwing NullPointerException with the message parent before any
        // inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflates straight into the parent, which then serves as the root.
        inflater.inflate(R.layout.menu_layout, parent);
        // Because the parent is bound, lookups search every child under it, not only the views
        // inflated by the call above.
        return bind(parent);
    }

    @NonNull
    public static MenuLayoutBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup so that, when the nesting falls through, it still
        // holds the ID whose lookup returned null.
        int id;
        id = R.id.civLogout;
        // Lookups run strictly in sequence, and each runs only if all earlier ones found a view. A
        // missing civLogout ends the search at once, and the remaining thirty-four IDs are never
        // checked. A view with the right ID but the wrong class fails with ClassCastException at
        // the assignment, not with the missing-ID message.
        ImageView civLogout = ViewBindings.findChildViewById(rootView, id);
        if (civLogout != null) {
            id = R.id.civMovies;
            ImageView civMovies = ViewBindings.findChildViewById(rootView, id);
            if (civMovies != null) {
                id = R.id.civSearch;
                // civSearch is the third lookup. If only civSearch and later views are absent, the
                // message names civSearch, because civLogout and civMovies were already found.
                ImageView civSearch = ViewBindings.findChildViewById(rootView, id);
                if (civSearch != null) {
                    id = R.id.civSetting;
                    ImageView civSetting = ViewBindings.findChildViewById(rootView, id);
                    if (civSetting != null) {
                        id = R.id.civShows;
                        ImageView civShows = ViewBindings.findChildViewById(rootView, id);
                        if (civShows != null) {
                            id = R.id.civhome;
                            ImageView civhome = ViewBindings.findChildViewById(rootView, id);
                            if (civhome != null) {
                                id = R.id.civlivetv;
                                ImageView civlivetv = ViewBindings.findChildViewById(rootView, id);
                                if (civlivetv != null) {
                                    id = R.id.cllLivetv;
                                    // The RelativeLayout group starts here, after all seven
                                    // ImageViews were found. Example: if every civ view exists but
                                    // cllLivetv is absent, id equals R.id.cllLivetv when control
                                    // reaches the throw below.
                                    RelativeLayout cllLivetv = ViewBindings.findChildViewById(rootView, id);
                                    if (cllLivetv != null) {
                                        id = R.id.cllLogout;
                                        RelativeLayout cllLogout = ViewBindings.findChildViewById(rootView, id);
                                        if (cllLogout != null) {
                                            id = R.id.cllMovies;
                                            RelativeLayout cllMovies = ViewBindings.findChildViewById(rootView, id);
                                            if (cllMovies != null) {
                                                id = R.id.cllSearch;
                                                RelativeLayout cllSearch = ViewBindings.findChildViewById(rootView, id);
                                                if (cllSearch != null) {
                                                    id = R.id.cllSetting;
                                                    RelativeLayout cllSetting = ViewBindings.findChildViewById(rootView, id);
                                                    if (cllSetting != null) {
                                                        id = R.id.cllShows;
                                                        RelativeLayout cllShows = ViewBindings.findChildViewById(rootView, id);
                                                        if (cllShows != null) {
                                                            id = R.id.cllhome;
                                                            // cllhome is the fourteenth lookup and closes the
                                                            // RelativeLayout group; every failed branch so far
                                                            // ends at the shared throw below, never at an early
                                                            // return.
                                                            RelativeLayout cllhome = ViewBindings.findChildViewById(rootView, id);
                                                            if (cllhome != null) {
                                                                id = R.id.txtHomeMenuLabel;
                                                                // Label lookups begin here; reaching this point
                                                                // means fourteen views have already been found.
                                                                AppCompatTextView txtHomeMenuLabel = ViewBindings.findChildViewById(rootView, id);
                                                                if (txtHomeMenuLabel != null) {
                                                                    id = R.id.txtLiveTvLabel;
                                                                    AppCompatTextView txtLiveTvLabel = ViewBindings.findChildViewById(rootView, id);
                                                                    if (txtLiveTvLabel != null) {
                                                                        id = R.id.txtLogoutLabel;
                                                                        AppCompatTextView txtLogoutLabel = ViewBindings.findChildViewById(rootView, id);
                                                                        if (txtLogoutLabel != null) {
                                                                            id = R.id.txtMoviesLabel;
                                                                            AppCompatTextView txtMoviesLabel = ViewBindings.findChildViewById(rootView, id);
                                                                            if (txtMoviesLabel != null) {
                                                                                id = R.id.txtSearchLabel;
                                                                                AppCompatTextView txtSearchLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                if (txtSearchLabel != null) {
                                                                                    id = R.id.txtSettingLabel;
                                                                                    AppCompatTextView txtSettingLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (txtSettingLabel != null) {
                                                                                        id = R.id.txtShowsLabel;
                                                                                        // txtShowsLabel is the twenty-first lookup and ends
                                                                                        // the label group; fourteen View lookups remain.
                                                                                        AppCompatTextView txtShowsLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (txtShowsLabel != null) {
                                                                                            id = R.id.viewHome;
                                                                                            // The View pairs start here. The lookup's type is
                                                                                            // inferred as View, so no narrowing cast is applied,
                                                                                            // and any view class with this ID is accepted.
                                                                                            View viewHome = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (viewHome != null) {
                                                                                                id = R.id.viewHome1;
                                                                                                // viewHome1 is checked right after viewHome, so each
                                                                                                // pair is verified together. A layout holding
                                                                                                // viewHome but not viewHome1 fails here, naming
                                                                                                // viewHome1.
                                                                                                View viewHome1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (viewHome1 != null) {
                                                                                                    id = R.id.viewLiveTv;
                                                                                                    View viewLiveTv = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (viewLiveTv != null) {
                                                                                                        id = R.id.viewLiveTv1;
                                                                                                        View viewLiveTv1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (viewLiveTv1 != null) {
                                                                                                            id = R.id.viewLogout;
                                                                                                            View viewLogout = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (viewLogout != null) {
                                                                                                                id = R.id.viewLogout1;
                                                                                                                View viewLogout1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (viewLogout1 != null) {
                                                                                                                    id = R.id.viewMovies;
                                                                                                                    View viewMovies = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (viewMovies != null) {
                                                                                                                        id = R.id.viewMovies1;
                                                                                                                        View viewMovies1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (viewMovies1 != null) {
                                                                                                                            id = R.id.viewSearch;
                                                                                                                            View viewSearch = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (viewSearch != null) {
                                                                                                                                id = R.id.viewSearch1;
                                                                                                                                View viewSearch1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (viewSearch1 != null) {
                                                                                                                                    id = R.id.viewSetting;
                                                                                                                                    View viewSetting = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (viewSetting != null) {
                                                                                                                                        id = R.id.viewSetting1;
                                                                                                                                        // viewSetting1 is the thirty-third lookup; only
                                                                                                                                        // viewShow and viewShow1 remain after it.
                                                                                                                                        View viewSetting1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (viewSetting1 != null) {
                                                                                                                                            id = R.id.viewShow;
                                                                                                                                            View viewShow = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (viewShow != null) {
                                                                                                                                                id = R.id.viewShow1;
                                                                                                                                                View viewShow1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                // Last of the thirty-five checks; the binding is
                                                                                                                                                // constructed only when this one also succeeds.
                                                                                                                                                if (viewShow1 != null) {
                                                                                                                                                    // rootView goes in uncast, so any View passed to
                                                                                                                                                    // bind can serve as the root as long as all
                                                                                                                                                    // thirty-five children are found under it.
                                                                                                                                                    return new MenuLayoutBinding(rootView, civLogout, civMovies, civSearch, civSetting, civShows, civhome, civlivetv, cllLivetv, cllLogout, cllMovies, cllSearch, cllSetting, cllShows, cllhome, txtHomeMenuLabel, txtLiveTvLabel, txtLogoutLabel, txtMoviesLabel, txtSearchLabel, txtSettingLabel, txtShowsLabel, viewHome, viewHome1, viewLiveTv, viewLiveTv1, viewLogout, viewLogout1, viewMovies, viewMovies1, viewSearch, viewSearch1, viewSetting, viewSetting1, viewShow, viewShow1);
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared failure path for all thirty-five lookups. getResourceName expands the saved id to
        // its package:type/entry form; for example, a missing viewShow1 yields the message prefix
        // followed by that full name. getResourceName throws Resources.NotFoundException if the
        // root's resources do not know the ID.
        String resourceName = rootView.getResources().getResourceName(id);
        // The NullPointerException here signals a missing view, not a dereferenced null, so a
        // catch block can tell the two apart only by the message text, not by the exception type.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
