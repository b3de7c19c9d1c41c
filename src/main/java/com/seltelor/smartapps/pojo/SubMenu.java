/*
 * Plain bean for a menu entry's caption, action type and active flag. The fields have package
 * access, so code in the same package can bypass the accessors, and active starts false.
 */
package com.seltelor.smartapps.pojo;

public class SubMenu {
    boolean active;
    String actionType;
    String caption;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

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
