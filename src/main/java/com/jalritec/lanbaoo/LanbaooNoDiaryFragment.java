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
 * Shown in the diary screen when the baby has no diary: the notice of NoDiaryFragment.
 */
public class LanbaooNoDiaryFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Built fresh on each call; the inflater and container go unused.
		TextView notice = new TextView(getActivity());
		// Fills the layout it is put into, covering the screen it replaces.
		notice.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		notice.setBackgroundResource(R.drawable.bg_login_tv);
		notice.setText("爸爸妈妈还没有为宝贝记录哦～\n现在开始为宝贝写一部成长史吧！");
		// The size passes through px2dip and is read as sp; 60 becomes 40 on a 1280-wide mdpi
		// screen.
		notice.setTextSize(LanbaooHelper.px2dip(60));
		notice.setGravity(Gravity.CENTER);
		notice.setTextColor(Color.rgb(51, 51, 51));
		return notice;
	}
}
