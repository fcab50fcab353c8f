/*
 * Holds one country's data as a plain bean, with public fields and matching getters and setters so
 * a mapper can fill it either way. It implements Serializable so the whole object can be written
 * into a Bundle.
 */
package com.telranex.mapex.Model;

import java.io.Serializable;

/**
 * One country as stored in Firebase. Serializable so it can travel inside a Bundle.
 */
public class Country implements Serializable {
    /**
     * Names is a nested object, so an entry whose name is a plain string can't map to Country.
     */
    public Names name;
    public String capital;
    public String[] callingCode;
    public String region;
    /** URL of the flag image */
    public String flag;
    public String timezone;
    /** URL of the wiki page */
    public String wiki;
    /** latitude, longitude */
    public double[] latlng;

    public Names getName() {
        return name;
    }

    public void setName(Names name) {
        this.name = name;
    }

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public String[] getCallingCode() {
        return callingCode;
    }

    public void setCallingCode(String[] callingCode) {
        this.callingCode = callingCode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getWiki() {
        return wiki;
    }

    public void setWiki(String wiki) {
        this.wiki = wiki;
    }

    /**
     * Returns the array itself, so changes the caller makes also alter this country.
     */
    public double[] getLatlng() {
        return latlng;
    }

    public void setLatlng(double[] latlng) {
        this.latlng = latlng;
    }
}
