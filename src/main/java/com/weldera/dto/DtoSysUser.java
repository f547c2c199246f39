/*
 * Holds one user's account values as plain fields, each with a getter and setter that pass the
 * value through unchanged; ints start at 0 and Strings at null until set.
 */
package com.weldera.dto;

public class DtoSysUser {
	private int userID;
	private String userName;
	private String password;
	/**
	 * Any int is accepted here; nothing in this class limits which user types exist.
	 */
	private int userType;
	private String fullName;
	private String department;
	public int getUserID() {
		return userID;
	}
	public void setUserID(int userID) {
		this.userID = userID;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public int getUserType() {
		return userType;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	public String getFullName() {
		return fullName;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
}
