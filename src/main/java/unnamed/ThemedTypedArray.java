/*
 * Wraps a TypedArray together with the Context it came from. Plain getters pass straight through
 * to the array. getDrawable, getCachedDrawable, getColorStateList and getFont first read the
 * attribute's resource id and, when that id is non-zero, load the resource through AppCompat or
 * ResourcesCompat with the stored context. Instances come from the static obtain methods, which
 * call Context.obtainStyledAttributes. The wrapper depends on the array until recycle is called;
 * after that no getter may be used.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.res.ResourcesCompat;

public class ThemedTypedArray {
    public final Context context;
    public final TypedArray typedArray;

    /**
     * Scratch TypedValue for getFont. It is created on the first font lookup and reused, so later
     * calls do not allocate.
     */
    public TypedValue cachedTypedValue;

    public ThemedTypedArray(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArray = typedArray;
    }

    public boolean getBoolean(int index, boolean defValue) {
        return this.typedArray.getBoolean(index, defValue);
    }

    public int getColor(int index, int defValue) {
        return this.typedArray.getColor(index, defValue);
    }

    /**
     * A non-zero resource id goes through AppCompatResources with this context. An inline value or an id of 0
     * falls back to the TypedArray's own drawable.
     */
    public Drawable getDrawable(int index) {
        int id = 0;
        // For an attribute that holds a literal value rather than a reference, getResourceId
        // returns 0, so the method falls through and reads the value from the TypedArray itself.
        if (this.typedArray.hasValue(index)) {
            id = this.typedArray.getResourceId(index, 0);
            if (id != 0) {
                return AppCompatResources.getDrawable(this.context, id);
            }
        }
        return this.typedArray.getDrawable(index);
    }

    // Only resolves drawables given by resource id; otherwise null.
    public Drawable getCachedDrawable(int index) {
        int id = 0;
        if (this.typedArray.hasValue(index)) {
            id = this.typedArray.getResourceId(index, 0);
            if (id != 0) {
                // Uses the shared ResourceManagerInternal instance, not a per-call loader.
                return ResourceManagerInternal.get().getDrawable(this.context, id);
            }
        }
        return null;
    }

    public String getString(int index) {
        return this.typedArray.getString(index);
    }

    public float getFloat(int index, float defValue) {
        return this.typedArray.getFloat(index, defValue);
    }

    public CharSequence getText(int index) {
        return this.typedArray.getText(index);
    }

    public int getDimensionPixelSize(int index, int defValue) {
        return this.typedArray.getDimensionPixelSize(index, defValue);
    }

    public int getDimensionPixelOffset(int index, int defValue) {
        return this.typedArray.getDimensionPixelOffset(index, defValue);
    }

    public float getDimension(int index, float defValue) {
        return this.typedArray.getDimension(index, defValue);
    }

    /**
     * If AppCompatResources returns null for the id, the TypedArray's own color state list is used instead.
     */
    public ColorStateList getColorStateList(int index) {
        ColorStateList result = null;
        // Example: an attribute that references a color resource takes the AppCompat path, while
        // an inline hex color has id 0 and goes straight to the TypedArray.
        if (this.typedArray.hasValue(index)) {
            int id = this.typedArray.getResourceId(index, 0);
            if (id != 0) {
                result = AppCompatResources.getColorStateList(this.context, id);
                if (result != null) {
                    return result;
                }
            }
        }
        return this.typedArray.getColorStateList(index);
    }

    public TypedArray getTypedArray() {
        return this.typedArray;
    }

    public int getInt(int index, int defValue) {
        return this.typedArray.getInt(index, defValue);
    }

    public int getLayoutDimension(int index, int defValue) {
        return this.typedArray.getLayoutDimension(index, defValue);
    }

    public CharSequence[] getTextArray(int index) {
        return this.typedArray.getTextArray(index);
    }

    public Typeface getFont(int index, int style, ResourcesCompat.FontCallback fontCallback) {
        // No hasValue check is made here: a missing or non-reference attribute yields id 0, and
        // the method returns null without creating the TypedValue.
        int id = this.typedArray.getResourceId(index, 0);
        if (id == 0) {
            return null;
        }
        if (this.cachedTypedValue == null) {
            this.cachedTypedValue = new TypedValue();
        }
        // style and fontCallback are passed through unchanged, and the reused TypedValue serves
        // ResourcesCompat as scratch space.
        return ResourcesCompat.getFont(this.context, id, this.cachedTypedValue, style, fontCallback);
    }

    public int getInteger(int index, int defValue) {
        return this.typedArray.getInteger(index, defValue);
    }

    public boolean hasValue(int index) {
        return this.typedArray.hasValue(index);
    }

    public int getResourceId(int index, int defValue) {
        return this.typedArray.getResourceId(index, defValue);
    }

    /**
     * Returns the TypedArray to the system. Every getter here delegates to it, so none of them may
     * be called after recycle.
     */
    public void recycle() {
        this.typedArray.recycle();
    }

    /**
     * Each obtain variant wraps the matching Context.obtainStyledAttributes overload. The caller
     * owns the result and is expected to end with recycle.
     */
    public static ThemedTypedArray obtain(Context c, AttributeSet set, int[] attr) {
        return new ThemedTypedArray(c, c.obtainStyledAttributes(set, attr));
    }

    /**
     * defStyleAttr and defStyleRes supply fallback values for attributes that the AttributeSet
     * does not set.
     */
    public static ThemedTypedArray obtain(Context c, AttributeSet set, int[] attr,
            int defStyleAttr, int defStyleRes) {
        return new ThemedTypedArray(c, c.obtainStyledAttributes(set, attr, defStyleAttr, defStyleRes));
    }

    /**
     * Reads the attributes from the style resource resId instead of from an AttributeSet.
     */
    public static ThemedTypedArray obtain(Context c, int resId, int[] attr) {
        return new ThemedTypedArray(c, c.obtainStyledAttributes(resId, attr));
    }
}
