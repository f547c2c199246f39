/*
 * Reads, creates, updates and deletes rows of the sys_user table, mapping each row to a DtoSysUser
 * with id, user name, stored password value, user type, full name and department. Every static
 * method opens its own connection from ConnectionDB.getCon(), runs ConnectionDB.SETPATH, does its
 * work in one transaction committed explicitly, and closes the connection in finally. Both insert
 * and update write the pass column as the PasswordUtils.hash of the trimmed DTO value.
 */
package com.weldera.dao;

import com.weldera.db.ConnectionDB;
import com.weldera.dto.DtoSysUser;
import com.weldera.util.PasswordUtils;
import com.weldera.util.PrdLog;
import com.enterprisedt.util.debug.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.postgresql.util.PSQLException;

public class DaoSysUser {
private static Logger log = PrdLog.getLogger(DaoSysUser.class);
	/**
	 * Lists every user ordered by user_id. For rows written by createUser or updateUser, each
	 * DTO's password field holds the stored hash rather than a plain password.
	 */
	public static List<DtoSysUser> getSysUsers() throws Exception {
	
		List<DtoSysUser> result = new ArrayList<DtoSysUser>();
		Statement st = null;
		Connection con = null;
		try {
			con = ConnectionDB.getCon();
			con.setAutoCommit(false);
			st = con.createStatement();
			st.execute(ConnectionDB.SETPATH);
			String sql = "SELECT * FROM sys_user order by user_id;";
			st.executeQuery(sql);
			ResultSet re = st.getResultSet();
			con.commit();
			while (re.next()) {
				DtoSysUser dtoSysUser = new DtoSysUser();
				dtoSysUser.setUserID(re.getInt("user_id"));
				dtoSysUser.setUserName(re.getString("user_name"));
				dtoSysUser.setPassword(re.getString("pass"));
				dtoSysUser.setUserType(re.getInt("user_type"));
				dtoSysUser.setFullName(re.getString("full_name"));
				dtoSysUser.setDepartment(re.getString("department"));	
				result.add(dtoSysUser);
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("getSysUser() : " + e);
			throw new Exception(e.toString());
		} finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				log.error("finally : " + e);
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Returns the user with the id, or a DTO with no fields set when none exists, so callers must
	 * check the fields to tell the two apart. A new DTO is built for each row and replaces result,
	 * so the last row would win.
	 */
	public static DtoSysUser getSysUser(int userID) throws Exception {
		
		DtoSysUser result = new DtoSysUser();
		Statement st = null;
		Connection con = null;
		try {
			con = ConnectionDB.getCon();
			con.setAutoCommit(false);
			st = con.createStatement();
			st.execute(ConnectionDB.SETPATH);
			String sql = " SELECT * FROM sys_user "
					+ " where user_id = " + userID + " ;";
			st.executeQuery(sql);
			ResultSet re = st.getResultSet();
			con.commit();
			while (re.next()) {
				DtoSysUser dtoSysUser = new DtoSysUser();
				dtoSysUser.setUserID(re.getInt("user_id"));
				dtoSysUser.setUserName(re.getString("user_name"));
				dtoSysUser.setPassword(re.getString("pass"));
				dtoSysUser.setUserType(re.getInt("user_type"));
				dtoSysUser.setFullName(re.getString("full_name"));
				dtoSysUser.setDepartment(re.getString("department"));
				result = dtoSysUser;
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("getSysUser() : " + e);
			throw new Exception(e.toString());
		} finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				log.error("finally : " + e);
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Returns true when no user has the name and false when one does. The stored name is
	 * lowercased but the argument is not, so 'admin' finds a stored 'Admin' while 'Admin' finds
	 * nothing.
	 */
	public static boolean checkUserNameExisted(String userName) throws Exception {
		boolean result = true;
		Statement st = null;
		Connection con = null;
		try {
			con = ConnectionDB.getCon();
			con.setAutoCommit(false);
			st = con.createStatement();
			st.execute(ConnectionDB.SETPATH);
			String sql = " SELECT lower(user_name) as userName"
					+ " from sys_user"
					+ " where lower(user_name) = ? ";
			PreparedStatement ps = con.prepareStatement(sql);
			// String.valueOf keeps a null value as the text "null"
			ps.setString(1, String.valueOf(userName));
			ResultSet re = ps.executeQuery();
			con.commit();
			if (re.next()) {
				String userNameCheck = re.getString("userName");
				if (userNameCheck != null && !userNameCheck.equals("")) {
					result = false;
				}
			}
		} catch (SQLException e) {
			log.error("checkProExisted(String projectName) : " + e);
			e.printStackTrace();
			throw new Exception(e.toString());
		} finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				log.error("finally : " + e);
				e.printStackTrace();
			}
		}

		return result;

	}

	/**
	 * Inserts a new user; user_type is concatenated as an int and the other four values are bound.
	 * String.valueOf turns a null user name, full name or department into the text 'null', and a
	 * null password is hashed as that same text.
	 */
	public static void createUser(DtoSysUser createUser) throws Exception {
		Statement st = null;
		Connection con = null;
		try {
			con = ConnectionDB.getCon();
			con.setAutoCommit(false);
			st = con.createStatement();
			st.execute(ConnectionDB.SETPATH);
			String sql = " INSERT INTO sys_user(user_name, pass, user_type, full_name, department) "
					+ " values (?, ?, "
					+ createUser.getUserType() + ", "
					+ " ?, ?)";
			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, String.valueOf(createUser.getUserName()));
			// stored as a salted hash; the forms compare passwords trimmed
			ps.setString(2, PasswordUtils.hash(String.valueOf(createUser.getPassword()).trim()));
			ps.setString(3, String.valueOf(createUser.getFullName()));
			ps.setString(4, String.valueOf(createUser.getDepartment()));
			ps.execute();

			con.commit();

		} catch (PSQLException e) {
			// PSQLException extends SQLException, so this catch must come before the general one;
			// the exception reaches the caller unwrapped.
			throw e;
		} catch (SQLException e) {
			log.error("createProject : " + e);
			e.printStackTrace();
			throw new Exception(e.toString());
		} finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				log.error("finally  createProject : " + e);
				e.printStackTrace();
			}
		}
	}
	/**
	 * Overwrites every column of the user with the given id, password included. The DTO must
	 * therefore carry the new plain password: one filled by getSysUser holds the stored value,
	 * which would be hashed again and replace it.
	 */
	public static void updateUser(DtoSysUser dtoSysUser, int userID) throws Exception {
		Statement st = null;
		Connection con = null;
		try {
			con = ConnectionDB.getCon();
			con.setAutoCommit(false);
			st = con.createStatement();
			st.execute(ConnectionDB.SETPATH);
			String sql = " UPDATE sys_user set user_name = ?, pass = ?, "
					+ " user_type = " + dtoSysUser.getUserType() + ", full_name = ?, "
					+ " department = ? "
					+ " where user_id = " + userID + " ; ";
			PreparedStatement ps = con.prepareStatement(sql);
			ps.setString(1, String.valueOf(dtoSysUser.getUserName()));
			ps.setString(2, PasswordUtils.hash(String.valueOf(dtoSysUser.getPassword()).trim()));
			ps.setString(3, String.valueOf(dtoSysUser.getFullName()));
			ps.setString(4, String.valueOf(dtoSysUser.getDepartment()));
			ps.execute();

			con.commit();

		} catch (PSQLException e) {
			throw e;
		} catch (SQLException e) {
			log.error("getProject : " + e);
			e.printStackTrace();
			// SQL errors other than PSQLException keep their detail only in the log.
			throw new Exception("updateUser Error!");
		} finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				log.error("finally updateUser : " + e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Deletes by id; an id with no row completes without error. The SQL is also printed to
	 * standard output before it runs.
	 */
	public static void deleteUser(int userID) throws Exception{
		Statement st = null;
		Connection con = null;
		try {
			con = ConnectionDB.getCon();
			con.setAutoCommit(false);
			st = con.createStatement();
			st.execute(ConnectionDB.SETPATH);
			String sql = " DELETE FROM  sys_user "
					+ " where user_id = " + userID + " ";
			System.out.println("delete project : " + sql);
			st.execute(sql);

			con.commit();

		} catch (Exception e) {
			log.error("deleteProject : " + e);
			e.printStackTrace();
			throw new Exception(e.toString());
		} finally {
			try {
				if (con != null && !con.isClosed()) {
					con.close();
				}
			} catch (SQLException e) {
				log.error("finally  deleteProject : " + e);
				e.printStackTrace();
			}
		}
	}
}
