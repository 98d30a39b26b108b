package com.ijipin.tool;

public class Format {

    // text made safe inside a quoted SQL literal
    public String toSql(String s) {
        return s.replace("'", "''");
    }
}
