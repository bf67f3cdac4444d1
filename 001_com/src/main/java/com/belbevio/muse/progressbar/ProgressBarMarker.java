/*
 * Declares an empty interface with no methods or constants.
 */
package com.belbevio.muse.progressbar;

public interface ProgressBarMarker {

}
