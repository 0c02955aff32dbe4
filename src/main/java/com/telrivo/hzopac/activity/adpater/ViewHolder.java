/*
 * Caches a row's cover button, name, author, press, date and rating views for reuse.
 */
package com.telrivo.hzopac.activity.adpater;

import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

final class ViewHolder {
	public ImageButton coverimage;
	public TextView nametext;
	public TextView authortext;
	public TextView presstext;
	public TextView datetext;
	public RatingBar rating;
}
