package com.solladex.applock.fingerprint.util;

/**
 * An entry of the loaded apps list: a Header or a LaunchableAppInfo.
 */
public interface Item {
}
