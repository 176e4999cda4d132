/*
 * Holds one company image: an id, a display url and an upload path. The id is stored but has no
 * getter.
 */
package com.aldevik.bean;

/**
 * 公司图片: url 用于显示, path 为提交给服务器的路径
 */
public class CompanyImage {

	private int id;
	private String url;
	private String path;

	public CompanyImage(int id, String url, String path) {
		this.id = id;
		this.url = url;
		this.path = path;
	}

	public String getUrl() {
		return url;
	}

	public String getPath() {
		return path;
	}

}
