package com.ixsalin.iptv.android.models;

/** The user of the online playlist service, when one is signed in. */
public class OnlineUserModel {

    /**
     * Not a BaseModel and has no CREATOR, so it cannot be used where a BaseModel is expected. Both
     * fields are null until set.
     */
    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
