// Thin layer under the package that uruns imports: zooming and update() come from the served
// PhotoView library 1.2.4 (uk.co.senab.photoview).
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }

    public boolean isZoomable() {
        return canZoom();
    }
}
