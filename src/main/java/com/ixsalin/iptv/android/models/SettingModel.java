/*
 * Stores a name string and an int icon value for one entry through plain getters and setters;
 * unset values read null and 0.
 */
package com.ixsalin.iptv.android.models;

/** One card of the settings list: name and icon. */
public class SettingModel extends BaseModel {

    public static final Creator<SettingModel> CREATOR = creator(SettingModel.class);

    private String settingname;
    private int setingic;

    public String getSettingname() {
        return settingname;
    }

    public void setSettingname(String settingname) {
        this.settingname = settingname;
    }

    public int getSetingic() {
        return setingic;
    }

    public void setSetingic(int setingic) {
        this.setingic = setingic;
    }
}
