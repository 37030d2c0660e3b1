/*
 * Photo record persisted by LitePal, one row per image. It links the image to case, order,
 * service, node, parent, grandfather, car, person, damage and offline-image ids, and stores its
 * URL, state, size, check code, enabled flag, coordinates, address and capture time. Every column
 * except id is a String, so any number, flag or time is parsed by the caller.
 */
package com.dorbedor.app.model.dao;

import org.litepal.crud.LitePalSupport;

public class PhotosDao extends LitePalSupport {

    private String carId;
    private String case_no;
    private String check_code;
    /**
     * enabled is a String rather than a boolean, so callers compare it with equals against the
     * exact stored text.
     */
    private String enabled;
    private String extra1;
    private String extra2;
    private String extra3;
    private String fhDamageId;
    /**
     * Size is kept as text; arithmetic needs parsing first, e.g. Long.parseLong("2048") gives
     * 2048.
     */
    private String file_size;
    /**
     * String here but Integer in ContinuePhotoDao, so values crossing between the two tables must
     * be converted.
     */
    private String grandfather_id;
    /**
     * The only numeric field; LitePal sets it on save, so it reads 0 on an unsaved object.
     */
    private int id;
    private String image_state;
    private String image_url;
    /**
     * Latitude and longitude are strings; Double.parseDouble on a null value throws
     * NullPointerException and on malformed text throws NumberFormatException.
     */
    private String latitude;
    private String longitude;
    private String name;
    private String node_id;
    /**
     * Points at an OfflinePhotoDao row whose id is an int, so the link is a numeric id stored as
     * text, e.g. "12" for id 12.
     */
    private String offline_image_id;
    private String order_no;
    /**
     * parent_id is text here while OfflinePhotoDao keeps parentId as an int, so comparisons across
     * the two need conversion.
     */
    private String parent_id;
    private String personId;
    private String service_id;
    private String take_photo_address;
    /**
     * Capture time is stored as text; ordering by it in a query sorts as text, not by time.
     */
    private String take_photo_time;
    private String user_id;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCase_no() {
        return case_no;
    }

    public void setCase_no(String case_no) {
        this.case_no = case_no;
    }

    public String getCheck_code() {
        return check_code;
    }

    public void setCheck_code(String check_code) {
        this.check_code = check_code;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public String getFhDamageId() {
        return fhDamageId;
    }

    public void setFhDamageId(String fhDamageId) {
        this.fhDamageId = fhDamageId;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getGrandfather_id() {
        return grandfather_id;
    }

    public void setGrandfather_id(String grandfather_id) {
        this.grandfather_id = grandfather_id;
    }

    public int getId() {
        return id;
    }

    public String getImage_state() {
        return image_state;
    }

    public void setImage_state(String image_state) {
        this.image_state = image_state;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public String getOffline_image_id() {
        return offline_image_id;
    }

    public void setOffline_image_id(String offline_image_id) {
        this.offline_image_id = offline_image_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getTake_photo_address() {
        return take_photo_address;
    }

    public void setTake_photo_address(String take_photo_address) {
        this.take_photo_address = take_photo_address;
    }

    public String getTake_photo_time() {
        return take_photo_time;
    }

    public void setTake_photo_time(String take_photo_time) {
        this.take_photo_time = take_photo_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
