/*
 * Photo-continuation record persisted by LitePal: LitePalSupport supplies save, update and delete,
 * so each instance maps to a table row and each private field to a column. It links a photo to
 * case, order, service, car, person, damage and parent ids, with a reset flag, a transport type
 * and three spare strings.
 */
package com.dorbedor.app.model.dao;

import org.litepal.crud.LitePalSupport;

public class ContinuePhotoDao extends LitePalSupport {

    /**
     * carId, personId and fhDamageId use camel case while the other columns use underscores; the
     * column names follow the field names, so queries must use each spelling as it stands.
     */
    private String carId;
    private String case_no;
    /**
     * extra1 to extra3 are free-form string columns; nothing in this class gives them a meaning.
     */
    private String extra1;
    private String extra2;
    private String extra3;
    private String fhDamageId;
    /**
     * Boxed Integer here, but PhotosDao stores grandfather_id as a String, so moving a value
     * between them needs String.valueOf or Integer.parseInt, e.g. 7 becomes "7".
     */
    private Integer grandfather_id;
    private String grandfather_tag;
    /**
     * LitePal fills a field named id with the row id after save, which is why there is only a
     * getter; before the first save it reads 0.
     */
    private int id;
    /**
     * Primitive boolean, so a record never set reads false.
     */
    private boolean is_need_reset;
    private String is_yc;
    private String order_no;
    private String personId;
    private String service_id;
    private String transport_type;

    /**
     * The read accessor uses the field's own name with no get or is prefix, so code that looks for
     * bean-style getters will not find it.
     */
    public boolean is_need_reset() {
        return is_need_reset;
    }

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

    public Integer getGrandfather_id() {
        return grandfather_id;
    }

    public void setGrandfather_id(Integer grandfather_id) {
        this.grandfather_id = grandfather_id;
    }

    public String getGrandfather_tag() {
        return grandfather_tag;
    }

    public void setGrandfather_tag(String grandfather_tag) {
        this.grandfather_tag = grandfather_tag;
    }

    public int getId() {
        return id;
    }

    public void setIs_need_reset(boolean is_need_reset) {
        this.is_need_reset = is_need_reset;
    }

    public String getIs_yc() {
        return is_yc;
    }

    public void setIs_yc(String is_yc) {
        this.is_yc = is_yc;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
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

    public String getTransport_type() {
        return transport_type;
    }

    public void setTransport_type(String transport_type) {
        this.transport_type = transport_type;
    }
}
