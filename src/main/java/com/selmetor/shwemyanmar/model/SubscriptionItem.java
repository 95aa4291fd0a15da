package com.selmetor.shwemyanmar.model;

public class SubscriptionItem {
}
