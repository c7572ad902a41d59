/*
 * Bound from one entry of the storeGetZones reply. The app reads the name that matches its
 * language and the centre point, and ifSelected is a plain flag that is false when the key is
 * absent.
 */
package com.Dorvimex.Gesoo.module.home.bean;

/**
 * A delivery zone: its code ("Auto" = the nearest zone), its names per language, its centre and
 * whether it is the chosen one.
 */
public class ZoneBean {

    private String code;
    private NamesBean names;
    /**
     * In degrees; a missing key reads as 0, the same as a point on the equator.
     */
    private double latitude;
    private double longitude;
    private boolean ifSelected;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public NamesBean getNames() {
        return names;
    }

    public void setNames(NamesBean names) {
        this.names = names;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isIfSelected() {
        return ifSelected;
    }

    public void setIfSelected(boolean ifSelected) {
        this.ifSelected = ifSelected;
    }

    /**
     * The keys match the language values "cn", "tw" and "en" that getLanguageType returns, so the
     * name is picked by that value.
     */
    public static class NamesBean {
        private String cn;
        private String tw;
        private String en;

        public String getCn() {
            return cn;
        }

        public void setCn(String cn) {
            this.cn = cn;
        }

        public String getTw() {
            return tw;
        }

        public void setTw(String tw) {
            this.tw = tw;
        }

        public String getEn() {
            return en;
        }

        public void setEn(String en) {
            this.en = en;
        }
    }
}
