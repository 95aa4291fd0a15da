/*
 * Holds one subscription offer's strings, most in En and Mm pairs, plus charge, chargeText,
 * chargeType and the phone icon, image and description fields. Every field starts null.
 */
package com.selmetor.shwemyanmar.model;

public class SubscriptionItem {
    public String headingEn;
    public String headingMm;
    public String charge;
    public String chargeText;
    public String serviceIdEn;
    public String serviceIdMm;
    public String phoneIcon;
    public String phoneImage;
    public String phoneDescription;
    public String phoneDescriptionMm;
    public String preKeywordEn;
    public String preKeywordMm;
    public String keywordOffEn;
    public String keywordOffMm;
    public String chargeType;
}
