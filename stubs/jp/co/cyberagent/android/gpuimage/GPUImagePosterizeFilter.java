// Stand-in for GPUImage (an OpenGL renderer, which does not run here): a filter that draws nothing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImagePosterizeFilter extends GPUImageFilter {
    /**
     * Ignores colorLevels, which the library posterizes to.
     */
    public GPUImagePosterizeFilter(int colorLevels) {
    }
}
