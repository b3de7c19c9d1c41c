/*
 * Notification message type; adds nothing beyond the inherited MessageItemBase members.
 */
package com.seltelor.smartapps.pojo;

public class NotificationItem extends MessageItemBase{

}
