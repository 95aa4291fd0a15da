/*
 * Holds one service's display strings. Name, summary and description each have an Mm twin,
 * alongside service, provider and image fields.
 */
package com.selmetor.shwemyanmar.model;

public class ServiceItem {
    public String name;
    public String nameMm;
    public String summary;
    public String summaryMm;
    public String description;
    public String descriptionMm;
    public String service;
    public String provider;
    public String image;
    public String phoneImageMm;
}
