/*
 * Opens one JDBC connection when constructed, from the driver, url, user and password in
 * database.properties at the classpath root; callers share it through getConnection and end it
 * with close.
 */
package com.ijipin.database;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * 数据库连接: opens one JDBC connection from the settings in database.properties.
 */
public class DataConn {

    private final Connection conn;

    public DataConn() throws Exception {
        Properties settings = new Properties();
        // A missing resource gives a null stream, so load fails before any connection is tried.
        try (InputStream in = DataConn.class.getResourceAsStream("/database.properties")) {
            settings.load(in);
        }
        Class.forName(settings.getProperty("driver"));
        conn = DriverManager.getConnection(settings.getProperty("url"), settings.getProperty("user"), settings.getProperty("password"));
    }

    public Connection getConnection() {
        return conn;
    }

    public void close() throws SQLException {
        conn.close();
    }
}
