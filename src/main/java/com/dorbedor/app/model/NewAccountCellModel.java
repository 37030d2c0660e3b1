/*
 * Serializable page of AccountCellModel entries plus query and paging fields, all public with no
 * methods; listSize and pageCount are plain ints that are not derived from list.
 */
package com.dorbedor.app.model;

import java.io.Serializable;
import java.util.List;

public class NewAccountCellModel implements Serializable{
	private static final long serialVersionUID = 1L;
    public List<?> ids;
    public String month;
    public String idsStr;
    public String keyWords;
    public int listSize;
    public int pageCount;
    public int operator;
    public int page;
    public String queryToTime;
    public int rows;
    public String queryFromTime;
    public List<AccountCellModel> list;
    public int userId;
}
