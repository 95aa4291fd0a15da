/*
 * Pairs a heading with its text for one support entry, as public strings.
 */
package com.selmetor.shwemyanmar.model;

public class SupportItem {
    public String heading;
    public String text;
}
