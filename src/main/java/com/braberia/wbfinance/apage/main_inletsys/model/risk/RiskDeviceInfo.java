/*
 * Serializable device data for risk control: a device fingerprint string and a device type, both
 * null until set.
 */
package com.braberia.wbfinance.apage.main_inletsys.model.risk;

import java.io.Serializable;

/**
 * 风控设备信息
 *
 */

public class RiskDeviceInfo implements Serializable {

    public String tongdunBlackbox;      //同盾设备指纹
    public String deviceType;           //设备类型
}
