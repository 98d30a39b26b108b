/*
 * Checks section-manager rows in table LMGL on a shared DataConn.
 */
package com.ijipin.system;

import com.ijipin.database.DataConn;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * 权限: the section managers (table LMGL).
 */
public class Right {

    private final DataConn conn;

    public Right(DataConn conn) {
        this.conn = conn;
    }

    public boolean isBarManager(int YGID, int LMID) throws SQLException {
        try (PreparedStatement ps = conn.getConnection().prepareStatement("select 1 from LMGL where YGID=? and LMID=?")) {
            ps.setInt(1, YGID);
            ps.setInt(2, LMID);
            // True as soon as any matching row exists; the row's content is never read.
            return ps.executeQuery().next();
        }
    }
}
