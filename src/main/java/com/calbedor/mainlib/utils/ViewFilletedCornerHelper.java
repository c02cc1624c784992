/*
 * Gives a view rounded corners in two ways that share the size and radius state kept here. onDraw
 * clips the canvas to a rounded rectangle. dispatchDrawBegin and dispatchDrawEnd wrap child
 * drawing in an offscreen layer and then erase the four corner wedges from it. Nothing changes
 * until a size has arrived through onSizeChanged and a radius through setCornerRadius, in either
 * order; the later of the two runs initParameter, which builds the paints and paths.
 * dispatchDrawBegin must run before the children draw and dispatchDrawEnd after them, because
 * together they form one save/restore pair.
 */
package com.calbedor.mainlib.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.calbedor.uikit.picture.view.imageview.AHRoundingParams;

public class ViewFilletedCornerHelper {
	/**
	 * initParameter always sets all four corner radii to radius. They size the corner wedges that
	 * are erased.
	 */
	private float topLeftRadius;  
    private float topRightRadius;  
    private float bottomLeftRadius;  
    private float bottomRightRadius;  
    /**
     * Opaque white fill with DST_OUT mode. It stays null until initParameter runs, and while it is
     * null both dispatchDraw methods do nothing.
     */
    private Paint roundPaint;  
    private Path pathTopLeft = new Path();  
    private Path pathTopRight = new Path();  
    private Path pathBottomLeft = new Path();  
    private Path pathBottomRight = new Path();
    private Paint imagePaint;
	int mHeight;
	int mWidth;
	/**
	 * -1 means no radius has been set yet. onSizeChanged rebuilds the geometry only while this is
	 * above zero.
	 */
	float radius = -1;
	/**
	 * Rounded-rectangle outline that onDraw clips to. It is null until initParameter builds it.
	 */
	Path mPath;
	int getHeight() {
		return mHeight;
	}
	int getWidth() {
		return mWidth;
	}
	
	public void dispatchDrawBegin(Canvas canvas){
		if(roundPaint==null||imagePaint==null)return;
		// Everything drawn after this goes into an offscreen layer. The DST_OUT corner fills in
		// dispatchDrawEnd then clear pixels only in that layer's content, not pixels already on
		// the canvas beneath.
		canvas.saveLayer(new RectF(0, 0,  
                canvas.getWidth(),  
                canvas.getHeight()), imagePaint,  
                Canvas.MATRIX_SAVE_FLAG |  
                        Canvas.CLIP_SAVE_FLAG |  
                        Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |  
                        Canvas.FULL_COLOR_LAYER_SAVE_FLAG |  
                        Canvas.CLIP_TO_LAYER_SAVE_FLAG);  
	}
	
	public void dispatchDrawEnd(Canvas canvas){
		if(roundPaint==null||imagePaint==null)return;
		drawTopLeft(canvas);
		drawTopRight(canvas);
		drawBottomLeft(canvas);
		drawBottomRight(canvas);
		// Pops the layer opened in dispatchDrawBegin and composites it onto the canvas with its
		// corners now transparent. It must pair with that saveLayer.
		canvas.restore();
	}
	
	public void setCornerRadius(float cornerRadius) {
		this.radius = cornerRadius;
		// The paths need a known size. A radius set before the first layout is only stored here
		// and is applied later by onSizeChanged.
		if(this.mHeight>0&&this.mWidth>0){
			initParameter(this.mWidth, this.mHeight);
		}
	}
	
	public void onSizeChanged(int w, int h, int oldw, int oldh){
		// Zero sizes and unchanged dimensions are ignored. For example, (0, 300, 100, 300) leaves
		// the stored size and the paths as they were.
		if (w!=0&&h!=0&&(oldh != h || oldw != w)) {
			this.mHeight = h;
			this.mWidth = w;
			if(radius > 0){
				initParameter(w,h);
			}
		}
	}
	
	private void initParameter(int width,int height){
        imagePaint = new Paint();
        imagePaint.setXfermode(null);
        roundPaint = new Paint();
        roundPaint.setColor(Color.WHITE);
        roundPaint.setAntiAlias(true);
        roundPaint.setStyle(Paint.Style.FILL);
        // DST_OUT makes destination pixels transparent wherever this opaque paint lands, so
        // filling a wedge erases that corner.
        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
      bottomRightRadius = topLeftRadius = topRightRadius = bottomLeftRadius = radius;
        
     // left-top arc  
        pathTopLeft = new Path();
        // Each wedge follows the two edges into the corner and returns along a quarter arc. For
        // radius 10 the arc sweeps -90 degrees from (10, 0) to (0, 10), leaving the 10x10 square
        // at the origin minus the quarter disc centred at (10, 10).
        pathTopLeft.moveTo(0, topLeftRadius);
        pathTopLeft.lineTo(0, 0);
        pathTopLeft.lineTo(topLeftRadius, 0);
        pathTopLeft.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
        pathTopLeft.close();
        
        
        
        //right top
        pathTopRight=new Path();
		pathTopRight.moveTo(width - topRightRadius, 0);
		pathTopRight.lineTo(width , 0);
        pathTopRight.lineTo(width, topRightRadius);
        // For width 100 and radius 10, the arc runs counterclockwise from (100, 10) to (90, 0),
        // which closes the top-right wedge.
        pathTopRight.arcTo(new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2), 0, -90);  
        pathTopRight.close();
        
        //left bottom
        pathBottomLeft=new Path();
        pathBottomLeft.moveTo(0, height - bottomLeftRadius);
        pathBottomLeft.lineTo(0, height);
        pathBottomLeft.lineTo(bottomLeftRadius, height);
        // Starting at 90 degrees, the arc turns clockwise from the bottom point (radius, height)
        // to the left point (0, height - radius).
        pathBottomLeft.arcTo(new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height), 90, 90);  
        pathBottomLeft.close();
        
        //right bottom 
        pathBottomRight=new Path();
        pathBottomRight.moveTo(width - bottomRightRadius, height);
        pathBottomRight.lineTo(width, height);
        pathBottomRight.lineTo(width, height - bottomRightRadius);
        // The arc turns clockwise from (width, height - radius) to (width - radius, height).
        pathBottomRight.arcTo(new RectF(width - bottomRightRadius * 2, height- bottomRightRadius * 2, width, height), 0, 90);
        pathBottomRight.close();
        
        mPath = new Path();
        AHRoundingParams fromCornersRadii = AHRoundingParams.fromCornersRadii(radius, radius, radius, radius);
        // getWidth and getHeight return the stored size. Both callers store that size before
        // passing the same width and height in here.
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()),  
                fromCornersRadii.getCornersRadii(), Path.Direction.CW);
	}
	
    private void drawTopLeft(Canvas canvas) {
    	if(pathTopLeft!=null){
            canvas.drawPath(pathTopLeft, roundPaint);  
    	}
	}

	private void drawTopRight(Canvas canvas) {
		if(pathTopRight!=null){
			canvas.drawPath(pathTopRight, roundPaint);  
		}
	}

	private void drawBottomLeft(Canvas canvas) {
		if(pathBottomLeft!=null){
			canvas.drawPath(pathBottomLeft, roundPaint);  
		}
	}

	private void drawBottomRight(Canvas canvas) {
		if(pathBottomRight!=null){
			canvas.drawPath(pathBottomRight, roundPaint);  
		}
	}

	public void onDraw(Canvas canvas) {
		if(mPath != null){
			 // Clipping to the rounded rectangle limits everything drawn on this canvas after this
			 // call. If the path has not been built, the canvas stays unclipped.
			 canvas.clipPath(mPath);
		}
	}
	
}
