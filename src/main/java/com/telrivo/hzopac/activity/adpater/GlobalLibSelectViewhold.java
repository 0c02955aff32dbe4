/*
 * Caches one global library row's name, code and radio views for GlobalLibSelectAdapter's reuse.
 */
package com.telrivo.hzopac.activity.adpater;

import android.widget.RadioButton;
import android.widget.TextView;

final class GlobalLibSelectViewhold {
	
	TextView globalLibraryName_text;
	TextView globalLibraryCode_text;
	RadioButton globalLibrarySelecting_radio;

}
