/*
 * Draws symbols from a SymbolProvider into an off-screen ARGB_8888 bitmap and copies that bitmap
 * onto the view's canvas on every draw. onDraw asks the provider for a layout, and a list comes
 * back only after a size change or when the provider is dirty. Only then is the bitmap erased and
 * each symbol redrawn, so unchanged frames reuse the earlier pixels. Symbol images are decoded
 * from drawable resources on first use and kept in a static map keyed by SymbolType. release frees
 * the pixels and marks the provider dirty, so the next draw rebuilds everything.
 */
package com.evrodex.cubeofatlantis.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.evrodex.log.Logger;
import com.evrodex.cubeofatlantisfree.R;

import java.util.HashMap;
import java.util.List;

public class SymbolView extends View {

  private Bitmap bitmap = null;
  private Canvas bitmapCanvas;
  private SymbolProvider symbolProvider;
  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  /**
   * One options object serves every decode; getDrawableId sets its preferred config before each
   * lookup.
   */
  private BitmapFactory.Options decodeOptions;
  /**
   * Static, so it is shared by every SymbolView. Each constructor replaces it with an empty map
   * through initCache, which drops the bitmaps that earlier views decoded.
   */
  private static HashMap bitmapCache;
  
	public SymbolView(Context context) {
	  super(context);
	  decodeOptions = new BitmapFactory.Options();
	  initCache();
	}

  public SymbolView(Context context, AttributeSet attrs) {
    super(context, attrs);
    decodeOptions = new BitmapFactory.Options();
    initCache();
  }

  public SymbolView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    decodeOptions = new BitmapFactory.Options();
    initCache();
  }
	
  private int getDrawableId(SymbolType s) {
    // Set on each lookup, so the decode in onDraw that follows this call asks for 32-bit ARGB
    // pixels.
    decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
    // Fallback for any SymbolType the switch does not list; such a type is drawn with the NOT
    // image.
    int id = R.drawable.sym_logic_not;
    
    switch (s) {
      case DARK:
        id = R.drawable.sym_color_0;
        break;
      case BLUE:
        id = R.drawable.sym_color_b;
        break;
      case GREEN:
        id = R.drawable.sym_color_g;
        break;
      case RED:
        id = R.drawable.sym_color_r;
        break;
      case YELLOW:
        id = R.drawable.sym_color_y;
        break;
      case N0:
        id = R.drawable.sym_n0;
        break;
      case N1:
        id = R.drawable.sym_n1;
        break;
      case N2:
        id = R.drawable.sym_n2;
        break;
      case N3:
        id = R.drawable.sym_n3;
        break;
      case N4:
        id = R.drawable.sym_n4;
        break;
      case N5:
        id = R.drawable.sym_n5;
        break;
      case N6:
        id = R.drawable.sym_n6;
        break;
      case N7:
        id = R.drawable.sym_n7;
        break;
      case N8:
        id = R.drawable.sym_n8;
        break;
      case N9:
        id = R.drawable.sym_n9;
        break;
      case EVEN:
        id = R.drawable.sym_neven;
        break;
      case ODD:
        id = R.drawable.sym_nodd;
        break;
      case COLON:
        id = R.drawable.sym_ncolon;
        break;
      case CLOCK:
        id = R.drawable.sym_sense_clock;
        break;
      case HANDS:
        id = R.drawable.sym_sense_hands;
        break;
      case TICK:
        id = R.drawable.sym_sense_tick;
        break;
      case LIGHT:
        id = R.drawable.sym_sense_light;
        break;
      case ROTATE:
        id = R.drawable.sym_sense_rotate;
        break;
      case WIND:
        id = R.drawable.sym_sense_wind;
        break;
      case AND:
        id = R.drawable.sym_logic_and;
        break;
      case OR:
        id = R.drawable.sym_logic_or;
        break;
      case NOT:
        id = R.drawable.sym_logic_not;
        break;
      case BLANK:
        id = R.drawable.sym_blank;
        break;
      case ADBON:
    	  id = R.drawable.ad_cubebon;
    	  break;
      case ADBOFF:
    	  id = R.drawable.ad_cubeboff;
    	  break;
      case ADGON:
    	  id = R.drawable.ad_cubegon;
    	  break;
      case ADGOFF:
    	  id = R.drawable.ad_cubegoff;
    	  break;
      case ADRON:
    	  id = R.drawable.ad_cuberon;
    	  break;
      case ADROFF:
        id = R.drawable.ad_cuberoff;
        break;
      case ADYON:
        id = R.drawable.ad_cubeyon;
        break;
      case ADYOFF:
        id = R.drawable.ad_cubeyoff;
        break;
      case ADHELPFUL:
        id = R.drawable.ad_helpful;
        break;
      case ADMYSTERY:
        id = R.drawable.ad_mystery;
        break;
      case ADRIDOF:
        id = R.drawable.ad_ridof;
        break;
      case ADUPGRADE:
        id = R.drawable.ad_upgrade;
        break;
      case MENUINSTRUCTIONS:
        id = R.drawable.menu_instructions;
        break;
      case STAR:
        id = R.drawable.sym_star;
        break;
      case RING:
        id = R.drawable.sym_ring;
        break;
    }
    return id;  
  }  
  
  private void initCache() {
    bitmapCache = new HashMap();
  }
  
  private void clearBitmap() {
    // A zero size means the view has no layout yet. No bitmap is made then, and an existing one is
    // left untouched.
    if (getWidth() > 0 && getHeight() > 0) {
      createBitmap();
      // Color 0 is fully transparent, so areas without symbols show whatever lies behind the view.
      bitmap.eraseColor(0);
    }
  }
  
  private void createBitmap() {
    // Creates the backing bitmap on first use, and again when the view's size has changed.
    if (bitmap == null || bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
      try {
        Log.v("SymbolView", "Creating bitmap " + Integer.toString(getWidth()) + "x" + Integer.toString(getHeight()));
        // If creation throws an Exception, the error is logged and bitmap keeps its previous
        // value, which may be null or sized for the old dimensions.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
      } catch (Exception e) {
        Logger.log("SymbolView", "Error creating canvas bitmap " + Integer.toString(getWidth()) + "x" + Integer.toString(getHeight()) + ": " + e.getMessage());
      }
    }
  }
  
  /**
   * Frees the bitmap pixels. The next clear or draw with a nonzero size creates a new bitmap at
   * the current size, and the provider lays its symbols out again to fill it.
   */
  public void release() {
    bitmapCanvas = null;
    // Makes updateSymbols lay out and return the list even at an unchanged size, because the next
    // bitmap starts empty.
    if (symbolProvider != null)
      symbolProvider.dirty = true;
    if (bitmap != null)
      bitmap.recycle();
    bitmap = null;
    // Asks for a garbage collection right after recycling, so the freed pixel memory can be
    // reclaimed sooner.
    System.gc();
  }
  
	public void setSymbolProvider(SymbolProvider provider) {
	  symbolProvider = provider;
	  // With no provider the bitmap is erased, so the view shows transparency instead of the last
	  // symbols.
	  if (symbolProvider == null)
	    clearBitmap();
	  
	}
	
	@Override
	public void onDraw(Canvas canvas) {
	  
	  try {
	    if (symbolProvider != null) {
	      // Returns null when neither the size nor the dirty flag changed; the old bitmap is then
	      // drawn again without redrawing the symbols.
	      List sprites = symbolProvider.updateSymbols(getWidth(), getHeight());
	      
	      // Runs even when sprites is null, so the bitmap matches the current size before it is
	      // copied below.
	      createBitmap();
	      
	      if (sprites != null) {
	        // The symbols are painted over the bitmap's earlier content, so it is erased first.
	        clearBitmap();
	        bitmapCanvas = new Canvas(bitmap);
	        
	        for (int i = 0; i < sprites.size(); i++) {
	          Bitmap active = (Bitmap)bitmapCache.get(((PlacedSymbol)sprites.get(i)).type);
	          
	          // On a cache miss the drawable for this type is decoded. The result is stored under
	          // the type, so later draws of that type find it in the cache.
	          if (active == null) {
	            int id = getDrawableId(((PlacedSymbol)sprites.get(i)).type);
	            
	            try {
	              active = BitmapFactory.decodeResource(getContext().getApplicationContext().getResources(), 
	                                                        id,
	                                                        decodeOptions);
	            } catch (Exception e) {
	              Logger.log("SymbolView", "Couldn't decode resource " + Integer.toString(id) + " in onDraw");
	            }
	            
	            bitmapCache.put(((PlacedSymbol)sprites.get(i)).type, active);
	          }
	          
	          RectF r = ((PlacedSymbol)sprites.get(i)).bounds;
	          // A null source rectangle draws the whole image, scaled to fill the symbol's bounds.
	          bitmapCanvas.drawBitmap(active, null, r, paint);
	        }
	      }
	    } else {
	      clearBitmap();
	    }
	    
	    // Skipped while no bitmap exists, for example before the view has a nonzero size. The
	    // destination rectangle scales the bitmap to the view's current size.
	    if (bitmap != null && paint != null) {
	      // copy out bitmap to actual canvas
	      canvas.drawBitmap(bitmap, null, new Rect(0,0,getWidth(), getHeight()), paint);
	    }
	  } catch (Exception e) {
	    // Any exception during drawing is logged and ends the frame, so it does not propagate out
	    // of onDraw.
	    Logger.log("SymbolView", "Unknown error in onDraw: " + e.getMessage());
	  }
	}
}
