/*
 * Lets a popup window overlap its anchor, with the choice taken from the theme or set in code.
 * init reads the overlap flag and the popup background from the styled attributes once, at
 * construction. setOverlapAnchor decides where the flag lives: in the platform through
 * PopupWindowCompat, or in anchorOverlap, which the show and update overrides consult on older
 * devices.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;
import androidx.core.widget.PopupWindowCompat;

/*
 * Before API 21 the anchor overlap is emulated by shifting the vertical
 * offset by the anchor's height.
 */

public class OverlapPopupWindow extends PopupWindow{
	public static final boolean PRE_LOLLIPOP = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
	
	/**
	 * Written only on pre-21 devices; on newer ones it stays false, so the overrides pass offsets
	 * through unchanged.
	 */
	public boolean anchorOverlap;
	
	public OverlapPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs, defStyleAttr, defStyleRes);
	}
	
	public final void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
		ThemedTypedArray a = ThemedTypedArray.obtain(context, attrs, ThemeAttrs.PopupWindow, defStyleAttr, defStyleRes);
		
		// The flag is applied only when the attribute is present, so an unset attribute keeps the
		// window's default overlap.
		if(a.hasValue(ThemeAttrs.PopupWindow_overlapAnchor))
			setOverlapAnchor(a.getBoolean(ThemeAttrs.PopupWindow_overlapAnchor, false));
		setBackgroundDrawable(a.getDrawable(ThemeAttrs.PopupWindow_android_popupBackground));
		// The typed array is recycled after the last read; reading from it after this line is not
		// allowed.
		a.recycle();
	}
	
	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff){
		// With a 48 px tall anchor and yoff 0 on an older device with overlap on, the popup is
		// shown at yoff -48, so its top lines up with the anchor's top.
		super.showAsDropDown(anchor, xoff, PRE_LOLLIPOP && anchorOverlap ? yoff - anchor.getHeight() : yoff);
	}
	
	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff, int gravity){
		super.showAsDropDown(anchor, xoff, PRE_LOLLIPOP && anchorOverlap ? yoff - anchor.getHeight() : yoff, gravity);
	}
	
	@Override
	public void update(View anchor, int x, int y, int w, int h) {
		super.update(anchor, x, PRE_LOLLIPOP && anchorOverlap ? y - anchor.getHeight() : y, w, h);
	}
	
	public final void setOverlapAnchor(boolean overlap) {
		if(PRE_LOLLIPOP)
			anchorOverlap = overlap;
		else
			PopupWindowCompat.setOverlapAnchor(this, overlap);
	}
}
