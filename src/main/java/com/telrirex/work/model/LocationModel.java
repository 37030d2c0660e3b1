/*
 * Location fix: latitude and longitude with building name, address text and administrative areas.
 */
package com.telrirex.work.model;

public class LocationModel {
    public double latitude;
    public double longitude;
    public String buildingName;
    public String addrStr;
    public String area;
    public String city;
    public String province;
    public String street;
}
