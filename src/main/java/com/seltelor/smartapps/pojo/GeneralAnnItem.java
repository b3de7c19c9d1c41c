/*
 * Announcement message that adds a URL and a published string to MessageItemBase and turns escaped
 * newlines in its text into HTML breaks.
 */
package com.seltelor.smartapps.pojo;

public class GeneralAnnItem extends MessageItemBase{
    private String messageUrl;
    private String published;

    @Override
    public void setMessageText(String messageText) {
        // Replaces the two-character sequence of a backslash followed by n, not a real newline:
        // A\nB becomes A<br />B. Null and empty text pass to super unchanged.
        if (messageText!=null&&!messageText.isEmpty()){
            messageText = messageText.replace("\\n","<br />");
        }
        super.setMessageText(messageText);
    }

    public String getMessageUrl() {
        return messageUrl;
    }

    public void setMessageUrl(String messageUrl) {
        this.messageUrl = messageUrl;
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }
}
