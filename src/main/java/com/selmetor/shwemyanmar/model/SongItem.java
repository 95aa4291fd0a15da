/*
 * Holds one song's details as strings, together with the ProviderItem it refers to.
 */
package com.selmetor.shwemyanmar.model;

public class SongItem {
    public String id;
    public String songName;
    public String mediaPath;
    public String album;
    public String singer;
    public String code;
    public String price;
    public String phone;
    public String replyHeader;
    public String keyword;
    public ProviderItem provider;
}
