/*
 * Holds the path strings for one photo: the original plus three sized variants. BMGcityParsing
 * fills it from the keys of the photo's "paths" object, such as "75x50".
 */
package com.wi.guiddoo.parsing;

public class BMGPhoto {

    String original;
    String dimen75x50;
    String dimen680x325;
    String dimen175x112;

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getDimen75x50() {
        return dimen75x50;
    }

    public void setDimen75x50(String dimen75x50) {
        this.dimen75x50 = dimen75x50;
    }

    public String getDimen175x112() {
        return dimen175x112;
    }

    public void setDimen175x112(String dimen175x112) {
        this.dimen175x112 = dimen175x112;
    }

    public String getDimen680x325() {
        return dimen680x325;
    }

    public void setDimen680x325(String dimen680x325) {
        this.dimen680x325 = dimen680x325;
    }
}
