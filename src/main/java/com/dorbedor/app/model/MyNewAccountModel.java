/*
 * Serializable bag of public account fields with no methods; callers read and write the fields
 * directly.
 */
package com.dorbedor.app.model;

import java.io.Serializable;
import java.util.List;

public class MyNewAccountModel implements Serializable{
	private static final long serialVersionUID = 1L;
    
    /**
     * The lists use a wildcard element type, so elements come out as Object and need a cast. The
     * separate ...Size ints are not tied to the sizes of these lists by anything here.
     */
    public List<?> ids;

    public String availableMoney;
    public String qq;

    public int userId;
    public String applyTime;

    public String keyWords;
    public String orgName;
    public String bondMoneyHy;

    public List<?> bankCardList;
    public int newUserId;

    public String serviceId;

    public List<?> targetGroupList;

    public int rows;
    public int operator;
    public List<?> collectionsList;
    public int bankCardListSize;

    public String userMoney;

    public String iconUrl;

    public int collectionsListSize;

    public String queryToTime;

    public String idsStr;

    public int page;

    public List<?> likeGroupList;
    public String nowTime;
    public String queryFromTime;

    public String groupName;

    public String banksNum;

    public String bondMoney;

    public String stat;


    public String subjectId;
    public int targetGroupListSize;

    public int likeGroupListSize;
}
