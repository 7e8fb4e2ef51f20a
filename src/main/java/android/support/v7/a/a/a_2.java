/*
 * Inflates a color state list from XML. The public a moves the parser to the first start tag, the
 * private a requires that tag to be selector, and b turns each direct item child into a state spec
 * and an alpha-adjusted color. Parse problems reach the caller as XmlPullParserException or
 * IOException.
 */
package android.support.v7.a.a;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.appcompat.R;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class a_2 {

    public static ColorStateList a(Resources res, XmlPullParser parser, Resources.Theme theme) throws XmlPullParserException, IOException {
        AttributeSet attrs = Xml.asAttributeSet(parser);

        // Skip ahead to the first start tag or the end of the document
        int type;
        while((type = parser.next()) != 2 && type != 1) {
            ;
        }

        if(type != 2) {
            throw new XmlPullParserException("No start tag found");
        } else {
            return a(res, parser, attrs, theme);
        }
    }

    private static ColorStateList a(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException {
        String name = parser.getName();
        if(!name.equals("selector")) {
            throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
        } else {
            return b(r, parser, attrs, theme);
        }
    }

    private static ColorStateList b(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException {
        // Items are read only exactly one level below the selector, and innerDepth marks that
        // level.
        int innerDepth = parser.getDepth() + 1;
        int[][] stateSpecList = new int[20][];
        int[] colorList = new int[stateSpecList.length];
        int listSize = 0;

        int type;
        int depth;
        // Reading continues until the document ends or an event of type 3 arrives at a depth below
        // innerDepth. Content nested deeper inside items is read past but never collected.
        while((type = parser.next()) != 1 && ((depth = parser.getDepth()) >= innerDepth ||
                type != 3)) {
            if(type == 2 && depth <= innerDepth && parser.getName().equals("item")) {
                TypedArray array = a(r, theme, attrs, R.styleable.ColorStateListItem);
                int baseColor = array.getColor(R.styleable.ColorStateListItem_android_color, -65281);
                float alphaMod = 1.0F;
                // The android:alpha attribute wins, and the library's own alpha is read only when
                // it is absent; with neither, the factor stays 1.0 and the color keeps its alpha.
                if (array.hasValue(R.styleable.ColorStateListItem_android_alpha)) {
                    alphaMod = array.getFloat(R.styleable.ColorStateListItem_android_alpha, 1.0F);
                } else if (array.hasValue(R.styleable.ColorStateListItem_alpha)) {
                    alphaMod = array.getFloat(R.styleable.ColorStateListItem_alpha, 1.0F);
                }

                // The TypedArray is released here; the state loop below reads from attrs, the
                // parser's own attribute view.
                array.recycle();
                int j = 0;
                int numAttrs = attrs.getAttributeCount();
                int[] stateSpec = new int[numAttrs];
                int i = 0;

                int value;
                for (; i < numAttrs; ++i) {
                    value = attrs.getAttributeNameResource(i);
                    // Color and alpha attributes are not part of the state spec
                    if (value != 16843173 && value != 16843551 && value != R.attr.alpha) {
                        // A true state keeps its positive resource id and a false one is negated,
                        // so pressed=true and enabled=false give {pressed, -enabled}.
                        stateSpec[j++] = attrs.getAttributeBooleanValue(i, false) ? value : -value;
                    }
                }

                // j counts the attributes kept, so the array is cut to exactly the state entries
                // written.
                stateSpec = StateSet.trimStateSet(stateSpec, j);
                value = a(baseColor, alphaMod);
                boolean missingState = false;
                if (listSize != 0 && stateSpec.length == 0) {
                    missingState = true;
                }

                colorList = c.a(colorList, listSize, value);
                stateSpecList = c.a(stateSpecList, listSize, stateSpec);
                ++listSize;
            }
        }

        // Only the listSize filled slots are copied, so spare capacity from the initial 20 never
        // reaches the ColorStateList.
        int[] colors = new int[listSize];
        int[][] stateSpecs = new int[listSize][];
        System.arraycopy(colorList, 0, colors, 0, listSize);
        System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);
        return new ColorStateList(stateSpecs, colors);
    }

    private static TypedArray a(Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        // Without a theme, attributes come from plain resources and theme references are not
        // resolved.
        return theme == null?res.obtainAttributes(set, attrs):theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    private static int a(int color, float alphaMod) {
        // The existing alpha is scaled and rounded: alpha 200 with factor 0.5 gives
        // Math.round(100.0) = 100, which is passed with the color to android.support.v4.b.a_2.b.
        return android.support.v4.b.a_2.b(color, Math.round((float) Color.alpha(color) * alphaMod));
    }
}
