/*
 * Pairs one LiveChannelModel with a list of EPGModelDescription entries; both start null, and each
 * setter stores exactly what it is given.
 */
package com.ixsalin.iptv.android.models;

import java.util.List;

/** A live channel together with its EPG programmes. */
public class LiveChannelWithEpgModel extends BaseModel {

    public static final Creator<LiveChannelWithEpgModel> CREATOR = creator(LiveChannelWithEpgModel.class);

    private LiveChannelModel liveTVModel;
    private List<EPGModelDescription> epgDes_list;

    public LiveChannelModel getLiveTVModel() {
        return liveTVModel;
    }

    public void setLiveTVModel(LiveChannelModel liveTVModel) {
        this.liveTVModel = liveTVModel;
    }

    /**
     * The getter hands back the stored list itself, so changes made through it show up in this
     * model.
     */
    public List<EPGModelDescription> getEpgDes_list() {
        return epgDes_list;
    }

    public void setEpgDes_list(List<EPGModelDescription> epgDes_list) {
        this.epgDes_list = epgDes_list;
    }
}
