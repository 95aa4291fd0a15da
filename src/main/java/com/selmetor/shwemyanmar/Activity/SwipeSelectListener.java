package com.selmetor.shwemyanmar.Activity;

final class SwipeSelectListener implements com.roughike.swipeselector.b {
    final LuckyDrawActivity activity;

    SwipeSelectListener(LuckyDrawActivity luckyDrawActivity) {
        this.activity = luckyDrawActivity;
    }

    @Override
    public final void a(com.roughike.swipeselector.f fVar) {
        // fVar.b must be an Integer; any other type throws ClassCastException.
        LuckyDrawActivity.ageIndex = ((Integer) fVar.b).intValue();
    }
}
