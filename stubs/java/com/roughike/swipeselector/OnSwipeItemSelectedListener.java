// Stand-in for com.roughike:swipe-selector (OnSwipeItemSelectedListener), written from the app's calls.
package com.roughike.swipeselector;

public interface OnSwipeItemSelectedListener {

    void onItemSelected(SwipeItem item);
}
