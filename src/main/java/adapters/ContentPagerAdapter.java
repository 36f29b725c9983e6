package adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsalin.iptv.android.fragments.netflix.NetflixPreviewFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;

/**
 * The dashboard's content pager: page 1 is the rows-and-preview screen of the open playlist, which
 * every menu page (Home, Live TV, Shows, Movies) fills with its own rows; page 0 stays empty.
 */
public class ContentPagerAdapter extends FragmentStatePagerAdapter {

    private final ConnectionInfoModel connectionInfoModel;
    /** The page shown now, set once the pager has made it the primary item. */
    public Fragment currentFragment;

    public ContentPagerAdapter(FragmentManager fm, ConnectionInfoModel connectionInfoModel) {
        // Only the shown page is resumed; the other page stays at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.connectionInfoModel = connectionInfoModel;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            // Built anew whenever the pager needs page 1 again.
            return NetflixPreviewFragment.newInstance(connectionInfoModel, "");
        }
        return new Fragment();
    }

    @Override
    public int getCount() {
        // Fixed at two pages.
        return 2;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Null until the pager first calls setPrimaryItem.
        currentFragment = (Fragment) object;
    }
}
