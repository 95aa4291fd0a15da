/*
 * Holds a name, an icon index and a selected flag for one entry.
 */
package com.selmetor.shwemyanmar.model;

public class DrawItem {
    public String name;
    public int iconIndex;
    public boolean selected;
}
