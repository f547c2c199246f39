package com.weldera.db;

import com.weldera.util.PrdLog;
import com.enterprisedt.util.debug.Logger;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

// Connections to the program's PostgreSQL database, as set in db.properties;
// a system property of the same name overrides each setting.
public class ConnectionDB {
	private static Logger log = PrdLog.getLogger(ConnectionDB.class);

	private static Properties props = loadProperties();

	// run first on every connection: the tables live in the program's schema
	public static final String SETPATH = "SET search_path TO " + getSetting("db.schema");

	private static Properties loadProperties() {
		Properties result = new Properties();
		try {
			InputStream in = ConnectionDB.class.getResourceAsStream("/db.properties");
			result.load(in);
			in.close();
		} catch (Exception e) {
			log.error("loadProperties() : " + e);
			e.printStackTrace();
		}
		return result;
	}

	private static String getSetting(String name) {
		return System.getProperty(name, props.getProperty(name));
	}

	// a new connection on each call: the caller closes it
	public static Connection getCon() throws SQLException {
		return DriverManager.getConnection(getSetting("db.url"), getSetting("db.user"), getSetting("db.password"));
	}
}
