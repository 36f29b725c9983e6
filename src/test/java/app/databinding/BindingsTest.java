/*
 * Checks the generated view-binding classes in BINDINGS through reflection, under Robolectric with
 * the app theme. The first test inflates each class into a parent and checks that every public
 * View field is non-null and under the root. It then binds that root again and expects the same
 * View objects. For non-merge layouts it also checks that the detached inflate leaves the root
 * without a parent. Failures are collected, so one run reports every bad class. The second test
 * strips the id of each view in the menu binding in turn and expects bind to throw a
 * NullPointerException that names that id.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.tvonhdbrpurple.app.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every binding class against its layout. A binding joins the list below (one line) once its layout
 * is in src/main/res.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * Each class is checked on its own, and a failure is reported under the class's simple name.
     */
    private static final List<Class<? extends ViewBinding>> BINDINGS = Arrays.asList(
            ActivityBaseBinding.class,
            ActivityLiveTvBinding.class,
            ActivityPurchaseBinding.class,
            AddSubProfileBinding.class,
            CardViewMenuListItemBinding.class,
            CardviewMenuListItemBinding.class,
            CardviewDashboardVodItemBinding.class,
            CardviewRecordingBinding.class,
            CardviewVodItemBinding.class,
            CatchupShowCardBinding.class,
            ConnectionsCardBinding.class,
            CustomPermissionBinding.class,
            DialogChannelReportingBinding.class,
            DialogRefreshDataWarningBinding.class,
            DialogStartRecordingBinding.class,
            EpgEventCardBinding.class,
            ExoPlayerViewBinding.class,
            FragmentCatchupChannelBinding.class,
            FragmentEighteenDashboardBinding.class,
            FragmentPluginsBinding.class,
            LiveTvClassicAdsBinding.class,
            LiveTvEpgBinding.class,
            LoginConnectionListBinding.class,
            MenuLayoutBinding.class,
            MovieRequestDialogBinding.class,
            MovieSeriesBinding.class,
            MovieSeriesDetailBinding.class,
            NetflixPreviewBinding.class,
            PlayerNavigationBinding.class,
            PrivacyBinding.class,
            PrivacyConsentBinding.class,
            ProgramGuideChannelBinding.class,
            RecordingDialogBinding.class,
            SettingListCardBinding.class,
            RecordingListBinding.class,
            SettingsGeneralOtherBinding.class,
            SpringDotBinding.class,
            SubProfileCardBinding.class,
            UniversalSearchHistoryLiveBinding.class);

    /**
     * Inflating through a ContextThemeWrapper with AppTheme gives the layouts the theme attributes
     * they resolve during inflation.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void inflateAndBindGiveTheLayoutsViews() {
        List<String> failures = new ArrayList<>();
        for (Class<? extends ViewBinding> type : BINDINGS) {
            try {
                FrameLayout parent = new FrameLayout(inflater.getContext());
                ViewBinding inflated = inflateInto(type, parent);
                View root = inflated.getRoot();
                // For a merge layout the binding's root is the parent itself; otherwise the root
                // is the parent's direct child.
                assertTrue("root not in the parent", root == parent || root.getParent() == parent);
                for (View view : views(inflated)) {
                    assertTrue("a field is not below the root: " + view, view == root || isBelow(view, root));
                }
                ViewBinding bound = bind(type, root);
                // bind must find the very same objects: View does not override equals, so the
                // lists are compared by identity, field by field.
                assertEquals(views(inflated), views(bound));
                // Merge bindings have no one-argument inflate, since their views need a parent.
                if (!isMerge(type)) {
                    ViewBinding detached = (ViewBinding) type.getMethod("inflate", LayoutInflater.class)
                            .invoke(null, inflater);
                    assertTrue(detached.getRoot().getParent() == null);
                }
            } catch (Throwable e) {
                failures.add(type.getSimpleName() + ": " + cause(e));
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /** Each bound view of the dashboard menu's binding in turn loses its id: bind then names exactly that id. */
    @Test
    public void bindNamesTheMissingId() throws Exception {
        List<String> failures = new ArrayList<>();
        ViewBinding binding = inflateInto(MenuLayoutBinding.class, new FrameLayout(inflater.getContext()));
        View root = binding.getRoot();
        for (View view : views(binding)) {
            if (view == root) {
                continue;
            }
            int id = view.getId();
            // Without this id, bind cannot find the view under the root.
            view.setId(View.NO_ID);
            // The expected message uses the full resource name from getResourceName.
            String expected = "Missing required view with ID: " + root.getResources().getResourceName(id);
            try {
                bind(MenuLayoutBinding.class, root);
                failures.add("no exception without " + expected);
            } catch (Throwable e) {
                // Reflection wraps the exception from bind in InvocationTargetException, so the
                // check is made on its cause.
                Throwable c = e instanceof InvocationTargetException ? e.getCause() : e;
                if (!(c instanceof NullPointerException) || !expected.equals(c.getMessage())) {
                    failures.add(c + " instead of " + expected);
                }
            }
            // Restoring the id keeps the root complete for the next view's round.
            view.setId(id);
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /**
     * A binding counts as a merge layout when it lacks inflate(LayoutInflater).
     */
    private static boolean isMerge(Class<?> type) {
        try {
            type.getMethod("inflate", LayoutInflater.class);
            return false;
        } catch (NoSuchMethodException e) {
            return true;
        }
    }

    /** inflate(inflater, parent, true), or for a merge layout the (inflater, parent) method. */
    private ViewBinding inflateInto(Class<?> type, ViewGroup parent) throws Exception {
        // Picks the static inflate overload by argument count: 2 for a merge layout, 3 otherwise.
        for (Method m : type.getMethods()) {
            Class<?>[] p = m.getParameterTypes();
            if (Modifier.isStatic(m.getModifiers()) && m.getName().startsWith("inflate")) {
                if (isMerge(type) && p.length == 2) {
                    return (ViewBinding) m.invoke(null, inflater, parent);
                }
                if (!isMerge(type) && p.length == 3) {
                    return (ViewBinding) m.invoke(null, inflater, parent, true);
                }
            }
        }
        throw new AssertionError("no inflate method");
    }

    private static ViewBinding bind(Class<?> type, View root) throws Exception {
        return (ViewBinding) type.getMethod("bind", View.class).invoke(null, root);
    }

    private static List<View> views(ViewBinding binding) throws IllegalAccessException {
        List<View> views = new ArrayList<>();
        for (Field f : binding.getClass().getFields()) {
            if (View.class.isAssignableFrom(f.getType())) {
                View v = (View) f.get(binding);
                // A null field fails at once and names the field.
                assertTrue(f.getName() + " is null", v != null);
                views.add(v);
            }
        }
        return views;
    }

    private static boolean isBelow(View view, View root) {
        // Walks up the parents until it reaches the root or the top of the hierarchy.
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p == root) {
                return true;
            }
        }
        return false;
    }

    private static String cause(Throwable e) {
        // Unwraps reflection, so the failure list shows the exception that bind or inflate threw.
        return String.valueOf(e instanceof InvocationTargetException ? e.getCause() : e);
    }
}
