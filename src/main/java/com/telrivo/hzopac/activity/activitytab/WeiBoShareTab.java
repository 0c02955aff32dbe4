/*
 * Wires the two share buttons in a given layout to WeiboShareActivit. Each click builds a new
 * SinAWeiBo or TencentWeiBo for the activity and starts the screen with it and with text built
 * from the current Biblios. setBiblios also toggles the bar: null hides it with GONE, so it takes
 * no space.
 */
package com.telrivo.hzopac.activity.activitytab;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.WeiboShareActivit;
import com.telrivo.hzopac.data.domain.Biblios;
import com.telrivo.hzopac.data.weibo.SinAWeiBo;
import com.telrivo.hzopac.data.weibo.TencentWeiBo;
import com.telrivo.hzopac.data.weibo.WeiBoFace;

/**
 * 图书信息里的微博分享栏(weiboshare：SinAShare_ImBtn、TXShare_ImBtn)。点击后带着微博服务("weibo")
 * 和分享文字("context")打开WeiboShareActivit。
 */
public class WeiBoShareTab {
	private final Activity parentActivity;
	private final View shareLayout;
	/**
	 * Null until setBiblios is called; a click before then shares the template text alone.
	 */
	private Biblios biblios;

	public WeiBoShareTab(Activity parentActivity, View shareLayout) {
		this.parentActivity = parentActivity;
		this.shareLayout = shareLayout;
		View.OnClickListener clickListener = new BtnClickListener();
		shareLayout.findViewById(R.id.SinAShare_ImBtn).setOnClickListener(clickListener);
		shareLayout.findViewById(R.id.TXShare_ImBtn).setOnClickListener(clickListener);
	}

	public void setShow(boolean show) {
		shareLayout.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** 设置要分享的图书，并显示分享栏 */
	public void setBiblios(Biblios biblios) {
		this.biblios = biblios;
		setShow(biblios != null);
	}

	/** 分享文字：模板 +《题名》+ 作者 */
	private String getShareText() {
		// For title T and author A this gives the template followed by 《T》 A; a null part is
		// skipped along with its brackets or space.
		StringBuilder sb = new StringBuilder(parentActivity.getResources().getString(R.string.shareTemplate));
		if (biblios != null) {
			if (biblios.getTitle() != null) {
				sb.append("《").append(biblios.getTitle()).append("》");
			}
			if (biblios.getAuthor() != null) {
				sb.append(' ').append(biblios.getAuthor());
			}
		}
		return sb.toString();
	}

	private void share(WeiBoFace weiBo) {
		Intent intent = new Intent(parentActivity, WeiboShareActivit.class);
		// The receiving activity has to read the same two keys, "weibo" and "context".
		intent.putExtra("weibo", weiBo);
		intent.putExtra("context", getShareText());
		parentActivity.startActivity(intent);
	}

	private class BtnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Buttons are told apart by view id, and any other id does nothing.
			if (v.getId() == R.id.SinAShare_ImBtn) {
				share(new SinAWeiBo(parentActivity));
			} else if (v.getId() == R.id.TXShare_ImBtn) {
				share(new TencentWeiBo(parentActivity));
			}
		}
	}
}
