// Stand-in for GPUImage's view (an OpenGL renderer, which does not run here): it shows the image it is given,
// applies no filter, and captures a copy of that image. Like the renderer, it takes them on any thread.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GPUImageView extends ImageView {
    private Bitmap image;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(final Bitmap image) {
        this.image = image;
        post(new Runnable() {
            @Override
            public void run() {
                setImageBitmap(image);
            }
        });
    }

    public void setFilter(GPUImageFilter filter) {
    }

    /**
     * Declares no InterruptedException, unlike the library's capture().
     */
    public Bitmap capture() {
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }
}
