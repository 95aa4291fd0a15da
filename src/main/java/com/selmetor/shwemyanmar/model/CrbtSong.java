/*
 * Holds one song of the CRBT lists as strings. The label and the singer each come in three fields:
 * plain, Zg and Un.
 */
package com.selmetor.shwemyanmar.model;

public class CrbtSong {
    public String id;
    public String label;
    public String labelZg;
    public String labelUn;
    public String image;
    public String genreCode;
    public String path;
    public String singer;
    public String singerZg;
    public String singerUn;
    public String code;
    public String price;
}
