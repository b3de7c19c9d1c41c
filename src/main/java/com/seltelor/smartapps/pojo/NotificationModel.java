/*
 * Plain bean for a notification's title, body and date, held as strings with getters and setters;
 * nothing is parsed or checked.
 */
package com.seltelor.smartapps.pojo;

public class NotificationModel {
    private String title;
    private String notification;
    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
