// Stand-in for OkGo 3.x's model.Progress, the argument of the callbacks' uploadProgress and
// downloadProgress (the app's callbacks leave both empty).
package com.lzy.okgo.model;

public class Progress {

    public long currentSize;
    public long totalSize;
    public float fraction;
}
