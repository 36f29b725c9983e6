/*
 * Wraps the code-login servers under the JSON key server_info, which Gson maps onto serverInfo;
 * getServerInfo returns null when that key is absent.
 */
package com.ixsalin.iptv.android.models.mode_code;

import com.google.gson.annotations.SerializedName;

/** The code-login data kept as JSON in ConnectionInfoModel.codelogindata. */
public class ModelServerinfo {

    @SerializedName("server_info")
    private ServerInfo serverInfo;

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    public void setServerInfo(ServerInfo serverInfo) {
        this.serverInfo = serverInfo;
    }
}
