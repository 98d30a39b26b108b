/*
 * Builds SQL text from caller-supplied table, field and condition strings and runs it on a shared
 * DataConn. isExist runs one count query. setMultRecordSet counts the matching rows, clamps the
 * requested page and keeps that page's rows open in resultSet, read back through getResultSet and
 * the count getters. SQL failures there are recorded in errorCode and errorMessage instead of
 * being thrown.
 */
package com.ijipin.database;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 查询与分页: the SQL is put together from the caller's table, field and condition text.
 */
public class QueryData {

    private final DataConn conn;
    private ResultSet resultSet;
    private int recordCount, pageCount, currentPage;
    private int errorCode;
    private String errorMessage = "";

    public QueryData(DataConn conn) {
        this.conn = conn;
    }

    // value comes already as an SQL literal, quoted where it is text
    public boolean isExist(String table, String field, String value) throws SQLException {
        try (Statement st = conn.getConnection().createStatement();
             ResultSet rs = st.executeQuery("select count(*) from " + table + " where " + field + "=" + value)) {
            // count(*) always returns exactly one row, so the result of next is not checked.
            rs.next();
            return rs.getInt(1) > 0;
        }
    }

    // one page of rows; an empty where means all rows, sortType 0 ascending, other descending
    public void setMultRecordSet(String table, String fields, String where, String sortField, int sortType, int page, int pageSize) {
        String condition = where == null || where.trim().isEmpty() ? "" : " where " + where;
        try {
            Statement st = conn.getConnection().createStatement();
            ResultSet rs = st.executeQuery("select count(*) from " + table + condition);
            rs.next();
            recordCount = rs.getInt(1);
            rs.close();
            // Ceiling division: 23 rows at pageSize 10 give 3 pages; pageSize 0 throws
            // ArithmeticException, which the catch below does not handle.
            pageCount = (recordCount + pageSize - 1) / pageSize;
            // Page 5 of 3 becomes 3, and page 0 becomes 1; with no rows pageCount is 0 but
            // currentPage is still 1, so the offset is 0.
            currentPage = Math.max(1, Math.min(page, pageCount));
            resultSet = st.executeQuery("select " + fields + " from " + table + condition + " order by " + sortField
                    + (sortType == 0 ? " asc" : " desc") + " limit " + pageSize + " offset " + (currentPage - 1) * pageSize);
        } catch (SQLException e) {
            errorCode = -1;
            errorMessage = e.getMessage();
        }
    }

    public ResultSet getResultSet() {
        return resultSet;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
