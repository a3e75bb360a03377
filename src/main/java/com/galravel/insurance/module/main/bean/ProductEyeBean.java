/*
 * Mutable holder for a name, a type, open and close strings and the noneed flag; the strings stay
 * null and noneed stays false until their setters run, and no field is checked or derived.
 */
package com.galravel.insurance.module.main.bean;

public class ProductEyeBean {

    private String name;
    private boolean noneed;
    private String open;
    private String close;
    private String type;

    public String getName() {
        return name;
    }

    public boolean isNoneed() {
        return noneed;
    }

    public String getOpen() {
        return open;
    }

    public String getClose() {
        return close;
    }

    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoneed(boolean noneed) {
        this.noneed = noneed;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public void setType(String type) {
        this.type = type;
    }
}
