/*
 * Holds one training record in fourteen plain fields: ids, a file path, a name, a black pixel
 * count, an istelefon value, anchor values and several int measures. Every field has a getter and
 * setter that store or return it unchanged, with no validation, so ints read 0 and Strings null
 * until set.
 */
package com.weldera.dto;

public class DtoTraining {
	private int trainingID;
	private int projectID;
	/**
	 * Stored as text only; nothing here checks that a file exists at this path.
	 */
	private String filePath;
	private String name;
	/**
	 * Any int is kept, negative included, since setBlackPixel does no range check.
	 */
	private int blackPixel;
	/**
	 * An int rather than a boolean, so any value can be stored and callers decide how to read it.
	 */
	private int istelefon;
	/**
	 * anchorX and anchorY are separate from the x and y fields below; each pair is set on its own.
	 */
	private int anchorX;
	private int anchorY;
	private int x;
	private int y;
	private int xh;
	private int yv;
	private int width;
	private int height;
	public int getTrainingID() {
		return trainingID;
	}
	public void setTrainingID(int trainingID) {
		this.trainingID = trainingID;
	}
	public int getProjectID() {
		return projectID;
	}
	public void setProjectID(int projectID) {
		this.projectID = projectID;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getBlackPixel() {
		return blackPixel;
	}
	public void setBlackPixel(int blackPixel) {
		this.blackPixel = blackPixel;
	}
	public int getIstelefon() {
		return istelefon;
	}
	public void setIstelefon(int istelefon) {
		this.istelefon = istelefon;
	}
	public int getAnchorX() {
		return anchorX;
	}
	public void setAnchorX(int anchorX) {
		this.anchorX = anchorX;
	}
	public int getAnchorY() {
		return anchorY;
	}
	public void setAnchorY(int anchorY) {
		this.anchorY = anchorY;
	}
	public int getX() {
		return x;
	}
	public void setX(int x) {
		this.x = x;
	}
	public int getY() {
		return y;
	}
	public void setY(int y) {
		this.y = y;
	}
	public int getXh() {
		return xh;
	}
	public void setXh(int xh) {
		this.xh = xh;
	}
	public int getYv() {
		return yv;
	}
	public void setYv(int yv) {
		this.yv = yv;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
}
