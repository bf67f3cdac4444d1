package com.pelmezo.ktv.thunderextension.tvlayer.operateqrcode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * The operation server's answer: errcode (200 when there are codes), the codes to show in turn,
 * the seconds between two codes and touch, the code url handed to the VGA listener.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OperateCodeEntity implements Serializable {
    public int errcode;
    public int switchInterval;
    public String touch;
    public List<OperateCodeBean> list;

    public int getErrcode() {
        return errcode;
    }

    public int getSwitchInterval() {
        return switchInterval;
    }

    public List<OperateCodeBean> getList() {
        return list;
    }

    public void setList(List<OperateCodeBean> list) {
        this.list = list;
    }
}
