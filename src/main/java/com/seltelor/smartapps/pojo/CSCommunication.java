/*
 * Plain bean holding five strings about one message; casnbr and userName have setters but no
 * getters, so only type, msgDate and msg can be read back.
 */
package com.seltelor.smartapps.pojo;

public class CSCommunication {
    private String casnbr;
    private String userName;
    private String type;
    /**
     * Kept as given text; no date parsing happens here.
     */
    private String msgDate;
    private String msg;

    public void setCasnbr(String casnbr) {
        this.casnbr = casnbr;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsgDate() {
        return msgDate;
    }

    public void setMsgDate(String msgDate) {
        this.msgDate = msgDate;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
