/*
 * Serializable holder of a single loss sequence number, set once in the constructor and only read
 * afterwards.
 */
package com.garnonia.loss.base.bean;

import java.io.Serializable;

/**
 * 缓存信息，以定损单号为键
 */
public class CacheInfoBean implements Serializable {

    private String lossSeqNo;

    public CacheInfoBean(String lossSeqNo) {
        this.lossSeqNo = lossSeqNo;
    }

    public String getLossSeqNo() {
        return lossSeqNo;
    }
}
