package com.belbevio.muse.desktop.network.http.response;

import java.util.List;

/**
 * Envelope of every cloud and MLS reply: errcode 0 is success, errmsg, errdetail and errmsgArgs
 * describe a failure (ErrorMessages turns the code and its args into text).
 */
public class BaseResponse {
    private int errcode;
    private String errmsg;
    private String errdetail;
    private List<String> errmsgArgs;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getErrdetail() {
        return errdetail;
    }

    public List<String> getErrmsgArgs() {
        return errmsgArgs;
    }

    public void setErrmsgArgs(List<String> errmsgArgs) {
        this.errmsgArgs = errmsgArgs;
    }

    public boolean isOK() {
        return errcode == 0;
    }
}
