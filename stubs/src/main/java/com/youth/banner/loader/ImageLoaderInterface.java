// Stand-in for banner 1.x (com.youth.banner.loader): makes a Banner's page views and puts an image in each.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface {
    View createImageView(Context context);

    void displayImage(Context context, Object path, View imageView);
}
