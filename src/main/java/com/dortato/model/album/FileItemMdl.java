/*
 * Plain holder for one local file's type, path, target album id and numeric id, with getters and
 * setters; the strings start empty and the id starts at zero.
 */
package com.dortato.model.album;

import java.util.ArrayList;

/**
 * 记录文件信息model
 */
public class FileItemMdl {
	private String fileType = "";
	private String filePath = "";
	private String albumId = "";
	private int _id = 0;
	
	/**
	 * Starts null, unlike the other fields, and setArrayFilePaths replaces it by reference.
	 */
	private ArrayList<FilePathMdl> arrayFilePaths;
	
	public String getAlbumId() {
		return albumId;
	}
	public ArrayList<FilePathMdl> getArrayFilePaths() {
		return arrayFilePaths;
	}
	public String getFilePath() {
		return filePath;
	}
	
	public String getFileType() {
		return fileType;
	}
	public int get_id() {
		return _id;
	}
	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}
	public void setArrayFilePaths(ArrayList<FilePathMdl> arrayFilePaths) {
		this.arrayFilePaths = arrayFilePaths;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	public void set_id(int aid) {
		_id = aid;
	}
}
