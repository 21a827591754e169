package com.jalritec.lanbaoo;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shown in the chooser when the server has no baby: the notice of NoBabyFragment.
 */
public class LanbaooNoBabyFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A new view each time; container and inflater are not used.
		TextView notice = new TextView(getActivity());
		// Fills the layout it is put into, covering the screen it replaces.
		notice.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		notice.setBackgroundResource(R.drawable.bg_tips_tv);
		notice.setText("系统无法读取您的宝贝信息。\n请下载手机客户端或登陆网页版创建宝贝，\n成功创建后来这里发现精彩吧！");
		// setTextSize takes sp, while px2dip scales design pixels; 60 gives 40 on a 1280-wide mdpi
		// screen.
		notice.setTextSize(LanbaooHelper.px2dip(60));
		notice.setGravity(Gravity.CENTER);
		notice.setTextColor(Color.rgb(51, 51, 51));
		return notice;
	}
}
