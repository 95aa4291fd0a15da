/*
 * Holds one product's strings. The pre-keyword and keyword come plain, zg and unicode, and the
 * description comes plain and Mm.
 */
package com.selmetor.shwemyanmar.model;

public class ProductItem {
    public String description;
    public String descriptionMm;
    public String monthly;
    public String preKeyword;
    public String keyword;
    public String zgPreKeyword;
    public String zgKeyword;
    public String unicodePreKeyword;
    public String unicodeKeyword;
    public String groupId;
}
