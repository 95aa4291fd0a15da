/*
 * Holds a provider's type, phone, smsInt and replyHeader strings, set by callers.
 */
package com.selmetor.shwemyanmar.model;

public class ProviderItem {
    public String type;
    public String phone;
    public String smsInt;
    public String replyHeader;
}
