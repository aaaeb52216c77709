package com.syrador.bodyslimfacethinselfiephoto.photoslimmerview;

/**
 * Told when a drag on an editor's control ends.
 */
public interface TouchChangeListener {

	void TouchUP();
}
