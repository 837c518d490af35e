/*
 * Outcome wrapper holding a success flag, a message and a protocol string, each read and written
 * through plain accessors.
 */
package com.belsatra.weixiao5313.model.jentity;

public class ResultEntity {

    /**
     * Defaults to false until setResult runs.
     */
    private boolean result;

    private String message;

    private String protocol;

    public String getMessage() {
        return message;
    }

    public String getProtocol() {
        return protocol;
    }

    public boolean isResult() {
        return result;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

}
