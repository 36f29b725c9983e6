package viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.HomeContentGroup;

import java.util.ArrayList;
import java.util.List;

import common.ContentGroupType;
import common.HomeTab;
import common.MenuType;
import kotlin.Pair;

/**
 * The dashboard's shared state, one instance per activity: the selected menu page, the content
 * groups (rows) of that page, the selected card and the focus. The left menu, the pager fragment, the
 * rows and the preview pane all read and write it (and the detail screen its season rows).
 */
public class BrowserViewModel extends ViewModel {

    /**
     * Every setter here uses setValue, so it must be called on the main thread.
     */
    private final MutableLiveData<MenuType> pageType = new MutableLiveData<>();
    private final MutableLiveData<MenuType> contentMenu = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loaded = new MutableLiveData<>();
    private final MutableLiveData<Pair<Integer, Integer>> focusPair = new MutableLiveData<>();
    private final MutableLiveData<Pair<Integer, Integer>> scrollPosition = new MutableLiveData<>();
    private final MutableLiveData<Boolean> refreshRequest = new MutableLiveData<>();
    private final MutableLiveData<Boolean> homeReady = new MutableLiveData<>();
    private final MutableLiveData<Boolean> vodReady = new MutableLiveData<>();
    private final MutableLiveData<Boolean> seriesReady = new MutableLiveData<>();
    private final MutableLiveData<Object> selectedItem = new MutableLiveData<>();
    private final MutableLiveData<Boolean> clearPreview = new MutableLiveData<>();
    private final MutableLiveData<HomeTab> selectedTab = new MutableLiveData<>();
    private final MutableLiveData<Integer> selectedTabNo = new MutableLiveData<>();
    private final MutableLiveData<List<HomeContentGroup>> contentList = new MutableLiveData<>();
    private final MutableLiveData<List<HomeContentGroup>> secondaryContentList = new MutableLiveData<>();
    private final MutableLiveData<List<HomeContentGroup>> categoryContentList = new MutableLiveData<>();
    private final MutableLiveData<List<HomeContentGroup>> firstRowContent = new MutableLiveData<>();
    private final MutableLiveData<List<HomeContentGroup>> firstRowRefresh = new MutableLiveData<>();
    private final MutableLiveData<List<HomeContentGroup>> secondRowContent = new MutableLiveData<>();
    private final MutableLiveData<List<HomeContentGroup>> thirdRowContent = new MutableLiveData<>();
    private final MutableLiveData<List<HomeContentGroup>> appendedRows = new MutableLiveData<>();
    private final MutableLiveData<Boolean> focusFirstRow = new MutableLiveData<>();
    private final MutableLiveData<Boolean> resetSelection = new MutableLiveData<>();
    private final MutableLiveData<Integer> focusRowIndex = new MutableLiveData<>();
    private final MutableLiveData<Integer> focusedPosition = new MutableLiveData<>();

    /**
     * These are plain fields, not LiveData: observers learn them only when notifyContentChanged
     * publishes them.
     */
    private int rowPosition = 0;
    private Pair<Integer, Integer> selectedPosition = new Pair<>(0, 0);
    private boolean menuOpen = false;

    // ---- menu page (left menu, NetFlixFragment, NetflixPreviewFragment)

    /** A left menu row was chosen: the page switches and its content loads. */
    public void updateSelectedMenu(MenuType type) {
        // Only SHOWS and HOME have a tab; any other page sets the tab to null.
        selectedTab.setValue(type == MenuType.SHOWS ? HomeTab.SHOWS : type == MenuType.HOME ? HomeTab.HOME : null);
        // Loading is marked before the page changes, so pageType observers already see false.
        loaded.setValue(false);
        pageType.setValue(type);
        // contentMenu is what triggers loading; reloadContent sets it again.
        contentMenu.setValue(type);
    }

    public LiveData<MenuType> pageType() {
        return pageType;
    }

    public LiveData<MenuType> contentMenu() {
        return contentMenu;
    }

    /** False while the page's content is being loaded, true once it is shown. */
    public LiveData<Boolean> loadingState() {
        return loaded;
    }

    /** (focus state: 1 content has the focus, -1 it has not; type of the selected card). */
    public LiveData<Pair<Integer, Integer>> focusPair() {
        return focusPair;
    }

    public LiveData<Pair<Integer, Integer>> scrollPosition() {
        return scrollPosition;
    }

    /** Forgets the selection of the page being left and clears the preview pane. */
    public void resetState() {
        rowPosition = 0;
        selectedPosition = new Pair<>(0, 0);
        // (-1, -1): no content has the focus and there is no card type.
        focusPair.setValue(new Pair<>(-1, -1));
        clearPreview.setValue(true);
    }

    /** The left menu's extra rows come from the same menu list as the Home page's menu tiles. */
    public void loadExtraMenu() {
        // The same request as refreshMenu; observers cannot tell the two apart.
        refreshMenu();
    }

    /** The menu list changed (menu or category picker): the menu tiles are loaded again. */
    public void refreshMenu() {
        refreshRequest.setValue(true);
    }

    public LiveData<Boolean> refreshRequest() {
        return refreshRequest;
    }

    public LiveData<Boolean> homeReady() {
        return homeReady;
    }

    public LiveData<Boolean> vodReady() {
        return vodReady;
    }

    public LiveData<Boolean> seriesReady() {
        return seriesReady;
    }

    /** The Home page's groups are shown; its favourites may follow. */
    public void setHomeReady() {
        homeReady.setValue(true);
    }

    // ---- content groups (rows)

    public void setContentGroups(ArrayList<HomeContentGroup> groups) {
        // Loading is marked done before the list is set, so contentList observers already see
        // true.
        loaded.setValue(true);
        contentList.setValue(groups);
    }

    /** The groups of one source (e.g. "category": the detail screen's seasons). */
    public void setContentGroups(ArrayList<HomeContentGroup> groups, String source) {
        setContentGroups(groups);
    }

    /** The menu tiles were loaded again: they replace the first row. */
    public void setMenuGroup(HomeContentGroup menuGroup) {
        // A new one-group list each time, so a value already published is never changed under an
        // observer.
        ArrayList<HomeContentGroup> rows = new ArrayList<>();
        rows.add(menuGroup);
        firstRowContent.setValue(rows);
    }

    /** Rows added below the page's rows (the Home page's favourites). */
    public void appendGroups(ArrayList<HomeContentGroup> groups) {
        appendedRows.setValue(groups);
    }

    public void setVodItems(ArrayList<BaseModel> items, String category) {
        replaceGroup(ContentGroupType.VOD, items);
    }

    public void updateVodItems(ArrayList<BaseModel> items, String category) {
        replaceGroup(ContentGroupType.VOD, items);
    }

    public void setSeriesItems(ArrayList<BaseModel> items, String category) {
        replaceGroup(ContentGroupType.SHOW, items);
    }

    public void updateSeriesItems(ArrayList<BaseModel> items, String category) {
        replaceGroup(ContentGroupType.SHOW, items);
    }

    /** The page's group of this type gets these items (a new group when it has none). */
    private void replaceGroup(ContentGroupType type, ArrayList<BaseModel> items) {
        // A copy, so the list already published is never changed in place.
        ArrayList<HomeContentGroup> groups = new ArrayList<>();
        if (contentList.getValue() != null) {
            groups.addAll(contentList.getValue());
        }
        boolean replaced = false;
        for (int i = 0; i < groups.size(); i++) {
            HomeContentGroup group = groups.get(i);
            // Only the first group of the type is replaced; it keeps its name and gets a copy of
            // the items.
            if (group.getType() == type) {
                groups.set(i, new HomeContentGroup(type, group.getName(), new ArrayList<>(items), 0));
                replaced = true;
                break;
            }
        }
        if (!replaced) {
            // With no such group a new one goes at the end, named "Movies" for VOD and "Shows"
            // otherwise.
            groups.add(new HomeContentGroup(type, type == ContentGroupType.VOD ? "Movies" : "Shows", new ArrayList<>(items), 0));
        }
        // Publishing through setContentGroups also sets the loading state to true.
        setContentGroups(groups);
    }

    /** The current page loads its content again. */
    public void reloadContent() {
        if (contentMenu.getValue() != null) {
            // Setting the same value again still notifies observers, so the page reloads; before
            // any menu is chosen nothing happens.
            contentMenu.setValue(contentMenu.getValue());
        }
    }

    /** The rows changed or a card was selected: the position within the rows is published. */
    public void notifyContentChanged() {
        // (row, first of selectedPosition): e.g. row 2 and card (3, 10) publish (2, 3).
        scrollPosition.setValue(new Pair<>(rowPosition, selectedPosition.getFirst()));
    }

    public LiveData<List<HomeContentGroup>> getContentList() {
        return contentList;
    }

    public LiveData<List<HomeContentGroup>> getSecondaryContentList() {
        return secondaryContentList;
    }

    public LiveData<List<HomeContentGroup>> getCategoryContentList() {
        return categoryContentList;
    }

    public LiveData<List<HomeContentGroup>> getFirstRowContent() {
        return firstRowContent;
    }

    public LiveData<List<HomeContentGroup>> getFirstRowRefresh() {
        return firstRowRefresh;
    }

    public LiveData<List<HomeContentGroup>> getSecondRowContent() {
        return secondRowContent;
    }

    public LiveData<List<HomeContentGroup>> getThirdRowContent() {
        return thirdRowContent;
    }

    public LiveData<List<HomeContentGroup>> getAppendedRows() {
        return appendedRows;
    }

    public LiveData<Boolean> getFocusFirstRow() {
        return focusFirstRow;
    }

    public LiveData<Boolean> getResetSelection() {
        return resetSelection;
    }

    public LiveData<Integer> getFocusRowIndex() {
        return focusRowIndex;
    }

    public LiveData<HomeTab> getSelectedTab() {
        return selectedTab;
    }

    public Object getSelectedTabType() {
        // Null when no tab is selected, i.e. on pages other than HOME and SHOWS.
        return selectedTab.getValue() == null ? null : selectedTab.getValue().getType();
    }

    public LiveData<Integer> getSelectedTabNo() {
        return selectedTabNo;
    }

    // ---- selection (set by the rows, read by the preview pane)

    /** 0 menu tile, 1 channel, 2 movie, 3 series: content now has the focus. */
    public void updateItemType(int type) {
        // Always marks content as focused (1); resetState sets it back to -1.
        focusPair.setValue(new Pair<>(1, type));
    }

    public void updateRowPosition(int row) {
        rowPosition = row;
    }

    /** (1-based position of the card in its row, cards in the row). */
    public void updateSelectedPosition(Pair<Integer, Integer> position) {
        selectedPosition = position;
    }

    public void updateMenuState(boolean open) {
        menuOpen = open;
    }

    public void updateSelectedItem(Object item) {
        selectedItem.setValue(item);
    }

    public LiveData<Object> selectedItemLiveData() {
        return selectedItem;
    }

    public LiveData<Boolean> clearPreviewLiveData() {
        return clearPreview;
    }

    // ---- detail screen's seasons

    public LiveData<Integer> getFocusedPosition() {
        return focusedPosition;
    }

    /** The season picked on the detail screen: its episode row (one row a season, in order) takes the focus. */
    public void setFocusedPosition(int position) {
        // Both are set to the same position, so observers of either see the same season.
        focusedPosition.setValue(position);
        focusRowIndex.setValue(position);
    }
}
