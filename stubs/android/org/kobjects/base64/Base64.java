/*
 * Stand-in for kobjects' Base64 (not served by any registry): hands on to java.util.Base64.
 */
package org.kobjects.base64;

public class Base64 {

    public static byte[] decode(String data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
