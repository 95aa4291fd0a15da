/*
 * Pairs abbr with desc, both set by the constructor and left as public, mutable fields.
 */
package com.selmetor.shwemyanmar.model;

public class ShortCodeItem {
    public String abbr;
    public String desc;

    public ShortCodeItem(String abbr, String desc) {
        this.abbr = abbr;
        this.desc = desc;
    }
}
