/*
 * Supplies a BlockLayout with views for a grid of content blocks built from a list of ContentItem.
 * The block id grid, the layout resource for each id and the width and height scales come from
 * BlockPageFactory, with the grid chosen by the count passed to the constructor. getView maps a
 * block id back to a list position, fills author, title, brief and cover image, and starts an
 * asynchronous image load whose callback finds the target ImageView by its URL tag. The first
 * block with a cover can enlarge its row's height scale, exposed through getHeightScale.
 */
package com.telrivo.hzopac.activity.adpater;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrivo.hzopac.R;
import com.telrivo.hzopac.activity.data.AsyncLoader;
import com.telrivo.hzopac.data.domain.ContentItem;
import com.telrivo.hzopac.data.information.informationdatagater.BlockPageFactory;
import com.telrivo.hzopac.setting.AppSetting;
import com.telrivo.hzopac.setting.AppStatic;
import com.telrivo.hzopac.view.BlockLayout;

import java.util.List;
import java.util.Map;

/**
 * 块布局适配器
 */
public class CultureBlockAdapter implements BlockLayout.BlockAdapter<ContentItem>{

	private List<ContentItem> contentItems;
	/**
	 * Block id grid from BlockPageFactory.getTags; ids are turned back into list positions and
	 * rows through the factory.
	 */
	private int[][] tags = null;
	/**
	 * Maps each block id to the layout resource inflated for it.
	 */
	private Map<Integer, Integer> layout;
	/**
	 * Set once a row has been enlarged, so at most one row per adapter gets the larger height
	 * scale.
	 */
	private boolean hasZoomBlock =false;
	/**
	 * Cloned so changing one row's scale here leaves the shared BlockPageFactory.HeightScale array
	 * untouched.
	 */
	private int[] heightScale = BlockPageFactory.HeightScale.clone();

	/**
	 * Count picks the block arrangement and may differ from contentItems.size(); blocks whose
	 * position lies past the list end are inflated but left unfilled.
	 */
	public CultureBlockAdapter(int Count, List<ContentItem> contentItems) {
		super();
		this.contentItems = contentItems;
		tags = BlockPageFactory.getTags(Count);
		layout = BlockPageFactory.getLayout(tags);
	}

	@Override
	public ContentItem getDate(int posistion) {
		return (posistion >= 0 && posistion < getCount()) ? contentItems
				.get(posistion) : null;
	}

	@Override
	public int getCount() {
		return contentItems != null ? contentItems.size() : 0;
	}

	@Override
	public int[][] getBlockID() {
		return tags;
	}

	@Override
	public View getView(int viewId, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(layout.get(viewId), null);
		}
		if (contentItems != null) {
			int itemPosistion = BlockPageFactory.getPosistionById(tags, viewId);
			ContentItem contentItem = null;
			int contentItemsSize = contentItems.size();
			if (itemPosistion < contentItemsSize) {
				contentItem = contentItems.get(itemPosistion);
			}
			if (contentItem != null) {
				TextView time = (TextView) convertView.findViewById(R.id.time);
				TextView title = (TextView) convertView
						.findViewById(R.id.title);
				TextView outline = (TextView) convertView
						.findViewById(R.id.outline);
				ImageView image = (ImageView) convertView
						.findViewById(R.id.image);
				// Each field is optional per block layout, so missing views are skipped; the time
				// view shows the author.
				if (time != null)
					time.setText(contentItem.getAuthor());
				if (title != null)
					title.setText(contentItem.getTitle());
				if (outline != null)
					outline.setText(contentItem.getBrief());
				if (image != null) {
					String coverUrl = contentItem.getCoverUrl();
					if (coverUrl != null && !"".equals(coverUrl)) {
						// 第一个带图片的块所在行放大高度
						if(!hasZoomBlock){
							int[] rowInfo = BlockPageFactory.getRow(tags, viewId);
							// The row is enlarged only when it was found (index not -1), the
							// second value is zero or less, the index fits heightScale and is not
							// 3; for rowInfo {1, 0}, heightScale[1] becomes 15.
							if(rowInfo[0] != -1 && rowInfo[1] <= 0 && heightScale.length > rowInfo[0] && rowInfo[0] != 3){
								heightScale[rowInfo[0]] = 15;
								hasZoomBlock = true;
							}
						}
						
						
						// Cover paths are made absolute by prefixing the common service address
						// and project name.
						coverUrl = AppSetting.getAppsetting()
								.getCommonServiceAddress()
								+ AppStatic.CommonServiceProjectName + coverUrl;
						// The full URL doubles as the view tag, so the callback finds this
						// ImageView with findViewWithTag; a view since rebound to another URL no
						// longer matches.
						image.setTag(coverUrl);//设置Tag
						Bitmap bitmap = AsyncLoader.getAsyncImageloader()
								.loadBitmap(coverUrl, coverUrl, true,
										new AsyncLoader.ImageCallback() {

											@Override
											public void imageLoaded(
													Bitmap imageBitmap,
													String Tag) {
												ImageView imageview = (ImageView) parent
														.findViewWithTag(Tag);
												if (imageview != null) {
													imageview
															.setImageBitmap(imageBitmap);
													imageview
															.setScaleType(ImageView.ScaleType.CENTER_CROP);
												}
											}

											@Override
											public void imageloadedfalse(
													String Tag) {
												// On failure the default block picture is shown,
												// fit-centred rather than cropped.
												ImageView imageview = (ImageView) parent
														.findViewWithTag(Tag);
												if (imageview != null) {
													imageview
															.setScaleType(ImageView.ScaleType.FIT_CENTER);
													imageview
															.setImageResource(R.drawable.block_image_default);
												}

											}

										});
						// A non-null result is shown at once; otherwise the image is left to the
						// callback.
						if (bitmap != null) {
							image.setImageBitmap(bitmap);
						}
					}
					
					// The frame background is set whether or not the item has a cover URL.
					image.setBackgroundResource(R.drawable.block_image_bg);
				}
			}
			
		}
		return convertView;
	}

	@Override
	public int[] getHeightScale() {
		return heightScale;
	}

	@Override
	public int[] getWidthScale() {
		return BlockPageFactory.WidthScale;
	}

}
