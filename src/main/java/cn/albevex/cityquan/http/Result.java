package cn.albevex.cityquan.http;

import java.io.Serializable;
import java.util.List;

public class Result<T> {
  private int code;
  private ErrorMsg error;
  private UnknownBody unknownBody;
  private T data;
  private List<T> list;
  private boolean flag;

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public ErrorMsg getError() {
    return error;
  }

  public void setError(ErrorMsg error) {
    this.error = error;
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

  public boolean isFlag() {
    return flag;
  }

  public void setFlag(boolean flag) {
    this.flag = flag;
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
