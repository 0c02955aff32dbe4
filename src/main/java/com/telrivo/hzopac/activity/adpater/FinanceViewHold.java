/*
 * Caches one finance row's four text views for FinanceAdapter's view reuse.
 */
package com.telrivo.hzopac.activity.adpater;

import android.widget.TextView;

final class FinanceViewHold {
	
	TextView financeFeetType_Text;
	TextView financeCost_Text;
	TextView financeRegTime_Text;
	TextView financeLib_Text;

}
