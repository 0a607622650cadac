// Stand-in for GPUImage (an OpenGL renderer, which does not run here): a group of filters that draws nothing.
package jp.co.cyberagent.android.gpuimage;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters = new ArrayList<>();

    public void addFilter(GPUImageFilter filter) {
        // Kept only; the library's group renders these in order.
        filters.add(filter);
    }
}
