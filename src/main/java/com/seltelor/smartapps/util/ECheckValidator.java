package com.seltelor.smartapps.util;

/**
 * Validator of e-check (bank account) entries; the e-check screens only create it.
 */
public class ECheckValidator {
}
