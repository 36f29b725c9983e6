package com.ixsalin.iptv.android.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ParcelRoundTripTest {

    /** Writes the intent's extras into a Parcel and reads them back, as a start of another activity does. */
    private static Bundle throughParcel(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.getExtras().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle back = Bundle.CREATOR.createFromParcel(parcel);
        back.setClassLoader(BaseModel.class.getClassLoader());
        parcel.recycle();
        return back;
    }

    @Test
    public void intentModelsKeepTheirClassAndFields() {
        ConnectionInfoModel connection = new ConnectionInfoModel();
        connection.setUid(12);
        connection.setFriendly_name("Home");
        connection.setDomain_url("http://127.0.0.1:8080");
        connection.setOneStream(true);
        connection.setExpire_date(1893456000L);

        LiveChannelModel channel = new LiveChannelModel();
        channel.setStream_id("100");
        channel.setEpg_channel_id("news.one");
        channel.setFavourite(true);
        EPGModelDescription programme = new EPGModelDescription();
        programme.setProgramme_title("News");
        LiveChannelWithEpgModel withEpg = new LiveChannelWithEpgModel();
        withEpg.setLiveTVModel(channel);
        withEpg.setEpgDes_list(new ArrayList<>());
        withEpg.getEpgDes_list().add(programme);

        VodModel movie = new VodModel();
        movie.setStream_id("7");
        movie.setContainer_extension("mp4");

        LiveChannelModelforsc reminder = new LiveChannelModelforsc();
        reminder.setUid(3);
        reminder.setStart_time(1000L);

        PlayerModel player = new PlayerModel();
        player.setMedia_url("http://127.0.0.1:8080/movie/u/p/7.mp4");
        player.setWhat("Default Player");

        Intent intent = new Intent()
                .putExtra("connectionInfoModel", connection)
                .putExtra("currentPlayingChannel", withEpg)
                .putExtra("media_model", (BaseModel) movie)
                .putExtra("reminder", reminder)
                .putExtra("player_model", player);
        Bundle back = throughParcel(intent);

        ConnectionInfoModel c = back.getParcelable("connectionInfoModel");
        assertEquals(12, c.getUid());
        assertEquals("Home", c.getFriendly_name());
        assertTrue(c.isOneStream());
        assertEquals(1893456000L, c.getExpire_date());
        assertEquals(-1L, c.getParent_profile_id());

        LiveChannelWithEpgModel w = back.getParcelable("currentPlayingChannel");
        assertEquals("news.one", w.getLiveTVModel().getEpg_channel_id());
        assertTrue(w.getLiveTVModel().isFavourite());
        assertEquals("News", w.getEpgDes_list().get(0).getProgramme_title());

        BaseModel media = back.getParcelable("media_model");
        assertTrue(media instanceof VodModel);
        assertEquals("mp4", ((VodModel) media).getContainer_extension());

        LiveChannelModelforsc r = back.getParcelable("reminder");
        assertEquals(3, r.getUid());
        assertEquals(1000L, r.getStart_time());

        PlayerModel p = back.getParcelable("player_model");
        assertEquals("Default Player", p.getWhat());
        assertEquals("http://127.0.0.1:8080/movie/u/p/7.mp4", p.getMedia_url());
    }
}
