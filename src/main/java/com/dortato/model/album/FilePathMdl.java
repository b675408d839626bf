/*
 * Holds one size variant of an uploaded file as the server reports it, set only through the
 * constructor, with the size kept as the server's string rather than parsed.
 */
package com.dortato.model.album;

import java.io.Serializable;

/**
 * 上传后服务器返回的一个文件尺寸: 路径, 文件名, 大小
 */
public class FilePathMdl implements Serializable {

	private static final long serialVersionUID = 1L;

	private String path;

	private String name;

	private String size;

	public FilePathMdl(String path, String name, String size) {
		this.path = path;
		this.name = name;
		this.size = size;
	}

	public String getPath() {
		return path;
	}

	public String getName() {
		return name;
	}

	public String getSize() {
		return size;
	}
}
