package app.resources3;

import android.content.res.Resources;

/**
 * A color that is either a plain color int or a color resource (a selector or a gradient) read
 * by androidx.core's ComplexColorCompat, which offers no public way to make a plain one.
 */
public final class ComplexColorCompat {

    /**
     * The inflated resource, or null for a plain color.
     */
    public final androidx.core.content.res.ComplexColorCompat resource;

    /**
     * The plain color, or the resource's current color.
     */
    public final int color;

    /**
     * No checks: resource may be null and color is taken as given.
     */
    public ComplexColorCompat(androidx.core.content.res.ComplexColorCompat resource, int color) {
        this.resource = resource;
        this.color = color;
    }

    public static ComplexColorCompat createSolid(int color) {
        // A plain color has no resource, so resource stays null.
        return new ComplexColorCompat(null, color);
    }

    /**
     * Returns null when the resource is neither a color state list nor a gradient.
     */
    public static ComplexColorCompat inflate(Resources resources, int resId, Resources.Theme theme) {
        androidx.core.content.res.ComplexColorCompat resource =
                androidx.core.content.res.ComplexColorCompat.inflate(resources, resId, theme);
        // color is a snapshot of the resource's color at inflation; it does not follow later state
        // changes.
        return resource != null ? new ComplexColorCompat(resource, resource.getColor()) : null;
    }
}
