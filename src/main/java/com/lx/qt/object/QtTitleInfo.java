/*
 * A plain mutable holder for one category's display title and image file name; both stay null
 * until their setters run.
 */
package com.lx.qt.object;

/**
 * 题目类别：标题和 assets 中的图片名
 */
public class QtTitleInfo {
	private String titleName;
	private String imageName;

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
}
