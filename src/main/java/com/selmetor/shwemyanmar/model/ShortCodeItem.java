package com.selmetor.shwemyanmar.model;

public class ShortCodeItem {
    public ShortCodeItem(String a, String b) {}
}
