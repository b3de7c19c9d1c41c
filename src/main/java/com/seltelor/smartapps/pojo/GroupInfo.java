/*
 * Describes one expandable group: a name, an int image value, an open flag, two action-type
 * strings and a list of ChildInfo entries returned by getProductList.
 */
package com.seltelor.smartapps.pojo;

import java.util.ArrayList;

public class GroupInfo {
    private String name;
    /**
     * Starts as an empty list, so getProductList is non-null until setProductList replaces it. The
     * getter returns this same list, so a caller's edits change the group.
     */
    private ArrayList<ChildInfo> list = new ArrayList<>();
    private int groupImage;
    /**
     * actionType is public and rootActionType is package-private, so both can also be set directly
     * without the setters.
     */
    public String actionType;
    String rootActionType;
    private boolean isOpen;

    public String getRootActionType() {
        return rootActionType;
    }

    public void setRootActionType(String rootActionType) {
        this.rootActionType = rootActionType;
    }
    public int getGroupImage() {
        return groupImage;
    }
    public void setGroupImage(int groupImage) {
        this.groupImage = groupImage;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ChildInfo> getProductList() {
        return list;
    }

    public void setProductList(ArrayList<ChildInfo> list) {
        this.list = list;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }
}
