/*
 * Holds one project's values as plain fields, each read and written through a getter and setter
 * pair that stores or returns the value without checks; int fields start at 0 and object fields at
 * null until set.
 */
package com.weldera.dto;

import java.util.Date;

public class DtoCreateProject {
	private int projectID;
	private int userID;
	private String projectName;
	private int status;
	private String description;
	private String pathFileDesign;
	private Date dateClassify;
	public int getProjectID() {
		return projectID;
	}
	public void setProjectID(int projectID) {
		this.projectID = projectID;
	}
	public int getUserID() {
		return userID;
	}
	public void setUserID(int userID) {
		this.userID = userID;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getPathFileDesign() {
		return pathFileDesign;
	}
	public void setPathFileDesign(String pathFileDesign) {
		this.pathFileDesign = pathFileDesign;
	}
	public Date getDateClassify() {
		return dateClassify;
	}
	/**
	 * Keeps the given Date object itself rather than a copy, so later changes to that object, or
	 * to the one getDateClassify returns, show up here.
	 */
	public void setDateClassify(Date dateClassify) {
		this.dateClassify = dateClassify;
	}
}
