/*
 * Handles the server reply to a phone-binding request. Code 0 shows a success toast and restarts
 * UserCenterActivity with status "usercenter" and FLAG_ACTIVITY_CLEAR_TOP. Every other code shows
 * one shared failure toast, and onError shows the timeout toast.
 */
package com.vellevio.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vellevio.util.RequestCallback;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.ToastUtil;
import com.vellevio.util.Utils;

/**
 * 绑定手机请求回调
 *
 */
final class BandPhoneCallback extends RequestCallback {
	private UserCenterBandPhone phoneView;

	BandPhoneCallback(UserCenterBandPhone phone, Activity act, String msg) {
		super(act, msg);
		this.phoneView = phone;
	}
	@Override
	public final void onSuccess(int code, String msg) {
		System.out.println("code=" + code + ",msg=" + msg);
		if(code == 0){
			ToastUtil.show(phoneView.context,phoneView.context.getString(ResourceUtil.getStringId(this.phoneView.context,"vellevio_band_phone_success")));
			Bundle bundle = new Bundle();
			bundle.putString("status", "usercenter");
			// With CLEAR_TOP, an existing user center instance in the task is brought forward and
			// the activities above it are closed, instead of a new one being stacked on top.
			Utils.startActivity(this.phoneView.context,UserCenterActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		else{
			ToastUtil.show(this.phoneView.context,this.phoneView.context.getString(ResourceUtil.getStringId(this.phoneView.context,"vellevio_band_phone_fail")));
		}	
	}

	@Override
	public final void onError(int code, String msg) {
		ToastUtil.show(this.phoneView.context,this.phoneView.context.getString(ResourceUtil.getStringId(this.phoneView.context,"vellevio_request_time_out_tip")));
	}
}
