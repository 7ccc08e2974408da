/*
 * Reads typed attribute values for an XML element, but only when the raw element carries the
 * attribute in the android namespace. Otherwise each getter returns its default, or null for
 * strings, peeked values and color state lists. The presence check goes through hasAttribute on
 * the parser, while the value comes from the TypedArray. The caller must therefore pass a parser
 * positioned on the element the array was obtained for, with index pointing at attrName's slot.
 */
package app.resources3;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.res.ColorStateListInflaterCompat;

import org.xmlpull.v1.XmlPullParser;

public class AttributeReader {
    /**
     * Because of the parser check, a value supplied only by a style or theme, and not written on
     * the element, is ignored and defaultValue is returned.
     */
    public static boolean getBoolean(TypedArray a, XmlPullParser parser, String attrName, int index, boolean defaultValue) {
        boolean hasAttr = hasAttribute(parser, attrName);
        return (hasAttr) ? a.getBoolean(index, defaultValue) : defaultValue;
    }

    public static int getColor(TypedArray a, XmlPullParser parser, String attrName, int index, int defaultValue) {
        boolean hasAttr = hasAttribute(parser, attrName);
        return (hasAttr) ? a.getColor(index, defaultValue) : defaultValue;
    }

    /**
     * Returns null when the attribute is absent. A present value of type 2 throws, with a message
     * reporting that the attribute could not be resolved. Color-int types become a single-color
     * list, and every other type is treated as a resource id and inflated against theme t.
     */
    public static ColorStateList getColorStateList(TypedArray a, XmlPullParser parser, Resources.Theme t, String attrName, int index) {
        boolean hasAttr = hasAttribute(parser, attrName);
        if (!hasAttr) {
            return null;
        }
        TypedValue value = new TypedValue();
        a.getValue(index, value);
        int type = value.type;
        if (type == 2) {
            throw new UnsupportedOperationException("Failed to resolve attribute at index " + index + ": " + value);
        }
        // Types 28..31 are plain color ints; anything else is a color state list resource
        return (type < 28 || type > 31) ? ColorStateListInflaterCompat.inflate(a.getResources(), a.getResourceId(index, 0), t) : toColorStateList(value);
    }

    /**
     * Never returns null. If the attribute is absent, or inflate yields null, the result is a
     * solid color of defaultValue; a color int in types 28 to 31 becomes a solid of value.data.
     * Unlike getColorStateList, type 2 is not rejected here and goes to inflate with its resource
     * id.
     */
    public static ComplexColorCompat getComplexColor(TypedArray a, XmlPullParser parser, Resources.Theme t, String attrName, int index, int defaultValue) {
        boolean hasAttr = hasAttribute(parser, attrName);
        if (!hasAttr) {
            return ComplexColorCompat.createSolid(defaultValue);
        }
        TypedValue value = new TypedValue();
        a.getValue(index, value);
        int type = value.type;
        if (type >= 28 && type <= 31) {
            return ComplexColorCompat.createSolid(value.data);
        }
        ComplexColorCompat cc = ComplexColorCompat.inflate(a.getResources(), a.getResourceId(index, 0), t);
        return cc != null ? cc : ComplexColorCompat.createSolid(defaultValue);
    }

    public static float getFloat(TypedArray a, XmlPullParser parser, String attrName, int index, float defaultValue) {
        boolean hasAttr = hasAttribute(parser, attrName);
        return (hasAttr) ? a.getFloat(index, defaultValue) : defaultValue;
    }

    public static int getInt(TypedArray a, XmlPullParser parser, String attrName, int index, int defaultValue) {
        boolean hasAttr = hasAttribute(parser, attrName);
        return (hasAttr) ? a.getInt(index, defaultValue) : defaultValue;
    }

    public static int getResourceId(TypedArray a, XmlPullParser parser, String attrName, int index, int defaultValue) {
        boolean hasAttr = hasAttribute(parser, attrName);
        return (hasAttr) ? a.getResourceId(index, defaultValue) : defaultValue;
    }

    public static String getString(TypedArray a, XmlPullParser parser, String attrName, int index) {
        boolean hasAttr = hasAttribute(parser, attrName);
        return (hasAttr) ? a.getString(index) : null;
    }

    /**
     * With a null theme the values come straight from resources, so theme attribute references
     * stay unresolved. With a theme they are resolved, using 0 for both the default style
     * attribute and the default style resource.
     */
    public static TypedArray obtainAttributes(Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        return (theme == null) ? res.obtainAttributes(set, attrs) : theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    public static TypedValue peekValue(TypedArray a, XmlPullParser parser, String attrName, int index) {
        boolean hasAttr = hasAttribute(parser, attrName);
        return (hasAttr) ? a.peekValue(index) : null;
    }

    /**
     * Builds a list that shows the single color in value.data for every state; getColorStateList
     * calls it only for types 28 to 31.
     */
    public static ColorStateList toColorStateList(TypedValue value) {
        return ColorStateList.valueOf(value.data);
    }

    /**
     * Looks only in the android namespace, so an attribute with the same name in another namespace
     * counts as absent.
     */
    public static boolean hasAttribute(XmlPullParser parser, String name) {
        String attr = parser.getAttributeValue("http://schemas.android.com/apk/res/android", name);
        return attr != null;
    }
}
