/*
 * Declares an adapter contract that reports an item count and builds a view for a position.
 */
package com.belbevio.muse.desktop;

import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractViewAdapter {
  public abstract int getItemCount();

  public abstract View createView(ViewGroup parent, int position);
}
