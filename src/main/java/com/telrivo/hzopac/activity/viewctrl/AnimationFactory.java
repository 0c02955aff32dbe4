/*
 * Builds Android view animations from int type codes. Each single-kind getter maps a code to one
 * alpha, scale, rotate or translate animation, or to null for NULL_ANIM. getAnimationSet combines
 * up to four of them in one set, and getAnimation builds two preset fade-plus-scale sets.
 * getFreeTranslate moves a view by absolute pixel deltas, with an optional listener and
 * interpolator, and can derive its duration from the distance. Only the interpolator lookup needs
 * the instance and its Context; everything else is static.
 */
package com.telrivo.hzopac.activity.viewctrl;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationFactory {
	//动画类型
	//动画：AlphaAnimation：NULL_ANIM,ALPHA_TOSHOW,ALPHA_TOHIDE
	//动画：ScaleAnimation:NULL_ANIM,SCALE_ENLARGE,SCALE_NARROW
	//动画：RotateAnimation:NULL_ANIM,ROTATE_CENTER,ROTATE_TOP
	//动画：TranslateAnimation:NULL_ANIM,TRANSLATE_OUT_TOP,TRANSLATE_OUT_BUTTON,TRANSLATE_OUT_LEFT,TRANSLATE_OUT_RIGHT,TRANSLATE_IN_TOP,TRANSLATE_IN_BUTTON,TRANSLATE_IN_LEFT,TRANSLATE_IN_RIGHT
	//动画：复合动画：FADE_IN_ZOON,FADE_OUT_NARROW
	public static final int DURATION_AUTO=-1;

	public static final int INTERPOLATOR_LINEAR=101;//线性匀速
	public static final int INTERPOLATOR_ACCELERATEDECELERATE=102;//动画两头慢中间快
	public static final int INTERPOLATOR_CYCLE=103;//动画正弦曲线
	public static final int INTERPOLATOR_ACCELERATE=104;//动画从初始状态慢到快
	public static final int INTERPOLATOR_DECELERATE=105;//动画结束时候越来越慢

	/**
	 * NULL_ANIM is 0 for every kind, so the single-kind getters return null for it and
	 * getAnimationSet leaves that kind out.
	 */
	public static final  int NULL_ANIM = 0;

	public static final  int ALPHA_TOSHOW = 1;
	public static final  int ALPHA_TOHIDE = 2;

	public static final  int SCALE_ENLARGE = 11;
	public static final  int SCALE_NARROW = 12;

	public static final  int ROTATE_CENTER = 21;
	public static final  int ROTATE_TOP = 22;

	public static final  int TRANSLATE_OUT_TOP = 0x1f;//TRANSLATE  OUT:移出，IN：移入
	public static final  int TRANSLATE_OUT_BUTTON = 0x20;
	public static final  int TRANSLATE_OUT_LEFT = 0x21;//LEFT:全部移出屏幕左边
	public static final  int TRANSLATE_OUT_RIGHT = 0x22;

	public static final  int TRANSLATE_IN_TOP = 0x23;
	public static final  int TRANSLATE_IN_BUTTON = 0x24;
	public static final  int TRANSLATE_IN_LEFT = 0x25;
	public static final  int TRANSLATE_IN_RIGHT = 0x26;

	public static final  int FADE_IN_ZOON= 201;
	public static final  int FADE_OUT_NARROW= 202;




	/**
	 * Stays null with the no-argument constructor, which makes getInterpolator return null for
	 * every type.
	 */
	private Context context=null;
	public AnimationFactory(){

	}
	public AnimationFactory(Context context){
		this.context=context;
	}


	/**
	 * 获取复合动画，时长给自动
	 * @param Type
	 * @return
	 */
	public static AnimationSet getAnimation(int Type){
		return getAnimation(Type, DURATION_AUTO);
	}
	/**
	 * 获取复合动画，Duration小于0时为500毫秒
	 * @param Type
	 * @return
	 */
	public static AnimationSet getAnimation(int Type,int Duration){

		// Passing true makes the child animations share the set's interpolator.
		AnimationSet animationSet= new AnimationSet(true);
		switch (Type) {
		case FADE_IN_ZOON:
			animationSet.addAnimation(new AlphaAnimation(0.0f, 1.0f));
			animationSet.addAnimation(new ScaleAnimation(0.8f, 1.0f,0.8f, 1.0f, Animation.RELATIVE_TO_SELF,0.5F, Animation.RELATIVE_TO_SELF,0.5F));
			break;
		case FADE_OUT_NARROW:
			animationSet.addAnimation(new AlphaAnimation(1.0f, 0.0f));
			animationSet.addAnimation(new ScaleAnimation(1.0f, 0.8f,1.0f, 0.8f, Animation.RELATIVE_TO_SELF,0.5F, Animation.RELATIVE_TO_SELF,0.5F));
			break;
		// Any other type leaves the set empty, but it still gets a duration and fill-after and is
		// returned non-null.
		default:
			break;
		}
		if(Duration<0)
			animationSet.setDuration(500);
		else
			animationSet.setDuration(Duration);
		// Keeps the view drawn at the end state once the animation finishes, instead of snapping
		// back.
		animationSet.setFillAfter(true);
		return animationSet;
	}
	public static AnimationSet getAnimationSet(int alphaType,int scaleType,int rotateType,int translateType,int Duration){
		AnimationSet animationset= new AnimationSet(true);
		// Each kind is added only when its code is not NULL_ANIM, so no null child reaches the
		// set; e.g. (ALPHA_TOSHOW, NULL_ANIM, NULL_ANIM, TRANSLATE_IN_TOP) gives a set with two
		// children.
		if(alphaType!=NULL_ANIM||alphaType!=NULL_ANIM)
			animationset.addAnimation(getAlphaAnimation(alphaType));
		if(scaleType!=NULL_ANIM||scaleType!=NULL_ANIM)
			animationset.addAnimation(getScaleAnimation(scaleType));
		if(rotateType!=NULL_ANIM||rotateType!=NULL_ANIM)
			animationset.addAnimation(getRotateAnimation(rotateType));
		if(translateType!=NULL_ANIM||translateType!=NULL_ANIM)
			animationset.addAnimation(getTranslateType(translateType));

		// DURATION_AUTO is -1 and so is already caught by Duration<0; in either case the set runs
		// for 500 ms.
		if(Duration<0||Duration==DURATION_AUTO)
			animationset.setDuration(500);
		else
			animationset.setDuration(Duration);
		animationset.setFillAfter(true);

		return animationset;
	}
	public static AnimationSet getAnimationSet(int alphaType,int scaleType,int rotateType,int translateType){

		// Uses a fixed 500 ms duration rather than DURATION_AUTO, which comes to the same length.
		return getAnimationSet(alphaType, scaleType, rotateType, translateType, 500);
	}


	/**
	 * 如果 AlphaAnimation  没有tohide和toshow  则 从不透明到全透明
	 */

	public static Animation getAlphaAnimation(int alphaType){
		Animation animationset = null;
		switch (alphaType) {
		case NULL_ANIM:
			animationset=null;
			break;
		case ALPHA_TOSHOW:
			animationset=new AlphaAnimation(0.0f, 1.0f);
			break;
		case ALPHA_TOHIDE:
			animationset=new AlphaAnimation(1.0f, 0.0f);
			break;
		default:
			animationset=new AlphaAnimation(1.0f, 0.0f);
			break;
		}
		return animationset;
	}
	/**
	 * 如果scaleAnimation不指定放大或者缩小，就是从0-1 的动画，并且以中心为缩放点
	 * @param animationType
	 * @return
	 */
	public static Animation getScaleAnimation(int animationType){
		Animation animationset = null;
		switch (animationType) {
		case NULL_ANIM:
			animationset=null;
			break;
		case SCALE_ENLARGE:
			// Pivot values of 0.5 relative to self place the scaling centre at half the view's
			// width and half its height.
			animationset=new ScaleAnimation(0.0f, 1.0f,0.0f, 1.0f, Animation.RELATIVE_TO_SELF,0.5F, Animation.RELATIVE_TO_SELF,0.5F);
			break;
		case SCALE_NARROW:
			animationset=new ScaleAnimation(1.0f, 0.0f,1.0f, 0.0f, Animation.RELATIVE_TO_SELF,0.5F, Animation.RELATIVE_TO_SELF,0.5F);
			break;
		default:
			animationset=new ScaleAnimation(0.0f, 1.0f,0.0f, 1.0f, Animation.RELATIVE_TO_SELF,0.5F, Animation.RELATIVE_TO_SELF,0.5F);
			break;
		}
		return animationset;
	}
	/**
	 * 如果 RotateAnimation 不指定顺时针和逆时针  则 默认从顺时针连续旋转360度
	 * @param type
	 * @return
	 */
	public static Animation getRotateAnimation(int type){
		Animation animationset=null;
		switch (type) {
		case NULL_ANIM:
			animationset=null;
			break;
		case ROTATE_CENTER:
			animationset=new RotateAnimation( 0f, 360f,Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			break;
		case ROTATE_TOP:
			// The pivot sits at the middle of the top edge: x at half the width, y at 0.
			animationset=new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,0.5F, Animation.RELATIVE_TO_SELF, 0.0F);
			break;
		default:
			animationset=new RotateAnimation(0f, 360f,Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			break;
		}

		return animationset;
	}
	/**
	 *
	 * 如果TranslateAnimation  没有TRANSLATE_OUT和TRANSLATE_IN  则无动画操作
	 */
	public static Animation getTranslateType(int animationType){
		Animation animationset=null;
		switch (animationType) {
		case NULL_ANIM:
			animationset=null;
			break;
		case TRANSLATE_OUT_TOP:
			// Values are fractions of the view's own size: here y goes from 0 to -1, moving the
			// view up by one full height so it ends just above its start.
			animationset=new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1.0f);
			break;
		case TRANSLATE_OUT_BUTTON:
			animationset=new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f);
			break;
		// x goes from 0 to -1, so the view ends one full width to the left of where it began.
		case TRANSLATE_OUT_LEFT:
			animationset=new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			break;
		case TRANSLATE_OUT_RIGHT:
			animationset=new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			break;
		case TRANSLATE_IN_TOP:
			animationset=new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			break;
		case TRANSLATE_IN_BUTTON:
			animationset=new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			break;
		// Starts one width to the right (x from 1 to 0) and slides back into place;
		// TRANSLATE_IN_RIGHT below mirrors it, starting one width to the left.
		case TRANSLATE_IN_LEFT:
			animationset=new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			break;
		case TRANSLATE_IN_RIGHT:
			animationset=new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, -1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			break;
		// Codes of other kinds land here too, e.g. ALPHA_TOSHOW (1), and still get a non-null
		// animation, one that moves from 0 to 0.
		default:
			animationset=new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			break;
		}
		return animationset;
	}

	/**
	 * 自定义的平移动画
	 * @param fromXDelta  起始点X、绝对坐标
	 * @param toXDelta   目的点X、绝对坐标
	 * @param fromYDelta  起始点Y、绝对坐标
	 * @param toYDelta   目的点Y、绝对坐标
	 * @param Duration  动画时长 ，小于0时，动画时间按照距离长短自动生成
	 * @return
	 */
	public static Animation getFreeTranslate(float fromXDelta, float toXDelta,float fromYDelta, float toYDelta,int Duration){
		return getFreeTranslate(fromXDelta, toXDelta, fromYDelta, toYDelta, Duration, null);
	}

	public static Animation getFreeTranslate(float fromXDelta, float toXDelta,float fromYDelta, float toYDelta,int Duration, Animation.AnimationListener animationListener ){
		return getFreeTranslate(fromXDelta, toXDelta, fromYDelta, toYDelta, Duration, animationListener,null);
	}
	public static Animation getFreeTranslate(float fromXDelta, float toXDelta,float fromYDelta, float toYDelta,int Duration, Animation.AnimationListener animationListener , Interpolator interpolator){
		// This constructor takes absolute pixel deltas, unlike the relative-to-self fractions used
		// in getTranslateType.
		Animation animationset=new TranslateAnimation(fromXDelta, toXDelta,fromYDelta, toYDelta);
		// The automatic duration scales with straight-line distance at 500 ms per 480 px: a move
		// of 300 px across and 400 px down is 500 px, and 500/480*500 ≈ 520.8 is truncated to 520
		// ms; a zero-length move gets 0 ms.
		if(Duration<0||Duration==DURATION_AUTO)
			animationset.setDuration((long) (Math.sqrt(Math.pow(fromXDelta-toXDelta, 2)+Math.pow(fromYDelta-toYDelta, 2))/480*500));
		else
			animationset.setDuration(Duration);

		if(animationListener!=null){
			animationset.setAnimationListener(animationListener);
		}
		// A null interpolator, such as getInterpolator returns without a context or for an unknown
		// type, leaves the animation's default in place.
		if(interpolator!=null)
			animationset.setInterpolator(interpolator);
		animationset.setFillAfter(true);
		return animationset;
	}

	/**
	 * Instance method because turning the type code into an Interpolator needs this factory's
	 * context.
	 */
	public Animation getFreeTranslate(float fromXDelta, float toXDelta,float fromYDelta, float toYDelta,int Duration, Animation.AnimationListener animationListener , int interpolatortype){
		return getFreeTranslate(fromXDelta, toXDelta, fromYDelta, toYDelta, Duration, animationListener,getInterpolator(interpolatortype));
	}


	/**
	 * Returns null when no context was given or when the type is not one of the five INTERPOLATOR_
	 * codes.
	 */
	public Interpolator getInterpolator(int interpolatorType){
		Interpolator interpolator=null;
		if(context!=null){
			switch (interpolatorType) {
			case INTERPOLATOR_LINEAR:
				interpolator=AnimationUtils.loadInterpolator(context, android.R.anim.linear_interpolator);
				break;
			case INTERPOLATOR_ACCELERATE:
				interpolator=AnimationUtils.loadInterpolator(context, android.R.anim.accelerate_interpolator);
				break;
			case INTERPOLATOR_DECELERATE:
				interpolator=AnimationUtils.loadInterpolator(context, android.R.anim.decelerate_interpolator);
				break;
			case INTERPOLATOR_ACCELERATEDECELERATE:
				interpolator=AnimationUtils.loadInterpolator(context, android.R.anim.accelerate_decelerate_interpolator);
				break;
			case INTERPOLATOR_CYCLE:
				interpolator=AnimationUtils.loadInterpolator(context, android.R.anim.cycle_interpolator);
				break;
			default:
				break;
			}
		}
		return interpolator;
	}




}
