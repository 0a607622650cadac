// Stand-in for GPUImage (an OpenGL renderer, which does not run here): a blend filter that draws nothing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageAddBlendFilter extends GPUImageTwoInputFilter {
}
