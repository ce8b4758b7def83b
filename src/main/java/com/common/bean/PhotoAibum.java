/*
 * Serializable album value: cover photo id and path, album name, photo count, and the PhotoItem
 * list it holds.
 */
package com.common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoAibum implements Serializable {
	private static final long serialVersionUID = 1L;
	public long coverId; // 封面ID
	public String coverPath;
	public String name; // 相册名字
	public int count;
	public List<PhotoItem> bitList = new ArrayList<PhotoItem>();
}
