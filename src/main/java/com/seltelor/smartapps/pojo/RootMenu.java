/*
 * Describes one top-level menu entry: an active flag, an action type string, a caption and its
 * submenus keyed by string.
 */
package com.seltelor.smartapps.pojo;

import java.util.LinkedHashMap;

public class RootMenu {
    boolean active;
    String actionType;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * A LinkedHashMap keeps submenus in insertion order, so iterating it lists them in the order
     * they were added; a plain HashMap would not keep that order.
     */
    LinkedHashMap<String, SubMenu> submenus;

    public LinkedHashMap<String, SubMenu> getSubmenus() {
        return submenus;
    }

    public void setSubmenus(LinkedHashMap<String, SubMenu> submenus) {
        this.submenus = submenus;
    }

    String caption;

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }
}
