/*
 * Holds one express-cost row's views so ExpsetExpAdapter looks them up only when the row is
 * inflated.
 */
package com.telrivo.hzopac.activity.adpater;

import android.widget.RadioButton;
import android.widget.TextView;

 final class ExpsetExpViewHold {

	 TextView expsetItemCompany_text;
	 TextView expsetItemFee_text;
	 TextView expsetItemRemark_text;
	 RadioButton expsetItemSelect_Radio;
	
}
