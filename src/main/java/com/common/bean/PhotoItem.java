/*
 * Serializable photo entry that pairs a numeric id with a file path, plus a mutable selection flag
 * that starts false.
 */
package com.common.bean;

import java.io.Serializable;

public class PhotoItem implements Serializable {
	private static final long serialVersionUID = 8682674788506891598L;
	public long photoID; // ID
	public String path;
	public boolean isSelect;

	public PhotoItem(long photoID, String path) {
		this.photoID = photoID;
		this.path = path;
	}
}
