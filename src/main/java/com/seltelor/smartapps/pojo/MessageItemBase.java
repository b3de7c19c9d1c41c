/*
 * Plain bean for a message's subject, text and date, all strings with getters and setters; the
 * date keeps whatever format the caller supplies.
 */
package com.seltelor.smartapps.pojo;

public class MessageItemBase {
    private String messageSubject;
    private String messageText;
    private String messageDate;

    public String getMessageSubject() {
        return messageSubject;
    }

    public void setMessageSubject(String messageSubject) {
        this.messageSubject = messageSubject;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String getMessageDate() {
        return messageDate;
    }

    public void setMessageDate(String messageDate) {
        this.messageDate = messageDate;
    }
}
