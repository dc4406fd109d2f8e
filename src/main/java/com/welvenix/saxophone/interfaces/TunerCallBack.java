/*
 * A single callback, initPermission, taking no arguments and returning nothing.
 */
package com.welvenix.saxophone.interfaces;

public interface TunerCallBack {

    void initPermission();
}
