/*
 * Serializable pairing of a folder's File with its total, which is held as a string.
 */
package com.ss.video.Models;

import java.io.File;
import java.io.Serializable;

public class FolderModel implements Serializable
{
	public File file;
	public String total;

	public FolderModel(File file, String total) {
		super();
		this.file = file;
		this.total = total;
	}

	
}
