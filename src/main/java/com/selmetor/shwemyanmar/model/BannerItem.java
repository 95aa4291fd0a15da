/*
 * Holds one banner's image, link and description strings, all public and unset until filled.
 */
package com.selmetor.shwemyanmar.model;

public class BannerItem {
    public String image;
    public String link;
    public String description;
}
