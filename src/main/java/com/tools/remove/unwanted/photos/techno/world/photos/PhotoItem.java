/*
 * Mutable pair of display label and file path for one grid cell; PhotoGridAdapter shows the label
 * as text and loads the image from the path.
 */
package com.tools.remove.unwanted.photos.techno.world.photos;

public class PhotoItem {

	private String label;
	
	private String path;
	
	public PhotoItem(String label, String path) {
		this.label      = label;
		this.path    = path;
	}
	
	public String getPath() {
		return path;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	public String getLabel() {
		return label;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
}
