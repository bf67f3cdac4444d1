/*
 * Wraps the native order calls of ThunderAuth as a lazily created singleton that turns each reply
 * into an OrderResultInfo, using one shared Jackson ObjectMapper. addOrder and searchOrder both
 * follow the same path: a native failure becomes an OrderResultInfo holding only the failure code
 * and message, and a success is parsed from the JSON the native side returned. getOrderDevice
 * reads the device serial held by the ThunderAuth singleton.
 */
package com.pelmezo.ktv.player.mediaplayer.video;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelmezo.ktv.common.biz.bean.ThunderResponse;
import com.pelmezo.ktv.player.download.HttpInfo;
import com.pelmezo.ktv.player.download.OrderResultInfo;

public class OrderManager {

    /**
     * One mapper is reused by addOrder and searchOrder rather than built on each call.
     */
    ObjectMapper mapper = new ObjectMapper();

    private OrderManager() {
    }

    public static OrderManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class defers creating the instance until getInstance first touches it, and JVM
     * class initialisation runs that creation once.
     */
    private static class InstanceHolder {
        private static OrderManager instance = new OrderManager();
    }

    /**
     * 添加下载订单
     */
    public OrderResultInfo addOrder(String orderJson) throws java.io.IOException {
        // The native call writes its reply into this fixed 1024-byte buffer; bytes it leaves
        // unused stay zero, and trim drops them from the error text, since trim removes characters
        // at or below space.
        byte[] result = new byte[1024];
        int ret = ThunderAuth.nativeAddOrder(orderJson, result);
        if (ret != 0) {
            OrderResultInfo info = new OrderResultInfo();
            info.code = ret;
            String errmsg = new String(result).trim();
            info.msg = errmsg;
            return info;
        } else {
            // On success the buffer holds an HttpInfo envelope whose msg field is itself a JSON
            // string of the order result, so a non-zero envelope code is returned as an error and
            // a zero code leads to the second parse below.
            HttpInfo httpInfo = mapper.readValue(result, HttpInfo.class);
            if (httpInfo.code != 0) {
                OrderResultInfo info = new OrderResultInfo();
                info.code = httpInfo.code;
                info.msg = httpInfo.msg;
                return info;
            }
            return mapper.readValue(httpInfo.msg, OrderResultInfo.class);
        }
    }

    /**
     * 获取订单的设备
     */
    public String getOrderDevice() {
        String serialNum = ThunderAuth.getInstance().deviceSn;
        return serialNum;
    }

    /**
     * 查询下载订单
     */
    public OrderResultInfo searchOrder() throws java.io.IOException {
        int[] length = new int[1];
        // The length array is a one-element out-parameter for the native call. Element 0 of the
        // result is expected to be the ThunderResponse status, and element 1 the order JSON
        // string.
        Object[] result = ThunderAuth.nativeSearchOrder(length);
        if (!(result[0] instanceof ThunderResponse)) {
            OrderResultInfo info = new OrderResultInfo();
            // -30003 marks a first element that is not a ThunderResponse, which includes a null
            // element.
            info.code = -30003;
            return info;
        }
        ThunderResponse thunderResponse = (ThunderResponse) result[0];
        if (!ThunderResponse.ThunderResponseCode.compareThunderResponse(thunderResponse, ThunderResponse.ThunderResponseCode.LOCAL_OK)) {
            OrderResultInfo info = new OrderResultInfo();
            info.code = thunderResponse.getResponseCode();
            if (thunderResponse == null) {
                info.msg = "";
            } else {
                info.msg = thunderResponse.getResponseMsg();
            }
            return info;
        }
        return mapper.readValue((String) result[1], OrderResultInfo.class);
    }
}
