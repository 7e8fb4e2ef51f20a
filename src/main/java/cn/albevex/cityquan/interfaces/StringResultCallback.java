/*
 * Single-method callback that receives one string result from a fragment.
 */
package cn.albevex.cityquan.interfaces;

/**
 * Implemented by search screens: their fragments hand back the picked or typed text.
 */
public interface StringResultCallback {

	public void onResult(String result);
}
