/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.dorbedor.app.model.offers;

public class CtAdjustPrice {




}
