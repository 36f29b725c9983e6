/*
 * Describes one menu entry by a numeric constant, a display name, an int icon value and a
 * visibility flag, all kept in plain fields with getters and setters.
 */
package com.ixsalin.iptv.android.models;

/** A dashboard tile of the menu table: constant (what it opens), name, icon and whether it is shown. */
public class MenuModel extends BaseModel {

    public static final Creator<MenuModel> CREATOR = creator(MenuModel.class);

    /**
     * uid is a long that reads 0 until it is set.
     */
    private long uid;
    private int menuConstant;
    private String menuName;
    private int menuIcon;
    /**
     * shown starts true, so a tile is visible unless setShown(false) is called on it.
     */
    private boolean shown = true;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getMenuConstant() {
        return menuConstant;
    }

    public void setMenuConstant(int menuConstant) {
        this.menuConstant = menuConstant;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public int getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(int menuIcon) {
        this.menuIcon = menuIcon;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
