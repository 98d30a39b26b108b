package com.ijipin.property;

import com.ijipin.database.DataConn;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * 模块 (table SX): the names of a section's modules.
 */
public class Module {

    private final DataConn conn;

    public Module(DataConn conn) {
        this.conn = conn;
    }

    // where may end in its own order by
    public ArrayList<String> getList(String where) throws SQLException {
        ArrayList<String> list = new ArrayList<>();
        try (Statement st = conn.getConnection().createStatement();
             ResultSet rs = st.executeQuery("select SXMC from SX where " + where)) {
            while (rs.next()) {
                list.add(rs.getString(1));
            }
        }
        return list;
    }
}
