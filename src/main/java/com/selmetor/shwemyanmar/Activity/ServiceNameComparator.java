package com.selmetor.shwemyanmar.Activity;

import com.selmetor.shwemyanmar.model.ProductItem;

import java.util.Comparator;

/**
 * Sorts by description with String.compareTo, which is case-sensitive, so "Zebra" sorts before "apple".
 */
final class ServiceNameComparator implements Comparator {

    private final SubCategoryActivity activity;

    ServiceNameComparator(final SubCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {

        ProductItem first = (ProductItem) o1;
        ProductItem second = (ProductItem) o2;
        return first.description.compareTo(second.description);
    }
}
