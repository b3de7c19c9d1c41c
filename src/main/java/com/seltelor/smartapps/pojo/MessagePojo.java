/*
 * Caches messaging data for the process in one lazily created instance: notification, general
 * announcement and CS message lists, CS categories and communications, and two code-to-label maps
 * for priority and status. The constructor fills both maps, so they are ready on any new instance,
 * while each list is null until its setter runs. The category helpers filter or search the
 * categories list and need setCategories first, because iterating a null list throws
 * NullPointerException.
 */
package com.seltelor.smartapps.pojo;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class MessagePojo {
    private static MessagePojo messagePojo;
    private Context context;

    private ArrayList<NotificationItem> notificationItems;
    private ArrayList<GeneralAnnItem> generalAnnItems;
    private ArrayList<CSMsg> csMsgs;
    private ArrayList<CSCategory> categories;

    private ArrayList<CSCommunication> communications;

    public HashMap<String, String> getPriorityMap() {
        return priorityMap;
    }

    public void setPriorityMap(HashMap<String, String> priorityMap) {
        this.priorityMap = priorityMap;
    }

    private HashMap<String,String> priorityMap;

    public HashMap<String, String> getStatusMap() {
        return statusMap;
    }

    public void setStatusMap(HashMap<String, String> statusMap) {
        this.statusMap = statusMap;
    }

    private HashMap<String,String> statusMap;

    public ArrayList<CSCommunication> getCommunications() {
        return communications;
    }

    public void setCommunications(ArrayList<CSCommunication> communications) {
        this.communications = communications;
    }

    public ArrayList<CSCategory> getCategories() {
        return categories;
    }

    /**
     * Keeps the titles of categories whose status is "1" in any case, in list order; with statuses
     * 1, 0, 1 the first and third titles are returned.
     */
    public ArrayList<String> getCategoriesDisplayedString(){
        ArrayList<String> displayedString = new ArrayList<>();
        for (CSCategory c:categories){
            if (c.getCat_status().equalsIgnoreCase("1")){
                displayedString.add(c.getCat_title());
            }
        }
        return displayedString;
    }
    public ArrayList<CSCategory> getCategoriesDisplayed(){
        ArrayList<CSCategory> displayedCategories = new ArrayList<>();
        for (CSCategory c:categories){
            if (c.getCat_status().equalsIgnoreCase("1")){
                displayedCategories.add(c);
            }
        }
        return displayedCategories;
    }
    /**
     * Has no early exit, so with duplicate ids the last match wins; with no match it returns a new
     * empty CSCategory, never null.
     */
    public CSCategory getCategoryById(String catId){
        CSCategory fCategory = new CSCategory();
        for (CSCategory c:categories){
            if (c.getCat_id().equalsIgnoreCase(catId)){
                fCategory = c;
            }
        }
        return fCategory;
    }

    public void setCategories(ArrayList<CSCategory> categories) {
        this.categories = categories;
    }

    public ArrayList<CSMsg> getCsMsgs() {
        return csMsgs;
    }

    public void setCsMsgs(ArrayList<CSMsg> csMsgs) {
        this.csMsgs = csMsgs;
    }

    private MessagePojo(Context ctx){
        this.context =ctx;
        setPriorityData();
        setStatusData();
    }
    /**
     * Only the first context is kept; later calls return the existing instance.
     */
    public static MessagePojo getMessagePojo(Context context){
        if (messagePojo == null){
            messagePojo = new MessagePojo(context);
        }
        return messagePojo;
    }
    /**
     * Empties three lists on this instance, so holders of it see them cleared, while categories,
     * communications and both maps are left as they were. It then drops the static reference, so
     * the next accessor call starts over.
     */
    public void clearMessagePojo(){
        notificationItems = new ArrayList<>();
        generalAnnItems = new ArrayList<>();
        csMsgs = new ArrayList<>();
        messagePojo = null;
    }

    public ArrayList<NotificationItem> getNotificationItems() {
        return notificationItems;
    }

    public void setNotificationItems(ArrayList<NotificationItem> notificationItems) {
        this.notificationItems = notificationItems;
    }

    public ArrayList<GeneralAnnItem> getGeneralAnnItems() {
        return generalAnnItems;
    }

    public void setGeneralAnnItems(ArrayList<GeneralAnnItem> generalAnnItems) {
        this.generalAnnItems = generalAnnItems;
    }

    /**
     * Codes map as 1 High, 2 Medium and 3 Low; a lookup with any other code returns null from the
     * HashMap.
     */
    void setPriorityData(){
        priorityMap = new HashMap<>();
        priorityMap.put("3","Low");
        priorityMap.put("2","Medium");
        priorityMap.put("1","High");
    }

    /**
     * Status codes map as 1 Open, 2 In Progress and 3 Close; as with priority, an unknown code
     * yields null.
     */
    void setStatusData(){
        statusMap = new HashMap<>();
        statusMap.put("1","Open");
        statusMap.put("2","In Progress");
        statusMap.put("3","Close");
    }
}
