package com.telrivo.hzopac.activity.adpater;

import android.widget.TextView;

/**
 * 类    名: JournalHisViewHold
 * 描    述: 借阅(历史)View持有类
 */
 final class JournalHisViewHold {
	public  TextView logType;
	public  TextView nametext;
	public  TextView returnTime;
}
