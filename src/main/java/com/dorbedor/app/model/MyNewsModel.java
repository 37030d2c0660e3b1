/*
 * Holds one page of notices: a list of entries plus the total page count.
 */
package com.dorbedor.app.model;

import java.util.List;

public class MyNewsModel {

    /**
     * This field is public and null until assigned, so it must be checked before iterating.
     */
    public List<ListEntity> list;
    /**
     * An int, so it reads as 0 when unset.
     */
    public int pageCount;

    /**
     * Because this class is static and nested, entries can be created without an outer MyNewsModel
     * instance.
     */
    public static class ListEntity {

        private String ext1;
        private String id;
        private String noticeTitle;
        private String origion;
        private String subNoticeTitle;

        public String getExt1() {
            return ext1;
        }

        public String getId() {
            return id;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public String getOrigion() {
            return origion;
        }

        public String getSubNoticeTitle() {
            return subNoticeTitle;
        }
    }

}
