// Stand-in for GPUImage (an OpenGL renderer, which does not run here): a filter that draws nothing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSepiaFilter extends GPUImageFilter {
    /**
     * Ignores intensity, which the library applies.
     */
    public GPUImageSepiaFilter(float intensity) {
    }
}
