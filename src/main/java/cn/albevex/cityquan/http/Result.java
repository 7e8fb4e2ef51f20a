/*
 * Carries the outcome of an API call: a status and a success flag, an error message, an unparsed
 * body message, and either a single data object or a list.
 */
package cn.albevex.cityquan.http;

import java.io.Serializable;
import java.util.List;

public class Result<T> {
  private int status;
  private ErrorMsg errorMsg;
  private UnknownBody unknownBody;
  private T data;
  private List<T> list;
  private boolean success;

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public ErrorMsg getErrorMsg() {
    return errorMsg;
  }

  public void setErrorMsg(ErrorMsg errorMsg) {
    this.errorMsg = errorMsg;
  }

  public void setUnknownBody(UnknownBody body) {
    unknownBody = body;
  }

  public T getData() {
    return data;
  }

  public void setData(T data) {
    this.data = data;
  }

  public List<T> getList() {
    return list;
  }

  public void setList(List<T> list) {
    this.list = list;
  }

  public boolean isSuccess() {
    return success;
  }

  public void setSuccess(boolean success) {
    this.success = success;
  }

  public static class UnknownBody implements Serializable {
    private String mMsg;

    public UnknownBody(String msg) {
      mMsg = msg;
    }
  }

  public static class ErrorMsg implements Serializable {
    private int errno;
    private String msg;

    /**
     * No code here assigns errno, so an ErrorMsg built by this constructor reports 0, and toString
     * gives for example "error no=0, msg=timeout".
     */
    public ErrorMsg(String msg) {
      this.msg = msg;
    }

    public int getErrno() {
      return this.errno;
    }

    public String getMsg() {
      return this.msg;
    }

    @Override
    public String toString() {
      return "error no=" + getErrno() + ", msg=" + getMsg();
    }
  }
}
