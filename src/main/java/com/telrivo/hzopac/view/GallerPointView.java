/*
 * Draws a row of page-indicator dots with one highlighted dot that follows a pager's scrolling,
 * showing at most maxPoint dots for pageCount pages. onMeasure creates the highlight view and adds
 * or removes plain dots to match the page count, onLayout splits the width into equal slots, and
 * onScroll, fed the scroll fraction and current page, moves the highlight and, when pages
 * outnumber dots, scrolls the dot row beneath it. lastNum and showingPosistion carry the committed
 * page and the highlight slot between calls.
 */
package com.telrivo.hzopac.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telrivo.hzopac.R;

public class GallerPointView extends FrameLayout{
	public static final int GALLERPOINT_SIZE_SMALL=7;	 		//位置常量，小尺寸
	public static final int GALLERPOINT_SIZE_MEDIUM=20;		//位置常量，中等尺寸
	public static final int GALLERPOINT_SIZE_LARGE=30;			//位置常量，大尺寸
	
	private int maxPoint=5;	//最大显示的标记点
	private int pageCount=0;	//总的条目数量
	private int pointSize=20;	//默认的标记点尺寸
	
	private int lastNum=0;	//记录上一个显示的页数，0开始
	private int showingPosistion=0;	//最中间的显示点：每次加载的时候显示
	private int viewWidth;	//ViewOneWidth，每次绘制时计算
	
	private Drawable selectPointDrawable=null;
	private Drawable defualtPointDrawable=null;
	private ImageView selectPoint;
	
	public GallerPointView(Context context) {
		super(context);
		init(context, null, 0);
	}
	public GallerPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}
	public GallerPointView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		if(attrs!=null){
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GallerPointView, defStyle, 0);	
			// Styled indices 0 to 3 are read as the maximum dot count, the dot size, the selected
			// drawable and the default drawable; without attrs both drawables use the defaults.
			maxPoint=typedArray.getInt(0, 5);		
			pointSize=typedArray.getDimensionPixelSize(1, 20);		
			
			Drawable selectPoint=typedArray.getDrawable(2);	
			if(selectPoint!=null)
				selectPointDrawable=selectPoint;
			else
				selectPointDrawable=getResources() .getDrawable(R.drawable.pointview_selected);	
			
			Drawable defaultPoint=typedArray.getDrawable(3);	
			if(defaultPoint!=null)
				defualtPointDrawable=defaultPoint;
			else
				defualtPointDrawable=getResources() .getDrawable(R.drawable.pointview_point);
			
			
			
			typedArray.recycle();
		}
		if(selectPointDrawable==null)
			selectPointDrawable=getResources() .getDrawable(R.drawable.pointview_selected);
		if(defualtPointDrawable==null)
			defualtPointDrawable=getResources() .getDrawable(R.drawable.pointview_point);
	}
		
	/**
	 * 添加需要的默认标记点
	 */
	private void addPoint(){
		int pointCount=Math.min(pageCount, maxPoint);	//需要绘制的标记点数目
		// Child counts are taken minus 3 here and in onLayout and onScroll, so exactly three
		// non-dot children, the highlight among them, are assumed.
		int hasPoint=getChildCount()-3;	//已经绘制的标记点数目,三个图片一个是三角形箭头，第二个是背景，第三个是显示的点
		// With 8 pages and maxPoint 5 a fresh view adds 5 dots; if the page count then drops to 2,
		// the difference of -3 removes three from the front.
		int addPoint=pointCount-hasPoint;	//需要建立的点数目
		
		if(addPoint>=0){
			for(int i=0;i<addPoint;i++){
				ImageView image=new ImageView(getContext());
				FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, pointSize);
				image.setLayoutParams(lp);
				// Dots go to the front of the child list, so the highlight and the other children
				// stay after them.
				this.addView(image,0);	//添加到背景图片上面，背景图片必须是第一个同时移除最后一个。
				image.setImageDrawable(defualtPointDrawable);
			}
		}else{
			for(int i=0;i>addPoint;i--){
				removeViewAt(0);
			}
		}	
	}
	
	/**
	 * 添加标记点
	 */
	private void addSelectPoint(){
		if(selectPoint==null){
			selectPoint=new ImageView(getContext());
			FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, pointSize);
			selectPoint.setLayoutParams(lp);
			this.addView(selectPoint);
			selectPoint.setImageDrawable(selectPointDrawable);
		}
	}
	
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);		
		addSelectPoint();	//添加到最后
		addPoint();	//按顺序排列
		
		int childcount=this.getChildCount();
		
		for(int i=0;i<childcount;i++){
			View child=this.getChildAt(i);
			measureChildWithMargins(child, MeasureSpec.makeMeasureSpec(pointSize, MeasureSpec.UNSPECIFIED), 0, MeasureSpec.makeMeasureSpec(pointSize, MeasureSpec.UNSPECIFIED), 0); 
		}
		if(pageCount<=1)
			setVisibility(View.INVISIBLE);
		else
			setVisibility(View.VISIBLE);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width=r-l;
		int childcount=this.getChildCount();
	
		if(childcount<=3)	//没有标记点时占满宽度，否则均分
			viewWidth=width;
		else
			viewWidth=width/(childcount-3);	//因为父类有三个View
			
		for(int i=0;i<childcount;i++){
			View child=this.getChildAt(i);
			if(child!=selectPoint)
				child.layout((i-1)*viewWidth, 0, viewWidth*i, pointSize);	//这里-1表示向前偏移，因为第一个是背景
		}
		
		selectPoint.layout(0, 0, viewWidth, pointSize);
		// Re-applies the last committed page so the highlight is back in place after any layout.
		onScroll(0,lastNum);
	}
	
	
	
	/**
	 * 本View根据组件的动画而滚动，减少代码耦合的可能性
	 * @param pressed 移动的页面比例
	 * @param showing 当前显示的页码
	 */
	public void onScroll(float pressed,int showing){	
		int pointCount=getChildCount()-3;
		// Half the dots, rounded up: 5 dots give 3 and 4 give 2; with 3, pages 0 to 2 use the
		// start zone and the last three pages the end zone.
		int centerCount=pointCount/2+pointCount%2;		//计算中间时移动点的个数:相对开始的值（从0开始）
		
		if(showing+pressed<0||showing+pressed>pageCount)
			return;
		
		if(getChildCount()==0)
			return;
		
		if(showing+pressed+1<=centerCount){	//开始点
			
			if(pressed==0.0){
				selectPoint.layout(viewWidth*showing, 0, viewWidth*(showing+1), pointSize);
				scrollTo(0, 0);
				showingPosistion=showing;
				lastNum=showing;
			}else{
				int posistion=(int) (viewWidth*pressed);
				selectPoint.layout(viewWidth*showing+posistion, 0, viewWidth*(showing+1)+posistion, pointSize);
			}
			
		}else if(showing+pressed>=pageCount-centerCount){		//结束点				
			
			// In the end zone the last pages map to the last slots: 8 pages and 5 dots put page 7
			// in slot 5-(8-7)=4.
			int newShowingPoint=pointCount-(pageCount-showing);	//计算最终显示点
			
			if(pressed==0.0){
				selectPoint.layout(viewWidth*(newShowingPoint), 0, viewWidth*(newShowingPoint+1), pointSize);
				scrollTo(0, 0);
				lastNum=showing;
				showingPosistion=newShowingPoint;
			}else{
				int posistion=(int) (viewWidth*pressed);
				selectPoint.layout(viewWidth*(newShowingPoint)+posistion, 0, viewWidth*(newShowingPoint+1)+posistion, pointSize);
			}
			
		}else{//中间的动画，此时需要坐标移动	
			
			// Offset from the last committed page; values within 0.001 of plus or minus 1 count as
			// a finished move to the next or previous page.
			float readPressed=showing+pressed-lastNum;
			
			if(readPressed==0.0){	//number第一次和结束时页面稳定，清除位置缓存，重新定位.
				selectPoint.layout(viewWidth*showingPosistion, 0, viewWidth*(showingPosistion+1), pointSize);
				scrollTo(0, 0);
				lastNum=showing;
			}else if(readPressed>0.999&&readPressed<1.001){//右滚动
				// With an even dot count the middle is two slots, centerCount-1 and centerCount,
				// so the highlight steps between them before the row scrolls.
				if(showingPosistion==(centerCount-1)&&(pointCount%2==0))	//记录最大的坐标点时，应该增加个点
					showingPosistion++;
				
				lastNum=showing;
				selectPoint.layout(viewWidth*showingPosistion, 0, viewWidth*(showingPosistion+1), pointSize);
				scrollTo(0, 0);
				
			}else if(readPressed>-1.001&&readPressed<-0.999){//左滚动(读两遍)

				if(showingPosistion==centerCount&&(pointCount%2==0))	//记录最小的坐标点时，应该减个点
					showingPosistion--;
				
				lastNum=showing;
				selectPoint.layout(viewWidth*showingPosistion, 0, viewWidth*(showingPosistion+1), pointSize);	
				scrollTo(0, 0);
				
			}else if(showingPosistion+readPressed>centerCount-1&&(pointCount%2==0)&&showingPosistion+readPressed<centerCount){
				int posistion=(int) (viewWidth*readPressed);
				selectPoint.layout(viewWidth*showingPosistion+posistion, 0, viewWidth*(showingPosistion+1)+posistion, pointSize);
			}else{								
				int posistion=(int) (viewWidth*readPressed);
				// scrollTo shifts all children left by the offset while the highlight is laid out
				// right by the same offset, so on screen the highlight stays put and the dots
				// slide beneath it.
				scrollTo(posistion, 0);
				selectPoint.layout(viewWidth*showingPosistion+posistion, 0, viewWidth*(showingPosistion+1)+posistion, pointSize);				
			}		
		}		
	}
	
	
	public int getPageCount() {
		return pageCount;
	}



	public int getPointSize() {
		return pointSize;
	}



	/**
	 * Only stores the count; dots are added or removed in the next onMeasure.
	 */
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}



	public void setPointSize(int pointSize) {
		this.pointSize = pointSize;
	}


	public void setMaxPoint(int maxPoint) {
		this.maxPoint = maxPoint;
	}
}
