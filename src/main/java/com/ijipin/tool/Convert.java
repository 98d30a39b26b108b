package com.ijipin.tool;

public class Convert {

    // null or empty gives "0"
    public static String toZeroStr(String s) {
        return s == null || s.isEmpty() ? "0" : s;
    }
}
