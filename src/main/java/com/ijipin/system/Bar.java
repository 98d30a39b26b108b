/*
 * Reads sections from table LM by id, using prepared statements on a shared DataConn.
 */
package com.ijipin.system;

import com.ijipin.database.DataConn;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 栏目 (table LM).
 */
public class Bar {

    private final DataConn conn;

    public Bar(DataConn conn) {
        this.conn = conn;
    }

    // null when there is no such section
    public BarInfor getInfor(int LMID) throws SQLException {
        try (PreparedStatement ps = conn.getConnection().prepareStatement("select LMID,LMMC from LM where LMID=?")) {
            ps.setInt(1, LMID);
            ResultSet rs = ps.executeQuery();
            // Closing the statement also closes its result set, so the row's values are copied out
            // before the return completes.
            return rs.next() ? new BarInfor(rs.getInt(1), rs.getString(2)) : null;
        }
    }

    // "" when the section has no parent
    public String getParentBarName(int LMID) throws SQLException {
        // Self-join from the child row to the row whose LMID equals the child's SJLM; when SJLM
        // names no section, no row comes back.
        try (PreparedStatement ps = conn.getConnection().prepareStatement(
                "select p.LMMC from LM c join LM p on p.LMID=c.SJLM where c.LMID=?")) {
            ps.setInt(1, LMID);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) : "";
        }
    }
}
