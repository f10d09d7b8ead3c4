// Stand-in for the Qiniu PLDroid streaming SDK's WatermarkSetting (the app passes none).
package com.qiniu.pili.droid.streaming;

public class WatermarkSetting {
}
