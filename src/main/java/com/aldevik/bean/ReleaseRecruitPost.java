/*
 * An unchangeable pair of id and display name for a position that can be chosen when posting a
 * job.
 */
package com.aldevik.bean;

/**
 * 发布招聘可选的职位
 */
public class ReleaseRecruitPost {

	private int id;
	private String name;

	public ReleaseRecruitPost(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
