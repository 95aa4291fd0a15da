/*
 * Holds one subscribed category's groupName, subscriptionDate and smsText. The constructor takes
 * eight strings and stores groupName, subscriptionDate and keywordoff from them.
 */
package com.selmetor.shwemyanmar.model;

public class CategoryItem {
    public String groupName;
    public String subscriptionDate;
    /** The unsubscribe SMS text (keywordoff). */
    public String smsText;

    public CategoryItem(String groupName, String groupId, String serviceId, String monthly, String keyword,
                        String keywordoff, String subscriptionDate, String lastChargedDate) {
        this.groupName = groupName;
        this.subscriptionDate = subscriptionDate;
        this.smsText = keywordoff;
    }
}
