/*
 * Holds one position's values in eleven plain fields: two ids, a name, several int measures, an
 * anchor type and a black pixel total. Each field has a getter and setter that pass the value
 * straight through, and int fields read 0 until set.
 */
package com.weldera.dto;

public class DtoManage {
	private int positionID;
	private int projectID;
	private String positionName;
	private int x;
	private int y;
	private int xh;
	private int yv;
	/**
	 * Width and height accept any int, zero or negative included, since the setters do no range
	 * checks.
	 */
	private int width;
	private int height;
	private int anchorType;
	/**
	 * Starts at 0, so a record whose setter was never called reads as having no black pixels.
	 */
	private int totalPixelBlack;
	public int getPositionID() {
		return positionID;
	}
	public void setPositionID(int positionID) {
		this.positionID = positionID;
	}
	public int getProjectID() {
		return projectID;
	}
	public void setProjectID(int projectID) {
		this.projectID = projectID;
	}
	public String getPositionName() {
		return positionName;
	}
	public void setPositionName(String positionName) {
		this.positionName = positionName;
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
	public int getAnchorType() {
		return anchorType;
	}
	public void setAnchorType(int anchorType) {
		this.anchorType = anchorType;
	}
	public int getTotalPixelBlack() {
		return totalPixelBlack;
	}
	public void setTotalPixelBlack(int totalPixelBlack) {
		this.totalPixelBlack = totalPixelBlack;
	}
}
