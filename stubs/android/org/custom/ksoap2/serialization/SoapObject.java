/*
 * Stand-in for the customised ksoap2 library (not served by any registry).
 * The app only declares fields of this type; no member is called.
 */
package org.custom.ksoap2.serialization;

public class SoapObject {
}
