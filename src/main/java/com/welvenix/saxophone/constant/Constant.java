package com.welvenix.saxophone.constant;

public class Constant {

    public static final String NETTOKEN = "net_token";
    public static final String PERMISSION_REFUSE = "permission_refuse";

    public static boolean isMember = false;
    /** Set when a sign-in answer arrived that the mine page has not shown yet. */
    public static boolean isZx = false;
}
