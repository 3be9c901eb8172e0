/*
 * A section title that splits the loaded apps list into groups.
 */
package com.solladex.applock.fingerprint.util;

public class Header implements Item {
    public final String title;

    public Header(String title) {
        this.title = title;
    }
}
