/*
 * An empty type: no fields or methods, so an instance carries no data.
 */
package com.seltelor.smartapps.paymentapi.pojos;

public class ErrorBody {
}
