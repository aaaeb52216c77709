package com.syrador.bodyslimfacethinselfiephoto;

/**
 * A saved photo: its media id, for the thumbnail, and its file path.
 */
public class img {

	private final long thumb;
	private final String path;

	public img(long thumb, String path) {
		this.thumb = thumb;
		this.path = path;
	}

	public long getThumb() {
		return thumb;
	}

	public String getPath() {
		return path;
	}
}
