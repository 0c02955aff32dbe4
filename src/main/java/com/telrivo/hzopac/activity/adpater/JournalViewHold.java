package com.telrivo.hzopac.activity.adpater;

import android.widget.TextView;

/**
 * 类    名: JournalViewHold
 * 描    述: 借阅(现在)View持有类
 */
 final class JournalViewHold {
	public  TextView loanTime;
	public  TextView nametext;
	public  TextView returnTime;
}
