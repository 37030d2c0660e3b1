/*
 * Leave-note record persisted by LitePal: who left the note (user id and role), its type and text,
 * the order it belongs to, and three time strings. Each instance maps to one table row, with
 * fields as columns.
 */
package com.dorbedor.app.model.dao;

import org.litepal.crud.LitePalSupport;

public class LeavenotesDao extends LitePalSupport {

    /**
     * All times are Strings, so ordering by these columns sorts as text; that matches time order
     * only when every value uses the same fixed-width format.
     */
    private String create_time;
    private String detail;
    private String display_time;
    /**
     * LitePal assigns the row id on save, so there is no setter; it reads 0 until saved.
     */
    private int id;
    private String insert_time;
    private String leave_role;
    /**
     * leave_type can be set but is not read back through any method of this class.
     */
    private String leave_type;
    private String order_no;
    private String user_id;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDisplay_time() {
        return display_time;
    }

    public void setDisplay_time(String display_time) {
        this.display_time = display_time;
    }

    public int getId() {
        return id;
    }

    public String getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(String insert_time) {
        this.insert_time = insert_time;
    }

    public String getLeave_role() {
        return leave_role;
    }

    public void setLeave_role(String leave_role) {
        this.leave_role = leave_role;
    }

    public void setLeave_type(String leave_type) {
        this.leave_type = leave_type;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
