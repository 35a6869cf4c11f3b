/*
 * Base class for the login-flow fragments. onCreateView stores the host activity and wires two
 * widgets from the activity's own layout: the rg_user_list radio group, whose selection switches
 * fragments, and the bt_reback back button. It then delegates building the fragment's own view to
 * initContent. This order lets subclasses use hostActivity and userListGroup inside initContent,
 * and isShowHead shows or hides the header and the radio group together.
 */
package com.vellevio.SecondUi.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import com.vellevio.util.AppConfig;
import com.vellevio.util.ResourceUtil;
import com.vellevio.util.widget.ColorRelativeLayout;

/**
 * <ul>
 * 所有Fragment的基类
 * </ul>
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class LoginBaseFragment extends Fragment {
	/**
	 * 用户切换Group
	 */
	public RadioGroup userListGroup;
	/**
	 * 主Activity
	 */
	Activity hostActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.hostActivity = getActivity();
		// These views are looked up in the activity, not the fragment, so the activity layout must
		// contain rg_user_list, rl_3, bt_reback and cll_head_back, or a NullPointerException
		// follows.
		this.userListGroup = (RadioGroup) this.hostActivity.findViewById(ResourceUtil.getId(hostActivity,
				"rg_user_list"));
		this.userListGroup
				.setOnCheckedChangeListener(new UserListCheckListener(this));
		// With email disabled, the rl_3 view stops accepting clicks.
		if (!AppConfig.emailEnabled) {
			hostActivity.findViewById(ResourceUtil.getId(hostActivity, "rl_3"))
					.setClickable(false);
		}
		Button backBtn = (Button) this.hostActivity
				.findViewById(ResourceUtil.getId(hostActivity, "bt_reback"));
		backBtn.setOnClickListener(new BackClickListener(this));
		return initContent(hostActivity, inflater);
	}

	/**
	 * <ul>
	 * 初始化fragment
	 * </ul>
	 * 
	 * @param activity
	 *            .
	 * @param inflater
	 *            .
	 * @return View.
	 */
	public abstract View initContent(Activity activity, LayoutInflater inflater);

	/**
	 * <ul>
	 * 判断标题是否显示
	 * </ul>
	 * 
	 * @param isShow
	 *            true显示其他不显示
	 */
	public void isShowHead(boolean isShow) {
		ColorRelativeLayout headLayout = (ColorRelativeLayout) this.hostActivity
				.findViewById(ResourceUtil.getId(this.hostActivity, "cll_head_back"));
		// The header and the radio group always change visibility together; GONE also frees the
		// space they take up.
		if (isShow) {
			this.userListGroup.setVisibility(View.VISIBLE);
			headLayout.setVisibility(View.VISIBLE);
		} else {
			this.userListGroup.setVisibility(View.GONE);
			headLayout.setVisibility(View.GONE);
		}
	}
}
