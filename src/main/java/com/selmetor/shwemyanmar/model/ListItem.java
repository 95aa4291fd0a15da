/*
 * Holds groupId, subscribeDate, nameEn and nameMm strings for one list entry.
 */
package com.selmetor.shwemyanmar.model;

public class ListItem {
    public String groupId;
    public String subscribeDate;
    public String nameEn;
    public String nameMm;
}
