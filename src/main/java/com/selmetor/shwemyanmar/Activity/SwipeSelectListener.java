/*
 * Stores the Integer value of the swiped-to item in LuckyDrawActivity's static ageIndex,
 * overwriting any earlier choice; the activity field is not used.
 */
package com.selmetor.shwemyanmar.Activity;

final class SwipeSelectListener implements com.roughike.swipeselector.OnSwipeItemSelectedListener {
    final LuckyDrawActivity activity;

    SwipeSelectListener(LuckyDrawActivity luckyDrawActivity) {
        this.activity = luckyDrawActivity;
    }

    @Override
    public final void onItemSelected(com.roughike.swipeselector.SwipeItem item) {
        // item.value must be an Integer; any other type throws ClassCastException.
        LuckyDrawActivity.ageIndex = ((Integer) item.value).intValue();
    }
}
