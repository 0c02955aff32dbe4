/*
 * Caches a grid cell's functext, iconimage and numtext views so they are looked up only once per
 * cell.
 */
package com.telrivo.hzopac.activity.adpater;

import android.widget.ImageView;
import android.widget.TextView;

final class GridHolder {

    public TextView functext;

    public ImageView iconimage;

    public TextView numtext;

}
