/*
 * Plain holder for one news article's text fields. It has no behaviour or checks, and any field
 * may be null until a caller fills it.
 */
package com.selmetor.shwemyanmar.model;

public class Article {
    public String title;
    public String description;
    public String date;
    public String text;
    public String group;
    public String category;
    public String subscribeDate;
    public String name;
}
