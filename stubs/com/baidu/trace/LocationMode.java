// Stand-in for Baidu trace's LocationMode.
package com.baidu.trace;

public enum LocationMode {
    High_Accuracy, Battery_Saving, Device_Sensors
}
