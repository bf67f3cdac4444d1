// Stand-in for the leochuan layout managers (com.leochuan): snaps the item nearest the centre to the centre.
package com.leochuan;

import androidx.recyclerview.widget.LinearSnapHelper;

public class CenterSnapHelper extends LinearSnapHelper {
}
