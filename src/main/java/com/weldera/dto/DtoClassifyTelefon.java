/*
 * Plain data holder for one classification record: classify ID, project ID, source path,
 * destination path and an int isTelefon flag, each read and written through a getter and setter
 * pair.
 */
package com.weldera.dto;

public class DtoClassifyTelefon {
	private int ClassifyID;
	private int projectID;
	private String path;
	private int isTelefon;
	private String desPath;
	public String getDesPath() {
		return desPath;
	}
	public void setDesPath(String desPath) {
		this.desPath = desPath;
	}
	public DtoClassifyTelefon(){};
	/**
	 * Sets all five fields at once; the no-argument constructor leaves the ints at 0 and the
	 * strings null.
	 */
	public DtoClassifyTelefon(int ClassifyID,int projectID,String path,int isTelefon,String desPath){
		this.ClassifyID=ClassifyID;
		this.projectID=projectID;
		this.path=path;
		this.isTelefon=isTelefon;
		this.desPath=desPath;
	}
	public int getClassifyID() {
		return ClassifyID;
	}
	public void setClassifyID(int classifyID) {
		ClassifyID = classifyID;
	}
	public int getProjectID() {
		return projectID;
	}
	public void setProjectID(int projectID) {
		this.projectID = projectID;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public int getIsTelefon() {
		return isTelefon;
	}
	public void setIsTelefon(int isTelefon) {
		this.isTelefon = isTelefon;
	}
}
