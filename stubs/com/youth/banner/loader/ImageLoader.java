// Stand-in for Banner 1.4 (com.youth.banner, not served): puts one slide's image (path = an item of
// setImages) into the ImageView the banner made.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
