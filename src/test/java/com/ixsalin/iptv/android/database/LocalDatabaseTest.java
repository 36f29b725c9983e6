/*
 * Exercises LocalDatabase under Robolectric by filling it through its insert methods, each keyed
 * by a connection uid, and reading it back through its query methods. The helpers build
 * connection, movie and programme models that set only the fields the queries use. The tests pin
 * down which rows a call keeps or drops: rows scoped to one connection, the "All" category,
 * favourites that survive a re-insert, ordering by num, and EPG windows that pick overlapping
 * programmes.
 */
package com.ixsalin.iptv.android.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.EPGModelDescription;
import com.ixsalin.iptv.android.models.LiveChannelModel;
import com.ixsalin.iptv.android.models.LiveChannelWithEpgModel;
import com.ixsalin.iptv.android.models.VodModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

    private LocalDatabase db;

    @Before
    public void open() {
        // Runs before every test, so each test works on the instance tied to the Robolectric
        // application context.
        db = LocalDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * The type is always "onestream"; a non-null codeLoginData is what clearCodeModeData later
     * treats as a code-login connection, since only that connection's downloaded rows are dropped.
     */
    private static ConnectionInfoModel connection(String name, String url, String codeLoginData) {
        ConnectionInfoModel m = new ConnectionInfoModel();
        m.setFriendly_name(name);
        m.setDomain_url(url);
        m.setType("onestream");
        m.setCodelogindata(codeLoginData);
        return m;
    }

    /**
     * The num value sets the order within a category: a movie with num 1 is returned before one
     * with num 2.
     */
    private static VodModel vod(String id, String category, long num) {
        VodModel m = new VodModel();
        m.setStream_id(id);
        m.setName("Movie " + id);
        m.setCategory_id(category);
        m.setNum(num);
        return m;
    }

    @Test
    public void connectionsLookupLastLoginAndCodeModeCleanup() {
        // This connection has no code login data, so its rows are expected to survive
        // clearCodeModeData.
        ConnectionInfoModel a = connection("Home", "http://127.0.0.1:8080", null);
        ConnectionInfoModel code = connection("Code", "http://127.0.0.1:9090", "{\"server_info\":{}}");
        long uidA = db.insertConnection(a);
        long uidCode = db.insertConnection(code);
        ConnectionInfoModel profile = connection("Kids", "http://127.0.0.1:9090", null);
        // Makes this profile a child of the code-login connection, so
        // getProfilesByParentId(uidCode) finds it.
        profile.setParent_profile_id(uidCode);
        db.insertConnection(profile);

        assertEquals(uidA, db.getConnectionId("Home", "http://127.0.0.1:8080"));
        // The lookup needs both the name and the URL to match; a URL with an extra path gives -1.
        assertEquals(-1L, db.getConnectionId("Home", "http://127.0.0.1:8080/other"));
        assertEquals("Kids", db.getProfilesByParentId(uidCode).get(0).getFriendly_name());
        // A connection inserted without a parent reports -1 as its parent profile id.
        assertEquals(-1L, db.getConnectionByUid(uidA).getParent_profile_id());

        db.setLastLogin(code, true, "test");
        assertEquals(uidCode, db.getLastLoginConnection().getUid());
        // Once the last-login mark is cleared, no connection is reported as the last login and the
        // lookup returns null.
        db.resetLastLoginPlaylist();
        assertNull(db.getLastLoginConnection());

        // The same stream id is inserted under two connections, which shows that movie rows are
        // kept per connection uid.
        db.insertVodStreams(uidCode, Arrays.asList(vod("1", "c", 1)));
        db.insertVodStreams(uidA, Arrays.asList(vod("1", "c", 1)));
        db.clearCodeModeData();
        // The downloaded rows of the code login go; its connection and profiles stay.
        assertEquals(3, db.getAllConnections().size());
        assertEquals(0L, db.getMovieCount(uidCode));
        assertEquals(1L, db.getMovieCount(uidA));
    }

    @Test
    public void categoriesAllAndFavouritesSurviveANewDownload() {
        VodModel action = new VodModel();
        action.setCategory_id("10");
        action.setCategory_name("Action");
        // Only category "10" is stored, while stream "3" below sits in category "11", which has no
        // category row.
        db.insertVodCategories(7, Arrays.asList(action));
        db.insertVodStreams(7, Arrays.asList(vod("1", "10", 2), vod("2", "10", 1), vod("3", "11", 3)));

        // With true, an "All" entry is put first: index 0 is "All" and index 1 is the stored
        // "Action". The call with no flag returns only the stored category.
        List<VodModel> categories = db.getVodCategories(7, true);
        assertEquals("All", categories.get(0).getCategory_name());
        assertEquals("Action", categories.get(1).getCategory_name());
        assertEquals(1, db.getVodCategories(7).size());
        // ALL_CATEGORY_ID returns all three streams, including "3" in the unlisted category "11";
        // a null category does the same.
        assertEquals(3, db.getVodListByCategoryId(7, LocalDatabase.ALL_CATEGORY_ID, false).size());
        assertEquals(3, db.getVodByCategory(7, null).size());
        List<VodModel> action10 = db.getVodByCategory(7, "10");
        // Category "10" holds stream "1" (num 2) and stream "2" (num 1), so "2" comes first. Its
        // category name is taken from the stored category row.
        assertEquals("2", action10.get(0).getStream_id());
        assertEquals("Action", action10.get(0).getCategory_name());

        db.setMovieFavourite(7, "1", true);
        // The same streams are downloaded again after "1" was made a favourite; the checks below
        // show that the flag is kept.
        db.insertVodStreams(7, Arrays.asList(vod("1", "10", 2), vod("2", "10", 1), vod("3", "11", 3)));
        // With true, favourites are sorted first: "1" leads even though its num of 2 would put it
        // after "2".
        List<VodModel> favouritesFirst = db.getVodListByCategoryId(7, "10", true);
        assertEquals("1", favouritesFirst.get(0).getStream_id());
        assertTrue(favouritesFirst.get(0).isFavourite());
        assertFalse(favouritesFirst.get(1).isFavourite());
        assertEquals(1, db.getFavouriteMovies(7).size());
        db.setMovieFavourite(7, "1", false);
        assertTrue(db.getFavouriteMovies(7).isEmpty());
        assertEquals(3L, db.getMovieCount(7));
        // Connection 8 was never written to, so its count is 0 and not an error.
        assertEquals(0L, db.getMovieCount(8));
    }

    @Test
    public void liveChannelsByCategoryNameAndLiveFavourite() {
        LiveChannelModel news = new LiveChannelModel();
        news.setCategory_id("5");
        news.setCategory_name("News");
        // Only category "5" gets a name; stream "200" below is in category "6", which has no
        // category row.
        db.insertLiveCategories(3, Arrays.asList(news));
        LiveChannelModel one = new LiveChannelModel();
        one.setStream_id("100");
        one.setName("News One");
        one.setCategory_id("5");
        one.setEpg_channel_id("news.one");
        LiveChannelModel other = new LiveChannelModel();
        other.setStream_id("200");
        other.setCategory_id("6");
        db.insertLiveStreams(3, Arrays.asList(one, other));
        // The favourite is keyed by connection 3 and stream id "100".
        db.updateLiveFavourite(3, "100", true, "News One");

        // The channels are looked up by category name, not by id, so only stream "100" in category
        // "5" is returned.
        List<LiveChannelWithEpgModel> inNews = db.getLiveTVByCategory(3, "News");
        assertEquals(1, inNews.size());
        assertEquals("news.one", inNews.get(0).getLiveTVModel().getEpg_channel_id());
        assertTrue(inNews.get(0).getLiveTVModel().isFavourite());
        // No EPG rows were inserted, so the channel comes back with an empty programme list and
        // not null.
        assertTrue(inNews.get(0).getEpgDes_list().isEmpty());
        // "ALL" returns both channels, including the one whose category has no row.
        assertEquals(2, db.getLiveTVByCategory(3, "ALL").size());
        assertEquals("News", db.getLiveCategories(3, false, "live").get(0).getCategory_name());
        assertEquals(2L, db.getLiveCount(3));
        // None of the inserted channels counts as 24/7, so the count is 0.
        assertEquals(0L, db.get247Count(3));
    }

    @Test
    public void epgWindowGivesTheOverlappingProgrammesInOrder() {
        // One hour in milliseconds, so the programmes below run from hour 1 to 2, 2 to 3 and 3 to
        // 4.
        long h = 3_600_000L;
        // The programmes are inserted out of order, and a programme on another channel is added
        // that must never appear.
        db.insertEpg(1, Arrays.asList(epg("ch", 2 * h, 3 * h, "B"), epg("ch", h, 2 * h, "A"),
                epg("ch", 3 * h, 4 * h, "C"), epg("other", h, 2 * h, "X")));

        // -1 for both bounds means no window: every programme on "ch" is returned, sorted by start
        // time.
        List<EPGModelDescription> all = db.getEpgForChannel("ch", -1L, -1L);
        assertEquals(Arrays.asList("A", "B", "C"), titles(all));
        // The window is hour 2 to hour 3. A ends exactly at 2h and C starts exactly at 3h, so
        // programmes that only touch an edge are left out.
        assertEquals(Arrays.asList("B"), titles(db.getEpgForChannel("ch", 2 * h, 3 * h)));
        // The start is 2h+1 and there is no end: A ended at 2h and is dropped, while B (running to
        // 3h) and C are kept.
        assertEquals(Arrays.asList("B", "C"), titles(db.getEpgForChannel("ch", 2 * h + 1, -1L)));
        // The end is 2h and there is no start: B starts exactly at 2h, so only A is left.
        assertEquals(Arrays.asList("A"), titles(db.getEpgForChannel("ch", -1L, 2 * h)));
        // A null channel id gives an empty list rather than an exception.
        assertTrue(db.getEpgForChannel(null, -1L, -1L).isEmpty());
    }

    private static EPGModelDescription epg(String channel, long start, long end, String title) {
        EPGModelDescription m = new EPGModelDescription();
        m.setEpg_channel_id(channel);
        m.setStart_time(start);
        m.setEnd_time(end);
        m.setProgramme_title(title);
        return m;
    }

    /**
     * Copies the titles in list order, so the equality checks also test the order.
     */
    private static List<String> titles(List<EPGModelDescription> list) {
        String[] t = new String[list.size()];
        for (int i = 0; i < t.length; i++) {
            t[i] = list.get(i).getProgramme_title();
        }
        return Arrays.asList(t);
    }
}
