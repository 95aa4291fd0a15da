package com.selmetor.shwemyanmar.model;

public class ServiceItem2 {
}
