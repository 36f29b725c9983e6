package com.ixsalin.iptv.android.models;

/** A section row of the reminders list; viewType 99 current, 100 today, 101 tomorrow, 102 future, 103 ended. */
public class BaseFakeModel extends BaseModel {

    /**
     * Its own CREATOR makes an unparcelled row come back as BaseFakeModel with its viewType.
     */
    public static final Creator<BaseFakeModel> CREATOR = creator(BaseFakeModel.class);

    private int viewType;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
