package com.telrivo.hzopac.activity.adpater;

import android.widget.TextView;

/**
 * 类    名: OverdueViewHold
 * 描    述: 超期借阅View持有类
 */
final class OverdueViewHold {
	TextView overdueTitle_text;
	TextView overdueAuthor_text;
	TextView overdueReturndate_text;
}
