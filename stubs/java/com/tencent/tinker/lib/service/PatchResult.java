// Plain stand-in for Tencent Tinker (com.tencent.tinker): the outcome of applying a patch, not the real framework.
package com.tencent.tinker.lib.service;

import java.io.Serializable;

public class PatchResult implements Serializable {

	public boolean isSuccess;
}
