/*
 * Holds one menu entry's title, action type, sub-menu flag and resource id, set by the constructor
 * and changeable through plain getters and setters.
 */
package com.seltelor.smartapps.comnui;

/**
 * POJO class for menu items.
 */
public class MenuModel {

    private String menuTitle;
    /**
     * Kept exactly as given; no allowed values are checked here.
     */
    private String menuActionType;
    private boolean isSubMenu;
    /**
     * Stored as passed; nothing here checks that it names an existing resource.
     */
    private int menuResourceId;

    public MenuModel(String menuTitle, String menuActionType, boolean isSubMenu, int menuResourceId) {
        this.menuTitle = menuTitle;
        this.menuActionType = menuActionType;
        this.isSubMenu = isSubMenu;
        this.menuResourceId = menuResourceId;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public String getmenuActionType() {
        return menuActionType;
    }

    public void setmenuActionType(String menuActionType) {
        this.menuActionType = menuActionType;
    }

    public boolean isSubMenu() {
        return isSubMenu;
    }

    public void setSubMenu(boolean subMenu) {
        isSubMenu = subMenu;
    }

    public int getMenuResourceId() {
        return menuResourceId;
    }

    public void setMenuResourceId(int menuResourceId) {
        this.menuResourceId = menuResourceId;
    }
}
