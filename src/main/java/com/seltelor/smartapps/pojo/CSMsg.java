/*
 * Serializable bean for a message summary: an int ref_no plus category, priority, subject, status
 * and time stamp strings, each with a getter and setter.
 */
package com.seltelor.smartapps.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and changing the
 * fields stops older serialized copies from reading back.
 */
public class CSMsg implements Serializable {
    /**
     * Primitive, so an unset reference reads as 0.
     */
    private int ref_no;
    private String category;
    private String priority;
    private String subject;
    private String status;
    private String timeStamp;

    public int getRef_no() {
        return ref_no;
    }

    public void setRef_no(int ref_no) {
        this.ref_no = ref_no;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
