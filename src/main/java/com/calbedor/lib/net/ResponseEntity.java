/*
 * Holds one parsed reply: the server return code, the message, the object built by the parser's
 * parseResult, and the cdntime and hasMore fields from the envelope. The result stays null for
 * codes that are not success codes.
 */
package com.calbedor.lib.net;

public class ResponseEntity {
	/**
	 * Besides CODE_SUCCESS, codes whose text starts with 9 are also treated as success in this
	 * package.
	 */
	public static final int CODE_ERROR = -1;
	public static final int CODE_SUCCESS = 0;
	private int returnCode;
	private String message;
	private Object result;
	/**
	 * Taken from the envelope with optString, so it is an empty string when absent.
	 */
	private String cdntime;
	/**
	 * Taken with optInt, so it is 0 when absent.
	 */
	private int hasMore;

	public ResponseEntity(int returncode, String msg, Object result) {
		this.returnCode = returncode;
		this.message = msg;
		this.result = result;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returncode) {
		this.returnCode = returncode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}

    public String getCdntime() {
        return cdntime;
    }

    public void setCdntime(String cdntime) {
        this.cdntime = cdntime;
    }

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }
}
