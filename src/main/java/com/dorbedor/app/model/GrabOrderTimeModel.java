/*
 * Carries a page of order records together with the query and paging values around it: the outer
 * object holds filters such as time bounds, keywords, page and rows, and each element of list is a
 * ListEntity holding one record's fields. All members are public fields with no methods, so
 * callers read and write them directly and nothing is checked or converted here. Unset String
 * fields stay null and unset numeric fields stay 0 or 0.0, so a reader cannot tell a missing
 * number from a real zero.
 */
package com.dorbedor.app.model;

import java.util.List;

public class GrabOrderTimeModel {

    public String operator;
    public String userInfo;
    public String systemSource;
    public String orderCount;
    public String buyerUserName;
    public String keyWords;
    /**
     * Kept separately from list; nothing in this class makes it equal list.size(), so a reader
     * should not assume the two agree.
     */
    public int listSize;
    public String sendTime;
    public String queryToTime;
    public String queryFromTime;
    public String idsStr;
    public String ids;
    /**
     * rows and page are plain ints that default to 0 when never set; no range, and no zero- or
     * one-based numbering, is enforced here.
     */
    public int rows;
    public int page;
    public String alowMoney;
    public String beginDateTime;
    public String endDateTime;
    public String signaturePath;
    /**
     * Stays null until assigned, so code that iterates it must handle null as well as an empty
     * list.
     */
    public List<ListEntity> list;

    /**
     * Static nested, so instances can be built without an outer GrabOrderTimeModel. It repeats
     * several outer field names (operator, userInfo, keyWords, page, rows and the query times),
     * but those are separate copies that nothing here keeps in step.
     */
    public static class ListEntity {
        public String limitTimeDesc;
        public String operator;
        public String userInfo;
        public String carNo;
        public String keyWords;
        public String limitTime;
        public String isCanTransform;
        public String timeDiffrence;
        public String ddTaskId;
        public String orderNo;
        public String orderSource;
        public String queryToTime;
        public String queryFromTime;
        public String serialNum;
        public String isAlreadyTransform;
        public String idsStr;
        public String taskType;
        public int rows;
        public String sourceCode;
        public String linkMan;
        public String linkTel;
        public String alowMoney;
        public String caseNo;
        public int page;
        public String orderType;
        public String caseId;
        public String buyerUserType;
        public String sellerUserType;
        public String withdrawTime;
        public String auditorConfirmTime;
        public String isAlreadyRevoke;
        public String finalDesc;
        public String finalTimeLabel;
        public String transformToUser;
        public String transportType;
        public String appendOrder;
        public String viewTrackPageUrl;
        public String arrivalTime;
        public String transformTime;
        public String orderTypeLabel;
        public String isTransform;
        public String arrivalHours;
        public String isMidnight;
        public String transportDesc;
        /**
         * latitude and longtitude are doubles that default to 0.0, while ctLatitude and
         * ctLongtitude below are Strings, so the two coordinate pairs need different parsing and
         * null handling.
         */
        public double latitude;
        public double longtitude;
        public String reviewTime;
        public String allowEvaluate;
        public String negoId;
        public String ctLatitude;
        public String ctLongtitude;
        public String insurerLinkman;
        public String supportLinkman;
        public String commiId;
        public String isKouChe;
        public String payerUserId;
        public String ids;
        public String arrivalTimeLabel;
        public String workAddress;
        public String finishTime;
        public String sendId;
        public String insuerUserId;
        public String hasRedPacket;
        public String isRecordTrack;
        public String getTimeLabel;
        public String caseLevel;
        public String doWorkFlag;
        public String groupUserId;
        public String reapMoney;
        public String accdientDesc;
        public String sendIdType;
        public String isAlow;
        public String ctAddress;
        public String rPAmount;
        public String cargoName;
        /**
         * subjectId, serviceId, responseTime and id are ints, so an absent value reads as 0 rather
         * than null, unlike the String fields around them.
         */
        public int subjectId;
        public String ctArriveInfo;
        public String isEHelpFlag;
        public String preliminaryDesc;
        public String reviewType;
        public String rPType;
        public String sellerUserId;
        public String entrustTime;
        public String entrustContentLabel;
        public String rPTypeStr;
        public String sendTimeLabel;
        public String lossDesc;
        public String priceType;
        public String supportLinktel;
        public String preliminaryTimeLabel;
        public String serviceName;
        public String buyerUserId;
        public int serviceId;
        public String isRemote;
        public String doWorkDate;
        public String withdrawReason;
        public String isSimple;
        public int responseTime;
        public int id;
        public String reviewName;
        public String subjectName;
        public String transformFromUser;
        /**
         * ext1 to ext18 are plain String slots declared in scattered order; nothing in this class
         * gives them a meaning, so their use is set by whatever code fills them.
         */
        public String ext18;
        public String reviewClass;
        public String getTime;
        public String sendLeftTime;
        public String isSurveyRevoke;
        public String buyerUserName;
        public String dealStatLabel;
        public String dealStat;
        public String isFast;
        public String ext9;
        public String importType;
        public String ext10;
        public String ext3;
        public String auditOpinion;
        public String beginDateTime;
        public String buyerMobile;
        public String createTime;
        public String delegateDesc;
        public String delegateMomey;
        public String endDateTime;
        public String entrustInfo;
        public String entrustUserName;
        public String ext1;
        public String ext2;
        public String ext4;
        public String ext5;
        public String ext6;
        public String ext7;
        public String ext8;
        public String ext11;
        public String ext12;
        public String ext13;
        public String ext14;
        public String ext15;
        public String ext16;
        public String ext17;
        public String finalTime;
        public String finishTimeLabel;
        public String insurerLinktel;
        public String isAllow;
        public String isNego;
        public String isSurveyCancle;
        /**
         * A double that defaults to 0.0; no unit is stated in this class.
         */
        public double mileage;
        public String preliminaryTime;
        public String reviewTimeLabel;
        public String roadMap;
        public String sellerUserName;
        public String sendTime;
        public String surveyContentLabel;
    }
}
