/*
 * Describes one image folder: its path, name, cover, image count and collections of images
 * supplied by callers. Nothing is parsed here, so every value comes in through the setters.
 */
package com.dortato.model.album;

import com.dortato.model.BaseMdl;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ImageFolderMdl extends BaseMdl{
	private static final long serialVersionUID = 222788920011469832L;
	
	private String path = "";// 文件夹的路径
	/**
	 * Set separately from imageArrayList, so it need not match that list's size.
	 */
	private int imageNum = 0;// 文件夹中图片的数量
	private String folderName = "";// 文件夹名字
	private String folderConver = "";// 文件夹封面
	
	/**
	 * Raw collections with unchecked element types; the getters hand out these same instances, so
	 * changes a caller makes to them show up here.
	 */
	private ArrayList imageArrayList = new ArrayList();
	private ArrayList pressImageFolder = new ArrayList();
	
	/**
	 * A LinkedHashMap keeps its entries in insertion order.
	 */
	private LinkedHashMap imageListHashMap = new LinkedHashMap();

	/**
	 * Empty, so decoding leaves every field at its current value.
	 */
	@Override
	public void decode(String msg) {
		
	}

	public String getFolderConver() {
		return folderConver;
	}

	public String getFolderName() {
		return folderName;
	}

	public ArrayList getImageArrayList() {
		return imageArrayList;
	}

	public LinkedHashMap getImageListHashMap() {
		return imageListHashMap;
	}

	public int getImageNum() {
		return imageNum;
	}

	public String getPath() {
		return path;
	}

	public ArrayList getPressImageFolder() {
		return pressImageFolder;
	}

	public void setFolderConver(String folderConver) {
		this.folderConver = folderConver;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public void setImageArrayList(ArrayList imageArrayList) {
		this.imageArrayList = imageArrayList;
	}

	public void setImageListHashMap(LinkedHashMap imageListHashMap) {
		this.imageListHashMap = imageListHashMap;
	}

	public void setImageNum(int imageNum) {
		this.imageNum = imageNum;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPressImageFolder(ArrayList pressImageFolder) {
		this.pressImageFolder = pressImageFolder;
	}
	
}
