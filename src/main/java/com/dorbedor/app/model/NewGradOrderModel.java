/*
 * Serializable page of GrabOrderModel entries with its query and paging fields, all public;
 * listSize is set independently of list.
 */
package com.dorbedor.app.model;

import java.io.Serializable;
import java.util.List;

public class NewGradOrderModel implements Serializable{
	private static final long serialVersionUID = 1L;
    public List<?> ids;
    public int listSize;
    public String keyWords;
    public String idsStr;
    public int rows;
    public int operator;
    public String queryToTime;
    public int page;
    public String queryFromTime;
    public List<GrabOrderModel> list;
}
