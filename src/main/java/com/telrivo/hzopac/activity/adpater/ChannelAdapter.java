/*
 * Supplies channel tiles to a BlockLayout grid, each showing an icon, a name and, in delete mode,
 * a delete button. The layout asks for views by block id; getView maps the id through the tags
 * table with BlockPageFactory.getPosistionById to a channel index and hides the tile when no
 * channel sits at that index. Icons come from a default-icon table for short numeric paths or are
 * downloaded from the common service. Delete taps are forwarded to an OnDelectChannelListener only
 * when both the adapter and the channel allow deletion.
 */
package com.telrivo.hzopac.activity.adpater;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.data.AsyncLoader;
import com.telrivo.hzopac.data.domain.Channel;
import com.telrivo.hzopac.data.information.informationdatagater.BlockPageFactory;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.AppStatic;
import com.telrivo.hzopac.view.BlockLayout;

import java.util.List;

public class ChannelAdapter implements BlockLayout.BlockAdapter<Channel> {
    private List<Channel> data = null;
    /**
     * Holder of the tile bound last; it is reassigned on each getView call.
     */
    private ChannelViewHold viewhold;
    /**
     * Layout inflated for every tile; setItemResource falls back to selectgrid_item for zero or
     * negative ids.
     */
    private int itemResource = R.layout.selectgrid_item;
    private OnDelectChannelListener delectListner;
    private boolean canDelect = false;
    /**
     * Block ids reported to the layout through getBlockID, three groups of two ids from 1 to 6;
     * getView turns these ids back into data positions.
     */
    private int[][] tags = {{1,2},{3,4},{5,6}};

    public ChannelAdapter() {
    }

    /**
     * The context argument is not used; only the data list is kept.
     */
    @Deprecated
    public ChannelAdapter(Context context, List<Channel> data) {
        this.data = data;
    }

    public ChannelAdapter(List<Channel> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    /**
     * Replaces the channel list; the caller's list is kept itself, not a copy.
     */
    public void setDate(List<Channel> data) {
        this.data = data;
    }

    public int getItemResource() {
        return itemResource;
    }

    public void setItemResource(int itemResource) {
        // For example, setItemResource(0) or setItemResource(-1) resets the layout to
        // selectgrid_item.
        if (itemResource <= 0)
            this.itemResource = R.layout.selectgrid_item;
        else
            this.itemResource = itemResource;
    }

    public void setDelectListner(OnDelectChannelListener delectListner) {
        this.delectListner = delectListner;
    }

    public boolean isCanDelect() {
        return canDelect;
    }

    public void setCanDelect(boolean canDelect) {
        this.canDelect = canDelect;
    }

    @Override
    public Channel getDate(int posistion) {
        // Out-of-range positions return null instead of throwing; for example, with four channels
        // both getDate(4) and getDate(-1) give null.
        return (posistion >= 0 && posistion < getCount()) ? data.get(posistion) : null;
    }

    @Override
    public int[][] getBlockID() {
        return tags;
    }

    @Override
    public View getView(int viewId, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(itemResource, null);
            viewhold = new ChannelViewHold();
            viewhold.iconimage = (ImageView) convertView.findViewById(R.id.iconimage);
            viewhold.delect_btn = (ImageView) convertView.findViewById(R.id.delect_btn);
            viewhold.functext = (TextView) convertView.findViewById(R.id.functext);
            convertView.setTag(viewhold);
        } else {
            viewhold = (ChannelViewHold) convertView.getTag();
        }

        // Converts the block id into a data index; an index outside 0 to size-1 makes the tile
        // INVISIBLE further down, so it keeps its place in the grid but shows nothing.
        int poi = BlockPageFactory.getPosistionById(tags, viewId);
        String iconPath, name;
        int dataSize = data.size();
        if (poi >= 0 && poi < dataSize) {
            Channel channel = data.get(poi);
            // A null getIconPath() leaves iconPath null so the default-icon branch below is used.
            iconPath = channel.getIconPath() == null ? null : channel.getIconPath().toString();
            // The load callback below finds its target by tag within parent, so the tile's
            // ImageView carries the current icon path.
            viewhold.iconimage.setTag(iconPath);
            if (iconPath != null) {
                // Paths longer than 11 characters are treated as uploaded files and fetched from
                // the common service. Shorter ones must parse as an integer for
                // AppStatic.getDefaultIcon, or Integer.valueOf throws NumberFormatException.
                if (iconPath.length() > 11) {
                    //本地图片处理和下载
                    String urli = (AppSetting.getAppsetting().getCommonServiceAddress()) + AppStatic.CommonServiceProjectName
                            + "uploads/" + iconPath;
                    // Removes every newline, tab, carriage return and space from the whole URL,
                    // including the configured address.
                    urli = urli.replaceAll("\n|\t|\r| ", "");
                    Bitmap bitmap = null;
                    // Downloads only when both the cover-download setting and the image-service
                    // flag are on; otherwise bitmap stays null.
                    if (urli != null && AppSetting.getAppsetting().getUser_downcover() && AppSetting.getAppsetting().getImageServiceonline()) {
                        bitmap = AsyncLoader.getAsyncImageloader().loadBitmap(urli, iconPath, true,
                                new AsyncLoader.ImageCallback() {
                                    @Override
                                    public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
                                        // The view is looked up again in parent instead of through
                                        // the holder, because the holder field may point at
                                        // another tile by the time the image arrives.
                                        ImageView imageView_title = (ImageView) parent.findViewWithTag(imageUrl);
                                        if (imageView_title != null) {
                                            imageView_title.setImageBitmap(imageDrawable);
                                        }
                                    }

                                    @Override
                                    public void imageloadedfalse(String imageUrl) {
                                    }
                                });
                    }
                    // When no download is attempted or loadBitmap returns no bitmap, the open
                    // placeholder is shown; imageLoaded can replace it later.
                    if (bitmap == null) {
                        viewhold.iconimage.setImageResource(R.drawable.open);
                    } else {
                        viewhold.iconimage.setImageBitmap(bitmap);
                    }

                } else {
                    viewhold.iconimage.setImageResource(AppStatic.getDefaultIcon(Integer.valueOf(iconPath)));
                }
            } else {
                viewhold.iconimage.setImageResource(R.drawable.open);
            }

            name = channel.getChannelName().toString();
            if (name != null) {
                viewhold.functext.setText(name);
            }

            // The delete button needs both the adapter-wide canDelect flag and the channel's own
            // flag; otherwise it is GONE and takes no space.
            if (canDelect && channel.isCanDelect()) {
                viewhold.delect_btn.setVisibility(View.VISIBLE);
                viewhold.delect_btn.setOnClickListener(new DelectBtnClickListner(channel));
            } else {
                viewhold.delect_btn.setVisibility(View.GONE);
            }
            // Visibility is reset here because a recycled tile may have been made INVISIBLE for an
            // empty block.
            convertView.setVisibility(View.VISIBLE);
        } else {
            convertView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public int[] getHeightScale() {
        // Six equal weights of 10; a new array is returned on each call.
        return new int[]{10, 10, 10, 10, 10, 10};
    }

    @Override
    public int[] getWidthScale() {
        return new int[]{10, 10, 10, 10, 10, 10};
    }


    /**
     * Keeps the channel the tile showed when it was bound; a new instance is set on every bind.
     */
    private class DelectBtnClickListner implements View.OnClickListener {
        private Channel channel;

        public DelectBtnClickListner(Channel channel) {
            this.channel = channel;
        }

        @Override
        public void onClick(View view) {
            // Without a registered listener the tap does nothing, and the boolean returned by
            // onDelectChannel is ignored here.
            if (delectListner != null) {
                delectListner.onDelectChannel(ChannelAdapter.this, channel);
            }
        }
    }

    /**
     * Receives this adapter and the channel whose delete button was tapped.
     */
    public static interface OnDelectChannelListener {
        public boolean onDelectChannel(ChannelAdapter parent, Channel channel);
    }

    private class ChannelViewHold {
        ImageView iconimage, delect_btn;
        TextView functext;
    }
}
