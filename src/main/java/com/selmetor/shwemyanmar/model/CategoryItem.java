package com.selmetor.shwemyanmar.model;

public class CategoryItem {
    public CategoryItem(String a, String b, String c, String d, String e, String f, String g, String h) {}
}
