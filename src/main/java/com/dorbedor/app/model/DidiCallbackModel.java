/*
 * Holds a callback's response id and response data as two public text fields with no accessors.
 */
package com.dorbedor.app.model;

public class DidiCallbackModel {

	public String responseId;
	public String responseData;
}
