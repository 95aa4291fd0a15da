// Stand-in for com.roughike:swipe-selector (SwipeItem), written from the app's calls.
package com.roughike.swipeselector;

public class SwipeItem {

    public Object value;
    public String title;
    public String description;

    public SwipeItem(Object value, String title, String description) {
        this.value = value;
        this.title = title;
        this.description = description;
    }
}
