/*
 * Caches an RSS row's author, publish-date and title views for reuse.
 */
package com.telrivo.hzopac.activity.adpater;

import android.widget.TextView;

final class ViewHold {
	public TextView author;
	public TextView pubdate;
	public TextView title;
}
