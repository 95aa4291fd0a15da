/*
 * Pairs an int id with a query string, both public and set by callers.
 */
package com.selmetor.shwemyanmar.model;

public class ErrorRecord {
    public int id;
    public String query;
}
