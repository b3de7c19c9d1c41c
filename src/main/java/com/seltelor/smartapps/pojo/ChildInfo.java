/*
 * Plain bean for a sequence, a name and an action type; sequence has a setter but no getter, so it
 * cannot be read back through this class.
 */
package com.seltelor.smartapps.pojo;

public class ChildInfo {
    private String sequence;
    private String name;
    private String actionType;

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }
}
