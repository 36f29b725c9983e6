package com.ixsalin.iptv.android.fragments.l19;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.VerticalGridView;
import androidx.lifecycle.ViewModelProviders;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.VodModel;
import com.tvonhdbrpurple.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import common.ContentGroupType;
import common.MenuType;
import common.ViewModelFactoryProvider;
import portal.TestPortal;
import viewmodels.BrowserViewModel;

@RunWith(RobolectricTestRunner.class)
public class CategoryPickerTest {

    private static VodModel category(String id, String name) {
        VodModel m = new VodModel();
        m.setCategory_id(id);
        m.setCategory_name(name);
        return m;
    }

    @Test
    public void choosingACategoryKeepsItAndReloadsThePage() throws Exception {
        List<VodModel> categories = new ArrayList<>();
        categories.add(category("10", "Action"));
        categories.add(category("11", "Comedy"));
        LocalDatabase.getInstance(RuntimeEnvironment.getApplication()).insertVodCategories(7, categories);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BrowserViewModel viewModel = ViewModelProviders.of(activity, ViewModelFactoryProvider.INSTANCE.provideFactory(activity))
                .get(BrowserViewModel.class);
        viewModel.updateSelectedMenu(MenuType.HOME);
        List<MenuType> loads = new ArrayList<>();
        viewModel.contentMenu().observeForever(loads::add);

        CategoryAddFragment picker = new CategoryAddFragment(7, ContentGroupType.VOD, new ConnectionInfoModel());
        picker.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.You_Dialog);
        picker.show(activity.getSupportFragmentManager(), "CategoryAddFragment");
        TestPortal.settle();

        VerticalGridView grid = picker.getGridView();
        assertEquals("Select Category", ((TextView) picker.requireView().findViewById(R.id.text_title)).getText().toString());
        assertEquals(2, grid.getAdapter().getItemCount());
        View comedy = grid.getLayoutManager().findViewByPosition(1);
        assertEquals("Comedy", ((TextView) comedy).getText().toString());

        comedy.performClick();
        TestPortal.settle();

        assertEquals("11", MyApplication.getInstance().getPrefManager().getVodCategory());
        assertTrue(grid.getLayoutManager().findViewByPosition(1).isSelected());
        assertFalse(grid.getLayoutManager().findViewByPosition(0).isSelected());
        assertEquals(2, loads.size());
    }
}
