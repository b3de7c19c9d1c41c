/*
 * Stand-in for the daimajia AndroidSwipeLayout library (not served by any registry): only the members the app calls.
 */
package com.daimajia.swipe.util;

public class Attributes {

    public enum Mode { Single, Multiple }
}
