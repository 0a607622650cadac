// Stand-in for GPUImage (an OpenGL renderer, which does not run here): a filter that draws nothing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {
    /**
     * Ignores blurSize; the library blurs by it.
     */
    public GPUImageGaussianBlurFilter(float blurSize) {
    }
}
